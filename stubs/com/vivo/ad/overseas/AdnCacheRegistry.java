package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.AdnCacheRegistry of the vendor SDK, which the build lacks.
public class AdnCacheRegistry {
    public static Object caches;
    public Object requestType;
    public Object reqId;
    public Object adInfo;
    public Object posId;
    public AdnCacheRegistry() {
    }
    public AdnCacheRegistry(Object p0, Object p1, Object p2, Object p3, Object p4, Object p5) {
    }
}
