package com.vivo.network.okhttp3;

// Stands in for com.vivo.network.okhttp3.k0_2 of the vendor SDK, which the build lacks.
public class k0_2 {
    public Object e;
    public Object c;
    public void e(String p0) {}
    public l0_2 a() { return null; }
    public void c(String p0, Object p1) {}
}
