package com.evmerel.theme.mvp.recommend;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Remembers which waterfall ad slots have loaded, keyed "resType_position": the ad callback sets
 * a key to true, and the page of that type sets it to false once it has refreshed that slot.
 */
public final class RecommendAdLoadCache {
    private static final RecommendAdLoadCache INSTANCE = new RecommendAdLoadCache();

    private final Map<String, Boolean> adLoadMap = new ConcurrentHashMap<>();

    private RecommendAdLoadCache() {
    }

    public static RecommendAdLoadCache getInstance() {
        return INSTANCE;
    }

    public void addValue(String key, boolean loaded) {
        adLoadMap.put(key, loaded);
    }

    public Map<String, Boolean> getAdLoadMap() {
        return adLoadMap;
    }
}
