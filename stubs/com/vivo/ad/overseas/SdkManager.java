package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.SdkManager of the vendor SDK, which the build lacks.
public class SdkManager {
    private static volatile SdkManager sInstance;

    public static SdkManager getInstance() {
        if (sInstance == null) {
            synchronized (SdkManager.class) {
                if (sInstance == null) sInstance = new SdkManager();
            }
        }
        return sInstance;
    }
}
