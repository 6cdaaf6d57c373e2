/*
 * Wraps one behavior wallpaper apply request as a Runnable so it can be handed to another thread.
 * When run, it passes the stored context, info and callback to the host manager's
 * setBehaviorWallpaperReal2.
 */
package app.wallpaper;

import android.content.Context;

import app.wallpaper3.WallpaperApplyCallback;

import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

public final class ApplyTask implements Runnable {
    public final Context context;
    public final ThemeWallpaperInfo info;
    public final WallpaperApplyCallback callback;
    public final BehaviorWallpaperManager host;

    public ApplyTask(BehaviorWallpaperManager host,Context context, ThemeWallpaperInfo info, WallpaperApplyCallback callback) {
        this.host = host;
        this.context = context;
        this.info = info;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The cast throws ClassCastException if info is not a ThemeWallpaperInfoInUse.
        ThemeWallpaperInfoInUse wallpaperInfoInUse = (ThemeWallpaperInfoInUse) info;
        // 应用行为壁纸
        host.setBehaviorWallpaperReal2(context, wallpaperInfoInUse, callback);
    }
}
