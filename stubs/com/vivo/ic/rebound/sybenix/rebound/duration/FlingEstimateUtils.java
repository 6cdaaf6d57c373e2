package com.vivo.ic.rebound.sybenix.rebound.duration;

// Stands in for com.vivo.ic.rebound.sybenix.rebound.duration.FlingEstimateUtils of the vendor SDK, which the build lacks.
public class FlingEstimateUtils {
    public void setParams(int p0, float p1, float p2, float p3) {}
    public Object getEstimatedDuration() { return null; }
    public double getEstimatedValue() { return 0d; }
}
