/*
 * Callback that receives a wallpaper info and a flag once its bind-relation check finishes.
 */
package app.wallpaper.select;

import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

public interface OnAfterCheckListener {
    void onAfterCheckWallpaperBindRelation(ThemeWallpaperInfoInUse info, boolean check);
}
