/*
 * Forwards a page transition's start and end to whatever AnimateCallBackState the
 * PageTransitionAnimator holds in sideViewController at that moment.
 */
package app.animation;

import android.animation.Animator;

import com.vivo.rxui.view.sideview.AnimateCallBackState;

/**
 * Reports the start and the end (or cancel) of a page transition to the animator's current
 * callback state.
 */
public final class PageTransitionListener implements Animator.AnimatorListener {
    public final PageTransitionAnimator animator;

    public PageTransitionListener(PageTransitionAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Read on every callback rather than kept, so a state swapped in mid-transition is the one
        // told; a null state turns the callback into a no-op.
        AnimateCallBackState state = animator.sideViewController;
        if (state != null) {
            state.startAnimation();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        AnimateCallBackState state = animator.sideViewController;
        if (state != null) {
            state.endAnimation();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        onAnimationEnd(animation);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
