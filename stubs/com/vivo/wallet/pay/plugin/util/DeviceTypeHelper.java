package com.vivo.wallet.pay.plugin.util;

import android.content.Context;
import android.content.res.Configuration;

import java.lang.reflect.Method;

/**
 * Stands in for the pay plugin's device type helper: a foldable device (system property
 * ro.vivo.device.type) whose current screen is as wide as a pad (smallest width 600dp or more).
 */
public class DeviceTypeHelper {

    public static boolean isDeviceFoldAndScreenAsPad(Context context) {
        if (context == null || !"foldable".equals(getDeviceType())) {
            return false;
        }
        Configuration config = context.getResources().getConfiguration();
        return config.smallestScreenWidthDp >= 600;
    }

    private static String getDeviceType() {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, "ro.vivo.device.type", "phone");
        } catch (Exception e) {
            return "phone";
        }
    }
}
