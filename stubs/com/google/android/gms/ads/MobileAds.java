package com.google.android.gms.ads;

import android.webkit.WebView;

// Stands in for the Google Mobile Ads entry point, which this build's registries do not serve; it registers nothing.
public class MobileAds {
    public static void registerWebView(WebView webView) {
    }
}
