package com.vivo.adsdk.common.util;

// Stands in for com.vivo.adsdk.common.util.AdLogger of the vendor SDK, which the build lacks.
public class AdLogger {
    public static void i(String p0, String p1) { android.util.Log.i(p0, String.valueOf(p1)); }
}
