package com.vivo.network.okhttp3;

// Stands in for com.vivo.network.okhttp3.Request of the vendor SDK, which the build lacks.
public class Request {
    public Object e;
    public static class Builder {
    }

}
