/*
 * On every animator frame, the animated float is stored in the indicator's shadowDy. No invalidate
 * happens here, and the value must be a Float.
 */
package com.torviria.widget.tabs.internal;

import android.animation.ValueAnimator;

public final class IndicatorScaleUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final VTabLayoutInternal.SlidingTabIndicator indicator;

    public IndicatorScaleUpdater(VTabLayoutInternal.SlidingTabIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        indicator.shadowDy = (float) animator.getAnimatedValue();
    }
}
