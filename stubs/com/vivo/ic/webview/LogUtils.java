package com.vivo.ic.webview;

// Stands in for com.vivo.ic.webview.LogUtils of the vendor SDK, which the build lacks.
public class LogUtils {
    public static void d(String tag, String msg) { android.util.Log.d(tag, String.valueOf(msg)); }
}
