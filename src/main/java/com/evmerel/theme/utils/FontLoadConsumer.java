/*
 * Adapts a result from the rx ResultConsumer interface to a LoadCallback: the value is cast to
 * Boolean and passed to onLoadSuccess, unless the callback is null.
 */
package com.evmerel.theme.utils;

import net.zalvabex.LoadCallback;

import app.rx.ResultConsumer;

public final class FontLoadConsumer implements ResultConsumer {
    public final LoadCallback callback;

    @Override
    public void accept(Object o) {
        accept((Boolean) o);
    }

    public final void accept(Boolean bool) {
        if (this.callback != null) {
            this.callback.onLoadSuccess(bool);
        }
    }

    public FontLoadConsumer(LoadCallback loadCallback) {
        this.callback = loadCallback;
    }
}
