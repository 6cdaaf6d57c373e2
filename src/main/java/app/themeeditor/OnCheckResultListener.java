/*
 * Single-method callback that hands one ThemeWallpaperInfoInUse to the listener.
 */
package app.themeeditor;

import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

public interface OnCheckResultListener {
    void OnCheckResult(ThemeWallpaperInfoInUse themeWallpaperInfoInUse);
}
