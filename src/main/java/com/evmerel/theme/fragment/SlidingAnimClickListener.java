/*
 * On click, toggles the live wallpaper sliding-screen animation setting: a stored 1 means on, and
 * any other value counts as off. Each click writes the opposite value, loads the matching open or
 * close animation file into the fragment's view, shows a toast naming the wallpaper item, and
 * plays the animation.
 */
package com.evmerel.theme.fragment;

import android.view.View;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.cuteui.R;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ToastUtils;

import app.wallpaper.video.LiveWallpaperHelper;

public final class SlidingAnimClickListener implements View.OnClickListener {
    public final InnerLiveWallpaperPreviewFragment fragment;
    public final ThemeItem item;

    public SlidingAnimClickListener(InnerLiveWallpaperPreviewFragment innerLiveWallpaperPreviewFragment, ThemeItem themeItem) {
        this.fragment = innerLiveWallpaperPreviewFragment;
        this.item = themeItem;
    }

    @Override
    public void onClick(View v) {
        ThemeLog.d("InnerLiveWallpaperPreviewFragment", "SlidingScreenAnim is " + LiveWallpaperHelper.getSlidingScreenAnim(this.fragment.activity));
        // The setting is read again here rather than reused from the log line. A stored 0 or 2
        // switches it on; a stored 1 switches it off.
        if (LiveWallpaperHelper.getSlidingScreenAnim(this.fragment.activity) != 1) {
            ThemeLog.d("InnerLiveWallpaperPreviewFragment", " onclick sliding status open");
            LiveWallpaperHelper.setSlidingScreenAnim(this.fragment.activity, 1);
            this.fragment.slidingAnimView.setAnimation("live_ocean_sliding_anim_open.json");
            ToastUtils.showToast(this.fragment.activity, ThemeApp.getInstance().getString(R.string.live_ocean_sliding_screen_anim_open_msg, this.item.getName()));
        } else {
            ThemeLog.d("InnerLiveWallpaperPreviewFragment", " onclick sliding status close");
            LiveWallpaperHelper.setSlidingScreenAnim(this.fragment.activity, 0);
            this.fragment.slidingAnimView.setAnimation("live_ocean_sliding_anim_close.json");
            ToastUtils.showToast(this.fragment.activity, ThemeApp.getInstance().getString(R.string.live_ocean_sliding_screen_anim_close_msg, this.item.getName()));
        }
        // Playback starts after setAnimation in both branches, so the view always plays the file
        // just loaded.
        this.fragment.slidingAnimView.playAnimation();
    }
}
