package com.vivo.adsdk.ads.splash;

// Stands in for com.vivo.adsdk.ads.splash.SplashAdConfig of the vendor SDK, which the build lacks.
public class SplashAdConfig {
    public String getPositionID() { return null; }
    public Object getBackUrlInfo() { return null; }
    public Class<?> getTargetClass() { return null; }
    public boolean isCloseCurrentActiviyAfterSkip() { return false; }
    public static String getVivoAdSdkMediaId() { return null; }
    public static String getVivoAdSdkPositionId() { return null; }
}
