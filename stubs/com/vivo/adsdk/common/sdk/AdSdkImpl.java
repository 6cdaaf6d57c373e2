/*
 * A lazily built singleton; each method does nothing or returns false or null.
 */
package com.vivo.adsdk.common.sdk;

import com.vivo.adsdk.ads.api.IAccountBridge;

// Stands in for com.vivo.adsdk.common.sdk.AdSdkImpl of the vendor SDK, which the build lacks.
public class AdSdkImpl {
    private static volatile AdSdkImpl sInstance;

    public static AdSdkImpl getInstance() {
        if (sInstance == null) {
            synchronized (AdSdkImpl.class) {
                if (sInstance == null) sInstance = new AdSdkImpl();
            }
        }
        return sInstance;
    }
    public void tryToRefreshMediaConfig() {}
    public boolean isAllowAppSilentDownload() { return false; }
    public IAccountBridge getAccountBridge() { return null; }
}
