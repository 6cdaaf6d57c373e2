/*
 * Forwards to android.util.Log; a third argument that is no Throwable is dropped.
 */
package com.vivo.adsdk.common.util;

import android.os.RemoteException;

// Stands in for com.vivo.adsdk.common.util.LogUtils of the vendor SDK, which the build lacks.
public class LogUtils {
    public static void i(String tag, String msg) { android.util.Log.i(tag, String.valueOf(msg)); }
    public static void w(String tag, String msg) { android.util.Log.w(tag, String.valueOf(msg)); }
    public static void d(String tag, String msg) { android.util.Log.d(tag, String.valueOf(msg)); }
    public static void e(String tag, String msg) { android.util.Log.e(tag, String.valueOf(msg)); }
    public static void e(String tag, String msg, Object tr) { android.util.Log.e(tag, String.valueOf(msg), tr instanceof Throwable ? (Throwable) tr : null); }
}
