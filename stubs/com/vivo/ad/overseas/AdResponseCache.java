package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.AdResponseCache of the vendor SDK, which the build lacks.
public class AdResponseCache {
    private static volatile AdResponseCache sInstance;

    public static AdResponseCache getInstance() {
        if (sInstance == null) {
            synchronized (AdResponseCache.class) {
                if (sInstance == null) sInstance = new AdResponseCache();
            }
        }
        return sInstance;
    }
    public void clear() {}
}
