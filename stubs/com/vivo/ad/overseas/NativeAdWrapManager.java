/*
 * Constructor arguments are ignored and getCachedAd always returns null.
 */
package com.vivo.ad.overseas;

import android.content.Context;

// Stands in for com.vivo.ad.overseas.NativeAdWrapManager of the vendor SDK, which the build lacks.
public class NativeAdWrapManager {
    public String posId;
    public static final java.util.Map<String, CacheEntry> cacheMap = new java.util.HashMap<>();
    public ReportBean reportBean;
    public Object adListener;
    public NativeAdWrapManager() {
    }
    public NativeAdWrapManager(String p0, String p1, String p2, int p3, String p4, Context p5) {
    }
    public CachedAdWrap getCachedAd(String p0, String p1) { return null; }
    public void init() {}
    public void start() {}
    public void preLoad() {}
}
