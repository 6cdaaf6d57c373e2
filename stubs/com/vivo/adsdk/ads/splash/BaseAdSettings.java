package com.vivo.adsdk.ads.splash;

// Stands in for com.vivo.adsdk.ads.splash.BaseAdSettings of the vendor SDK, which the build lacks.
public class BaseAdSettings {
    public BaseAdSettings() {
    }
    public BaseAdSettings(String p0, String p1) {
    }
}
