/*
 * Declares the wallpaper apply operations, which take an info object, a JSON string or a special
 * live wallpaper, plus a factory that chooses the implementation.
 */
package wallpaper;

import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import app.wallpaper3.WallpaperApplyCallback;

public interface ThemeWallpaperApplyManager {

    void setWallpaper(ThemeWallpaperInfo themeWallpaperInfo);

    void setWallpaper(ThemeWallpaperInfo themeWallpaperInfo, WallpaperApplyCallback callback);

    boolean setSpecialLiveWallpaper(ThemeWallpaperInfoInUse themeWallpaperInfo, WallpaperApplyCallback callback);

    void setWallpaper(String themeWallpaperInfosJson, WallpaperApplyCallback callback);

    /**
     * Builds a new instance on each call: FoldWallpaperApplyManager when ThemeUtils.isFoldAble()
     * is true, otherwise SimpleWallpaperApplyManager.
     */
    public static  ThemeWallpaperApplyManager getThemeWallpaperApplyManager(){
        ThemeWallpaperApplyManager themeWallpaperApplyManager;
        if (ThemeUtils.isFoldAble()){
            themeWallpaperApplyManager = new FoldWallpaperApplyManager();
        } else {
            themeWallpaperApplyManager = new SimpleWallpaperApplyManager();
        }
        return themeWallpaperApplyManager;
    }
}
