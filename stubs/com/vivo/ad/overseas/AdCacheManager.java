package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.AdCacheManager of the vendor SDK, which the build lacks.
public class AdCacheManager {
    public static final AdCacheManager INSTANCE = new AdCacheManager();
    public String currentRequestId;
    public final java.util.Map<String, Object> cache = new java.util.HashMap<>();
    public Object currentEntry;
    public java.util.List<CacheEntry> entries = new java.util.ArrayList<>();
    public static final java.util.List<String> blockIndexCache = new java.util.ArrayList<>();
}
