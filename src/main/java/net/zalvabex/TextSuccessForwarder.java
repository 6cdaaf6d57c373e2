/*
 * Passes each emitted String unchanged to the callback's onLoadSuccess; a non-String item fails
 * the cast, and the callback must be set.
 */
package net.zalvabex;

import io.reactivex.functions.Consumer;

public final class TextSuccessForwarder implements Consumer {
    public final LoadCallback callback;

    public TextSuccessForwarder(LoadCallback loadCallback) {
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
