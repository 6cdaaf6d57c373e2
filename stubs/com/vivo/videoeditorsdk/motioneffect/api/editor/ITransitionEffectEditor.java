package com.vivo.videoeditorsdk.motioneffect.api.editor;

import com.vivo.videoeditorsdk.layer.Clip;
import com.vivo.videoeditorsdk.motioneffect.api.entity.input.VEScheme;

// Stands in for the motion effect SDK's editor interface of the transitions between the clips,
// which the build lacks: the calls its editor in this tree answers.
public interface ITransitionEffectEditor extends IEffectEditor {
    void updateTransitionEffect(int index, VEScheme transitionScheme);
    void updateTransitionEffect(Clip videoClip, Clip nextVideoClip, int index, VEScheme transitionScheme);
    int removeTransition(int index);
    int updateTransitionDurationMs(int index, int durationMs);
}
