package com.vivo.analytics.core.e;

// Stands in for com.vivo.analytics.core.e.b3213 of the vendor SDK, which the build lacks.
public class b3213 {
    public static void b(String p0, String p1) {}
}
