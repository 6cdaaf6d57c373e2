/*
 * Animator listener for the guide screen. When the animation starts, it shows the loading
 * rectangle and loading cycle views. When it ends, it starts the activity's spinner animator,
 * calling initSpinner first if no animator exists yet.
 */
package com.evmerel.theme;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class GuideAnimatorListener extends AnimatorListenerAdapter {
    public final GuideActivity activity;

    public GuideAnimatorListener(GuideActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onAnimationEnd(Animator animation) {
        if (activity.spinnerAnimator == null) {
            activity.initSpinner();
        }
        activity.spinnerAnimator.start();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        activity.loadingRectangle.setVisibility(View.VISIBLE);
        activity.loadingCycle.setVisibility(View.VISIBLE);
    }
}
