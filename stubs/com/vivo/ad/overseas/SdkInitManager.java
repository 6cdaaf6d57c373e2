package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.SdkInitManager of the vendor SDK, which the build lacks:
// a plain ad stand-in that only records that init ran.
public class SdkInitManager {
    private static final SdkInitManager INSTANCE = new SdkInitManager();
    public volatile boolean initialized;

    public static SdkInitManager getInstance() { return INSTANCE; }

    public void init() { initialized = true; }
}
