package com.vivo.adsdk.common.marterial;

import android.content.Context;

// Stands in for com.vivo.adsdk.common.marterial.MaterialManager of the vendor SDK, which the build lacks.
public class MaterialManager {
    private static volatile MaterialManager sInstance;

    public static MaterialManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (MaterialManager.class) {
                if (sInstance == null) sInstance = new MaterialManager();
            }
        }
        return sInstance;
    }
    public void init() {}
}
