package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.AdMobInterstitialWrap of the vendor SDK, which the build lacks.
public class AdMobInterstitialWrap {
    public Object ad;
    public Object listener;
    public Object activity;
    public void load() {}
}
