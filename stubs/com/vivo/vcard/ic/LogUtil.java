package com.vivo.vcard.ic;

// Stands in for com.vivo.vcard.ic.LogUtil of the vendor SDK, which the build lacks.
public class LogUtil {
    public static void i(String p0, String p1) { android.util.Log.i(p0, String.valueOf(p1)); }
    public static Object d(String p0, String p1) { return null; }
    public static void e(String p0, String p1) { android.util.Log.e(p0, String.valueOf(p1)); }
    public static void w(String p0, String p1) { android.util.Log.w(p0, String.valueOf(p1)); }
    public static void e(String p0, String p1, Object p2) { android.util.Log.e(p0, String.valueOf(p1), p2 instanceof Throwable ? (Throwable) p2 : null); }
}
