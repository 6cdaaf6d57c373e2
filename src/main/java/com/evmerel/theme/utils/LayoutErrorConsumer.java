/*
 * Error consumer for a layout request: it tells the load callback the load failed, then logs the
 * error message.
 */
package com.evmerel.theme.utils;

import net.zalvabex.LoadCallback;

import app.rx.ResultConsumer;

public final class LayoutErrorConsumer implements ResultConsumer {
    public final LoadCallback callback;

    public LayoutErrorConsumer(LoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void accept(Object value) {
        // The value must be a Throwable; anything else throws ClassCastException.
        accept((Throwable) value);
    }

    public void accept(Throwable value) {
        if (callback != null) {
            callback.onLoadFail();
        }
        ThemeLog.httpe("NetworkUtils", " get layout error : " + value.getMessage());
    }
}
