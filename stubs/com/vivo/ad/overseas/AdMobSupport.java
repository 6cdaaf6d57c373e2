package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.AdMobSupport of the vendor SDK, which the build lacks.
public class AdMobSupport {
    public Object adMobAvailable;
    public Object facebookAvailable;
    public Object pangleAvailable;
    public static Object getInstance() { return null; }
}
