package com.vivo.network.okhttp3;

// Stands in for com.vivo.network.okhttp3.m0_2 of the vendor SDK, which the build lacks.
public class m0_2 {
    public Object g;
    public void d(int p0) {}
    public void f(String p0) {}
    public void i(l0_2 p0) {}
    public void j(long p0) {}
    public n0_2 b() { return null; }
    public void a(q0_2 p0) {}
    public void h(long p0) {}
    public void g(Protocol p0) {}
    public void e(z_2 p0) {}
}
