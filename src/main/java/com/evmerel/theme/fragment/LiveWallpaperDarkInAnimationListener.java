/*
 * Handles the end of the dark-in animation in the live wallpaper preview by resetting wallpaper
 * playback and scheduling a follow-up task.
 */
package com.evmerel.theme.fragment;

import android.view.animation.Animation;

import com.evmerel.theme.crop.presenter.CropTaskRunnable;
import com.evmerel.theme.utils.ThemeLog;

public final class LiveWallpaperDarkInAnimationListener implements Animation.AnimationListener {
    public final LiveWallpaperInteractionPreviewFragment fragment;

    public LiveWallpaperDarkInAnimationListener(LiveWallpaperInteractionPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ThemeLog.i(fragment.logTag, "darkIn AnimationEnd");
        if (fragment.getWallpaperConnection() != null) {
            // Playback is reset only when a wallpaper connection exists.
            fragment.getWallpaperConnection().dispatchWallpaperPreviewCommand("PLAY_RESET");
        }
        // The follow-up runs as CropTaskRunnable with code 14, posted on the progress view 50 ms
        // later, so it starts after this callback has returned.
        fragment.storiesProgressView.postDelayed(new CropTaskRunnable(14, this), 50L);
    }
}
