package com.vivo.ad.overseas;

import com.vivo.ad.overseas.base.VivoAdError;
import com.vivo.ad.overseas.splashad.SplashAdResponse;
import com.vivo.ad.overseas.splashad.listener.SplashAdListener;

// Stands in for com.vivo.ad.overseas.SplashAdListenerWrapper of the vendor SDK, which the build lacks.
public class SplashAdListenerWrapper {
    public SplashAdListenerWrapper() {
    }
    public SplashAdListenerWrapper(SplashAdListener p0) {
    }
    public void onAdLoadSucceed(SplashAdResponse p0) {}
    public void onShowFailed(VivoAdError p0) {}
    public void onShowSucceed() {}
    public void onDismiss(int p0) {}
}
