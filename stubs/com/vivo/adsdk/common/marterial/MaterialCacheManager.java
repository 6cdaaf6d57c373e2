package com.vivo.adsdk.common.marterial;

// Stands in for com.vivo.adsdk.common.marterial.MaterialCacheManager of the vendor SDK, which the build lacks.
public class MaterialCacheManager {
    public static MaterialCacheManager getInstance() { return null; }
}
