package com.vivo.adsdk.core;

// Stands in for com.vivo.adsdk.core.AppStoreSupport of the vendor SDK, which the build lacks.
public class AppStoreSupport {
    public static boolean isEnabled() { return false; }
}
