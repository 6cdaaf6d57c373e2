/*
 * Turns any Throwable from the stream into a call to the callback's onLoadFail. The error itself
 * is not passed on, and a null callback makes this a no-op.
 */
package net.zalvabex;

import io.reactivex.functions.Consumer;

public final class ErrorForwarder implements Consumer {
    public final LoadCallback callback;

    public ErrorForwarder(LoadCallback loadCallback) {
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
