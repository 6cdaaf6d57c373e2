/*
 * Smooth scroller that brings a target item into view with a chosen snap side, a fixed pixel
 * offset and a custom interpolator. The snap side comes from the target vector when it has a
 * non-zero component, and otherwise from layout direction or reverseDirection. onTargetFound then
 * turns both distances into one timed scroll.
 */
package com.torviria.widget.recyclerview;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.torviria.core.utils.VDisplayUtils;

public final class SnapSmoothScroller extends LinearSmoothScroller {
    /**
     * Pixels subtracted from every fit distance, which shifts where the item comes to rest.
     */
    public int extraOffset;
    public Interpolator interpolator;
    public boolean reverseDirection;

    public SnapSmoothScroller(Context context) {
        super(context);
    }

    @Override
    public final int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        return super.calculateDtToFit(viewStart, viewEnd, boxStart, boxEnd, snapPreference) - this.extraOffset;
    }

    /**
     * Returns 1 (end) or -1 (start) by the sign of the vector's y part when it is non-zero, and
     * otherwise 1 in RTL and -1 in LTR. The vertical preference does the same with x and
     * reverseDirection.
     */
    @Override
    public final int getHorizontalSnapPreference() {
        PointF pointF = this.mTargetVector;
        if (pointF != null && pointF.y != 0.0f) {
            return pointF.y > 0.0f ? 1 : -1;
        }
        if (VDisplayUtils.isRtl()) {
            return 1;
        }
        return -1;
    }

    @Override
    public final int getVerticalSnapPreference() {
        PointF pointF = this.mTargetVector;
        if (pointF != null && pointF.x != 0.0f) {
            return pointF.x > 0.0f ? 1 : -1;
        }
        if (this.reverseDirection) {
            return 1;
        }
        return -1;
    }

    @Override
    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Dividing 100 by pixels per inch gives 100 ms per inch. At 480 dpi that is about 0.21 ms
        // per pixel.
        return 100.0f / ((float) displayMetrics.densityDpi);
    }

    @Override
    public final void onTargetFound(View view, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
        int dx = calculateDxToMakeVisible(view, getHorizontalSnapPreference());
        int dy = calculateDyToMakeVisible(view, getVerticalSnapPreference());
        // Time is based on straight-line distance, so dx 300 and dy 400 give 500 pixels. The
        // action is updated only when that time is positive and an interpolator is set.
        int time = calculateTimeForDeceleration((int) Math.sqrt((double) ((dy * dy) + (dx * dx))));
        if (time > 0 && this.interpolator != null) {
            action.update(-dx, -dy, time, this.interpolator);
        }
    }
}
