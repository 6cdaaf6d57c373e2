package com.vivo.ad.overseas;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.vivo.ad.overseas.nativead.VivoNativeAdModel;

// Stands in for com.vivo.ad.overseas.CommonWebView2 of the vendor SDK, which the build lacks:
// the web view of an ad landing page.
public class CommonWebView2 extends WebView {
    public WebViewCallback webViewCallback;
    private VivoNativeAdModel nativeAd;
    private int clickArea;

    public CommonWebView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bindNativeAd(VivoNativeAdModel nativeAd, int clickArea) {
        this.nativeAd = nativeAd;
        this.clickArea = clickArea;
    }
}
