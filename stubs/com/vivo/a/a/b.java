package com.vivo.a.a;

// Stands in for com.vivo.a.a.b of the vendor SDK, which the build lacks.
public class b {
    public static Object a_2;
    public void c(String p0) {}
    public Object asBinder() { return null; }
    public void b(Object p0) {}
    public void a(Object p0) {}
}
