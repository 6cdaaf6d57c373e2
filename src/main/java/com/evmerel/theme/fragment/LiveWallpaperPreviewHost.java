/*
 * Exposes the live wallpaper preview fragment to preview code through the PreviewListener
 * interface. Each getter reads the fragment's activity, live wallpaper view, theme item or
 * wallpaper connection at the moment it is called, so the values match the fragment's state when
 * asked, not when this host was built.
 */
package com.evmerel.theme.fragment;

import android.content.Context;
import android.view.View;

import com.evmerel.theme.PreviewListener;
import com.evmerel.theme.WallpaperConnection;
import com.evmerel.theme.common.ThemeItem;

public final class LiveWallpaperPreviewHost implements PreviewListener {
    public final BaseLiveWallpaperPreviewFragment fragment;

    public LiveWallpaperPreviewHost(BaseLiveWallpaperPreviewFragment baseLiveWallpaperPreviewFragment) {
        this.fragment = baseLiveWallpaperPreviewFragment;
    }

    public final Context getActivityContext() {
        return this.fragment.activity;
    }

    public final View getRenderView() {
        return this.fragment.getLiveWallpaperView();
    }

    public final ThemeItem getThemeItem() {
        return this.fragment.getFragmentThemeItem();
    }

    public final WallpaperConnection getWallpaperConnection() {
        return this.fragment.wallpaperConnection;
    }
}
