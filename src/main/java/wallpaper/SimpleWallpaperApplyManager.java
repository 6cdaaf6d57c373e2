package wallpaper;

import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import app.wallpaper3.WallpaperApplyCallback;

/**
 * Applies wallpapers on a device with one screen: every info is stamped as the main screen
 * (1001) and goes through the same apply paths as the main screen of a foldable.
 */
public final class SimpleWallpaperApplyManager implements ThemeWallpaperApplyManager {
    private static final String TAG = "SimpleWallpaperApplyManager";
    private final FoldWallpaperApplyManager mainScreenApply = new FoldWallpaperApplyManager();

    @Override
    public void setWallpaper(ThemeWallpaperInfo themeWallpaperInfo) {
        setWallpaper(themeWallpaperInfo, null);
    }

    @Override
    public void setWallpaper(ThemeWallpaperInfo themeWallpaperInfo, WallpaperApplyCallback callback) {
        if (themeWallpaperInfo instanceof ThemeWallpaperInfoInUse) {
            ((ThemeWallpaperInfoInUse) themeWallpaperInfo).screenRange = 1001;
        }
        ThemeLog.d(TAG, "[setWallpaper] " + themeWallpaperInfo);
        mainScreenApply.setWallpaper(themeWallpaperInfo, callback);
    }

    @Override
    public boolean setSpecialLiveWallpaper(ThemeWallpaperInfoInUse themeWallpaperInfo, WallpaperApplyCallback callback) {
        return mainScreenApply.setSpecialLiveWallpaper(themeWallpaperInfo, callback);
    }

    @Override
    public void setWallpaper(String themeWallpaperInfosJson, WallpaperApplyCallback callback) {
        mainScreenApply.setWallpaper(themeWallpaperInfosJson, callback);
    }
}
