package com.vivo.ad.overseas;

import com.vivo.ad.overseas.cast.AttributionCastParams;
import java.util.Map;

// Stands in for com.vivo.ad.overseas.AttributionCastManager of the vendor SDK, which the build lacks.
public class AttributionCastManager {
    public Object context;
    public String tag;
    public Object exposedPackageNames;
    public Map<String, CastRecord> castRecords;
    public Object castDataCache;
    private static volatile AttributionCastManager sInstance;

    public static AttributionCastManager getInstance() {
        if (sInstance == null) {
            synchronized (AttributionCastManager.class) {
                if (sInstance == null) sInstance = new AttributionCastManager();
            }
        }
        return sInstance;
    }
    public void requestCastData(AttributionCastParams p0, Object p1) {}
}
