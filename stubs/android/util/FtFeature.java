// Stands in for the vendor framework's hidden android.util.FtFeature: the device features that
// the vendor ROM declares. Named features come from the property "persist.vivo.feature.NAME"
// ("1" or "true" supports it, NAME.ATTRIBUTE gives an attribute); mask features from the bits
// of "ro.vivo.feature.mask". Without a vendor ROM nothing is supported.
package android.util;

import android.os.SystemProperties;

public class FtFeature {
    public static final int FEATURE_EAR_PHONE_MASK = 0x20;
    public static final int FEATURE_CURVED_SCREEN_MASK = 0x40;

    public static boolean isFeatureSupport(String feature) {
        String value = SystemProperties.get("persist.vivo.feature." + feature, "");
        return "1".equals(value) || "true".equals(value);
    }

    public static boolean isFeatureSupport(int mask) {
        return (SystemProperties.getLong("ro.vivo.feature.mask", 0L) & mask) != 0;
    }

    public static String getFeatureAttribute(String feature, String attribute, String defaultValue) {
        return SystemProperties.get("persist.vivo.feature." + feature + "." + attribute, defaultValue);
    }
}
