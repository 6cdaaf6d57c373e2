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
    public Object getLoadAdTimeOut() { return null; }
    public Object getSpareAdLoadTime() { return null; }
    public void getTimeout() {}
}
