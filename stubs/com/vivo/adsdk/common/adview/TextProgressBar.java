package com.vivo.adsdk.common.adview;

// Stands in for com.vivo.adsdk.common.adview.TextProgressBar of the vendor SDK, which the build lacks.
public class TextProgressBar {
    public void setText(String p0) {}
}
