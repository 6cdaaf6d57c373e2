package com.vivo.adsdk.common.marterial;

// Stands in for com.vivo.adsdk.common.marterial.MaterialHelper of the vendor SDK, which the build lacks.
public class MaterialHelper {
    public static Object from() { return null; }
}
