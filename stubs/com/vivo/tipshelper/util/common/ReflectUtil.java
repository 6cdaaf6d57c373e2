package com.vivo.tipshelper.util.common;

import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import java.lang.reflect.Method;

// Stands in for com.vivo.tipshelper.util.common.ReflectUtil of the vendor SDK, which the build
// lacks: system properties through android.os.SystemProperties, the web view's force-dark mode,
// and a view's night mode through the system's View.setNightMode where the system has it.
public class ReflectUtil {
    // The vendor's ROM sets its font-size levels' scales, joined by ';'; where the system lacks the property (the
    // host), it is answered from the UI core's level table as the ROM would.
    private static final String FONT_SIZE_LEVELS = "persist.vivo.font_size_level";

    public static void setWebViewDarkMode(WebSettings settings, int forceDarkMode) {
        if (settings != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            settings.setForceDark(forceDarkMode);
        }
    }

    public static String getSystemProperties(String key) { return getSystemProperties(key, ""); }

    public static String getSystemProperties(String key, String defaultValue) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method get = cls.getMethod("get", String.class, String.class);
            String value = (String) get.invoke(null, key, defaultValue);
            if (FONT_SIZE_LEVELS.equals(key) && (value == null || value.isEmpty())) {
                StringBuilder levels = new StringBuilder();
                for (float level : com.torviria.core.utils.VFontSizeLimitUtils.getSysLevel()) {
                    levels.append(levels.length() > 0 ? ";" : "").append(level);
                }
                return levels.toString();
            }
            return value;
        } catch (Throwable e) {
            return defaultValue;
        }
    }

    public static int getSystemProperties(String key, int defaultValue) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method getInt = cls.getMethod("getInt", String.class, int.class);
            return (Integer) getInt.invoke(null, key, defaultValue);
        } catch (Throwable e) {
            return defaultValue;
        }
    }

    public static void setViewNightMode(View view, int nightMode) {
        if (view == null) {
            return;
        }
        try {
            Method setNightMode = View.class.getMethod("setNightMode", int.class);
            setNightMode.invoke(view, nightMode);
        } catch (Throwable e) {
            // the system has no per-view night mode
        }
    }
}
