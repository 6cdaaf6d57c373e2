package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.AdRequestRegistry of the vendor SDK, which the build lacks.
public class AdRequestRegistry {
    public static Object requests;
    public static AdRequestRegistry getInstance() { return null; }
}
