package com.vivo.ad.overseas;

import com.vivo.ad.overseas.base.VivoAdError;
import com.vivo.ad.overseas.splashad.SplashAdResponse;

// Stands in for com.vivo.ad.overseas.SplashAdListenerInternal of the vendor SDK, which the build lacks.
public class SplashAdListenerInternal {
    public void onAdLoaded(SplashAdResponse p0) {}
    public void onAdFailed(int p0, VivoAdError p1) {}
    public void onAdExposed(String p0, int p1, String p2) {}
    public void onAdDismissed(int p0, String p1, int p2, String p3) {}
}
