package com.vivo.adsdk.ads.config;

// Stands in for com.vivo.adsdk.ads.config.PositionAdConfig of the vendor SDK, which the build lacks:
// an ad position's config from the server (its show type and the splash views' offsets).
public class PositionAdConfig {
    private int showType;

    public int getShowType() { return showType; }

    /** Where one splash view sits: a corner (1 top-left, 2 top-right, 3 bottom-left, 4 bottom-right) and dp offsets. */
    public static class AdCacheItem {
        private int type;
        private int position;
        private float offsetX;
        private float offsetY;
        private int clickMode;
        private int hideState;

        public int getType() { return type; }
        public int getPosition() { return position; }
        public float getOffsetX() { return offsetX; }
        public float getOffsetY() { return offsetY; }
        /** 0: only the action button is clickable. */
        public int getClickMode() { return clickMode; }
        /** 0: the view is shown. */
        public int getHideState() { return hideState; }
    }
}
