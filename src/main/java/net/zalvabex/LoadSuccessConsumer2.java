/*
 * Passes each emitted item, cast to String, to onLoadSuccess. The callback is used unguarded, so
 * it must be non-null.
 */
package net.zalvabex;

public final class LoadSuccessConsumer2 implements io.reactivex.functions.Consumer {
    public final LoadCallback callback;

    @Override
    public void accept(Object obj) {
        this.callback.onLoadSuccess((String) obj);
    }

    public LoadSuccessConsumer2(LoadCallback callback) {
        this.callback = callback;
    }
}
