package com.vivo.network.okhttp3;

// Stands in for com.vivo.network.okhttp3.p_2 of the vendor SDK, which the build lacks.
public class p_2 {
    public Object a;
    public Object b;
    public Object c;
    public Object d;
    public void b(String[] p0) {}
    public void d(String[] p0) {}
}
