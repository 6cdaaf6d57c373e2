package com.evmerel.theme.fragment;

import android.content.Context;
import android.view.View;

import com.evmerel.theme.common.ThemeItem;

import app.wallpaper.video.LiveWallpaperHelper;

/**
 * The sliding-screen switch of the ocean live wallpapers: a tap plays the switch animation and
 * flips the stored sliding status (1 on, 0 off). The next view shows the animation of the new
 * status.
 */
public final class OceanSlidingClickListener implements View.OnClickListener {
    public final InnerLiveWallpaperPreviewFragment fragment;
    public final ThemeItem item;

    public OceanSlidingClickListener(InnerLiveWallpaperPreviewFragment fragment, ThemeItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        int status = LiveWallpaperHelper.getSlidingScreenAnim(context);
        LiveWallpaperHelper.setSlidingScreenAnim(context, status == 1 ? 0 : 1);
        if (fragment.slidingAnimView != null) {
            fragment.slidingAnimView.playAnimation();
        }
    }
}
