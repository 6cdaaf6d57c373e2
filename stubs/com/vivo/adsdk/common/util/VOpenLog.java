/*
 * setEnableLog does nothing, so every call logs; keyD logs at debug level.
 */
package com.vivo.adsdk.common.util;

// Stands in for com.vivo.adsdk.common.util.VOpenLog of the vendor SDK, which the build lacks.
public class VOpenLog {
    public static void setEnableLog(boolean p0) {}
    public static void w(String tag, String msg) { android.util.Log.w(tag, String.valueOf(msg)); }
    public static void e(String tag, String msg) { android.util.Log.e(tag, String.valueOf(msg)); }
    public static void d(String tag, String msg) { android.util.Log.d(tag, String.valueOf(msg)); }
    public static void i(String tag, String msg) { android.util.Log.i(tag, String.valueOf(msg)); }
    public static void keyD(String tag, String msg) { android.util.Log.d(tag, String.valueOf(msg)); }
}
