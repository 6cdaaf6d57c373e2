/*
 * Connects a live wallpaper apply callback to a Kotlin coroutine. On the result it hands a delayed
 * success notification for the wallpaper to a work thread and reports the outcome. It then resumes
 * the suspended caller with the boolean result.
 */
package com.evmerel.theme.crop.presenter;

import app.wallpaper3.WallpaperApplyCallback;
import com.evmerel.individualize.service.LiveWallpaperService;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;

public final class LiveWallpaperApplyResultListener implements WallpaperApplyCallback {
    public final ThemeWallpaperInfoInUse wallpaperInfo;
    public final Continuation continuation;
    public final LiveWallpaperService service;

    public LiveWallpaperApplyResultListener(ThemeWallpaperInfoInUse wallpaperInfo, SafeContinuation continuation, LiveWallpaperService service) {
        this.wallpaperInfo = wallpaperInfo;
        this.continuation = continuation;
        this.service = service;
    }

    @Override // app.wallpaper3.WallpaperApplyCallback
    public final void onResult(boolean z, String str) {
        ThemeWallpaperInfoInUse wallpaperInfo = this.wallpaperInfo;
        // The notify task goes to ThemeUtils.runOnWorkThread instead of running here, and the
        // reporting and resume below proceed without its result.
        ThemeUtils.runOnWorkThread(new DelayedWallpaperNotifyTask(this.service, wallpaperInfo));
        VivoDataReporter.getInstance().reportWallpaperApply(z, wallpaperInfo);
        Boolean result = z;
        // Resuming with a plain Boolean completes the coroutine with z as its value, and a
        // SafeContinuation accepts only one resume, so this callback must fire once.
        this.continuation.resumeWith(result);
    }
}
