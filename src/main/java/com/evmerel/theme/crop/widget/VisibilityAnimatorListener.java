package com.evmerel.theme.crop.widget;

import android.animation.Animator;

/**
 * Animator listener implementation that sets the visibility of a DisplayAnimationTextView to a target value when the animation ends.
 */
public final class VisibilityAnimatorListener implements Animator.AnimatorListener {

    // Holds a reference to the DisplayAnimationTextView object.
    public final DisplayAnimationTextView textView;

    // The target visibility value.
    public final int visibility;

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        // Visibility is set only here. A cancelled Animator still gets onAnimationEnd after
        // onAnimationCancel, so the target visibility is applied even on cancel.
        DisplayAnimationTextView._access$setVisibility$s_195214475(textView, visibility);
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationRepeat(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
    }

    //////////////////// constructor

    public VisibilityAnimatorListener(DisplayAnimationTextView displayAnimationTextView, int visibility) {
        this.textView = displayAnimationTextView;
        this.visibility = visibility;
    }
} // VisibilityAnimatorListener
