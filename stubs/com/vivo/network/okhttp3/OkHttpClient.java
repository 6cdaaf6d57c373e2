package com.vivo.network.okhttp3;

// Stands in for com.vivo.network.okhttp3.OkHttpClient of the vendor SDK, which the build lacks.
public class OkHttpClient {
    public int U;
    public int V;
    public int W;
    /** Whether capture reports carry the location and client IP. */
    public boolean O;
}
