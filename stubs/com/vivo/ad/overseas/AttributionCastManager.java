package com.vivo.ad.overseas;

import android.content.Context;

import com.vivo.ad.overseas.cast.AttributionCastParams;
import java.util.Map;

// Stands in for com.vivo.ad.overseas.AttributionCastManager of the vendor SDK, which the build lacks.
public class AttributionCastManager {
    public Context context;
    public String tag;
    public java.util.List<String> exposedPackageNames = new java.util.ArrayList<>();
    public Map<String, CastRecord> castRecords;
    public java.util.Map<String, Object> castDataCache = new java.util.HashMap<>();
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
