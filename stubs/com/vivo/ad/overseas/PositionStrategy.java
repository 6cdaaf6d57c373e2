package com.vivo.ad.overseas;

import java.util.List;

// Stands in for com.vivo.ad.overseas.PositionStrategy of the vendor SDK, which the build lacks:
// an ad position's loading strategy from the ad config.
public class PositionStrategy {
    public int offlineMode;
    public long timeout;
    public int loadPolicy;
    public List<SubStrategy> subStrategies;
    public int netType;
    public int type;
    public int networkType;
    public long getLoadAdTimeOut() { return 0L; }
    public long getSpareAdLoadTime() { return 0L; }
    public long getTimeout() { return 0L; }
    public boolean getLoaderMode() { return false; }
    public int getNativeLoaderType() { return 0; }
    public PositionStrategy getPositionStrategy(String positionId) { return null; }
}
