/*
 * Runnable that calls the live wallpaper service's delayNotifySuccessIfOnlineWallpaper with the
 * stored info. The caller picks the thread, and the live-wallpaper result listener hands it to a
 * work thread.
 */
package com.evmerel.theme.crop.presenter;

import com.evmerel.individualize.service.LiveWallpaperService;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

public final class DelayedWallpaperNotifyTask implements Runnable {
    public final LiveWallpaperService service;
    public final ThemeWallpaperInfoInUse wallpaperInfo;

    public DelayedWallpaperNotifyTask(LiveWallpaperService service, ThemeWallpaperInfoInUse wallpaperInfo) {
        this.service = service;
        this.wallpaperInfo = wallpaperInfo;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.service.delayNotifySuccessIfOnlineWallpaper(this.wallpaperInfo);
    }
}
