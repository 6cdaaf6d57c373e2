package com.vivo.adsdk.common.sdk;

// Stands in for com.vivo.adsdk.common.sdk.AdSdkImpl of the vendor SDK, which the build lacks.
public class AdSdkImpl {
    public static AdSdkImpl getInstance() { return null; }
    public void tryToRefreshMediaConfig() {}
}
