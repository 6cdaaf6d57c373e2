/*
 * A LinearSmoothScroller variant that scrolls a target item into view, shifts where it lands by a
 * pixel offset and animates the move with a caller-supplied interpolator. When the target view
 * appears, onTargetFound asks the two snap-preference methods for an edge on each axis and
 * measures the needed distances. It then derives a duration from the fixed speed and hands
 * everything to the scroll action, so offset, snapToEnd and interpolator should be set before the
 * scroll starts.
 */
package com.torviria.widget.recyclerview;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.torviria.core.utils.RtlUtils;

public class LinearSmoothScrollerOffset extends LinearSmoothScroller {
    public static final float MILLISECONDS_PER_INCH = 100.0F;
    public int offset;
    public Interpolator interpolator = null;
    public boolean snapToEnd;

    public int getOffset() {
        return offset;
    }

    public boolean getSnapToEnd() {
        return snapToEnd;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public LinearSmoothScrollerOffset(Context context, Interpolator interpolator) {
        super(context);
        this.interpolator = interpolator;
    }

    @Override
    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        // Subtracting the offset shifts the landing point: if the base call returns 120 and offset
        // is 40, the scroll covers 80 pixels on that axis.
        return super.calculateDtToFit(viewStart, viewEnd, boxStart, boxEnd, snapPreference) - offset;
    }

    @Override
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Speed depends only on density, e.g. at 440 dpi it is 100 / 440, about 0.23 ms per pixel.
        return (MILLISECONDS_PER_INCH / displayMetrics.densityDpi);
    }

    public void setSnapToEnd(boolean toEnd) {
        this.snapToEnd = toEnd;
    }

    // Without a vertical target direction, snapping follows the layout direction.
    @Override
    public int getHorizontalSnapPreference() {
        if (mTargetVector == null || mTargetVector.y == 0) {
            if (!RtlUtils.isRtl()) {
                return SNAP_TO_START;
            }
        } else {
            return mTargetVector.y > 0 ? SNAP_TO_END : SNAP_TO_START;
        }
        return SNAP_TO_END;
    }

    @Override
    public int getVerticalSnapPreference() {
        // With no target vector or a zero x component, the snapToEnd flag alone picks the edge;
        // otherwise the sign of x decides.
        if (mTargetVector == null || mTargetVector.x == 0) {
            if (!snapToEnd) {
                return SNAP_TO_START;
            }
        } else {
            return mTargetVector.x > 0 ? SNAP_TO_END : SNAP_TO_START;
        }
        return SNAP_TO_END;
    }

    @Override
    public void onTargetFound(View targetView, RecyclerView.State state, Action action) {
        int dx = calculateDxToMakeVisible(targetView, getHorizontalSnapPreference());
        int dy = calculateDyToMakeVisible(targetView, getVerticalSnapPreference());

        // Straight-line length of the move, e.g. dx 30 and dy 40 give 50, used only to size the
        // duration.
        final int distance = (int) Math.sqrt(dx * dx + dy * dy);
        final int time = calculateTimeForDeceleration(distance);
        // With a zero duration or no interpolator, the action is left untouched.
        if (time > 0 && interpolator != null) {
            action.update(-dx, -dy, time, interpolator);
        }
    }
}
