package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.AdLoadManager of the vendor SDK, which the build lacks.
public class AdLoadManager {
    private static volatile AdLoadManager sInstance;

    public static AdLoadManager getInstance() {
        if (sInstance == null) {
            synchronized (AdLoadManager.class) {
                if (sInstance == null) sInstance = new AdLoadManager();
            }
        }
        return sInstance;
    }
    public void refresh() {}
}
