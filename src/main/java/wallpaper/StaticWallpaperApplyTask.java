/*
 * Runnable that applies a static wallpaper on whatever thread runs it, by handing the stored
 * context, info and callback to StaticWallpaperApplyHelper.setStaticWallpaper.
 */
package wallpaper;

import android.content.Context;

import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import app.wallpaper3.WallpaperApplyCallback;

public final class StaticWallpaperApplyTask implements Runnable {
    public final WallpaperApplyCallback applyInfo;
    public final Context context;
    public final StaticWallpaperApplyHelper applier;

    public final ThemeWallpaperInfo wallpaperInfo;
    
    public StaticWallpaperApplyTask(StaticWallpaperApplyHelper applier, Context context, ThemeWallpaperInfo wallpaperInfo, WallpaperApplyCallback applyCallback) {
        this.applier = applier;
        this.context = context;
        this.wallpaperInfo = wallpaperInfo;
        this.applyInfo = applyCallback;
    }

    @Override
    public final void run() {
        // The cast means wallpaperInfo must be a ThemeWallpaperInfoInUse; any other
        // ThemeWallpaperInfo throws ClassCastException.
        applier.setStaticWallpaper(context, (ThemeWallpaperInfoInUse) this.wallpaperInfo, applyInfo);
    }
}
