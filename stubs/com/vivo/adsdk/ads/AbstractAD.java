package com.vivo.adsdk.ads;

import android.app.Activity;
import com.vivo.adsdk.ads.splash.SplashADSettings;

// Stands in for com.vivo.adsdk.ads.AbstractAD of the vendor SDK, which the build lacks.
public class AbstractAD {
    public AbstractAD() {
    }
    public AbstractAD(Activity p0, SplashADSettings p1, Object p2) {
    }
    public static void refreshHotSplashInfo(String p0, Object p1) {}
    public String getRequestId() { return null; }
    public void reoprtDeepLink(int p0, String p1) {}
}
