package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.AdRequestRegistry of the vendor SDK, which the build lacks.
public class AdRequestRegistry {
    public static Object requests;
    public static AdRequestRegistry getInstance() { return null; }
    public boolean isNewRequest(Object p0) { return false; }
    public void remove(Object p0) {}
}
