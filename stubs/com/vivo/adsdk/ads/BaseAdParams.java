package com.vivo.adsdk.ads;

// Stands in for com.vivo.adsdk.ads.BaseAdParams of the vendor SDK, which the build lacks.
public class BaseAdParams {
    public BaseAdParams() {
    }
    public BaseAdParams(String p0, String p1) {
    }
}
