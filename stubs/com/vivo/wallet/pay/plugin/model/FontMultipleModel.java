package com.vivo.wallet.pay.plugin.model;

// Stands in for com.vivo.wallet.pay.plugin.model.FontMultipleModel of the vendor SDK, which the build lacks.
// The font scale settings handed to the cashier page: whether scaling is on and the system, app
// and largest allowed scale ratios.
public class FontMultipleModel {
    private boolean enable;
    private float sysFontScaleRatio;
    private float appFontScaleRatio;
    private float maxFontScaleRatio;

    public void setEnable(boolean enable) { this.enable = enable; }
    public boolean isEnable() { return enable; }
    public void setSysFontScaleRatio(float ratio) { this.sysFontScaleRatio = ratio; }
    public float getSysFontScaleRatio() { return sysFontScaleRatio; }
    public void setAppFontScaleRatio(float ratio) { this.appFontScaleRatio = ratio; }
    public float getAppFontScaleRatio() { return appFontScaleRatio; }
    public void setMaxFontScaleRatio(float ratio) { this.maxFontScaleRatio = ratio; }
    public float getMaxFontScaleRatio() { return maxFontScaleRatio; }
}
