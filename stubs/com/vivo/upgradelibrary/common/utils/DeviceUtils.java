package com.vivo.upgradelibrary.common.utils;

// Stands in for com.vivo.upgradelibrary.common.utils.DeviceUtils of the vendor SDK, which the build lacks.
public class DeviceUtils {
    public static Object PluginUtils;
    public static Object PermissionHelper;
    public static boolean isTalkBackEnabled() { return false; }
    public static boolean isCancelableSupported() { return false; }
}
