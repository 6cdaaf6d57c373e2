package com.vivo.ad.overseas;

import com.vivo.ad.overseas.nativead.wrap.NativeAdWrap;

// Stands in for com.vivo.ad.overseas.RealtimeCacheEntry of the vendor SDK, which the build lacks.
public class RealtimeCacheEntry {
    public Object listener;
    public Object callback;
    public NativeAdWrap wrap;
    public RealtimeCacheEntry() {
    }
    public RealtimeCacheEntry(NativeAdWrap p0) {
    }
}
