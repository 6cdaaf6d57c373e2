/*
 * Volley cache that stores nothing and only forwards initialize to the wrapped upload cache.
 */
package com.evmerel.theme.operation.AdvertiseMent;

import com.android.volley.toolbox.NoCache;

public class UpVolleyCache extends NoCache {

    UpCache mCache;

    public UpVolleyCache(UpCache cache) {
        mCache = cache;
    }

    @Override
    public void initialize() {
        mCache.initialize();
    }
}
