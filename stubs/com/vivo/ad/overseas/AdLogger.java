package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.AdLogger of the vendor SDK, which the build lacks.
public class AdLogger {
    public static void log(String tag, String method, String msg) { android.util.Log.d(tag, method + ": " + msg); }
}
