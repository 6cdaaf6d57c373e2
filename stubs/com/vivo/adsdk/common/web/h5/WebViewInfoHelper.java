package com.vivo.adsdk.common.web.h5;

// Stands in for com.vivo.adsdk.common.web.h5.WebViewInfoHelper of the vendor SDK, which the build lacks.
public class WebViewInfoHelper {
    public static Object getWebViewInfo(Context p0) { return null; }
    public static class Context {
    }

}
