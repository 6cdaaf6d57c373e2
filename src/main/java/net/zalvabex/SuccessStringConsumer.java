package net.zalvabex;

import mo.g_2;

/**
 * Passes the response string straight to the callback. A null callback is not checked here.
 */
public final class SuccessStringConsumer implements g_2 {
    public final LoadCallback callback;

    @Override
    public void accept(Object obj) {
        accept((String) obj);
    }

    public SuccessStringConsumer(LoadCallback loadCallback) {
        this.callback = loadCallback;
    }

    public void accept(String str) {
        this.callback.onLoadSuccess(str);
    }
}
