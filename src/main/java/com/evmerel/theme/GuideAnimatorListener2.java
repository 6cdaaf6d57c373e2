/*
 * Drives the guide screen's reveal animation. When it starts, the theme choice views are wired to
 * the activity's shared click listener and made visible; when it ends, the two skeleton
 * placeholders are hidden.
 */
package com.evmerel.theme;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class GuideAnimatorListener2 extends AnimatorListenerAdapter {
    public final GuideActivity activity;
    public GuideAnimatorListener2(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        activity.classicSkeleton.setVisibility(View.GONE);
        activity.newSkeleton.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // Listeners are attached only once the animation starts, so the choices are not clickable
        // before it.
        activity.classicPreviewLayout.setOnClickListener(activity.clickListener);
        activity.chooseClassicView.setOnClickListener(activity.clickListener);
        activity.newPreviewLayout.setOnClickListener(activity.clickListener);
        activity.chooseNewView.setOnClickListener(activity.clickListener);
        activity.enterButton.setOnClickListener(activity.clickListener);

        activity.chooseThemeView.setVisibility(View.VISIBLE);
        activity.newPreviewImage.setVisibility(View.VISIBLE);
        // livePlaying decides whether the live player or the static image represents the new
        // style; exactly one of them is shown.
        if (activity.livePlaying) {
            activity.livePlayerView.setVisibility(View.VISIBLE);
            activity.newStaticImage.setVisibility(View.GONE);
        } else {
            activity.livePlayerView.setVisibility(View.GONE);
            activity.newStaticImage.setVisibility(View.VISIBLE);
        }
        activity.classicPreviewImage.setVisibility(View.VISIBLE);
    }
}
