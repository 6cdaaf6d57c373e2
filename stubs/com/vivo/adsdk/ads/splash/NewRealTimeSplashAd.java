package com.vivo.adsdk.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.vivo.adsdk.ads.AdError;

import java.util.HashMap;

// Stands in for com.vivo.adsdk.ads.splash.NewRealTimeSplashAd of the vendor SDK, which the build lacks.
// Loads no ad: the listener is told on the main thread that there is none.
public class NewRealTimeSplashAd extends BaseSplashAD {
    public NewRealTimeSplashAd(Activity activity, ViewGroup group, SplashADSettings settings, final SplashADListener listener,
                               int showType, String hotSplashAd, HashMap<String, String> statisticsTimeMap) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onNoAD(new AdError(2, "no AD")));
        }
    }
}
