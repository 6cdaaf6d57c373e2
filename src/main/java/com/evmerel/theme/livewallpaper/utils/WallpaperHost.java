package com.evmerel.theme.livewallpaper.utils;

import android.content.Context;
import android.view.View;

import com.evmerel.theme.common.ThemeItem;

/**
 * What a WallpaperConnection asks of the screen that shows the live wallpaper: the view it renders
 * into, the activity's context, the current connection and the wallpaper's item.
 */
public interface WallpaperHost {
    View getRenderView();

    Context getActivityContext();

    WallpaperConnection getWallpaperConnection();

    ThemeItem getThemeItem();
}
