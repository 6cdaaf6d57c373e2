package com.vivo.ad.overseas;

import com.vivo.ad.overseas.nativead.wrap.NativeAdWrap;

// Stands in for com.vivo.ad.overseas.StaticAdnCache of the vendor SDK, which the build lacks.
public class StaticAdnCache {
    public String requestType;
    public Object adInfo;
    public Object requestMode;
    public Object listener;
    public String posId;
    public String clientScene;
    public int scene;
    public java.util.List<CacheEntry> preferredEntries;
    public long expireTime;
    public java.util.List<CacheEntry> entries;
    public CacheEntry poll() { return null; }
    public void replenish() {}
    public NativeAdWrap get(int p0, AdListenerWrapper p1) { return null; }
    public void add(CacheEntry p0) {}
    public void updateReqId(Object p0) {}
    // Orders entries oldest first, so the oldest entry still within expireTime is served first.
    public class EntryComparator implements java.util.Comparator<CacheEntry> {
        @Override
        public int compare(CacheEntry a, CacheEntry b) {
            return Long.compare(a.timestamp, b.timestamp);
        }
    }

}
