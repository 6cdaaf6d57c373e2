/*
 * Keeps the tab strip's selectedPosition and animating flag in step with a selection animator. The
 * start callback records the target position. The end callback records it again, recomputes the
 * indicator bounds and clears animating.
 */
package com.torviria.widget.tabs.internal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class IndicatorStartEndListener extends AnimatorListenerAdapter {

    public final VTabLayoutInternal.SlidingTabStrip indicator;

    public IndicatorStartEndListener(VTabLayoutInternal.SlidingTabStrip indicator, int position) {
        this.indicator = indicator;
        this.position = position;
    }

    public final int position;

    @Override
    public void onAnimationStart(Animator animator) {
        // Set at start so that reads during the animation already see the target tab.
        indicator.selectedPosition = position;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        indicator.selectedPosition = position;
        // This runs after selectedPosition is written, so the bounds are computed for the new tab.
        indicator.updateIndicatorBounds();
        indicator.animating = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Position is not written here; Android also calls onAnimationEnd after a cancel, which
        // writes it.
        indicator.updateIndicatorBounds();
        indicator.animating = false;
    }
}
