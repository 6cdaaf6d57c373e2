package com.vivo.adsdk.common.util;

import com.vivo.adsdk.common.model.ADModel;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// Stands in for com.vivo.adsdk.common.util.AdDataManager of the vendor SDK, which the build lacks:
// the cache of splash ads, kept in memory by row id for the life of the process.
public class AdDataManager {
    private static volatile AdDataManager sInstance;
    private final Map<Long, ADModel> mSplashCache = new LinkedHashMap<>();
    private long mNextRowId = 1;

    public static AdDataManager getInstance() {
        if (sInstance == null) {
            synchronized (AdDataManager.class) {
                if (sInstance == null) sInstance = new AdDataManager();
            }
        }
        return sInstance;
    }

    /** Caches the ad and returns its new row id, or -1 for no ad. */
    public synchronized long addCacheSplashAdToDB(ADModel adModel) {
        if (adModel == null) {
            return -1;
        }
        long rowId = mNextRowId++;
        mSplashCache.put(rowId, adModel);
        return rowId;
    }

    public synchronized void deleteCacheSplashAdById(long rowId) {
        mSplashCache.remove(rowId);
    }

    /**
     * Returns the cached splash ads, oldest first. With removeExpired, ads out of their validity
     * period are dropped from the cache first.
     */
    public synchronized List<ADModel> updateAndGetCacheSplashAd(boolean removeExpired,
            Map<String, String> reportParams, boolean performanceOnly) {
        List<ADModel> result = new ArrayList<>();
        for (Iterator<ADModel> it = mSplashCache.values().iterator(); it.hasNext(); ) {
            ADModel ad = it.next();
            if (removeExpired && !ad.isWithinValidityPeriod()) {
                it.remove();
            } else if (!performanceOnly || ad.isPerformanceAd()) {
                result.add(ad);
            }
        }
        return result;
    }
}
