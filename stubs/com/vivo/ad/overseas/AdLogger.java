package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.AdLogger of the vendor SDK, which the build lacks.
public class AdLogger {
    public static void log(String p0, String p1, String p2) {}
}
