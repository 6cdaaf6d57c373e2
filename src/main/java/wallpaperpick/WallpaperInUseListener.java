package wallpaperpick;

import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

/**
 * Told which wallpaper is in use.
 */
public interface WallpaperInUseListener {
    void onWallpaperInUse(ThemeWallpaperInfoInUse use);
}
