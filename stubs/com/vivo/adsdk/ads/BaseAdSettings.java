package com.vivo.adsdk.ads;

// Stands in for com.vivo.adsdk.ads.BaseAdSettings of the vendor SDK, which the build lacks.
public class BaseAdSettings {
    public BaseAdSettings() {
    }
    public BaseAdSettings(String p0, String p1) {
    }
}
