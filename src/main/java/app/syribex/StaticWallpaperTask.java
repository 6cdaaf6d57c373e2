/*
 * Applies a theme item as a static wallpaper when run. It looks up StaticWallpaperService through
 * RouteNavigator, turns the item into an in-use wallpaper description with WallpaperHelper, and
 * starts the apply on the application instance. If the service cannot be found, run does nothing.
 */
package app.syribex;

import com.evmerel.individualize.service.StaticWallpaperService;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import app.service.RouteNavigator;
import wallpaper2.WallpaperHelper;

public final class StaticWallpaperTask implements Runnable {
    public final ThemeItem item;

    public StaticWallpaperTask(final ThemeItem item) {
        this.item = item;
    }

    @Override
    public void run() {
        StaticWallpaperService wallpaperService = RouteNavigator.getService(StaticWallpaperService.class);
        if (wallpaperService != null) {
            ThemeWallpaperInfoInUse wallpaperInfo = WallpaperHelper.buildInUseInfoFromItem(item);
            wallpaperService.startApplyStaticWallpaper(ThemeApp.getInstance(), wallpaperInfo, false, null);
        }
    }

}
