package com.vivo.sybenix.snap;

import android.util.DisplayMetrics;
import android.view.View;
import animation.interpolator.SpringInterpolator;

// Stands in for com.vivo.sybenix.snap.ReboundSmoothScroller of the vendor SDK, which the build lacks.
public class ReboundSmoothScroller {
    public ReboundSmoothScroller() {
    }
    public ReboundSmoothScroller(Context p0) {
    }
    public float calculateSpeedPerPixel(DisplayMetrics p0) { return 0f; }
    public void onTargetFound(View p0, Object p1, Action p2) {}
    public static class Context {
    }

    public static class Action {
        public void update(int p0, int p1, int p2, SpringInterpolator p3) {}
    }

}
