package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.SdkInitManager of the vendor SDK, which the build lacks.
public class SdkInitManager {
    public static Object getInstance() { return null; }
}
