package com.vivo.ic.webview;

// Stands in for com.vivo.ic.webview.LogUtils of the vendor SDK, which the build lacks.
public class LogUtils {
    public static void d(String p0, String p1) { android.util.Log.d(p0, String.valueOf(p1)); }
}
