package com.vivo.adsdk.common.adview.shake;

import android.content.Context;
import com.vivo.adsdk.common.model.ScreenButton;

// Stands in for com.vivo.adsdk.common.adview.shake.ShakeDetector of the vendor SDK, which the build lacks.
public class ShakeDetector {
    public ShakeDetector() {
    }
    public ShakeDetector(Context p0, ScreenButton p1) {
    }
    public void delayDetection(long p0) {}
    public void start() {}
    public void stop() {}
    public Object setShakeCallback(Object p0) { return null; }
    public static class ShakeCallback {
    }

}
