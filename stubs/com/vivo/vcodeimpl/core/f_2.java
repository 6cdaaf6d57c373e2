package com.vivo.vcodeimpl.core;

// Stands in for com.vivo.vcodeimpl.core.f_2 of the vendor SDK, which the build lacks.
public class f_2 {
    public static int d(String p0) { return 0; }
    public static String a(int p0) { return null; }
    public static boolean g(String p0) { return false; }
    public static String a(String p0, int p1) { return null; }
    public static boolean n() { return false; }
}
