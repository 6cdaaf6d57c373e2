package com.vivo.adsdk.ads;

// Stands in for com.vivo.adsdk.ads.BaseADListener of the vendor SDK, which the build lacks.
public interface BaseADListener {
    default void onNoAD(AdError p0) {}
}
