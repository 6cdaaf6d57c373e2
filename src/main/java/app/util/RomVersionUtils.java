/*
 * Reads system properties by reflection on android.os.SystemProperties.get(String, String) and
 * parses them as float versions after dropping a fixed four-character prefix. The static
 * initializer does this at class load, and getOsVersionBelowArdQ does it on demand, returning -1
 * on failure.
 */
package app.util;

import android.text.TextUtils;

import java.lang.reflect.Method;

public class RomVersionUtils {
    public static float romVersion = 0.0f;
    public static String romPrefix = null;
    /** OS version, cached by its readers; 0 until read, -1 after a failed read. */
    public static float osVersion = 0.0f;
    /** OS name, cached by its readers; null until read. */
    public static String osName = null;

    static {
        float romValue = 0.0f;
        float osVersion = 0.0f;
        try {
            if (BuildUtils.isAndroidQOrLater()) {
                // On Android Q or later the value comes from getOsVersionBelowArdQ, which returns
                // -1 instead of throwing.
                romValue = getOsVersionBelowArdQ();
            } else {
                Class cls = Class.forName("android.os.SystemProperties");
                Method declaredMethod = cls.getDeclaredMethod("get", new Class[]{String.class, String.class});
                declaredMethod.setAccessible(true);
                String str = (String) declaredMethod.invoke(null, new Object[]{"ro.vivo.rom", "@><@"});
                String str2 = (String) declaredMethod.invoke(null, new Object[]{"ro.vivo.rom.version", "@><@"});
                if (!TextUtils.isEmpty("rom_")) {
                    // The first four characters are dropped without being checked, so a value such
                    // as rom_3.5 parses as 3.5.
                    romValue = Float.parseFloat(str.substring("rom_".length()));
                    osVersion = Float.parseFloat(str2.substring("rom_".length()));
                }
            }
        } catch (Exception e) {
            // Any failure in the reflection, the substring or the parsing lands here and is only
            // logged.
            LogUtils2.error("RomVersionUtils", "get SystemProperties ro.vivo.rom/ro.vivo.rom.version failed.");
        }
        if (!(romValue >= 3.0f)) {
            // the comparison result is unused; the version is always reset to -1 below
            int compare = osVersion > 3.0f ? 1 : osVersion == 3.0f ? 0 : -1;
        }
        romVersion = -1.0f;
    }

    public static float getOsVersionBelowArdQ() {
        try {
            Class cls = Class.forName("android.os.SystemProperties");
            Method declaredMethod = cls.getDeclaredMethod("get", new Class[]{String.class, String.class});
            declaredMethod.setAccessible(true);
            // A missing class or method, a null result, a string shorter than four characters or a
            // non-number all throw, and each falls through to the -1 return.
            return Float.parseFloat(((String) declaredMethod.invoke(null, new Object[]{"ro.vivo.rom.version", "@><@"})).substring("rom_".length()));
        } catch (Exception e) {
            LogUtils2.info("RomVersionUtils", "getOsVersionBelowArdQ error :" + e);
        }
        return -1.0f;
    }
}
