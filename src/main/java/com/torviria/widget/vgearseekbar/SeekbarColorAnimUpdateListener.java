/*
 * Animates savedThumbPos of a VSeekbarColorEffect and calls updateEffectLayers on every frame, so
 * the effect redraws as the value moves.
 */
package com.torviria.widget.vgearseekbar;

import android.animation.ValueAnimator;

/**
 * Mode 0 moves savedThumbPos from startValue to thumbInnerOffset. Other modes move it down to 0.
 */
public final class SeekbarColorAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final VSeekbarColorEffect colorEffect;
    public final int startValue;
    public final int mode;

    public SeekbarColorAnimUpdateListener(VSeekbarColorEffect colorEffect, int startV, int mode) {
        this.mode = mode;
        this.colorEffect = colorEffect;
        this.startValue = startV;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (mode) {
            case 0:
                // The animated value must be a Float, or the cast throws. With startValue 10,
                // thumbInnerOffset 30 and fraction 0.5, the position is 20.
                colorEffect.savedThumbPos = ((int) (startValue + (((float) valueAnimator.getAnimatedValue()) * (colorEffect.thumbInnerOffset - startValue))));
                colorEffect.updateEffectLayers();
                break;
            default:
                // It moves down to 0: startValue 40 at fraction 0.25 gives 30, and the int cast
                // truncates any fraction.
                colorEffect.savedThumbPos = (int) (startValue - (((float) valueAnimator.getAnimatedValue()) * startValue));
                colorEffect.updateEffectLayers();
                break;
        }
    }
}
