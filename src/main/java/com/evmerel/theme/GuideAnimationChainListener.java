package com.evmerel.theme;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class GuideAnimationChainListener extends AnimatorListenerAdapter {
    public final GuideActivity activity;
    public GuideAnimationChainListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        GuideActivity.setImmersiveFlags(activity);
        // Sets immersive flags, then queues GuideStepRunnable with 616 after a 66 ms delay.
        ThemeApp.getInstance().getHandler().postDelayed(new GuideStepRunnable(activity, 616), 66);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // At the end, the player is released if present, then the classic theme is applied.
        if (activity.proxyPlayer != null) {
            activity.proxyPlayer.release();
        }
        activity.applyTheme("classic");
    }
}
