/*
 * Answers ROM and OS version questions by reading system properties through ReflectionUnit or
 * calling android.os.FtBuild, parsing the text to a float and comparing it with a threshold. Each
 * reader falls back to a fixed default when the value cannot be parsed, so a failed read counts as
 * that default version, mostly 4.5. Three static fields cache results across calls: osName and
 * osVersion once non-empty, and romVersionCache, which the rom 14, 15 and 16 checks share, so
 * whichever runs first fixes the value all of them compare against. Many checks branch first on
 * DeviceTypeUtils.isOverseas.
 */
package com.evmerel.theme.utils;

import android.os.Build;
import android.os.FtBuild;
import android.text.TextUtils;

import com.evmerel.theme.os.utils.ReflectionUnit;

import java.lang.reflect.Method;

public abstract class OsVersionUtils {
    private static final String TAG = "OsVersionUtils";
    /**
     * 0.0 marks the cache as unfilled; a parsed value of exactly 0.0 therefore causes a fresh read
     * on every call.
     */
    public static float romVersionCache = 0.0f;
    /**
     * Empty until resolved, like osVersion below; once either is set it is returned without
     * another lookup for the life of the process.
     */
    public static String osName = "";
    public static String osVersion = "";

    /**
     * Returns the fallback f for a null or empty string or when parsing throws, e.g.
     * convertToFloat("abc", 4.5f) gives 4.5.
     */
    public static float convertToFloat(String str, float f) {
        if (TextUtils.isEmpty(str)) {
            return f;
        }
        try {
            return NumberUtils.parseFloat(str);
        } catch (Exception e) {
            return f;
        }
    }

    /**
     * Always false overseas; at home true only when the display id equals the exact text "Funtouch
     * OS_2.5".
     */
    public static boolean forbiddenUse() {
        if (DeviceTypeUtils.isOverseas()) {
            return false;
        }
        return TextUtils.equals(ReflectionUnit.getSystemProperties("ro.vivo.os.build.display.id", ""), "Funtouch OS_2.5");
    }

    public static String getFirstOsVersion() {
        String str;
        try {
            // Any reflection failure, including a missing FtBuild class or a non-String result,
            // yields "0".
            str = (String) Class.forName("android.os.FtBuild").getMethod("getFirstOsVersion", new Class[0]).invoke(null, new Object[0]);
        } catch (Exception e) {
            e.printStackTrace();
            str = "0";
        }
        return str;
    }

    public static String getOsName() {
        // Below Android Q, or when reflection gives nothing, the name falls back to "Funtouch".
        if (TextUtils.isEmpty(osName)) {
            if (isAndroidQorLater()) {
                try {
                    Class<?> buildClass = ReflectionUnit.maybeForName("android.os.FtBuild");
                    if (buildClass != null) {
                        Method objectMethod = ReflectionUnit.getObjectMethod(buildClass, "getOsName");
                        if (objectMethod != null) {
                            osName = String.valueOf(ReflectionUnit.invoke(objectMethod, buildClass));
                        }
                    }
                } catch (Exception e) {
                    ThemeLog.e(TAG, "getOsName error :" + e);
                }
                if (TextUtils.isEmpty(osName)) {
                    osName = "Funtouch";
                }
            } else {
                osName = "Funtouch";
            }
        }
        return osName;
    }

    /**
     * The argument is only used on the call that first fills osVersion, as the fallback passed to
     * DeviceUtils2.getRomVersion; later calls return the cached value whatever is passed.
     */
    public static String getOsVersion(String str) {
        if (TextUtils.isEmpty(osVersion)) {
            if (isAndroidQorLater()) {
                try {
                    Class<?> buildClass = ReflectionUnit.maybeForName("android.os.FtBuild");
                    if (buildClass != null) {
                        Method objectMethod = ReflectionUnit.getObjectMethod(buildClass, "getOsVersion");
                        if (objectMethod != null) {
                            osVersion = String.valueOf(ReflectionUnit.invoke(objectMethod, buildClass));
                        }
                    }
                } catch (Exception e) {
                    ThemeLog.e(TAG, "getOsVersion error :" + e);
                }
                if (TextUtils.isEmpty(osVersion)) {
                    osVersion = DeviceUtils2.getRomVersion(str);
                }
            } else {
                osVersion = DeviceUtils2.getRomVersion(str);
            }
        }
        return osVersion;
    }

