package net.zalvabex;

import mo.g_2;

/**
 * Passes the response string to the callback. The callback must be non-null.
 */
public final class LoadSuccessConsumer implements g_2 {
    public final LoadCallback callback;

    @Override
    public void accept(Object obj) {
        accept((String) obj);
    }

    public LoadSuccessConsumer(LoadCallback loadCallback) {
        this.callback = loadCallback;
    }

    public void accept(String str) {
        this.callback.onLoadSuccess(str);
    }
}
