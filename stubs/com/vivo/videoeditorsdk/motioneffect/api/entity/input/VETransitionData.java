package com.vivo.videoeditorsdk.motioneffect.api.entity.input;

import com.vivo.mediaeffectsdk.motioneffect.base.input.VMEffectData;

// Stands in for the motion effect SDK's transition datum, which the build lacks: the effect data
// (path, asset flag, engine category) of one transition between two clips.
public class VETransitionData extends VMEffectData {
}