    public static String getRomVer() {
        float f;
        float f2;
        // Domestic mapping: a ROM below 3.0 gives "4.0", 3.2 or above gives "4.2" and the rest
        // "4.1", so "3.1" maps to "4.1"; an unparsable value is taken as 2.5 and maps to "4.0".
        if (!DeviceTypeUtils.isOverseas()) {
            String systemRomVer = ReflectionUnit.getSystemRomVer("2.5");
            try {
                f2 = NumberUtils.parseFloat(systemRomVer);
            } catch (Exception e) {
                f2 = 2.5f;
            }
            return Float.compare(f2, 3.0f) < 0 ? "4.0" : Float.compare(f2, 3.2f) >= 0 ? "4.2" : "4.1";
        }
        String systemRomVer = ReflectionUnit.getSystemRomVer("2.5");
        String systemProperties = ReflectionUnit.getSystemProperties("ro.vivo.os.build.display.id", "DISPLAY");
        try {
            f = Float.parseFloat(systemRomVer);
        } catch (Exception e) {
            f = 2.5f;
        }
        // Overseas: a ROM of 3.0 or above gives "3.4" from 3.2 up and "3.3" below it, unless the
        // display id contains "3.0" and ends in "Lite", which like a ROM below 3.0 gives "3.2"; a
        // null display id counts as not Lite. E.g. ROM 3.0 with "Funtouch OS_3.0 Lite" gives
        // "3.2".
        String str = Float.compare(f, 3.0f) >= 0 && (systemProperties == null || !systemProperties.contains("3.0") || !systemProperties.matches(".*Lite$")) ? Float.compare(f, 3.2f) >= 0 ? "3.4" : "3.3" : "3.2";
        // A VOS 2.0 or later system overrides the overseas result with "3.4".
        return iSVOS20System() ? "3.4" : str;
    }

    /**
     * Reads ro.vivo.os.version, unlike the ROM checks that go through getSystemRomVer, and yields
     * 4.5 when it cannot be parsed.
     */
    public static float getSystemVersion() {
        float f;
        try {
            f = NumberUtils.parseFloat(ReflectionUnit.getSystemProperties("ro.vivo.os.version", "4.5"));
        } catch (Exception e) {
            ThemeLog.e(TAG, ": getSystemVersion e = " + e);
            f = 4.5f;
        }
        return f;
    }

    public static boolean iSVOS20System() {
        return isOrLargerThanNeedVosVersion(2.0f);
    }

    public static boolean iSVOS21System() {
        return isOrLargerThanNeedVosVersion(2.1f);
    }

    /**
     * True only when the name resolved by getOsName is exactly "vos".
     */
    public static boolean iSVOSSystem() {
        return "vos".equals(getOsName());
    }

    public static boolean isAllSystemRom15Version() {
        return DeviceTypeUtils.isOverseas() ? isOverseasSystemRom15Version() : isSystemRom15Version();
    }

    public static boolean isAndroidNorLater() {
        return true;
    }

    public static boolean isAndroidQorLater() {
        return Build.VERSION.SDK_INT >= 29;
    }

    public static boolean isAndroidRorLater() {
        return Build.VERSION.SDK_INT >= 30;
    }

    public static boolean isFeatureForOS3_1() {
        String systemProperties = ReflectionUnit.getSystemProperties("ro.vivo.os.feature_version", "unknown");
        ThemeLog.w(TAG, "isFeatureForOS3_1--featureVerStr: " + systemProperties);
        float f = 1.0f;
        if (systemProperties != null && !"unknown".equals(systemProperties)) {
            try {
                f = Float.valueOf(systemProperties).floatValue();
            } catch (NumberFormatException e) {
                ThemeLog.w(TAG, "isFeatureForOS3_1--NumberFormatException " + e);
            }
        }
        // True when the FtBuild ROM version is above 13.5 or the feature version is at least 3.1;
        // e.g. ROM 13.5 with an "unknown" or unparsable feature version uses 1.0 and gives false.
        return !(FtBuild.getRomVersion() <= 13.5f) || !(f < 3.1f);
    }

    public static boolean isFeatureForOS4() {
        return isSystemRom14Version();
    }

    public static boolean isFirstRom16Project() {
        // A reflection failure gives "0", which parses to 0.0 and answers false; only empty text
        // or a parse failure uses 4.5.
        return !(convertToFloat(getFirstOsVersion(), 4.5f) < 16.0f);
    }

    /**
     * Non-VOS systems always answer false; otherwise the cached OS version, with "2.0" as the
     * first-fill fallback, is compared with f, so "2.1" passes for 2.0 and 2.1 but not 2.2, and
     * unparsable text answers false.
     */
    public static boolean isOrLargerThanNeedVosVersion(float f) {
        if (!"vos".equals(getOsName())) {
            return false;
        }
        try {
            return Float.compare(Float.parseFloat(getOsVersion("2.0")), f) >= 0;
        } catch (Exception e) {
            ThemeLog.d(TAG, "isOrLargerThanNeedVosVersion Exception is " + e);
            return false;
        }
    }

