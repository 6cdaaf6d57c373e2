package com.vivo.ad.overseas;

import android.app.Activity;
import android.view.ViewGroup;

// Stands in for com.vivo.ad.overseas.BaseSplashAdWrap of the vendor SDK, which the build lacks.
// A loaded splash ad of one ad source; no source loads ads here, so show does nothing.
public class BaseSplashAdWrap {
    public CacheStrategy cacheStrategy;
    public int adSource;
    public SplashAdListenerInternal listener;

    public void show(Activity activity) {
    }

    public void show(ViewGroup container) {
    }
}
