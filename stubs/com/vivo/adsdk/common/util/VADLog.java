/*
 * Forwards to android.util.Log; a third argument that is no Throwable logs without a trace.
 */
package com.vivo.adsdk.common.util;

import org.json.JSONException;

// Stands in for com.vivo.adsdk.common.util.VADLog of the vendor SDK, which the build lacks.
public class VADLog {
    public static void e(String tag, String msg) { android.util.Log.e(tag, String.valueOf(msg)); }
    public static void d(String tag, String msg) { android.util.Log.d(tag, String.valueOf(msg)); }
    public static void w(String tag, String msg) { android.util.Log.w(tag, String.valueOf(msg)); }
    public static void i(String tag, String msg) { android.util.Log.i(tag, String.valueOf(msg)); }
    public static void d(String tag, String msg, Object tr) { android.util.Log.d(tag, String.valueOf(msg), tr instanceof Throwable ? (Throwable) tr : null); }
    public static void e(String tag, String msg, Object tr) { android.util.Log.e(tag, String.valueOf(msg), tr instanceof Throwable ? (Throwable) tr : null); }
}
