/*
 * When an animator it listens to ends, turns the tab layout's effect off through
 * toggleEffectShowHide(false). The start, cancel and repeat callbacks do nothing.
 */
package com.torviria.widget.tabs.internal;

import android.animation.Animator;

public final class IndicatorEndListener implements Animator.AnimatorListener {

    public final VTabLayoutInternal.SlidingTabIndicator indicator;

    public IndicatorEndListener(VTabLayoutInternal.SlidingTabIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Cancel needs no handling of its own because Android animators also call onAnimationEnd
        // after a cancel.
        VTabLayoutInternal.toggleEffectShowHide(indicator.tabLayout, false);
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
