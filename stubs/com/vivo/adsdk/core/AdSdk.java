package com.vivo.adsdk.core;

// Stands in for com.vivo.adsdk.core.AdSdk of the vendor SDK, which the build lacks.
public class AdSdk {
    public static Object getContext() { return null; }
}
