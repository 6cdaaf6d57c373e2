package com.vivo.adsdk.ads.config;

import android.content.Context;
import org.json.JSONObject;

// Stands in for com.vivo.adsdk.ads.config.PositionConfig of the vendor SDK, which the build lacks.
public class PositionConfig {
    public PositionConfig.PreReqConfig getPreReqConfig() { return null; }
    public Object getMediaHangInterval() { return null; }
    public Object getQuickStartInterval() { return null; }
    public boolean getCheckMaterialInterval() { return false; }
    public boolean getStatus() { return false; }
    public int getDisplayType() { return 0; }
    public void jsonToConfig(JSONObject p0) {}
    public boolean getPositionID() { return false; }
    public boolean getMaxLoadTime() { return false; }
    public PanglePstConfig getPanglePstConfig() { return null; }
    public boolean getAdSource() { return false; }
    public int getShowType() { return 0; }
    public int getShadowSwitch() { return 0; }
    public boolean getPickSecondTime() { return false; }
    public Object getMediaConfig() { return null; }
    public PositionConfig getPositionConfigFromID(String p0) { return null; }
    public void initMediaConfig(Context p0, String p1) {}
    public void getActiveTime() {}
    public boolean getTestServer() { return false; }
    public static class ItemOffset {
        public boolean getButtonShow() { return false; }
        public int getType() { return 0; }
        public int getButtonType() { return 0; }
    }

    public static class PreReqConfig {
        public long getDelayTime() { return 0L; }
        public long getApiInterval() { return 0L; }
    }

}
