/*
 * Implements the wallpaper-apply interface so that both setWallpaper overloads, JSON string and
 * bean, do nothing at all.
 */
package app.theme.wallpaper2;

import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;

public class NoOpWallpaperApplyManager implements WallpaperApplyManager2 {
    @Override
    public void setWallpaper(String themewallpaperinfo) {
        //no op
    }

    @Override
    public void setWallpaper(ThemeWallpaperInfo wallpaperInfo) {
        //no op
    }



}
