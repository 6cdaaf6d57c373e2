/*
 * Animator listener that uses kind to drive one of two phases of a seekbar color effect. With kind
 * 0, the start of the animation calls addRing with the effect's trackId on the track effect's
 * inner drawable and shows the border light. With any other kind, the border light is hidden at
 * start; at the end addMask is called with trackId and the light is hidden again. The null check
 * on trackEffect lets the border light still update when no track effect is set.
 */
package com.torviria.widget.vgearseekbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import ambient.effect.EffectDrawable;

public final class ColorEffectAnimListener extends AnimatorListenerAdapter {
    public final int kind;
    public final VSeekbarColorEffect effect;

    public ColorEffectAnimListener(VSeekbarColorEffect vSeekbarColorEffect, int i) {
        this.kind = i;
        this.effect = vSeekbarColorEffect;
    }

    public final void onAnimationStart(Animator animator) {
        int i = this.kind;
        VSeekbarColorEffect vSeekbarColorEffect2 = this.effect;
        switch (i) {
            case 0:
                super.onAnimationStart(animator);
                int trackId = vSeekbarColorEffect2.trackId;
                EffectDrawable effectDrawable = vSeekbarColorEffect2.trackEffect;
                if (effectDrawable != null) {
                    effectDrawable.effectDrawable.addRing(trackId);
                }
                vSeekbarColorEffect2.setBorderLightVisible(true);
                return;
            default:
                super.onAnimationStart(animator);
                vSeekbarColorEffect2.setBorderLightVisible(false);
                return;
        }
    }

    public final void onAnimationEnd(Animator animator) {
        // Kind 0 does nothing extra at the end, because all of its work happens at start.
        switch (this.kind) {
            case 0:
                super.onAnimationEnd(animator);
                return;
            default:
                super.onAnimationEnd(animator);
                VSeekbarColorEffect vSeekbarColorEffect = this.effect;
                int trackId = vSeekbarColorEffect.trackId;
                EffectDrawable effectDrawable = vSeekbarColorEffect.trackEffect;
                if (effectDrawable != null) {
                    effectDrawable.effectDrawable.addMask(trackId);
                }
                vSeekbarColorEffect.setBorderLightVisible(false);
                return;
        }
    }
}
