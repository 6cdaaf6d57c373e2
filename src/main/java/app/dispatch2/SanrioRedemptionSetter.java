package app.dispatch2;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.ThemeLog;

/**
 * Sets the global setting sanrio_redemption_status to 1 if it is not already set, then logs its value.
 */
public final class SanrioRedemptionSetter implements Runnable {
    @Override
    public void run() {
        // Writes only when the value differs from 1, so a repeated run leaves the setting as it
        // is. The log reads the value back afterwards.
        if (GlobalSettingsUtils.getGlobalInt(ThemeApp.getInstance(), "sanrio_redemption_status") != 1) {
            GlobalSettingsUtils.putGlobalInt(ThemeApp.getInstance(), "sanrio_redemption_status", 1);
        }
        ThemeLog.d("ImmersionResLitePreviewBase",
                "setSystemPropertyForCameraAndGalley sanrio_redemption_status value="
                        + GlobalSettingsUtils.getGlobalInt(ThemeApp.getInstance(), "sanrio_redemption_status"));
    }
}
