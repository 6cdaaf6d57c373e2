package com.vivo.v5.webkit;

import android.graphics.Bitmap;

// Stands in for com.vivo.v5.webkit.WebHistoryItem of the vendor SDK, which the build lacks: one
// visited page of the history.
public class WebHistoryItem {
    private final String url;
    private final String title;

    public WebHistoryItem(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public String getUrl() { return url; }
    public String getOriginalUrl() { return url; }
    public String getTitle() { return title; }
    public Bitmap getFavicon() { return null; }
}
