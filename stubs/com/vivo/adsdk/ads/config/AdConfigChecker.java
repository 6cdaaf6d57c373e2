package com.vivo.adsdk.ads.config;

// Stands in for com.vivo.adsdk.ads.config.AdConfigChecker of the vendor SDK, which the build lacks.
public class AdConfigChecker {
    public static int getErrorCode(PositionAdConfig p0, int p1) { return 0; }
}
