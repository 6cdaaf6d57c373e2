/*
 * Reports any emitted item, whatever its type or value, as a load failure to the callback if one
 * was given.
 */
package net.zalvabex;

public final class LoadFailConsumer2 implements io.reactivex.functions.Consumer {
    public final LoadCallback callback;

    @Override
    public void accept(Object obj) {
        if (this.callback != null) {
            this.callback.onLoadFail();
        }
    }

    public LoadFailConsumer2(LoadCallback callback) {
        this.callback = callback;
    }
}
