package com.vivo.adsdk.ads.splash;

import android.app.Activity;
import android.view.ViewGroup;
import java.util.HashMap;

// Stands in for com.vivo.adsdk.ads.splash.NewRealTimeSplashAd of the vendor SDK, which the build lacks.
public class NewRealTimeSplashAd {
    public NewRealTimeSplashAd() {
    }
    public NewRealTimeSplashAd(Activity p0, ViewGroup p1, SplashADSettings p2, SplashADListener p3, int p4, String p5, HashMap<String,String> p6) {
    }
}
