package com.vivo.ad.overseas;

import java.util.Map;

// Stands in for com.vivo.ad.overseas.AttributionCastManager of the vendor SDK, which the build lacks.
public class AttributionCastManager {
    public Object context;
    public Object tag;
    public Object exposedPackageNames;
    public Map<String, CastRecord> castRecords;
    public Object castDataCache;
    public static AttributionCastManager getInstance() { return null; }
}
