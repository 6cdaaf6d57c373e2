package com.vivo.adsdk.ads;

import android.content.Context;
import com.vivo.adsdk.ads.lockscreen.LockScreenADListener;
import com.vivo.adsdk.ads.lockscreen.LockScreenAdSettings;
import com.vivo.adsdk.common.model.ADModel;
import java.util.HashMap;

// Stands in for com.vivo.adsdk.ads.BaseAD of the vendor SDK, which the build lacks.
public class BaseAD {
    public BaseAD() {
    }
    public BaseAD(Context p0, LockScreenAdSettings p1, LockScreenADListener p2) {
    }
    public void reportFail(int p0) {}
    public void initRequestBaseParams(ADModel p0, HashMap<String,String> p1) {}
    public void fetchADFailure(AdError p0) {}
}
