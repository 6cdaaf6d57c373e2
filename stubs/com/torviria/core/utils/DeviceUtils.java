// Stands in for the UI core's DeviceUtils (vendor library that no registry serves): the device type.
package com.torviria.core.utils;

public class DeviceUtils {

    public static boolean isPad() {
        return VDeviceUtils.isPad();
    }

    public static boolean isTablet() {
        return VDeviceUtils.isPad();
    }
}
