/*
 * Forwards each call to android.util.Log, writing null messages as "null"; setDebugMode is
 * ignored.
 */
package com.vivo.tipshelper.util.common;

import java.io.IOException;
import org.json.JSONException;

// Stands in for com.vivo.tipshelper.util.common.SLog of the vendor SDK, which the build lacks.
public class SLog {
    public static void i(String tag, String msg) { android.util.Log.i(tag, String.valueOf(msg)); }
    public static void setDebugMode(boolean p0) {}
    public static void v(String tag, String msg) { android.util.Log.v(tag, String.valueOf(msg)); }
    public static void d(String tag, String msg) { android.util.Log.d(tag, String.valueOf(msg)); }
    public static void w(String tag, String msg) { android.util.Log.w(tag, String.valueOf(msg)); }
    public static void d(String tag, String msg, Exception tr) { android.util.Log.d(tag, String.valueOf(msg), tr); }
    public static void e(String tag, Object msg) { android.util.Log.e(tag, String.valueOf(msg)); }
    public static void e(String tag, String msg, Object tr) { android.util.Log.e(tag, String.valueOf(msg), tr instanceof Throwable ? (Throwable) tr : null); }
}
