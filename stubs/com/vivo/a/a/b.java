package com.vivo.a.a;

// Stands in for com.vivo.a.a.b of the vendor SDK, which the build lacks.
public class b {
    public static Object a_2;
    public void c(String p0) {}
    public boolean asBinder() { return false; }
}
