/*
 * Forwards each String item to onLoadSuccess of the callback given at construction, which must not
 * be null since it is called directly.
 */
package net.zalvabex;

import io.reactivex.functions.Consumer;

public final class SuccessForwarder implements Consumer {
    public final LoadCallback callback;

    public SuccessForwarder(LoadCallback loadCallback) {
        this.callback = loadCallback;
    }

    @Override
    public void accept(Object obj) {
        accept((String) obj);
    }

    public void accept(String result) {
        this.callback.onLoadSuccess(result);
    }
}
