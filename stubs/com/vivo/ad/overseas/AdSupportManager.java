package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.AdSupportManager of the vendor SDK, which the build lacks.
public class AdSupportManager {
    public static boolean getInstance() { return false; }
}
