package com.vivo.adsdk.ads.api;

import android.webkit.WebView;

// Stands in for com.vivo.adsdk.ads.api.IProgressListener of the vendor SDK, which the build lacks.
public class IProgressListener {
    public void onProgressChanged(WebView p0, int p1) {}
}
