/*
 * Copies each animated float into both the indicator's shadowBlur and the tab layout's
 * effectOffsetY, so one animator drives the two values together.
 */
package com.torviria.widget.tabs.internal;

import android.animation.ValueAnimator;

public final class IndicatorOffsetUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final VTabLayoutInternal.SlidingTabIndicator indicator;

    public IndicatorOffsetUpdater(VTabLayoutInternal.SlidingTabIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The animated value must be a Float, or this cast throws ClassCastException.
        indicator.shadowBlur = (float) animator.getAnimatedValue();
        indicator.tabLayout.effectOffsetY = (float) animator.getAnimatedValue();
    }
}
