package com.vivo.videoeditorsdk.motioneffect.base;

import com.vivo.videoeditorsdk.layer.Clip;
import com.vivo.videoeditorsdk.layer.ExtendEffect;
import com.vivo.videoeditorsdk.layer.ExtendTransition;

// Stands in for the motion effect SDK's clip effect setter, which the build lacks: each setter sets
// one value on the builder of a clip's effect parameters (a null builder starts from the clip's
// current parameters), and setClipEffectParams hands the built parameters to the clip.
public final class ClipEffectSetter {
    private ClipEffectSetter() {
    }

    private static Clip.EffectParameters.Builder builderOf(Clip clip, Clip.EffectParameters.Builder builder) {
        if (builder != null) {
            return builder;
        }
        Clip.EffectParameters current = clip.getEffectParameters();
        return current != null ? current.buildUpon() : new Clip.EffectParameters.Builder();
    }

    public static Clip.EffectParameters.Builder setClipAspectMode(Clip clip, Clip.AspectMode aspectMode, Clip.EffectParameters.Builder builder) {
        return builderOf(clip, builder).setAspectMode(aspectMode);
    }

    public static Clip.EffectParameters.Builder setExtendEffect(Clip clip, ExtendEffect effect, Clip.EffectParameters.Builder builder) {
        return builderOf(clip, builder).setExtendEffect(effect);
    }

    public static Clip.EffectParameters.Builder setExtendTransitionEffect(Clip clip, ExtendTransition transition, Clip.EffectParameters.Builder builder) {
        return builderOf(clip, builder).setExtendTransition(transition);
    }

    public static Clip.EffectParameters.Builder setAeBeginEffect(Clip clip, String path, Clip.EffectParameters.Builder builder) {
        return builderOf(clip, builder).setEffectHeadPath(path);
    }

    public static Clip.EffectParameters.Builder setAeEndEffect(Clip clip, String path, Clip.EffectParameters.Builder builder) {
        return builderOf(clip, builder).setEffectTailPath(path);
    }

    public static Clip.EffectParameters.Builder setAeTransitionEffect(Clip clip, String path, Clip.EffectParameters.Builder builder) {
        return builderOf(clip, builder).setTransitionPath(path);
    }

    public static Clip.EffectParameters.Builder setAeTransitionDuration(Clip clip, int durationMs, Clip.EffectParameters.Builder builder) {
        return builderOf(clip, builder).setTransitionDurationMs(durationMs);
    }

    public static Clip.EffectParameters.Builder setAeIsVlog3Transition(Clip clip, boolean isVlog3Transition, Clip.EffectParameters.Builder builder) {
        return builderOf(clip, builder).setVlog3Transition(isVlog3Transition);
    }

    public static void setClipEffectParams(Clip clip, Clip.EffectParameters.Builder builder, Clip.EffectDurationListener listener) {
        clip.setEffectParameters(builder != null ? builder.build() : null, listener);
    }
}
