package com.vivo.adsdk.common.util;

// Stands in for com.vivo.adsdk.common.util.AdConfig of the vendor SDK, which the build lacks.
public class AdConfig {
    public static int getInstance() { return 0; }
}
