package net.zalvabex;

public final class LoadSuccessConsumer2 implements mo.g_2 {
    public final LoadCallback callback;

    @Override
    public void accept(Object obj) {
        // The callback must be non-null, and the value must be a String.
        this.callback.onLoadSuccess((String) obj);
    }

    public LoadSuccessConsumer2(LoadCallback callback) {
        this.callback = callback;
    }
}
