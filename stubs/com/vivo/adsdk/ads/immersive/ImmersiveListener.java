package com.vivo.adsdk.ads.immersive;

// Stands in for com.vivo.adsdk.ads.immersive.ImmersiveListener of the vendor SDK, which the build lacks.
public class ImmersiveListener {
    public void onClickAd(boolean p0, long p1) {}
}
