package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.AdnCacheRegistry of the vendor SDK, which the build lacks.
public class AdnCacheRegistry {
    public static java.util.Map<String, StaticAdnCache> caches;
    public String requestType;
    public String reqId;
    public Object adInfo;
    public String posId;
    public AdnCacheRegistry() {
    }
    public AdnCacheRegistry(Object p0, Object p1, Object p2, Object p3, Object p4, Object p5) {
    }
}
