package com.vivo.network.okhttp3;

// Stands in for com.vivo.network.okhttp3.q0_2 of the vendor SDK, which the build lacks.
public class q0_2 {
    public String j() { return null; }
    public long c() { return 0L; }
    public e0_2 d() { return null; }
    public Object i() { return null; }
}
