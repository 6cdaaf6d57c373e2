package com.vivo.ad.overseas;

import android.app.Activity;
import com.vivo.ad.overseas.interstitial.base.InterstitialListener;

// Stands in for com.vivo.ad.overseas.AdMobInterstitialWrap of the vendor SDK, which the build lacks.
public class AdMobInterstitialWrap {
    public admob.AdMobInterstitial ad;
    public com.vivo.ad.overseas.interstitial.base.InterstitialListener listener;
    public Activity activity;
    public AdMobInterstitialWrap() {
    }
    public AdMobInterstitialWrap(Activity p0, InterstitialListener p1, Object p2) {
    }
    public void load() {}
}
