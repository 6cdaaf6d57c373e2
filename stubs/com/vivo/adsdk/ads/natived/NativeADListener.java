package com.vivo.adsdk.ads.natived;

import com.vivo.adsdk.ads.AdError;

// Stands in for com.vivo.adsdk.ads.natived.NativeADListener of the vendor SDK, which the build lacks.
public class NativeADListener implements com.vivo.adsdk.ads.BaseADListener {
    @Override
    public void onNoAD(AdError p0) {}
    public void onADLoaded(NativeAd.NativeResponse p0) {}
}
