package com.evmerel.theme.crop;

import android.view.animation.Animation;

import com.evmerel.theme.utils.ThemeLog;

/**
 * Listens to the fade-in that the crop pages run on pad and fold devices when the first image has
 * loaded. The callers mark the first entry and refresh the tips color themselves, so this only logs
 * the fade's start and end.
 */
public final class IntoViewAnimationListener implements Animation.AnimationListener {
    public final CropBaseNewActivity activity;

    public IntoViewAnimationListener(CropBaseNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        ThemeLog.debug("IntoViewAnimationListener", "first into view fade-in start: " + this.activity);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ThemeLog.debug("IntoViewAnimationListener", "first into view fade-in end: " + this.activity);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
