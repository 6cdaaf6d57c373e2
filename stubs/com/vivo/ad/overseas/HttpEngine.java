package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.HttpEngine of the vendor SDK, which the build lacks.
public class HttpEngine {
    public HttpTaskCallback taskCallback;
    public Object taskMap;
    public java.util.concurrent.ExecutorService executor = java.util.concurrent.Executors.newCachedThreadPool();
    public static class DefaultTaskCallback {
    }

    public static class Holder {
        public static final HttpEngine INSTANCE = new HttpEngine();
    }

}
