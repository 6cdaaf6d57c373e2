package com.vivo.adsdk.common.util.config;

// Stands in for com.vivo.adsdk.common.util.config.AdConfigManager of the vendor SDK, which the build lacks.
public class AdConfigManager {
    public static AdConfigManager getInstance() { return null; }
    public int getCornerStyle() { return 0; }
}