    public static boolean isOverseasSystemRom15Version() {
        // Non-overseas or non-VOS devices answer false before the cache is touched; the cache is
        // shared with the domestic ROM 14, 15 and 16 checks, and an unparsable value is cached as
        // 4.5, below the 6.0 threshold.
        if (!DeviceTypeUtils.isOverseas() || !iSVOSSystem()) {
            return false;
        }
        if (romVersionCache == 0.0f) {
            try {
                romVersionCache = Float.parseFloat(ReflectionUnit.getSystemRomVer("4.5"));
            } catch (NumberFormatException e) {
                ThemeLog.e(TAG, "isSystemRom14Version: " + e.getMessage());
                romVersionCache = 4.5f;
            }
            ThemeLog.d(TAG, "osVersion: " + romVersionCache);
        }
        return Float.compare(romVersionCache, 6.0f) >= 0;
    }

    public static boolean isOverseasSystemRom16Version() {
        if (!DeviceTypeUtils.isOverseas() || !iSVOSSystem()) {
            return false;
        }
        if (romVersionCache == 0.0f) {
            try {
                romVersionCache = Float.parseFloat(ReflectionUnit.getSystemRomVer("4.5"));
            } catch (NumberFormatException e) {
                ThemeLog.e(TAG, "isSystemRom14Version: " + e.getMessage());
                romVersionCache = 4.5f;
            }
            ThemeLog.d(TAG, "osVersion: " + romVersionCache);
        }
        // Same cache and flow as the rom 15 overseas check above, compared with 7.0 instead of
        // 6.0.
        return Float.compare(romVersionCache, 7.0f) >= 0;
    }

    public static boolean isRom30Lite() {
        // Exact match only; any other spacing or suffix in the display id answers false.
        return TextUtils.equals(ReflectionUnit.getSystemProperties("ro.vivo.os.build.display.id", ""), "Funtouch OS_3.0 Lite");
    }

    public static boolean isRomOs10orLater() {
        try {
            Class<?> buildClass = ReflectionUnit.maybeForName("android.os.FtBuild");
            if (buildClass == null) {
                return false;
            }
            Method objectMethod = ReflectionUnit.getObjectMethod(buildClass, "getRomVersion");
            if (objectMethod == null) {
                return false;
            }
            // A non-Float or null result from getRomVersion throws inside the try and answers
            // false, like a missing class or method.
            return ((Float) ReflectionUnit.invoke(objectMethod, buildClass)).floatValue() >= 10.0f;
        } catch (Exception e) {
            ThemeLog.e(TAG, "error :" + e);
            return false;
        }
    }

    public static boolean isRomOs92orLater() {
        try {
            Class<?> buildClass = ReflectionUnit.maybeForName("android.os.FtBuild");
            if (buildClass == null) {
                return false;
            }
            Method objectMethod = ReflectionUnit.getObjectMethod(buildClass, "getRomVersion");
            if (objectMethod == null) {
                return false;
            }
            return ((Float) ReflectionUnit.invoke(objectMethod, buildClass)).floatValue() >= 9.2f;
        } catch (Exception e) {
            ThemeLog.e(TAG, "error :" + e);
            return false;
        }
    }

    /**
     * Parses getSystemRomVer afresh on every call without touching romVersionCache, as do the 9.0,
     * 11.5, 12.0, 13.0 and 13.5 checks; 4.5 is used when parsing fails.
     */
    public static boolean isSystemRom100Version() {
        float f;
        try {
            f = NumberUtils.parseFloat(ReflectionUnit.getSystemRomVer("4.5"));
        } catch (Exception e) {
            e.printStackTrace();
            f = 4.5f;
        }
        return Float.compare(f, 10.0f) >= 0;
    }

    public static boolean isSystemRom11Version() {
        float f;
        try {
            // Reads ro.vivo.os.version, the same property as getSystemVersion, rather than
            // getSystemRomVer.
            f = NumberUtils.parseFloat(ReflectionUnit.getSystemProperties("ro.vivo.os.version", "4.5"));
        } catch (Exception e) {
            e.printStackTrace();
            f = 4.5f;
        }
        return Float.compare(f, 11.0f) >= 0;
    }

    public static boolean isSystemRom120Version() {
        float f;
        try {
            f = NumberUtils.parseFloat(ReflectionUnit.getSystemRomVer("4.5"));
        } catch (Exception e) {
            e.printStackTrace();
            f = 4.5f;
        }
        return Float.compare(f, 12.0f) >= 0;
    }

