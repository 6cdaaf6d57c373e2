package com.vivo.videoeditorsdk.motioneffect.api.editor;

import com.vivo.videoeditorsdk.motioneffect.api.entity.input.VEScheme;

// Stands in for the motion effect SDK's editor interface of the effects laid over the whole
// timeline, which the build lacks: the calls its editor in this tree answers.
public interface IOverlapEffectEditor extends IEffectEditor {
    void addOverlapEffect(VEScheme scheme);
}
