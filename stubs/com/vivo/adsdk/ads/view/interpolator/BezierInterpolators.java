package com.vivo.adsdk.ads.view.interpolator;

import android.view.animation.Interpolator;

// Stands in for com.vivo.adsdk.ads.view.interpolator.BezierInterpolators of the vendor SDK, which the build lacks.
public class BezierInterpolators {
    public static Interpolator create(float p0, float p1, float p2, float p3) { return null; }
}
