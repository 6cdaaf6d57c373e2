/*
 * Animator listener that sets the bar's progress to the rounded target it was built with, using
 * the arguments false and true, when a tick progress animation ends or is cancelled. Start and
 * repeat do nothing.
 */
package com.torviria.widget.vgearseekbar;

import android.animation.Animator;

public final class TickProgressAnimListener implements Animator.AnimatorListener {
    public final VTickProgressBar bar;
    public final float targetValue;

    public TickProgressAnimListener(VTickProgressBar vTickProgressBar, float f) {
        this.bar = vTickProgressBar;
        this.targetValue = f;
    }

    public final void onAnimationStart(Animator animator) {
    }

    public final void onAnimationRepeat(Animator animator) {
    }

    public final void onAnimationCancel(Animator animator) {
        VTickProgressBar vTickProgressBar = this.bar;
        // Cancel uses the same rounding as end, so a cancelled run lands on the same tick as a
        // finished one: a target of 3.6 gives 4.
        int round = Math.round(this.targetValue);
        vTickProgressBar.setProgressAndTicks(round, false, true);
        throw null;
    }

    public final void onAnimationEnd(Animator animator) {
        VTickProgressBar vTickProgressBar = this.bar;
        int round = Math.round(this.targetValue);
        vTickProgressBar.setProgressAndTicks(round, false, true);
        throw null;
    }
}
