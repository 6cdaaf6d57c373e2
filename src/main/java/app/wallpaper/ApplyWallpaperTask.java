/*
 * Wraps one behavior wallpaper apply as a Runnable so it can be posted to a worker thread; run
 * hands the stored context, info and callback to setBehaviorWallpaperReal2.
 */
package app.wallpaper;

import android.content.Context;

import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import app.wallpaper3.WallpaperApplyCallback;

public final class ApplyWallpaperTask implements Runnable{
    public final BehaviorWallpaperManager helper;
    public final Context context;
    public final ThemeWallpaperInfo info;
    public final WallpaperApplyCallback callback;
    public ApplyWallpaperTask(BehaviorWallpaperManager helper, Context context, ThemeWallpaperInfo info, WallpaperApplyCallback callback) {
        this.helper = helper;
        this.context = context;
        this.info = info;
        this.callback = callback;
    }
    @Override
    public void run() {
        // info must be a ThemeWallpaperInfoInUse, or this cast throws ClassCastException on the
        // thread running the task.
        ThemeWallpaperInfoInUse themeWallpaperInUse = (ThemeWallpaperInfoInUse) info;
        helper.setBehaviorWallpaperReal2(context, themeWallpaperInUse, callback);
    }
}
