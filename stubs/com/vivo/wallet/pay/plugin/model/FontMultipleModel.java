package com.vivo.wallet.pay.plugin.model;

// Stands in for com.vivo.wallet.pay.plugin.model.FontMultipleModel of the vendor SDK, which the build lacks.
public class FontMultipleModel {
    public void setEnable(boolean p0) {}
    public void setSysFontScaleRatio(float p0) {}
    public void setAppFontScaleRatio(float p0) {}
    public void setMaxFontScaleRatio(float p0) {}
    public boolean getAppFontScaleRatio() { return false; }
}
