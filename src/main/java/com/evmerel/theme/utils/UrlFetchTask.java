/*
 * Runnable that, when run, sends a GET request to the stored URL, passing null as the second
 * argument and discarding the result.
 */
package com.evmerel.theme.utils;

import com.evmerel.theme.net.NetworkUtilities;

public final class UrlFetchTask implements Runnable {
    public final String url;
    public UrlFetchTask(String url) {
        this.url = url;
    }
    @Override
    public void run() {
        NetworkUtilities.doGet(url, null);
    }
}
