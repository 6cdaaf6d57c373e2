package com.vivo.adsdk.common;

// Stands in for com.vivo.adsdk.common.VivoADSDK of the vendor SDK, which the build lacks.
public class VivoADSDK {
    public static Object getInstance() { return null; }
}
