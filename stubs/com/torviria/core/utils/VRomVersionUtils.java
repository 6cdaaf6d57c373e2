// Stands in for the UI core's VRomVersionUtils (vendor library that no registry serves):
// ROM and OS versions read from system properties, with plain defaults where none is set.
package com.torviria.core.utils;

import android.content.Context;

public class VRomVersionUtils {
    /** The ROM version assumed where the system tells none. */
    private static final float DEFAULT_ROM_VERSION = 15.0f;
    /** Overseas OS versions count ten below the ROM version they match (OS 5.0 = ROM 15.0). */
    private static final float OVERSEAS_OFFSET = 10.0f;

    private static Float sRomVersion;

    public static float getCurrentRomVersion() {
        if (sRomVersion == null) {
            sRomVersion = parseVersion(VSystemPropertiesUtils.get("ro.vivo.rom.version", ""), DEFAULT_ROM_VERSION);
        }
        return sRomVersion;
    }

    public static String getCurrentOsName() {
        return VSystemPropertiesUtils.get("ro.vivo.os.name", "");
    }

    public static boolean isOverSeas() {
        return "yes".equalsIgnoreCase(VSystemPropertiesUtils.get("ro.vivo.product.overseas", "no"));
    }

    public static boolean isAarOverSeas() {
        return isOverSeas();
    }

    /** The ROM version, or overseas the OS version (ROM 15.0 is OS 5.0), as callers compare it with 5, 6 and 7 there. */
    public static float getMergedRomVersion(Context context) {
        return isOverSeas() ? osVersion() : getCurrentRomVersion();
    }

    private static float osVersion() {
        return getCurrentRomVersion() - OVERSEAS_OFFSET;
    }

    public static boolean isDomesticStyle(Context context) {
        return !isOverSeas();
    }

    public static boolean isDomesticStyle15(Context context) {
        return isDomesticStyle(context) && getMergedRomVersion(context) >= 15.0f;
    }

    public static boolean isDomesticStyle16(Context context) {
        return isDomesticStyle(context) && getMergedRomVersion(context) >= 16.0f;
    }

    public static boolean isGreaterThanVosX_0(Context context, float osVersion) {
        return isOverSeas() && osVersion() >= osVersion;
    }

    public static boolean isGreaterThanVos5_0(Context context) {
        return isGreaterThanVosX_0(context, 5.0f);
    }

    public static boolean isGreaterThanVos6_0(Context context) {
        return isGreaterThanVosX_0(context, 6.0f);
    }

    public static boolean isVos6_0(Context context) {
        return isOverSeas() && osVersion() >= 6.0f && osVersion() < 7.0f;
    }

    public static boolean isOS4_0(float romVersion) {
        return romVersion >= 14.0f && romVersion < 15.0f;
    }

    public static boolean isRomLessThanOS5_0(float romVersion) {
        return romVersion < 15.0f;
    }

    private static float parseVersion(String value, float def) {
        String digits = value.replaceAll("[^0-9.]", "");
        try {
            return digits.isEmpty() ? def : Float.parseFloat(digits);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static boolean isGreaterThanRom14_0(Context context) {
        return getCurrentRomVersion() >= 14.0f;
    }
}
