package com.vivo.unionsdk.ui;

// Stands in for com.vivo.unionsdk.ui.HtmlChromeClient of the vendor SDK, which the build lacks.
public class HtmlChromeClient extends android.webkit.WebChromeClient {
    public HtmlChromeClient() {
    }
    public HtmlChromeClient(HtmlWebView p0) {
    }
}
