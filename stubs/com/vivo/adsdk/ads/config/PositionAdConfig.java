package com.vivo.adsdk.ads.config;

// Stands in for com.vivo.adsdk.ads.config.PositionAdConfig of the vendor SDK, which the build lacks.
public class PositionAdConfig {
    public int getShowType() { return 0; }
    public static class AdCacheItem {
        public boolean getType() { return false; }
        public int getPosition() { return 0; }
        public Object getOffsetX() { return null; }
        public Object getOffsetY() { return null; }
        public Object getClickMode() { return null; }
        public boolean getHideState() { return false; }
    }

}
