package com.vivo.network.okhttp3;

// Stands in for com.vivo.network.okhttp3.Request of the vendor SDK, which the build lacks.
public class Request {
    public Object e;
    public static class Builder {
        public Builder url(String url) { return this; }
        public Builder method(String method, l_2 body) { return this; }
        public Request build() { return new Request(); }
    }

}
