/*
 * Sets the given view to GONE (8) when its animator ends; the platform Animator also calls
 * onAnimationEnd after a cancel, so a cancelled animation hides the view too.
 */
package com.evmerel.theme.splash;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class HideOnAnimationEndListener extends AnimatorListenerAdapter {
    public final View view;

    public HideOnAnimationEndListener(View view) {
        this.view = view;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animation) {
        this.view.setVisibility(8);
    }
}
