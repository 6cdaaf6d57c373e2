package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.AdEngine of the vendor SDK, which the build lacks.
public class AdEngine {
    public static Object instance;
}
