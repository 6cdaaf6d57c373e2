/*
 * RxJava success consumer that casts the emitted value to String and forwards it unchanged to the
 * callback's onLoadSuccess.
 */
package net.zalvabex;

import io.reactivex.functions.Consumer;

public final class SuccessStringConsumer implements Consumer {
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
