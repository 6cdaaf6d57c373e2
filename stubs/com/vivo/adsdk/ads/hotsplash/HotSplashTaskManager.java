package com.vivo.adsdk.ads.hotsplash;

// Stands in for com.vivo.adsdk.ads.hotsplash.HotSplashTaskManager of the vendor SDK, which the build lacks.
public class HotSplashTaskManager {
    public static HotSplashTaskManager getInstance() { return null; }
}
