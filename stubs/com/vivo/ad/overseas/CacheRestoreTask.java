package com.vivo.ad.overseas;

import com.vivo.ad.overseas.nativead.wrap.NativeAdWrap;

// Stands in for com.vivo.ad.overseas.CacheRestoreTask of the vendor SDK, which the build lacks.
public class CacheRestoreTask {
    public CacheRestoreTask() {
    }
    public CacheRestoreTask(AdnCacheRegistry p0, NativeAdWrap p1) {
    }
}
