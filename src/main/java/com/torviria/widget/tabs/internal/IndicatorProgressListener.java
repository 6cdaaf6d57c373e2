/*
 * Stores each animated float in the indicator's animationProgress field. It triggers no redraw
 * itself, and any other value type fails the cast.
 */
package com.torviria.widget.tabs.internal;

import android.animation.ValueAnimator;

public final class IndicatorProgressListener implements ValueAnimator.AnimatorUpdateListener {

    public final VTabLayoutInternal.SlidingTabIndicator indicator;

    public IndicatorProgressListener(VTabLayoutInternal.SlidingTabIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        indicator.animationProgress = (float) animator.getAnimatedValue();
    }
}
