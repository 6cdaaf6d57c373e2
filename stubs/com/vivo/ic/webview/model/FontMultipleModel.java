package com.vivo.ic.webview.model;

// Stands in for com.vivo.ic.webview.model.FontMultipleModel of the vendor SDK, which the build lacks.
public class FontMultipleModel {
    public boolean isEnable() { return false; }
    public Object getAppFontScaleRatio() { return null; }
    public Object getMaxFontScaleRatio() { return null; }
}
