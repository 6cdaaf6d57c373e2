package com.vivo.upgradelibrary.common.log;

// Stands in for com.vivo.upgradelibrary.common.log.Logger of the vendor SDK, which the build lacks.
public class Logger {
    public static void debug(String p0, String p1, Object p2) { android.util.Log.d(p0, String.valueOf(p1), p2 instanceof Throwable ? (Throwable) p2 : null); }
}
