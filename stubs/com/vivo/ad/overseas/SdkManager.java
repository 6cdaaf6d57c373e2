package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.SdkManager of the vendor SDK, which the build lacks.
public class SdkManager {
    public static SdkManager getInstance() { return null; }
}
