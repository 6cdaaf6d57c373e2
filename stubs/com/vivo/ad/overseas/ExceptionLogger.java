package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.ExceptionLogger of the vendor SDK, which the build lacks.
public class ExceptionLogger {
    public static Object newBuilder(String p0) { return null; }
    public static void logException(Exception p0, Object p1, String p2) {}
}
