package com.vivo.adsdk.ads.natived;

import com.vivo.adsdk.ads.AdError;

// Stands in for com.vivo.adsdk.ads.natived.NativeADListener of the vendor SDK, which the build lacks.
public class NativeADListener {
    public void onNoAD(AdError p0) {}
    public void onADLoaded(NativeAd.NativeResponse p0) {}
}
