/*
 * Smooth scroller that brings a target position into view shifted by a caller-set pixel offset. It
 * picks which edge to snap to from the direction toward the target, the locale's layout direction
 * or a reverse-layout flag. The caller sets the offset and the flag before the scroll starts.
 */
package com.evmerel.theme.module;

import android.content.Context;
import android.graphics.PointF;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearSmoothScroller;

import com.evmerel.theme.utils.ThemeUtils;

public class LinearSmoothScrollerOffset extends LinearSmoothScroller {
    private int offset;
    private boolean isReverseLayout;

    public LinearSmoothScrollerOffset(Context context) {
        super(context);
    }

    @Override
    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        // Shifts the distance the base class computes by the offset: if the base result is 120 and
        // the offset is 40, the view is moved by 80.
        return (super.calculateDtToFit(viewStart, viewEnd, boxStart, boxEnd, snapPreference)) - offset;
    }

    @Override
    protected int getHorizontalSnapPreference() {
        if (mTargetVector != null && mTargetVector.y != 0) {
            if (mTargetVector.y > 0) {
                return LinearSmoothScroller.SNAP_TO_END;
            }
        } else {
            // With no vertical component toward the target, a right-to-left locale (layout
            // direction 1) snaps to the end and a left-to-right one (0) to the start.
            int direction = TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale);
            if (direction > 0) {
                return LinearSmoothScroller.SNAP_TO_END;
            }
        }
        return LinearSmoothScroller.SNAP_TO_START;
    }

    public int getOffset() {
        return offset;
    }

    @Override
    public int getVerticalSnapPreference() {
        if (mTargetVector != null && mTargetVector.x != 0) {
            if (mTargetVector.x > 0) {
                return LinearSmoothScroller.SNAP_TO_END;
            }
        } else {
            if (isReverseLayout) {
                return LinearSmoothScroller.SNAP_TO_END;
            }
        }

        return LinearSmoothScroller.SNAP_TO_START;
    }

    public boolean isReverseLayout() {
        return isReverseLayout;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setReverseLayout(boolean reverseLayout) {
        isReverseLayout = reverseLayout;
    }
}
