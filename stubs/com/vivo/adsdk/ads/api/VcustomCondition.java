package com.vivo.adsdk.ads.api;

// Stands in for com.vivo.adsdk.ads.api.VcustomCondition of the vendor SDK, which the build lacks.
public class VcustomCondition {
    public boolean isCanUseImei() { return false; }
    public boolean isCanUseAndroidId() { return false; }
    public boolean hasOStatusMedia() { return false; }
    public boolean isOStatusMediaOpen() { return false; }
    public boolean isCanUseLocation() { return false; }
}
