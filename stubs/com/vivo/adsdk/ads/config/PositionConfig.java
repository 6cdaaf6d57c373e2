package com.vivo.adsdk.ads.config;

import org.json.JSONObject;

// Stands in for com.vivo.adsdk.ads.config.PositionConfig of the vendor SDK, which the build lacks.
public class PositionConfig {
    public PositionConfig.PreReqConfig getPreReqConfig() { return null; }
    public void getMediaHangInterval() {}
    public void getQuickStartInterval() {}
    public boolean getCheckMaterialInterval() { return false; }
    public boolean getStatus() { return false; }
    public int getDisplayType() { return 0; }
    public void jsonToConfig(JSONObject p0) {}
    public boolean getPositionID() { return false; }
    public boolean getMaxLoadTime() { return false; }
    public PanglePstConfig getPanglePstConfig() { return null; }
    public boolean getAdSource() { return false; }
    public int getShowType() { return 0; }
    public Object getShadowSwitch() { return null; }
    public boolean getPickSecondTime() { return false; }
    public static class ItemOffset {
    }

    public static class PreReqConfig {
    }

}
