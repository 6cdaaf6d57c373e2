package com.vivo.v5.webkit;

// Stands in for com.vivo.v5.webkit.DebugFlags of the vendor SDK, which the build lacks.
public class DebugFlags {
    public static boolean isDebug() { return false; }
}
