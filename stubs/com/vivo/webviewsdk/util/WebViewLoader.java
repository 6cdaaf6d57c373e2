package com.vivo.webviewsdk.util;

import android.view.View;

// Stands in for com.vivo.webviewsdk.util.WebViewLoader of the vendor SDK, which the build lacks.
public class WebViewLoader {
    public static void loadUrl2(View p0, String p1) {}
}
