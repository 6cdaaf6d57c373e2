package com.vivo.adsdk.ads.lockscreen;

import com.vivo.adsdk.ads.BaseAdSettings;

/**
 * Adds no fields or behaviour; both constructor arguments go straight to BaseAdSettings.
 */
public class LockScreenAdSettings extends BaseAdSettings {

    public LockScreenAdSettings(String positionId, String token) {
        super(positionId, token);
    }
}
