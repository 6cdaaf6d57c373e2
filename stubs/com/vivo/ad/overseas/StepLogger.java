package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.StepLogger of the vendor SDK, which the build lacks.
public class StepLogger {
    public static void log(String p0, String p1, String p2) {}
}
