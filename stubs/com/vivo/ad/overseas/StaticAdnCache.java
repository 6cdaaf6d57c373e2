package com.vivo.ad.overseas;

import com.vivo.ad.overseas.nativead.wrap.NativeAdWrap;

// Stands in for com.vivo.ad.overseas.StaticAdnCache of the vendor SDK, which the build lacks.
public class StaticAdnCache {
    public Object requestType;
    public Object adInfo;
    public Object requestMode;
    public Object listener;
    public String posId;
    public String clientScene;
    public String scene;
    public Object preferredEntries;
    public Object expireTime;
    public Object entries;
    public CacheEntry poll() { return null; }
    public void replenish() {}
    public NativeAdWrap get(int p0, AdListenerWrapper p1) { return null; }
    public void add(CacheEntry p0) {}
    public void updateReqId(Object p0) {}
    public static class EntryComparator {
    }

}
