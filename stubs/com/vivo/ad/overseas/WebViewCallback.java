package com.vivo.ad.overseas;

import com.vivo.ad.overseas.common.AdWebViewActivity;

// Stands in for com.vivo.ad.overseas.WebViewCallback of the vendor SDK, which the build lacks.
public class WebViewCallback {
    public WebViewCallback() {
    }
    public WebViewCallback(AdWebViewActivity p0) {
    }
}
