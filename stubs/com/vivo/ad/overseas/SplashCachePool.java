package com.vivo.ad.overseas;

import android.content.Context;
import com.vivo.ad.overseas.newnativead.VivoNativeAdModel;
import androidx.core.util.Pair;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Stands in for com.vivo.ad.overseas.SplashCachePool of the vendor SDK, which the build lacks.
public class SplashCachePool {
    public String reqId;
    public Object sdkReqId;
    public Object positionId;
    // Cached splash ads by ad source, each with the time it was cached.
    public static final Map<Integer, List<Pair<BaseSplashAdWrap, Long>>> poolMap = new HashMap<>();
    public SplashCachePool() {
    }
    public SplashCachePool(String p0, Context p1, String p2, String p3, int p4) {
    }
    public void load(List<VivoNativeAdModel> p0, int p1, CacheCallback p2, String p3) {}
    public void update() {}
}
