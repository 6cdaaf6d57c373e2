/*
 * Turns the tab layout's effect on through toggleEffectShowHide(true) when an attached animator
 * starts. This is the opposite of the call IndicatorEndListener makes on end; the other callbacks
 * are empty.
 */
package com.torviria.widget.tabs.internal;

import android.animation.Animator;

public final class IndicatorStartListener implements Animator.AnimatorListener {

    public final VTabLayoutInternal.SlidingTabIndicator indicator;

    public IndicatorStartListener(VTabLayoutInternal.SlidingTabIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        VTabLayoutInternal.toggleEffectShowHide(indicator.tabLayout, true);
    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
