/*
 * Copies each animated value of a float animator into two places, the indicator's shadowBlur and
 * the tab layout's effectOffsetY, so both follow one animation.
 */
package com.torviria.widget.tabs.internal;

import android.animation.ValueAnimator;

public final class IndicatorOffsetListener implements ValueAnimator.AnimatorUpdateListener {

    public final VTabLayoutInternal.SlidingTabIndicator indicator;

    public IndicatorOffsetListener(VTabLayoutInternal.SlidingTabIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The animator must produce Float values; any other type fails this cast.
        indicator.shadowBlur = (float) animator.getAnimatedValue();
        indicator.tabLayout.effectOffsetY = (float) animator.getAnimatedValue();
    }
}
