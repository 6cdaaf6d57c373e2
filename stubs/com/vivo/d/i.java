package com.vivo.d;

// Stands in for com.vivo.d.i of the vendor SDK, which the build lacks.
public class i {
    public static void d(String p0, String p1) {}
    public static void i(String p0, String p1) {}
    public static void e(String p0, String p1) {}
}
