package com.vivo.vcode.interf;

// Stands in for com.vivo.vcode.interf.ITrackerConfig of the vendor SDK, which the build lacks.
public class ITrackerConfig {
    public boolean isFused() { return false; }
}
