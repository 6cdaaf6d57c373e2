package com.vivo.upgradelibrary.common.utils;

// Stands in for com.vivo.upgradelibrary.common.utils.UpgradeTextUtils of the vendor SDK, which the build lacks.
public class UpgradeTextUtils {
    public static String getString(Object p0) { return null; }
}
