package com.vivo.adsdk.common.marterial;

import com.vivo.adsdk.common.model.ADModel;

// Stands in for com.vivo.adsdk.common.marterial.MaterialCacheManager of the vendor SDK, which the build lacks.
public class MaterialCacheManager {
    public static MaterialCacheManager getInstance() { return null; }
    public void deleteMaterial(ADModel p0) {}
    public boolean cacheMaterial(ADModel p0) { return false; }
}
