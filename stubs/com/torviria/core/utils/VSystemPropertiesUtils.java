// Stands in for the UI core's VSystemPropertiesUtils (vendor library that no registry serves):
// reads system properties through android.os.SystemProperties by reflection, with the caller's default.
package com.torviria.core.utils;

import java.lang.reflect.Method;

public class VSystemPropertiesUtils {
    private static final String TAG = "VSystemPropertiesUtils";

    public static String get(String key, String def) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            Object value = get.invoke(null, key, def);
            return value != null ? (String) value : def;
        } catch (Throwable e) {
            VLogUtils.d(TAG, "get " + key + ": " + e);
            return def;
        }
    }

    public static int get(String key, int def) {
        String value = get(key, (String) null);
        if (value == null || value.isEmpty()) {
            return def;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
