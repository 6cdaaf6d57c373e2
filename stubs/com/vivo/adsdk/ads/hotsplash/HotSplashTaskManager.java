package com.vivo.adsdk.ads.hotsplash;

import com.vivo.adsdk.common.model.ADModel;

// Stands in for com.vivo.adsdk.ads.hotsplash.HotSplashTaskManager of the vendor SDK, which the build lacks.
public class HotSplashTaskManager {
    private static volatile HotSplashTaskManager sInstance;

    public static HotSplashTaskManager getInstance() {
        if (sInstance == null) {
            synchronized (HotSplashTaskManager.class) {
                if (sInstance == null) sInstance = new HotSplashTaskManager();
            }
        }
        return sInstance;
    }
    public void startHotSplashAdTask(ADModel p0) {}
}
