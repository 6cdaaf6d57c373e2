/*
 * Decides whether two in-use wallpaper info objects describe the same apply, returning true when
 * they match.
 */
package app.wallpaper3;

import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

public interface ApplyInfoComparator {

    boolean applyInfoIsSame(ThemeWallpaperInfoInUse themeWallpaperInfoInUse,
                            ThemeWallpaperInfoInUse themeWallpaperInfoInUse2);
}
