package com.vivo.ad.overseas;

import android.app.Activity;
import android.view.ViewGroup;

// Stands in for com.vivo.ad.overseas.BaseSplashAdWrap of the vendor SDK, which the build lacks.
public class BaseSplashAdWrap {
    public Object cacheStrategy;
    public int adSource;
    public Object listener;
    public void show(Object p0) {}
}
