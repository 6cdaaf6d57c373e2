// Stands in for the UI core's VFeatureUtils (vendor library that no registry serves): device feature flags from system properties.
package com.torviria.core.utils;

public class VFeatureUtils {

    public static boolean isFeatureOffice6_0() {
        return VSystemPropertiesUtils.get("ro.vivo.office.version", 0) >= 6;
    }
}
