package com.vivo.network.okhttp3;

// Stands in for com.vivo.network.okhttp3.t_2 of the vendor SDK, which the build lacks.
public class t_2 {
    public Object f;
    /** The token of this configuration. */
    public Object h;
    public Object g;
    public Object e;
    public int b;
    public Object d;
    public Object c;
    public t_2() {
    }
    public t_2(int p0) {
    }
    public int a(int p0) { return 0; }
    public String b(int p0) { return null; }
    public a0_2 intercept(Object p0) { return null; }
    public static class Collection<T> {
    }

}
