package com.vivo.network.okhttp3;

// Stands in for com.vivo.network.okhttp3.n0_2 of the vendor SDK, which the build lacks.
public class n0_2 {
    public int t;
    public q0_2 x;
    /** The request that produced this response. */
    public l0_2 r;
    public m0_2 d() { return null; }
    public boolean c(String p0) { return false; }
    public boolean a() { return false; }
}