    public static boolean isSystemRom130Version() {
        float f;
        // Always false overseas, whatever the ROM version.
        if (DeviceTypeUtils.isOverseas()) {
            return false;
        }
        try {
            f = NumberUtils.parseFloat(ReflectionUnit.getSystemRomVer("4.5"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            f = 4.5f;
        }
        return Float.compare(f, 13.0f) >= 0;
    }

    public static boolean isSystemRom135Version() {
        float f;
        try {
            f = NumberUtils.parseFloat(ReflectionUnit.getSystemRomVer("4.5"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            f = 4.5f;
        }
        return Float.compare(f, 13.5f) >= 0;
    }

    public static boolean isSystemRom140Version() {
        return isSystemRom14Version();
    }

    public static boolean isSystemRom14Version() {
        // Fills the shared cache with NumberUtils.parseFloat, while the rom 15 and 16 checks use
        // Float.parseFloat; whichever runs first sets the value all of them compare against.
        if (romVersionCache == 0.0f) {
            try {
                romVersionCache = NumberUtils.parseFloat(ReflectionUnit.getSystemRomVer("4.5"));
            } catch (NumberFormatException e) {
                ThemeLog.e(TAG, "isSystemRom14Version: " + e.getMessage());
                romVersionCache = 4.5f;
            }
        }
        return Float.compare(romVersionCache, 14.0f) >= 0;
    }

    public static boolean isSystemRom15Version() {
        // Overseas devices go to the overseas check with its 6.0 threshold, others to the cached
        // comparison with 15.0.
        return DeviceTypeUtils.isOverseas() ? isOverseasSystemRom15Version() : isSystemRom15VersionIm();
    }

    public static boolean isSystemRom15VersionIm() {
        if (romVersionCache == 0.0f) {
            try {
                romVersionCache = Float.parseFloat(ReflectionUnit.getSystemRomVer("4.5"));
            } catch (NumberFormatException e) {
                romVersionCache = 4.5f;
            }
        }
        return Float.compare(romVersionCache, 15.0f) >= 0;
    }

    public static boolean isSystemRom16Version() {
        // Overseas devices go to the overseas check with its 7.0 threshold, others to the cached
        // comparison with 16.0.
        return DeviceTypeUtils.isOverseas() ? isOverseasSystemRom16Version() : isSystemRom16VersionIm();
    }

    public static boolean isSystemRom16VersionIm() {
        if (romVersionCache == 0.0f) {
            try {
                romVersionCache = Float.parseFloat(ReflectionUnit.getSystemRomVer("4.5"));
            } catch (NumberFormatException e) {
                romVersionCache = 4.5f;
            }
        }
        return Float.compare(romVersionCache, 16.0f) >= 0;
    }

    public static boolean isSystemRom2xVersion() {
        String systemRomVer;
        float f;
        // Default text is "2.5" overseas and "3.0" at home, so on a failed read only overseas
        // devices can count as 2.x.
        if (DeviceTypeUtils.isOverseas()) {
            systemRomVer = "2.5";
        } else {
            systemRomVer = "3.0";
        }
        try {
            f = NumberUtils.parseFloat(ReflectionUnit.getSystemRomVer(systemRomVer));
        } catch (Exception e) {
            e.printStackTrace();
            f = DeviceTypeUtils.isOverseas() ? 2.5f : 3.0f;
        }
        // Also false on VOS 2.0 or later even when the ROM value is below 3.0.
        return f < 3.0d && !iSVOS20System();
    }

    public static boolean isSystemRom32Version() {
        float f;
        try {
            // Reads ro.vivo.os.version with default 3.0, which is below the 3.2 threshold.
            f = NumberUtils.parseFloat(ReflectionUnit.getSystemProperties("ro.vivo.os.version", "3.0"));
        } catch (Exception e) {
            e.printStackTrace();
            f = 3.0f;
        }
        return Float.compare(f, 3.2f) >= 0;
    }

    public static boolean isSystemRom40Version() {
        float f;
        try {
            // A failed read is taken as 3.0, below the 4.0 threshold.
            f = NumberUtils.parseFloat(ReflectionUnit.getSystemRomVer("3.0"));
        } catch (Exception e) {
            e.printStackTrace();
            f = 3.0f;
        }
        return Float.compare(f, 4.0f) >= 0;
    }

    public static boolean isSystemRom90Version() {
        float f;
        try {
            f = NumberUtils.parseFloat(ReflectionUnit.getSystemRomVer("4.5"));
        } catch (Exception e) {
            e.printStackTrace();
            f = 4.5f;
        }
        return Float.compare(f, 9.0f) >= 0;
    }

    public static boolean isThemeCropLargeOs31Test() {
        String systemProperties = ReflectionUnit.getSystemProperties("vivo.theme.croptest", "false");
        ThemeLog.w(TAG, "isThemeCropLargeOs31Test---isLargeOs31:" + systemProperties);
        // Only the exact value "yes" counts; the default "false" and a value such as "true" both
        // answer false.
        return TextUtils.equals(systemProperties, "yes");
    }

    public static boolean isSystemRom115Version() {
        float f;
        try {
            f = NumberUtils.parseFloat(ReflectionUnit.getSystemRomVer("4.5"));
        } catch (Exception e) {
            e.printStackTrace();
            f = 4.5f;
        }
        return Float.compare(f, 11.5f) >= 0;
    }
}
