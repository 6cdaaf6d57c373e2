/*
 * RecyclerView smooth scroller that times a scroll with a cubic Bezier curve. The distance is
 * converted from pixels to dp using the system density and halved to form the curve parameter, and
 * the curve's x component gives the time in seconds.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.content.res.Resources;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class BezierCurveSmoothScroller extends LinearSmoothScroller {
    private static final float[] BEZIER_CONTROL_POINT_1 = new float[]{0.28f, 0.4f};
    private static final float[] BEZIER_CONTROL_POINT_2 = new float[]{0.2f, 1.0f};

    public BezierCurveSmoothScroller(Context context) {
        super(context);
    }

    private float getDistanceRatio() {
        return 2.0f;
    }

    // Cubic Bezier evaluated on the x control values
    private float getTimeInSeconds(float dp) {
        float distanceRatio = getDistanceRatio();
        // Example: 1 dp gives t 0.5, so 0.125 + 0.075 + 0.105 = 0.305 s, while 2 dp gives t 1 and
        // exactly 1 s.
        float t = dp / distanceRatio;
        float t_ = 1.0f - t;
        return t * t * t + (((((3.0f * t_) * t) * t) * BEZIER_CONTROL_POINT_2[0]) + ((((3.0f * t_) * t_) * t) * BEZIER_CONTROL_POINT_1[0]));
    }

    private float pxToDp(float px) {
        return px / Resources.getSystem().getDisplayMetrics().density;
    }

    private float getTimeInMilliseconds(float dx) {
        return getTimeInSeconds(pxToDp(dx)) * 1000.0f;
    }

    @Override
    public int calculateTimeForScrolling(int dx) {
        // The sign of dx is dropped so both directions take the same time, and the milliseconds
        // are truncated to int.
        return ((int) ((getTimeInMilliseconds((float) Math.abs(dx)) / 1000.0f) * 1000.0f)) * 1;
    }
}
