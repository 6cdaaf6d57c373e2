/*
 * Maps each error from the stream to onLoadFail, dropping the Throwable's details; with a null
 * callback nothing happens.
 */
package net.zalvabex;

import io.reactivex.functions.Consumer;

public final class ThrowableFailureForwarder implements Consumer {
    public final LoadCallback callback;

    public ThrowableFailureForwarder(LoadCallback loadCallback) {
        this.callback = loadCallback;
    }

    @Override
    public void accept(Object obj) {
        accept((Throwable) obj);
    }

    public void accept(Throwable e) {
        LoadCallback loadCallback = this.callback;
        if (loadCallback != null) {
            loadCallback.onLoadFail();
        }
    }
}
