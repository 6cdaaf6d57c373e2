/*
 * Runnable that runs one presenter job chosen by an integer type. Type 0 asks the view callback to
 * capture the activity for cold start, type 1 refreshes official theme, screen-off, application
 * context and icon data in that order, type 2 refreshes lock data, and any other value refreshes
 * wallpaper data. Exceptions from types 1, 2 and the default are caught and logged as warnings
 * under the presenter's tag, so they do not leave run; type 0 has no such guard.
 */
package com.evmerel.theme.entrance;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ThemeUtils;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

public final class PresenterDealTask implements Runnable {
    public final WallpaperEntrancePresenter presenter;
    public final int type;

    public PresenterDealTask(WallpaperEntrancePresenter wallpaperEntrancePresenter, int i) {
        this.type = i;
        this.presenter = wallpaperEntrancePresenter;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.type;
        WallpaperEntrancePresenter wallpaperEntrancePresenter = this.presenter;
        switch (i) {
            case 0:
                EntranceViewCallback entranceViewCallback = wallpaperEntrancePresenter.view;
                // The view may not be attached yet, so type 0 does nothing when it is null.
                if (entranceViewCallback != null) {
                    entranceViewCallback.captureActivityForColdStart();
                    return;
                }
                return;
            case 1:
                // The four calls share one try block, so if an earlier step throws, the steps
                // after it are skipped for this run.
                try {
                    wallpaperEntrancePresenter.dealOfficialTheme();
                    // The current time in milliseconds, as a decimal string, is passed as the data
                    // argument, as it is for lock data in type 2.
                    wallpaperEntrancePresenter.dealScreenOffData(String.valueOf(System.currentTimeMillis()));
                    ThemeUtils.updateApplicationContext(ThemeApp.getInstance(), wallpaperEntrancePresenter.activity);
                    wallpaperEntrancePresenter.dealIconData();
                    return;
                } catch (Exception e) {
                    PluginUtils.appendMessageAndWarn(e, new StringBuilder("dealOfficialTheme--exception:"), "WallpaperEntrancePresenter");
                    return;
                }
            case 2:
                try {
                    wallpaperEntrancePresenter.dealLockData(String.valueOf(System.currentTimeMillis()));
                    return;
                } catch (Exception e2) {
                    PluginUtils.appendMessageAndWarn(e2, new StringBuilder("dealUpdateDataFromCacheForLock--exception:"), "WallpaperEntrancePresenter");
                    return;
                }
            // Every type other than 0, 1 and 2 ends up here.
            default:
                try {
                    wallpaperEntrancePresenter.dealWallpaperData();
                    return;
                } catch (Exception e3) {
                    PluginUtils.appendMessageAndWarn(e3, new StringBuilder("dealUpdateDataFromCacheForWallpaper--exception:"), "WallpaperEntrancePresenter");
                    return;
                }
        }
    }
}
