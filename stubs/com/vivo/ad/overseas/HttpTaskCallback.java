package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.HttpTaskCallback of the vendor SDK, which the build lacks:
// told when the request task of a URL has finished.
public class HttpTaskCallback {
    public void onTaskFinished(String url) {}
}
