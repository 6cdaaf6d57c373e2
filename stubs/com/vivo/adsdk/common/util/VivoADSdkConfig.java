/*
 * Config and position lookups are null until initMediaConfig runs; each run replaces the config,
 * and a non-null mediaId overrides the loaded one.
 */
package com.vivo.adsdk.common.util;

import android.content.Context;
import com.vivo.adsdk.ads.config.MediaConfig;
import com.vivo.adsdk.ads.config.PositionConfig;

// Stands in for com.vivo.adsdk.common.util.VivoADSdkConfig of the vendor SDK, which the build lacks:
// holds the media config, loaded from preferences by initMediaConfig (no test server).
public class VivoADSdkConfig {
    private static volatile VivoADSdkConfig sInstance;
    private final long mActiveTime = System.currentTimeMillis();
    private volatile MediaConfig mMediaConfig;

    public static VivoADSdkConfig getInstance() {
        if (sInstance == null) {
            synchronized (VivoADSdkConfig.class) {
                if (sInstance == null) sInstance = new VivoADSdkConfig();
            }
        }
        return sInstance;
    }

    public void initMediaConfig(Context context, String mediaId) {
        MediaConfig config = new MediaConfig();
        config.loadConfigFromSP(context);
        if (mediaId != null && !mediaId.equals(config.getMediaID())) {
            config.setMediaID(mediaId);
        }
        mMediaConfig = config;
    }

    public MediaConfig getMediaConfig() { return mMediaConfig; }

    public PositionConfig getPositionConfigFromID(String positionId) {
        MediaConfig config = mMediaConfig;
        return config == null ? null : config.getPositionConfigFromID(positionId);
    }

    public long getActiveTime() { return mActiveTime; }

    public String getTestServer() { return null; }
}
