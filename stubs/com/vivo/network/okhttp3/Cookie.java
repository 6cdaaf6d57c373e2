package com.vivo.network.okhttp3;

// Stands in for com.vivo.network.okhttp3.Cookie of the vendor SDK, which the build lacks.
public class Cookie {
    public static Cookie parse(HttpUrl p0, String p1) { return null; }
}
