package com.evmerel.theme.overseas.livewallpaper;

import android.content.Context;
import android.view.View;

/**
 * What a WallpaperConnection asks of the screen that shows the live wallpaper: the activity's
 * context, the view it renders into and the connection that screen currently holds.
 */
public interface WallpaperHost {
    Context getActivityContext();

    View getRenderView();

    WallpaperConnection getWallpaperConnection();
}
