package com.vivo.adsdk.common.model;

// Stands in for com.vivo.adsdk.common.model.HybridPlatformInfo of the vendor SDK, which the build lacks.
public class HybridPlatformInfo {
    public int getPkgVersionCode() { return 0; }
    public String getPkgVersionName() { return null; }
    public int getPlatformVersionCode() { return 0; }
    public String getPlatformVersionName() { return null; }
}
