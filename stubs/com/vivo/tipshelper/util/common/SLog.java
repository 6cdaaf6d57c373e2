package com.vivo.tipshelper.util.common;

import java.io.IOException;
import org.json.JSONException;

// Stands in for com.vivo.tipshelper.util.common.SLog of the vendor SDK, which the build lacks.
public class SLog {
    public static void i(String p0, String p1) { android.util.Log.i(p0, String.valueOf(p1)); }
    public static void setDebugMode(boolean p0) {}
    public static void v(String p0, String p1) { android.util.Log.v(p0, String.valueOf(p1)); }
    public static void d(String p0, String p1) { android.util.Log.d(p0, String.valueOf(p1)); }
    public static void w(String p0, String p1) { android.util.Log.w(p0, String.valueOf(p1)); }
    public static void d(String p0, String p1, Exception p2) { android.util.Log.d(p0, String.valueOf(p1), p2); }
    public static void e(String p0, Object p1) { android.util.Log.e(p0, String.valueOf(p1)); }
    public static void e(String p0, String p1, Object p2) { android.util.Log.e(p0, String.valueOf(p1), p2 instanceof Throwable ? (Throwable) p2 : null); }
}
