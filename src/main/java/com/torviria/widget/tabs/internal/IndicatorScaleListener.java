/*
 * Writes each animated float from the animator into the indicator's shadowDy on every frame. It
 * requests no redraw, and a non-Float value fails the cast.
 */
package com.torviria.widget.tabs.internal;

import android.animation.ValueAnimator;

public final class IndicatorScaleListener implements ValueAnimator.AnimatorUpdateListener {

    public final VTabLayoutInternal.SlidingTabIndicator indicator;

    public IndicatorScaleListener(VTabLayoutInternal.SlidingTabIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        indicator.shadowDy = (float) animator.getAnimatedValue();
    }
}
