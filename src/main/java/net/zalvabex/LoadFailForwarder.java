/*
 * Reacts to a stream error by calling onLoadFail on the callback when it is non-null; the
 * Throwable is not used beyond the cast.
 */
package net.zalvabex;

import io.reactivex.functions.Consumer;

public final class LoadFailForwarder implements Consumer {
    public final LoadCallback callback;

    public LoadFailForwarder(LoadCallback loadCallback) {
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
