/*
 * Turns a static wallpaper apply callback into a coroutine result. It logs the success flag and
 * message, then resumes the waiting continuation with the boolean outcome; the message is used
 * only in the log.
 */
package com.evmerel.theme.crop.presenter;

import app.wallpaper3.WallpaperApplyCallback;
import com.evmerel.theme.utils.ThemeLog;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;

public final class StaticWallpaperApplyResultListener implements WallpaperApplyCallback {
    public final Continuation continuation;

    public StaticWallpaperApplyResultListener(SafeContinuation continuation) {
        this.continuation = continuation;
    }

    @Override // app.wallpaper3.WallpaperApplyCallback
    public final void onResult(boolean z, String str) {
        ThemeLog.d("LivePhotoCropPresenter", "applyStaticWallpaper success: " + z + ", msg: " + str);
        Boolean result = z;
        this.continuation.resumeWith(result);
    }
}
