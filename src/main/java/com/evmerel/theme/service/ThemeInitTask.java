/*
 * Runs theme initialization: it loads the inner wallpapers, gathers system live wallpapers, scans
 * local resources, then posts message 103 and reports completion through the callback. mApplying
 * stays true for the whole load and scan, and the launcher backup tasks read it to defer their
 * handler messages as a pending switch status.
 */
package com.evmerel.theme.service;

import com.evmerel.individualize.service.LiveWallpaperService;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.LocalScanManager;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.ThemeLog;

import com.evmerel.theme.openinterface.ThemeCallback;
import app.ipc.ThemeCallbackAdapter;
import app.service.RouteNavigator;
import wallpaper2.InnerWallpapers;

public final class ThemeInitTask implements Runnable {
    public final ThemeServiceStub owner;
    public final ThemeCallback callback;

    public ThemeInitTask(ThemeServiceStub owner, ThemeCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        ThemeLog.d("ThemeService", "doThemeInit start");

        ThemeService service = owner.themeService;
        service.mApplying = true;

        InnerWallpapers.init(ThemeApp.getInstance());

        LiveWallpaperService liveWallpaperService =
                RouteNavigator.getService(LiveWallpaperService.class);
        if (liveWallpaperService != null) {
            // Replaces mPendingRunnables with what the live wallpaper service returns. If no
            // service is registered, the earlier value stays.
            service.mPendingRunnables =
                    liveWallpaperService.loadSystemLiveWallpaper();
        }

        long currentMills = System.currentTimeMillis();
        ThemeLog.d("ThemeService", "start scan at " + currentMills);

        MmkvUtils.putBooleanValue("lanChangeFontClearFlag",
                true);
        LocalScanManager.getInstance()
                .startScanLocalRes(0);

        // Cleared before 103 is posted, so when 103 is handled the scan already counts as
        // finished.
        service.mApplying = false;

        long scanCompleteMills = System.currentTimeMillis();
        ThemeLog.d("ThemeService", "end scan at " + scanCompleteMills
                + ", and cost "
                + (scanCompleteMills - currentMills));

        if (service.mHandler != null) {
            service.mHandler.removeMessages(103);
            service.mHandler.sendEmptyMessage(103);
        }

        try {
            // The callback is cast to ThemeCallbackAdapter. A failed cast or an exception thrown
            // by the callback is caught and only logged, so the task still ends normally.
            if (callback != null) {
                ((ThemeCallbackAdapter) callback).onThemeInitCompleted();
            } else {
                ThemeLog.d("ThemeService", "callback is null!");
            }
        } catch (Exception e) {
            ThemeLog.d("ThemeService", e.toString());
        }
    }
}
