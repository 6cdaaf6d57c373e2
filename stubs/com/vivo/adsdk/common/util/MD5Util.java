package com.vivo.adsdk.common.util;

// Stands in for com.vivo.adsdk.common.util.MD5Util of the vendor SDK, which the build lacks.
public class MD5Util {
    public static String getRandomID32() { return null; }
    public static String generateMD5(Object p0) { return null; }
}
