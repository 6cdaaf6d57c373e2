package com.vivo.security.a;

// Stands in for com.vivo.security.a.b of the vendor SDK, which the build lacks.
public class b {
    public static void i(String p0, String p1) {}
}
