/*
 * Handles a failed list request: it tells the optional load listener the load failed, then logs
 * the error message.
 */
package com.evmerel.theme.utils;

import net.zalvabex.LoadCallback;

import app.rx.ResultConsumer;

public final class NetworkErrorConsumer2 implements ResultConsumer<Throwable> {

    public final LoadCallback loadListener;

    public NetworkErrorConsumer2(LoadCallback loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void accept(Throwable throwable) {
        LoadCallback listener = loadListener;
        if (listener != null) {
            listener.onLoadFail();
        }
        ThemeLog.httpe("NetworkUtils", "get list error : " + throwable.getMessage());
    }
}
