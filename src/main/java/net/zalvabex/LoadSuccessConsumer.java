/*
 * RxJava success consumer that casts each emitted value to String and passes it directly to the
 * callback's onLoadSuccess.
 */
package net.zalvabex;

import io.reactivex.functions.Consumer;

public final class LoadSuccessConsumer implements Consumer {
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
