package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.AdCacheManager of the vendor SDK, which the build lacks.
public class AdCacheManager {
    public static AdCacheManager INSTANCE;
    public Object currentRequestId;
    public Object cache;
    public Object currentEntry;
    public Object entries;
    public static Object blockIndexCache;
}
