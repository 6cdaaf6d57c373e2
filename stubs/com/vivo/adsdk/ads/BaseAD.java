package com.vivo.adsdk.ads;

import android.content.Context;
import com.vivo.adsdk.ads.lockscreen.LockScreenADListener;
import com.vivo.adsdk.ads.lockscreen.LockScreenAdSettings;

// Stands in for com.vivo.adsdk.ads.BaseAD of the vendor SDK, which the build lacks.
public class BaseAD {
    public BaseAD() {
    }
    public BaseAD(Context p0, LockScreenAdSettings p1, LockScreenADListener p2) {
    }
    public void reportFail(int p0) {}
}
