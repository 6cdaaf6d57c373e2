package com.vivo.adsdk.common.adview;

// Stands in for com.vivo.adsdk.common.adview.InteractiveSplashAdView of the vendor SDK, which the build lacks.
public class InteractiveSplashAdView {
    public void gotoInteractive() {}
}
