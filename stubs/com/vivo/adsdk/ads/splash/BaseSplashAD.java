package com.vivo.adsdk.ads.splash;

import com.vivo.adsdk.common.absInterfaces.IStartActivityListener;

// Stands in for com.vivo.adsdk.ads.splash.BaseSplashAD of the vendor SDK, which the build lacks.
public class BaseSplashAD {
    public String getRequestId() { return null; }
    public void hideOtherView() {}
    public void reoprtDeepLink(int p0, String p1) {}
    public void dispatchTouch(int p0, int p1, int p2) {}
    public void setStartActivityListener(IStartActivityListener p0) {}
    public void show() {}
}
