package com.vivo.adsdk.common.util;

import com.vivo.adsdk.ads.config.PositionConfig;

// Stands in for com.vivo.adsdk.common.util.VivoADSdkConfig of the vendor SDK, which the build lacks.
public class VivoADSdkConfig {
    public static PositionConfig getInstance() { return null; }
}
