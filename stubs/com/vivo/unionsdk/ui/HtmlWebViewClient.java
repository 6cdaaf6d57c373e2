package com.vivo.unionsdk.ui;

// Stands in for com.vivo.unionsdk.ui.HtmlWebViewClient of the vendor SDK, which the build lacks.
public class HtmlWebViewClient extends android.webkit.WebViewClient {
    public HtmlWebViewClient() {
    }
    public HtmlWebViewClient(HtmlWebView p0) {
    }
}
