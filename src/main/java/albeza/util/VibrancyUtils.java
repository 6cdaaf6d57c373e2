/*
 * Two static checks for blur-related display features: one reads a system setting, the other a
 * device feature attribute.
 */
package albeza.util;

import android.content.Context;
import android.provider.Settings;
import android.util.FtFeature;

import app.display.util.MiscUtils;

public abstract class VibrancyUtils {
    public static boolean isRealtimeBlurEnabled(Context context) {
        boolean z;
        // A null context yields false instead of a lookup.
        if (context == null) {
            return false;
        }
        // A missing setting defaults to 0, so only a stored value of 1 counts as enabled.
        if (Settings.System.getInt(context.getContentResolver(), "realtime_blur_state", 0) == 1) {
            z = true;
        } else {
            z = false;
        }
        return z;
    }

    public static boolean isVibrancySupported() {
        if (FtFeature.isFeatureSupport("vivo.software.spacesystem")) {
            String featureAttribute = FtFeature.getFeatureAttribute("vivo.software.spacesystem", "level", "1");
            MiscUtils.logDebug("AmbientLightUtils", "isSupportVibrancy: level = " + featureAttribute);
            // Even when the feature is present, any level other than "1" reports unsupported.
            return featureAttribute.equals("1");
        }
        return false;
    }

}
