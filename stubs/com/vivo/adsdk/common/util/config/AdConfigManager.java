package com.vivo.adsdk.common.util.config;

// Stands in for com.vivo.adsdk.common.util.config.AdConfigManager of the vendor SDK, which the build lacks.
public class AdConfigManager {
    private static volatile AdConfigManager sInstance;

    public static AdConfigManager getInstance() {
        if (sInstance == null) {
            synchronized (AdConfigManager.class) {
                if (sInstance == null) sInstance = new AdConfigManager();
            }
        }
        return sInstance;
    }
    public int getCornerStyle() { return 0; }
}
