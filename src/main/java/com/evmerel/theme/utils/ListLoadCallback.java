/*
 * Reports the result of a list load: the loaded adapter, passed as an Object, on success, or a
 * failure with no details.
 */
package com.evmerel.theme.utils;

public interface ListLoadCallback {
    void onLoadSuccess(Object adapter);
    void onLoadFail();
}
