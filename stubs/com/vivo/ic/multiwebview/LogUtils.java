package com.vivo.ic.multiwebview;

// Stands in for com.vivo.ic.multiwebview.LogUtils of the vendor SDK, which the build lacks.
public class LogUtils {
    public static void d(String tag, String msg) { android.util.Log.d(tag, String.valueOf(msg)); }
}
