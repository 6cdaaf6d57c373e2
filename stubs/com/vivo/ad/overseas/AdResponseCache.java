package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.AdResponseCache of the vendor SDK, which the build lacks.
public class AdResponseCache {
    public static AdResponseCache getInstance() { return null; }
    public void clear() {}
}
