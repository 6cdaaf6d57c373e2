package com.vivo.ic.rebound.sybenix.rebound;

import android.content.Context;

// Stands in for com.vivo.ic.rebound.sybenix.rebound.Spring of the vendor SDK, which the build lacks.
public class Spring {
    public void setRestDisplacementThreshold(double p0) {}
    public void setContext(Context p0) {}
    public void setAtRest() {}
    public void setSpringConfig(SpringConfig p0) {}
    public void setPreciseEnd(boolean p0) {}
    public void setRestSpeedThreshold(float p0) {}
    public Object getVelocity() { return null; }
    public void setCurrentValue(Object p0) {}
    public void setVelocity(Object p0) {}
    public void setEndValue(Object p0) {}
    public void advance(double p0) {}
    public Object getCurrentValue() { return null; }
    public boolean isAtRest() { return false; }
}
