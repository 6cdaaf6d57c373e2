package com.vivo.network.okhttp3;

import java.util.concurrent.TimeUnit;

// Stands in for com.vivo.network.okhttp3.o_2 of the vendor SDK, which the build lacks.
public class o_2 {
    public Object d;
    public o_2() {
    }
    public o_2(int p0, int p1, TimeUnit p2) {
    }
}
