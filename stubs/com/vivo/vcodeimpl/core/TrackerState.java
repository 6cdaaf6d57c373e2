package com.vivo.vcodeimpl.core;

// Stands in for com.vivo.vcodeimpl.core.TrackerState of the vendor SDK, which the build lacks.
public class TrackerState {
    public static boolean getInstance() { return false; }
}
