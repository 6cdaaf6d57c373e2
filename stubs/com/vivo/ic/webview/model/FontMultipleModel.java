package com.vivo.ic.webview.model;

// Stands in for com.vivo.ic.webview.model.FontMultipleModel of the vendor SDK, which the build lacks: the page
// font scaling that its web view client was given (HtmlWebViewClient.setFontMultiple).
public class FontMultipleModel {
    private boolean enable;
    private float appFontScaleRatio;
    private float maxFontScaleRatio;

    public void set(boolean enable, float appFontScaleRatio, float maxFontScaleRatio) {
        this.enable = enable;
        this.appFontScaleRatio = appFontScaleRatio;
        this.maxFontScaleRatio = maxFontScaleRatio;
    }

    public boolean isEnable() { return enable; }
    public Object getAppFontScaleRatio() { return appFontScaleRatio; }
    public Object getMaxFontScaleRatio() { return maxFontScaleRatio; }
}
