package com.vivo.network.okhttp3;

// Stands in for com.vivo.network.okhttp3.HttpUrl of the vendor SDK, which the build lacks.
public class HttpUrl {
    public Object d;
    public String h;
}
