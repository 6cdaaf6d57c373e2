package com.vivo.adsdk.common.util;

// Stands in for com.vivo.adsdk.common.util.AdLogger of the vendor SDK, which the build lacks.
public class AdLogger {
    public static void i(String tag, String msg) { android.util.Log.i(tag, String.valueOf(msg)); }
}
