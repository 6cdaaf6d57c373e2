/*
 * Update listener for a tick progress bar that chooses its work by kind. Kind 0 shrinks the thumb
 * toward thumbSizeBase and then recomputes the inner radius. Other kinds set progress from the
 * rounded animated value and then move the tick drawable to the new position.
 */
package com.torviria.widget.vgearseekbar;

import android.animation.ValueAnimator;

public final class TickProgressAnimUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final VTickProgressBar bar;

    public TickProgressAnimUpdater(VTickProgressBar vTickProgressBar, int i) {
        this.kind = i;
        this.bar = vTickProgressBar;
    }

    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.kind) {
            case 0:
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                VTickProgressBar vTickProgressBar = this.bar;
                // Move the thumb size towards the target size by the animated fraction
                if (vTickProgressBar.thumbDrawable != null) {
                    int size = vTickProgressBar.thumbSize;
                    // The step is taken from the current size, not the starting size, so each
                    // frame closes the given fraction of the gap that is left: a size of 40, a
                    // base of 20 and a value of 0.5 give 30.
                    vTickProgressBar.thumbSize = size - ((int) (floatValue * (size - vTickProgressBar.thumbSizeBase)));
                }
                vTickProgressBar.updateThumbInnerRadius(vTickProgressBar.getWidth(), vTickProgressBar.getHeight());
                return;
            default:
                VTickProgressBar vTickProgressBar2 = this.bar;
                int round = Math.round(((Float) valueAnimator.getAnimatedValue()).floatValue());
                int i = VTickProgressBar.TICK_WIDTH;
                vTickProgressBar2.setProgress(round, false);
                vTickProgressBar2.setTickDrawableBounds(vTickProgressBar2.getWidth(), vTickProgressBar2.getThumb(), vTickProgressBar2.getScale(), Integer.MIN_VALUE);
                return;
        }
    }
}
