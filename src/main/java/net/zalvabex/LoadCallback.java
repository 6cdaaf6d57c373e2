package net.zalvabex;

/**
 * Outcome of an online request. Success payloads here are strings, and "" means no usable data.
 */
public interface LoadCallback {
    void onLoadFail();

    void onLoadSuccess(Object obj);
}
