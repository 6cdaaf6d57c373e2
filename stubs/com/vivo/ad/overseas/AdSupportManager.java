package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.AdSupportManager of the vendor SDK, which the build lacks:
// whether this device may show ads. A plain stand-in: the build has no ad service, so ads are
// not supported and no request is counted.
public class AdSupportManager {
    private static final AdSupportManager INSTANCE = new AdSupportManager();

    public static AdSupportManager getInstance() { return INSTANCE; }

    public boolean isAdSupported() { return false; }

    public void onAdRequested() {}
}
