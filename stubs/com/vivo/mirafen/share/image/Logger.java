package com.vivo.mirafen.share.image;

// Stands in for com.vivo.mirafen.share.image.Logger of the vendor SDK, which the build lacks.
public class Logger {
    public static void warn(String p0, String p1) { android.util.Log.w(p0, String.valueOf(p1)); }
    public static void debug(String p0, String p1) { android.util.Log.d(p0, String.valueOf(p1)); }
    public static void error(String p0, String p1, Exception p2) { android.util.Log.e(p0, String.valueOf(p1), p2); }
}
