package com.vivo.network.okhttp3;

// Stands in for com.vivo.network.okhttp3.Request of the vendor SDK, which the build lacks.
public class Request extends l0_2 {
    public Object e;
    /** The request's headers. */
    public final k0_2.Headers headers = new k0_2.Headers();
    public static class Builder {
        /** The request's headers, in the order they were added. */
        public final k0_2.Headers c = new k0_2.Headers();
        public Builder url(String url) { return this; }
        public Builder noCache() { return this; }
        public Builder method(String method, l_2 body) { return this; }
        public Request build() {
            Request request = new Request();
            request.headers.values.putAll(c.values);
            return request;
        }
    }

}
