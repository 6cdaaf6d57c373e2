package resources;

import android.app.WallpaperManager;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ThemeLog;

/**
 * Facts about the theme and wallpaper now in use on the device.
 */
public final class CurrentThemeHelper {
    private static final String TAG = "CurrentThemeHelper";

    private CurrentThemeHelper() {
    }

    /**
     * True while the desktop shows the system's built-in wallpaper: no live wallpaper runs and no
     * static wallpaper has been set (the system wallpaper id is not positive).
     */
    public static boolean useSystemBuiltinWallpaper() {
        try {
            WallpaperManager wm = WallpaperManager.getInstance(ThemeApp.getInstance());
            return wm.getWallpaperInfo() == null && wm.getWallpaperId(WallpaperManager.FLAG_SYSTEM) <= 0;
        } catch (RuntimeException e) {
            ThemeLog.e(TAG, "useSystemBuiltinWallpaper error: " + e.getMessage());
            return false;
        }
    }
}
