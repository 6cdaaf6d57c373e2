package com.vivo.network.okhttp3;

// Stands in for com.vivo.network.okhttp3.r0_2 of the vendor SDK, which the build lacks.
public class r0_2 {
    public Object c;
    public Object b;
}
