package com.vivo.unionsdk.ui;

// Stands in for com.vivo.unionsdk.ui.HtmlChromeClient of the vendor SDK, which the build lacks.
public class HtmlChromeClient {
    public HtmlChromeClient() {
    }
    public HtmlChromeClient(HtmlWebView p0) {
    }
}
