package com.vivo.adsdk.ads.hotsplash;

import com.vivo.adsdk.common.model.ADModel;

// Stands in for com.vivo.adsdk.ads.hotsplash.HotSplashTaskManager of the vendor SDK, which the build lacks.
public class HotSplashTaskManager {
    public static HotSplashTaskManager getInstance() { return null; }
    public void startHotSplashAdTask(ADModel p0) {}
}
