/*
 * Asked to show the installing state for one in-use wallpaper info.
 */
package app.wallpaper3;

import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

public interface InstallStateCallback {

    void showInstallingState(ThemeWallpaperInfoInUse themeWallpaperInfoInUse);
}
