/*
 * Writes every animated float into the indicator's animationProgress on each frame. No invalidate
 * is issued here, and non-Float values throw on the cast.
 */
package com.torviria.widget.tabs.internal;

import android.animation.ValueAnimator;

public final class IndicatorProgressUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final VTabLayoutInternal.SlidingTabIndicator indicator;

    public IndicatorProgressUpdater(VTabLayoutInternal.SlidingTabIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        indicator.animationProgress = (float) animator.getAnimatedValue();
    }
}
