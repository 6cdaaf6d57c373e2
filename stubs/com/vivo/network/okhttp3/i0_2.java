package com.vivo.network.okhttp3;

// Stands in for com.vivo.network.okhttp3.i0_2 of the vendor SDK, which the build lacks.
public class i0_2 {
    public j v;
}
