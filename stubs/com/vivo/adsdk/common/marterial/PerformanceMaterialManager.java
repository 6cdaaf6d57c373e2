package com.vivo.adsdk.common.marterial;

// Stands in for com.vivo.adsdk.common.marterial.PerformanceMaterialManager of the vendor SDK, which the build lacks.
public class PerformanceMaterialManager {
    public static boolean getInstance() { return false; }
}
