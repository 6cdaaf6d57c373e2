package com.vivo.analytics.core.device;

// Stands in for com.vivo.analytics.core.device.DebugFlags of the vendor SDK, which the build lacks.
public class DebugFlags {
    public static boolean debugEnabled;
}
