package com.evmerel.theme.operation.AdvertiseMent;

import net.rentarex.j;

/**
 * Passes initialize() on to the wrapped UpCache, which must be non-null.
 */
public class UpVolleyCache extends j {

    UpCache mCache;

    public UpVolleyCache(UpCache cache) {
        mCache = cache;
    }

    @Override
    public void initialize() {
        mCache.initialize();
    }
}
