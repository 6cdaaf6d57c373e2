package com.vivo.adsdk.common.marterial;

import com.vivo.adsdk.common.model.ADModel;

// Stands in for com.vivo.adsdk.common.marterial.MaterialCacheManager of the vendor SDK, which the build lacks.
public class MaterialCacheManager {
    private static volatile MaterialCacheManager sInstance;

    public static MaterialCacheManager getInstance() {
        if (sInstance == null) {
            synchronized (MaterialCacheManager.class) {
                if (sInstance == null) sInstance = new MaterialCacheManager();
            }
        }
        return sInstance;
    }
    public void deleteMaterial(ADModel p0) {}
    public boolean cacheMaterial(ADModel p0) { return false; }
}
