package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.CacheStrategy of the vendor SDK, which the build lacks.
public class CacheStrategy {
    public int validDuration;
    public static String getSourceName(int p0) { return null; }
}
