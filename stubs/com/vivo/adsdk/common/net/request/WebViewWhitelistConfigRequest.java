package com.vivo.adsdk.common.net.request;

import android.content.Context;

// Stands in for com.vivo.adsdk.common.net.request.WebViewWhitelistConfigRequest of the vendor SDK, which the build lacks.
public class WebViewWhitelistConfigRequest {
    public Object from(Context p0) { return null; }
}
