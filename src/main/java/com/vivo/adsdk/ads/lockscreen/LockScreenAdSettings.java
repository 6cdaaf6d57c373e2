package com.vivo.adsdk.ads.lockscreen;

import com.vivo.adsdk.ads.BaseAdSettings;

/**
 * Both constructor arguments go straight to BaseAdSettings; the lock-screen options keep their defaults.
 */
public class LockScreenAdSettings extends BaseAdSettings {

    public LockScreenAdSettings(String positionId, String token) {
        super(positionId, token);
    }

    private final boolean lastGroupImg = false;
    private final String sourceAppend = null;
    private final int lockStatus = 0;

    public boolean getLastGroupImg() {
        return lastGroupImg;
    }

    public String getSourceAppend() {
        return sourceAppend;
    }

    public int getLockStatus() {
        return lockStatus;
    }
}
