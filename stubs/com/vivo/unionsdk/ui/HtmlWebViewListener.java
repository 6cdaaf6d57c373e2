package com.vivo.unionsdk.ui;

// Stands in for com.vivo.unionsdk.ui.HtmlWebViewListener of the vendor SDK, which the build lacks.
public class HtmlWebViewListener {
    public void onBackAtStart() {}
    public void onBackOutsideHtml() {}
}
