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
        activity.classicPreviewSkeleton.setVisibility(View.GONE);
        activity.newPreviewSkeleton.setVisibility(View.GONE);
    }

    /**
     * Click handling is attached when the animation starts, not when it ends, so the choices
     * respond while they animate in.
     */
    @Override
    public void onAnimationStart(Animator animator) {
        activity.classicPreviewLayout.setOnClickListener(activity.clickListener);
        activity.chooseClassicThemeButton.setOnClickListener(activity.clickListener);
        activity.newPreviewLayout.setOnClickListener(activity.clickListener);
        activity.chooseNewThemeButton.setOnClickListener(activity.clickListener);
        activity.enterButton.setOnClickListener(activity.clickListener);

        activity.chooseThemeLayout.setVisibility(View.VISIBLE);
        activity.newPreviewImage.setVisibility(View.VISIBLE);
        // Exactly one of the live player and the static image is shown for the new theme.
        if (activity.usingLiveVideo) {
            activity.newPreviewLivePlayerView.setVisibility(View.VISIBLE);
            activity.staticNewThemeImage.setVisibility(View.GONE);
        } else {
            activity.newPreviewLivePlayerView.setVisibility(View.GONE);
            activity.staticNewThemeImage.setVisibility(View.VISIBLE);
        }
        activity.classicPreviewImage.setVisibility(View.VISIBLE);
    }
}
