package com.vivo.network.okhttp3;

// Stands in for com.vivo.network.okhttp3.l0_2 of the vendor SDK, which the build lacks.
public class l0_2 {
    public Object f;
    public Object c;
    public b0_2 a;
    public Object b;
    public Object e() { return null; }
    public void c() {}
    public l_2 a() { return null; }
    public z_2 b() { return null; }
    public k0_2 d() { return null; }
}
