/*
 * Error consumer for an asynchronous load. It tells the LoadCallback, when present, that loading
 * failed, then logs the throwable's message.
 */
package com.evmerel.theme.utils;

import net.zalvabex.LoadCallback;

import app.rx.ResultConsumer;

public final class InnerWallpaperTarget implements ResultConsumer {
    public final LoadCallback loadCallback;

    public InnerWallpaperTarget(LoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void accept(Object o) {
        // The generic entry casts its argument to Throwable before handling it.
        accept((Throwable) o);
    }

    public void accept(Throwable th) {
        if (this.loadCallback != null) {
            this.loadCallback.onLoadFail();
        }
        ThemeLog.httpe("NetworkUtils", "get feedback tag error : " + th.getMessage());
    }
}
