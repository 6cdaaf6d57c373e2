package com.vivo.videoeditorsdk.motioneffect.api.editor;

import com.vivo.videoeditorsdk.motioneffect.api.entity.input.VEScheme;

// Stands in for the motion effect SDK's editor interface of the begin and end effects of the clips,
// which the build lacks: the calls its editor in this tree answers.
public interface IBeginEndEffectEditor extends IEffectEditor {
    int removeBeginEffect();
    int removeEndEffect();
    void updateBeginEffect(VEScheme veScheme);
    void updateEndEffect(VEScheme veScheme);
}
