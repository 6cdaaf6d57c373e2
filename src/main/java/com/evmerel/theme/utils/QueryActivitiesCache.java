/*
 * Process-wide cache of the activity list from ActivityUtils.queryIntentActivities. It is shared
 * through a lazily created singleton, so callers within a short window reuse one query result.
 */
package com.evmerel.theme.utils;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;

import java.util.List;

public final class QueryActivitiesCache {
    public static volatile QueryActivitiesCache instance = null;
    public volatile long lastQueryTime;
    public List resolveInfos;

    public static QueryActivitiesCache getInstance() {
        // Double-checked locking: the volatile field publishes the fully set-up instance to other
        // threads, and the second check inside the lock stops two threads from each creating one.
        if (instance == null) {
            synchronized (QueryActivitiesCache.class) {
                if (instance == null) {
                    QueryActivitiesCache cache = new QueryActivitiesCache();
                    cache.resolveInfos = null;
                    cache.lastQueryTime = 0;
                    instance = cache;
                }
            }
        }
        return instance;
    }

    // Re-queries at most once every 1.4 seconds; otherwise returns the cached result.
    public synchronized List<ResolveInfo> getQueryIntentActivities(Context context) {
        long curTime = SystemClock.elapsedRealtime();
        // lastQueryTime starts at 0, so the first call queries. A call 1000 ms after a query
        // returns the same cached list, and one 1500 ms after re-queries. Because the method is
        // synchronized, concurrent callers never query at the same time.
        if (curTime - lastQueryTime > 200 * 7) {
            lastQueryTime = curTime;
            resolveInfos = ActivityUtils.queryIntentActivities(context);
        }
        return resolveInfos;
    }
}
