package app.sysprops;

import java.lang.reflect.Method;

import logging.CvLogger;

/**
 * Resolves android.os.SystemProperties.get(String, String) by reflection once, at class load, and
 * exposes the class and the method as static fields for callers to invoke. A failed lookup is
 * logged through CvLogger and leaves both fields null, so callers must check them before use.
 */
public abstract class SystemPropertiesHolder {

    public static final Class systemPropertiesClass;
    public static final Method getMethod;

    static {
        Class propertiesClass = null;
        Method method = null;
        try {
            propertiesClass = Class.forName("android.os.SystemProperties");
            method = propertiesClass.getDeclaredMethod("get", String.class, String.class);
            if (method != null) {
                method.setAccessible(true);
            }
        } catch (Exception e) {
            CvLogger.log("SystemProperties", "getDeclaredMethod error: " + e);
        }
        systemPropertiesClass = propertiesClass;
        getMethod = method;
    }
}
