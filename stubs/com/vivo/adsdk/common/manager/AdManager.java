package com.vivo.adsdk.common.manager;

// Stands in for com.vivo.adsdk.common.manager.AdManager of the vendor SDK, which the build lacks.
public class AdManager {
    private static volatile AdManager sInstance;

    public static AdManager getInstance() {
        if (sInstance == null) {
            synchronized (AdManager.class) {
                if (sInstance == null) sInstance = new AdManager();
            }
        }
        return sInstance;
    }
    public void pullMaterials() {}
    public void pullPendingMaterials() {}
}
