/*
 * Runnable with two modes. Mode 0 passes offset and flag to
 * DecoratePanelDialogUtils.runGalleryResult. Any other mode ends a refresh on the layout held by a
 * FinishRefreshRunnable, choosing from s one of three outcomes: animate to 0, animate to the
 * negative W0, or reset at once with no animation. A RefreshAnimatorListener built from the same
 * runnable and flag is attached to the animator when there is one, and called directly with null
 * otherwise.
 */
package com.evmerel.theme.themeEditer.view.panel;

import android.animation.Animator;
import android.animation.ValueAnimator;

import com.torviria.widget.smartrefresh.VSmartRefreshLayout;
import com.torviria.widget.smartrefresh.constant.RefreshState;

import refresh.FinishRefreshRunnable;
import refresh.RefreshAnimatorListener;
import refresh.RefreshDriver;
import app.scroll3.TouchScrollHandler;

public final class RefreshAnimRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public final int offset;
    public final boolean flag;

    /**
     * The parameter order (offset, mode, target, flag) differs from the field order, and target's
     * type must match mode for the casts in run.
     */
    public RefreshAnimRunnable(int offset, int mode, Object target, boolean flag) {
        this.mode = mode;
        this.target = target;
        this.offset = offset;
        this.flag = flag;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        boolean flag = this.flag;
        int offset = this.offset;
        Object target = this.target;
        switch (mode) {
            case 0:
                DecoratePanelDialogUtils.runGalleryResult((DecoratePanelDialogUtils) target, offset, flag);
                return;
            default: {
                FinishRefreshRunnable finishRefreshRunnable = (FinishRefreshRunnable) target;
                VSmartRefreshLayout vSmartRefreshLayout = finishRefreshRunnable.refreshLayout;
                TouchScrollHandler touchScrollHandler;
                // A finish scroll listener is fetched and given a 0-to-0 ValueAnimator only when
                // A0 holds and offset is negative. If it is non-null and s is not positive, the
                // immediate-reset branch is taken.
                if (vSmartRefreshLayout.A0 && offset < 0) {
                    touchScrollHandler = vSmartRefreshLayout.m1.getFinishScrollListener(vSmartRefreshLayout.s);
                    if (touchScrollHandler != null) {
                        touchScrollHandler.onAnimationUpdate(ValueAnimator.ofInt(0, 0));
                    }
                } else {
                    touchScrollHandler = null;
                }
                RefreshAnimatorListener refreshAnimatorListener = new RefreshAnimatorListener(finishRefreshRunnable, flag, 4);
                int spinner = vSmartRefreshLayout.s;
                RefreshDriver refreshDriver = vSmartRefreshLayout.p1;
                Animator animator;
                // Worked cases: s = 30 animates to 0. With flag and b0 true and W0 = 50, s = -80
                // animates to -50, and s = -30 only sets state None. With s = 0, or a non-null
                // handler and s <= 0, the layout resets at once.
                if (spinner > 0) {
                    animator = refreshDriver.animateTo(0);
                } else if (touchScrollHandler == null && spinner != 0) {
                    // If flag or b0 is false, a negative s animates straight back to 0.
                    if (!flag || !vSmartRefreshLayout.b0) {
                        animator = refreshDriver.animateTo(0);
                    } else {
                        int bottom = -vSmartRefreshLayout.W0;
                        if (spinner < bottom) {
                            animator = refreshDriver.animateTo(bottom);
                        } else {
                            // s already lies within the -W0 bound, so only the state changes and
                            // nothing moves.
                            vSmartRefreshLayout.w(RefreshState.None);
                            animator = null;
                        }
                    }
                } else {
                    // Stop any running animation and reset the spinner immediately
                    ValueAnimator runningAnimator = vSmartRefreshLayout.H1;
                    if (runningAnimator != null) {
                        // H1 is cleared after cancelling, so later code does not reuse the
                        // cancelled animator.
                        runningAnimator.setDuration(0L);
                        vSmartRefreshLayout.H1.cancel();
                        vSmartRefreshLayout.H1 = null;
                    }
                    refreshDriver.moveTo(0, false);
                    refreshDriver.setState(RefreshState.None);
                    animator = null;
                }
                // The listener's finish work runs whether or not an animation starts, so its
                // onAnimationEnd must accept a null animator.
                if (animator != null) {
                    animator.addListener(refreshAnimatorListener);
                } else {
                    refreshAnimatorListener.onAnimationEnd(null);
                }
                return;
            }
        }
    }
}
