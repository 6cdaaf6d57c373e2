package com.vivo.adsdk.common.util;

import android.os.RemoteException;

// Stands in for com.vivo.adsdk.common.util.LogUtils of the vendor SDK, which the build lacks.
public class LogUtils {
    public static void i(String p0, String p1) { android.util.Log.i(p0, String.valueOf(p1)); }
    public static void w(String p0, String p1) { android.util.Log.w(p0, String.valueOf(p1)); }
    public static void d(String p0, String p1) { android.util.Log.d(p0, String.valueOf(p1)); }
    public static void e(String p0, String p1) { android.util.Log.e(p0, String.valueOf(p1)); }
    public static void e(String p0, String p1, Object p2) { android.util.Log.e(p0, String.valueOf(p1), p2 instanceof Throwable ? (Throwable) p2 : null); }
}
