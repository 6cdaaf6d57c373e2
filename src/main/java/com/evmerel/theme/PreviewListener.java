package com.evmerel.theme;

import android.content.Context;
import android.view.View;

import com.evmerel.theme.common.ThemeItem;

/**
 * What a WallpaperConnection asks of the live wallpaper preview: the view it renders into, the
 * activity's context, the current connection and the wallpaper's item.
 */
public interface PreviewListener {
    Context getActivityContext();

    View getRenderView();

    ThemeItem getThemeItem();

    WallpaperConnection getWallpaperConnection();
}
