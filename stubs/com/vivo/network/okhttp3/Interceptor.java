package com.vivo.network.okhttp3;

// Stands in for com.vivo.network.okhttp3.Interceptor of the vendor SDK, which the build lacks.
public interface Interceptor {
    Response intercept(Interceptor.Chain p0);
    public static class Chain {
    }

}
