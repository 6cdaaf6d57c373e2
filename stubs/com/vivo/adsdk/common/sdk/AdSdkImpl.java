package com.vivo.adsdk.common.sdk;

import com.vivo.adsdk.ads.api.IAccountBridge;

// Stands in for com.vivo.adsdk.common.sdk.AdSdkImpl of the vendor SDK, which the build lacks.
public class AdSdkImpl {
    public static AdSdkImpl getInstance() { return null; }
    public void tryToRefreshMediaConfig() {}
    public boolean isAllowAppSilentDownload() { return false; }
    public IAccountBridge getAccountBridge() { return null; }
}
