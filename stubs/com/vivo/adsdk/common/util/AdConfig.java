package com.vivo.adsdk.common.util;

import com.vivo.adsdk.ads.config.MediaConfig;
import com.vivo.adsdk.ads.config.PositionAdConfig;

// Stands in for com.vivo.adsdk.common.util.AdConfig of the vendor SDK, which the build lacks:
// no ad config is fetched, so the media config keeps its defaults and no position has one.
public class AdConfig {
    private static final AdConfig INSTANCE = new AdConfig();
    private final MediaConfig mediaConfig = new MediaConfig();

    public static AdConfig getInstance() {
        return INSTANCE;
    }

    public MediaConfig getMediaConfig() {
        return mediaConfig;
    }

    public PositionAdConfig getPositionConfig(String positionId) {
        return null;
    }
}
