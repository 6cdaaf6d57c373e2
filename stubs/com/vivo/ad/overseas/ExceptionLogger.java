package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.ExceptionLogger of the vendor SDK, which the build lacks.
public class ExceptionLogger {
    public static void newBuilder(String p0) {}
}
