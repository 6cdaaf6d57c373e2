/*
 * Result callback for network loads, giving a value of type T on success and a bare notice on
 * failure.
 */
package net.zalvabex;

public interface LoadCallback<T> {
    void onLoadFail();

    void onLoadSuccess(T obj);
}
