package com.vivo.ad.overseas;

import java.util.List;

// Stands in for com.vivo.ad.overseas.PositionStrategy of the vendor SDK, which the build lacks.
public class PositionStrategy {
    public Object offlineMode;
    public Object timeout;
    public Object loadPolicy;
    public List<SubStrategy> subStrategies;
    public Object netType;
    public Object type;
    public Object networkType;
    public long getLoadAdTimeOut() { return 0L; }
    public long getSpareAdLoadTime() { return 0L; }
    public long getTimeout() { return 0L; }
    public boolean getLoaderMode() { return false; }
    public int getNativeLoaderType() { return 0; }
    public PositionStrategy getPositionStrategy(String p0) { return null; }
}
