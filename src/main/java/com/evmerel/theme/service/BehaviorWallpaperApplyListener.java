package com.evmerel.theme.service;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import app.wallpaper3.WallpaperApplyCallback;

/**
 * Result of applying a behavior wallpaper handed over by ThemeServiceStub.setWallpaper: logs it and
 * reports the apply of that wallpaper.
 */
public final class BehaviorWallpaperApplyListener implements WallpaperApplyCallback {
    public final ThemeWallpaperInfoInUse wallpaperInfo;

    public BehaviorWallpaperApplyListener(ThemeWallpaperInfoInUse wallpaperInfo) {
        this.wallpaperInfo = wallpaperInfo;
    }

    @Override
    public void onResult(boolean isSuccess, String msg) {
        ThemeLog.d("ThemeService", "behavior wallpaper apply isSuccess=" + isSuccess + ", msg=" + msg);
        VivoDataReporter.getInstance().reportWallpaperApply(isSuccess, wallpaperInfo);
    }
}
