/*
 * Reacts to slides on the live wallpaper preview layer. Only centre slides do anything, and only
 * when the host activity is a CuteBaseWallpaperPreview. A centre slide first leaves full screen if
 * it is showing; otherwise it starts the one-shot preview for a downloaded current wallpaper or
 * opens the full-screen preview.
 */
package com.evmerel.theme.fragment;

import androidx.fragment.app.FragmentActivity;

import com.evmerel.theme.activity.CuteBaseWallpaperPreview;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.livewallpaper.oneshot.LiveWallpaperPreviewLayer;
import com.evmerel.theme.utils.ThemeLog;

public final class WallpaperSlideListener implements LiveWallpaperPreviewLayer.OnSlideListener {
    public final InnerLiveWallpaperPreviewFragment fragment;

    public WallpaperSlideListener(InnerLiveWallpaperPreviewFragment innerLiveWallpaperPreviewFragment) {
        this.fragment = innerLiveWallpaperPreviewFragment;
    }

    @Override
    public void onCenterSlide() {
        FragmentActivity activity = this.fragment.getActivity();
        if (activity instanceof CuteBaseWallpaperPreview) {
            CuteBaseWallpaperPreview wallpaperPreview = (CuteBaseWallpaperPreview) activity;
            if (wallpaperPreview.getFullScreen()) {
                // Returning here means a slide that closes full screen does not also start a
                // preview.
                wallpaperPreview.closeFullScreen();
                return;
            }
            ThemeItem curPaper = wallpaperPreview.getCurPaper();
            if (wallpaperPreview.isOneShotPreview()) {
                // curPaper is used without a null check, so one-shot mode needs a current
                // wallpaper. A wallpaper that is not downloaded is only logged, and nothing is
                // shown to the user.
                if (curPaper.getFlagDownload()) {
                    wallpaperPreview.startOneShotPreview(curPaper);
                } else {
                    ThemeLog.d("InnerLiveWallpaperPreviewFragment", "Wallpaper is not downloaded");
                }
            } else {
                wallpaperPreview.gotoFullScreenPreview(false);
            }
        }
    }

    /**
     * Left and right slides are accepted but do nothing.
     */
    @Override
    public void onLeftSlide() {
    }

    @Override
    public void onRightSlide() {
    }
}
