package com.vivo.adsdk.ads.lockscreen;

import android.content.Context;

// Stands in for com.vivo.adsdk.ads.lockscreen.LockScreenAdLoader of the vendor SDK, which the build lacks.
public class LockScreenAdLoader {
    public LockScreenAdLoader() {
    }
    public LockScreenAdLoader(Context p0, LockScreenAdSettings p1, LockScreenADListener p2) {
    }
    public void loadAd(int p0) {}
}
