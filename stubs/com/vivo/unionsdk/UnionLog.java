package com.vivo.unionsdk;

// Stands in for com.vivo.unionsdk.UnionLog of the vendor SDK, which the build lacks.
public class UnionLog {
    public static void info(String p0, String p1) { android.util.Log.i(p0, String.valueOf(p1)); }
    public static void warn(String p0, String p1) { android.util.Log.w(p0, String.valueOf(p1)); }
}
