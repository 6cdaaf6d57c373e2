/*
 * Animator listener that restores its view's alpha to 1 when an animation ends or is cancelled, so
 * an interrupted fade cannot leave the view partly transparent.
 */
package com.evmerel.theme.themeEditer.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class ShowViewAlphaListener extends AnimatorListenerAdapter {
    public final View view;

    public ShowViewAlphaListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);
        this.view.setAlpha(1.0f);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.view.setAlpha(1.0f);
    }
}
