package com.vivo.adsdk.common.web.h5;

import android.content.Context;

// Stands in for com.vivo.adsdk.common.web.h5.WebViewInfoHelper of the vendor SDK, which the build
// lacks: the ad page gets no web view details here.
public class WebViewInfoHelper {
    public static String getWebViewInfo(Context context) { return ""; }
}
