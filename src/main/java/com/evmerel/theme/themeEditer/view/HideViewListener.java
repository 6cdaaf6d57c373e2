/*
 * Animator listener that sets its view to GONE when an animation ends or is cancelled, so the view
 * is hidden whether or not the animation completes.
 */
package com.evmerel.theme.themeEditer.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class HideViewListener extends AnimatorListenerAdapter {
    public final View view;

    public HideViewListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        this.view.setVisibility(8);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.view.setVisibility(8);
    }
}
