package com.evmerel.theme.fragment;

import androidx.fragment.app.FragmentActivity;

import com.evmerel.theme.activity.CuteBaseWallpaperPreview;
import com.evmerel.theme.livewallpaper.oneshot.LiveWallpaperPreviewLayer;
import com.evmerel.theme.utils.CommonUtils2;

/**
 * Slides on the inner live wallpaper preview: it has a single picture, so only a tap in the
 * centre acts, leaving full screen.
 */
public final class InnerImageLayerListener implements LiveWallpaperPreviewLayer.OnSlideListener {
    public final InnerLiveWallpaperPreviewFragment fragment;

    public InnerImageLayerListener(InnerLiveWallpaperPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCenterSlide() {
        if (CommonUtils2.isFastClick()) {
            return;
        }
        FragmentActivity activity = fragment.getActivity();
        if (activity instanceof CuteBaseWallpaperPreview && ((CuteBaseWallpaperPreview) activity).getFullScreen()) {
            ((CuteBaseWallpaperPreview) activity).closeFullScreen();
        }
    }

    @Override
    public void onLeftSlide() {
    }

    @Override
    public void onRightSlide() {
    }
}
