/*
 * Sets the global redemption status setting to 1 if it is not already 1, then logs the value read
 * back so the write can be checked.
 */
package com.evmerel.theme;

import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.ThemeLog;

public final class SanrioRedemptionRunnable implements Runnable {
    @Override
    public void run() {
        if (GlobalSettingsUtils.getGlobalInt(ThemeApp.getInstance(), "sanrio_redemption_status") != 1) {
            GlobalSettingsUtils.putGlobalInt(ThemeApp.getInstance(), "sanrio_redemption_status", 1);
        }
        ThemeLog.d("ImmersionResBasePreview", "setSystemPropertyForCameraAndGalley sanrio_redemption_status value=" + GlobalSettingsUtils.getGlobalInt(ThemeApp.getInstance(), "sanrio_redemption_status"));
    }
}
