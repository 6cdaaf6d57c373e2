package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.SplashAdData of the vendor SDK, which the build lacks.
public class SplashAdData {
    public Object listener;
    public Object nativeAdModel;
    public Object trackUrls;
    public SplashAdData() {
    }
    public SplashAdData(String p0, String p1, boolean p2, int p3) {
    }
}
