package v3;

import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

/**
 * Lets a wallpaper module that is present adjust a wallpaper's in-use info before it is applied.
 * getInstance answers null while no module has installed its hook.
 */
public abstract class WallpaperApplyHook {
    public static volatile WallpaperApplyHook instance;

    public static WallpaperApplyHook getInstance() {
        return instance;
    }

    public abstract void beforeApplyWallpaper(ThemeWallpaperInfoInUse info);
}
