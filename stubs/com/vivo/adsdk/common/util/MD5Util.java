package com.vivo.adsdk.common.util;

// Stands in for com.vivo.adsdk.common.util.MD5Util of the vendor SDK, which the build lacks.
public class MD5Util {
    public static Object getRandomID32() { return null; }
}
