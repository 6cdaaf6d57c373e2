package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.CacheCleanupTask of the vendor SDK, which the build lacks.
public class CacheCleanupTask {
    public CacheCleanupTask() {
    }
    public CacheCleanupTask(StaticAdnCache p0) {
    }
}
