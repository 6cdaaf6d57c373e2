/*
 * Reads Android system properties by reflection on android.os.SystemProperties and caches each
 * key's result. It uses a ROM version property to decide whether the theme style setting applies.
 * supportsThemeStyle calls getRomVersionInt, which reads the property through getSystemProperty.
 * Only after that check passes is the "theme_style" system setting queried.
 */
package com.vivo.mirafen.share.image;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.HashMap;

public final class SystemPropertyUtil {

    private static String emptyStringA = "";
    private static String emptyStringB = "";
    private static HashMap<String, String> propertyCache = new HashMap<>();

    /**
     * 获取系统主题样式是whole还是多个主题模式，部分版本暂不支持
     */
    public static boolean supportsThemeStyle(Context context) {
        // Any value below 50 ends the check here without reading settings, including the 0
        // returned when the property is missing or cannot be parsed.
        if (getRomVersionInt() < 50) {
            return false;
        }

        String themeStyle = Settings.System.getString(context.getContentResolver(), "theme_style");
        // A missing setting yields null, which does not equal "whole", so the method returns true
        // in that case.
        return !TextUtils.equals(themeStyle, "whole");
    }

    // 通过反射读取系统属性，并缓存结果
    private static String getSystemProperty(String key, String defaultValue) {
        String value = defaultValue;
        // The first successful lookup of a key fixes its value for the life of the process,
        // including the default when the property was absent.
        if (propertyCache != null && propertyCache.containsKey(key)) {
            value = propertyCache.get(key);
        } else {
            try {
                Class<?> cl = Class.forName("android.os.SystemProperties");
                Method get = cl.getDeclaredMethod("get", String.class, String.class);
                value = (String) get.invoke(null, key, defaultValue);
                if (propertyCache != null) {
                    propertyCache.put(key, value);
                }
            } catch (Exception e) {
                // On a reflection failure the default is returned and nothing is cached, so the
                // next call for the key tries again.
                Logger.warn("SystemPropertyUtil", "getSystemProperties exception, e = " + e);
            }
        }
        return value;
    }

    /**
     * 获取RomVersionInt
     */
    private static int getRomVersionInt() {
        int romVersionInt = 0;
        String romVersion = getSystemProperty("ro.vivo.rom.version", "");
        if (TextUtils.isEmpty(romVersion)) {
            Logger.debug("SystemPropertyUtil", "romVersion is null");
            return romVersionInt;
        }
        try {
            // Drops the first four characters and parses the rest as a float; for example a
            // remainder of "5.0" becomes 5.0 * 10 = 50, and "4.5" becomes 45 after the int cast
            // truncates.
            String sRomVersion = romVersion.substring(4, romVersion.getBytes().length);
            romVersionInt = (int) (Float.parseFloat(sRomVersion) * 10);
            Logger.debug("SystemPropertyUtil", "sRomVersion: " + romVersion
                    + ", romVersion: " + sRomVersion + ", romVersionInt: " + romVersionInt);
        } catch (Exception e) {
            // A remainder that is not a number, or a value shorter than four characters, lands
            // here and leaves the result at 0.
            Logger.error("SystemPropertyUtil", "get rom version int fail", e);
        }
        return romVersionInt;
    }

}
