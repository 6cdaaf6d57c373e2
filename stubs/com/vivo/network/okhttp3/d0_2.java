package com.vivo.network.okhttp3;

// Stands in for com.vivo.network.okhttp3.d0_2 of the vendor SDK, which the build lacks.
public interface d0_2 {
    n0_2 intercept(c0_2 p0) throws java.io.IOException;
    public static class KeyframeAnimation {
    }

}
