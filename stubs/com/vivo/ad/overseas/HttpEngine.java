package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.HttpEngine of the vendor SDK, which the build lacks.
public class HttpEngine {
    public HttpTaskCallback taskCallback;
    public Object taskMap;
    public Object executor;
    public static class DefaultTaskCallback {
    }

    public static class Holder {
        public static final HttpEngine INSTANCE = new HttpEngine();
    }

}
