/*
 * Callback told, by URL, whether an image load completed or failed.
 */
package com.evmerel.theme.utils;

public interface ImageLoadCallback2 {

    void loadingComplete(String url);

    void loadingFailed(String url);

}
