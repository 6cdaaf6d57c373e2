/*
 * Error half of an Rx subscription: on failure it tells the held LoadCallback, if one is set, that
 * loading failed, and the Throwable itself is dropped.
 */
package net.zalvabex;

import app.rx.ResultConsumer;

public final class LoadFailConsumer implements ResultConsumer {
    public final LoadCallback callback;

    public LoadFailConsumer(LoadCallback countdownCallback) {
        this.callback = countdownCallback;
    }

    public void accept(Throwable throwable) {
        if (this.callback != null) {
            this.callback.onLoadFail();
        }
    }

    @Override
    public void accept(Object obj) {
        accept((Throwable) obj);
    }
}
