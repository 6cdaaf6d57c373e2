/*
 * Passes an asynchronous Boolean result on to a LoadCallback through onLoadSuccess; when the
 * callback is null, every result is dropped.
 */
package com.evmerel.theme.utils;

import net.zalvabex.LoadCallback;

import app.rx.ResultConsumer;

public final class LoadSuccessConsumer implements ResultConsumer<Boolean> {
    public final LoadCallback callback;

    public LoadSuccessConsumer(LoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void accept(Boolean result) {
        LoadCallback loadCallback = callback;
        if (null != loadCallback) {
            loadCallback.onLoadSuccess(result);
        }

    }
}
