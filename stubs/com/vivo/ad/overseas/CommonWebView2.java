package com.vivo.ad.overseas;

import com.vivo.ad.overseas.common.AdWebViewActivity;
import com.vivo.ad.overseas.nativead.VivoNativeAdModel;

// Stands in for com.vivo.ad.overseas.CommonWebView2 of the vendor SDK, which the build lacks.
public class CommonWebView2 {
    public Object webViewCallback;
    public CommonWebView2() {
    }
    public CommonWebView2(AdWebViewActivity p0, Object p1, int p2) {
    }
    public void loadUrl(String p0) {}
    public void bindNativeAd(Object p0, int p1) {}
    public void destroy() {}
}
