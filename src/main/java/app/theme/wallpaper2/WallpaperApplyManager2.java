/*
 * Declares the JSON and bean setWallpaper entry points, plus a factory that returns the no-op
 * implementation when ThemeUtils.isFoldAble() is true and ThemeWallpaperApplyManager otherwise.
 */
package app.theme.wallpaper2;

import androidx.annotation.NonNull;

import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;

public interface WallpaperApplyManager2 {
    @NonNull
    static WallpaperApplyManager2 getThemeWallpaperApplyManager(){

        // A new instance is created on every call, and neither implementation keeps instance
        // state.
        return  ThemeUtils.isFoldAble() ?
                new NoOpWallpaperApplyManager() :
                new ThemeWallpaperApplyManager();
    }

    /**
     * 设置壁纸
     * @param themewallpaperinfo Json
     */
    void setWallpaper(String themewallpaperinfo);

    /**
     * 设置壁纸
     * @param wallpaperInfo bean
     */
    void setWallpaper(ThemeWallpaperInfo wallpaperInfo);
}
