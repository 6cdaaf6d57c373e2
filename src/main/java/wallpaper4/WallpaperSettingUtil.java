/*
 * Forwards scaled wallpaper stream loading to app.wallpaper.WallpaperSettingUtil, with overloads
 * that default link checking on and lock off. Also builds crop file paths from resource names.
 */
package wallpaper4;

import android.content.res.Resources;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.ThemeLog;

import java.io.InputStream;
import java.util.HashMap;

import wallpaper2.WallpaperResourceHolder;

/**
 * 壁纸相关操作
 */
public abstract class WallpaperSettingUtil {
    private static final int WALLPAPER_WIDTH = ThemeConstants.HOT_ITEM_ACTION_H5;
    private static HashMap<Integer, String> sSysResIdMap = new HashMap<>();
    private static HashMap<Integer, String> sSysUserSetIdMap = new HashMap<>();

    public static InputStream getScaleWallpaperStream(String wallpaperPath) {
        return getScaleWallpaperStream(wallpaperPath, true);
    }

    public static InputStream getScaleWallpaperStream(String wallpaperPath, boolean isCheckLink) {
        return getScaleWallpaperStream(wallpaperPath, isCheckLink, false);
    }

    public static InputStream getScaleWallpaperStream(String wallpaperPath, boolean isCheckLink,
        boolean isLock) {
        return app.wallpaper.WallpaperSettingUtil.getScaleWallpaperStream(wallpaperPath, isCheckLink, isLock);
    }

    public static String getFoldCropPath(int resId) {
        try {
            Resources resources = WallpaperResourceHolder.getInstance()
                .getWallpaperContext(
                    ThemeApp.getInstance()).getResources();
            String fileName = resources.getResourceName(resId);
            // getResourceName returns package:type/entry, and only the part after the first slash
            // is kept. For example, pkg:drawable/foo gives foo.
            if (fileName.indexOf("/") > 0) {
                fileName = fileName.substring(fileName.indexOf("/") + 1);
            }
            return "/data/bbkcore/bbkthemeres/crop/" + fileName;
        } catch (Exception e) {
            // On any failure, such as an unknown resId, an empty string is returned.
            ThemeLog.e("WallpaperSettingUtil", "getFoldCropPath error=", e);
        }
        return "";
    }
}
