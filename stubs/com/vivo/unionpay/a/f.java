package com.vivo.unionpay.a;

// Stands in for com.vivo.unionpay.a.f of the vendor SDK, which the build lacks.
public class f {
    public static Object a(String p0, String p1) { return null; }
    public static void b(String p0, String p1) {}
}
