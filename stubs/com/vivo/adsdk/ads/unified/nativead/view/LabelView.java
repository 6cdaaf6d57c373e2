package com.vivo.adsdk.ads.unified.nativead.view;

// Stands in for com.vivo.adsdk.ads.unified.nativead.view.LabelView of the vendor SDK, which the build lacks.
public class LabelView {
    public void setLabelData(Object p0, boolean p1) {}
    public void setVisibility(int p0) {}
}
