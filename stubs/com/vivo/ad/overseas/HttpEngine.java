package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.HttpEngine of the vendor SDK, which the build lacks.
public class HttpEngine {
    public static Object Holder;
    public HttpTaskCallback taskCallback;
    public Object taskMap;
    public Object executor;
    public static class DefaultTaskCallback {
    }

}
