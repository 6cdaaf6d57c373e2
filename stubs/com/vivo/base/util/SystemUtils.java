package com.vivo.base.util;

// Stands in for com.vivo.base.util.SystemUtils of the vendor SDK, which the build lacks.
public class SystemUtils {
    public static boolean isVClockSupported() { return false; }
}
