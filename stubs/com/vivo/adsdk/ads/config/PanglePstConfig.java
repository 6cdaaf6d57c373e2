package com.vivo.adsdk.ads.config;

// Stands in for com.vivo.adsdk.ads.config.PanglePstConfig of the vendor SDK, which the build lacks.
public class PanglePstConfig {
    public String getPangleAppId() { return null; }
    public String getPangleAppName() { return null; }
    public String getPstId() { return null; }
    public int getSupportDeeplink() { return 0; }
}
