/*
 * Drives a RecyclerView smooth scroll toward a target position and computes how far to shift a
 * view to snap it. While the target is not found, onSeekTargetStep counts the interim distances
 * down by each step. When both run out, updateActionForInterimTarget aims a new 10000 px interim
 * along the direction to the target and issues a longer linear action. The stored direction sets
 * the snap preferences, and onStop clears it along with the interim distances.
 */
package com.vivo.sybenix.snap;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import logging.AppLog;
import wallpaper2.MiscHelpers;
import platform.SupportUtils;

public abstract class SnapSmoothScroller extends RecyclerView.SmoothScroller {
    private static final boolean DEBUG = false;
    private static final float MILLISECONDS_PER_INCH = 25.0f;
    public static final int SNAP_TO_ANY = 0;
    public static final int SNAP_TO_END = 1;
    public static final int SNAP_TO_START = -1;
    private static final String TAG = "com.vivo.sybenix.snap.b";
    private static final float TARGET_SEEK_EXTRA_SCROLL_RATIO = 1.2f;
    private static final int TARGET_SEEK_SCROLL_DISTANCE_PX = 10000;
    /**
     * Read once at class initialization from a system property, with 1.3 as the default string; it
     * scales only the horizontal distance of the seek action, and a string that does not parse as
     * a float stops the class from initializing.
     */
    private static final float TARGET_SEEK_SCROLL_DISTANCE_FACTOR = Float.parseFloat(SupportUtils.getSystemPropertyCompat("test_target_seek_scroll_distance_factor", String.valueOf(1.3f)));
    protected final DecelerateInterpolator mDecelerateInterpolator = new DecelerateInterpolator();
    protected int mInterimTargetDx = 0;
    protected int mInterimTargetDy = 0;
    protected final LinearInterpolator mLinearInterpolator = new LinearInterpolator();
    private final float mMillisecondsPerPx;
    protected PointF mTargetVector;

    public abstract float calculateSpeedPerPixel(DisplayMetrics displayMetrics);

    /**
     * The abstract speed is computed here, before any subclass field initializers run, so an
     * implementation must not depend on subclass fields.
     */
    public SnapSmoothScroller(Context context) {
        this.mMillisecondsPerPx = calculateSpeedPerPixel(context.getResources().getDisplayMetrics());
    }

    public int calculateDxToMakeVisible(View view, int snapPreference) {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null || !layoutManager.canScrollHorizontally()) {
            return 0;
        }
        ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        // The view span includes decorations and margins, and the box is the layout manager's
        // width inside its padding.
        return calculateDtToFit(layoutManager.getDecoratedLeft(view) - params.leftMargin, layoutManager.getDecoratedRight(view) + params.rightMargin, layoutManager.getPaddingLeft(), layoutManager.getWidth() - layoutManager.getPaddingRight(), snapPreference);
    }

    public int calculateDyToMakeVisible(View view, int snapPreference) {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null || !layoutManager.canScrollVertically()) {
            return 0;
        }
        ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        return calculateDtToFit(layoutManager.getDecoratedTop(view) - params.topMargin, layoutManager.getDecoratedBottom(view) + params.bottomMargin, layoutManager.getPaddingTop(), layoutManager.getHeight() - layoutManager.getPaddingBottom(), snapPreference);
    }

    /**
     * Returns how far to move the view to fit the box: -1 aligns starts, 1 aligns ends, 0 moves
     * only as far as needed. For box 0..1000 and view 1100..1300 with 0, dtStart is -1100, so
     * dtEnd 1000 - 1300 = -300 is returned; any other preference throws.
     */
    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        if (snapPreference == -1) {
            return boxStart - viewStart;
        }
        if (snapPreference == 0) {
            int dtStart = boxStart - viewStart;
            if (dtStart > 0) {
                return dtStart;
            }
            int dtEnd = boxEnd - viewEnd;
            if (dtEnd < 0) {
                return dtEnd;
            }
            return 0;
        } else if (snapPreference == 1) {
            return boxEnd - viewEnd;
        } else {
            throw new IllegalArgumentException("snap preference should be one of the constants defined in SmoothScroller, starting with SNAP_");
        }
    }

    public int calculateTimeForScrolling(int dx) {
        // Rounds up, so with a positive speed any nonzero distance takes at least 1 ms; at 0.5 ms
        // per pixel, 10000 px gives 5000 ms.
        int time = (int) Math.ceil((double) (Math.abs(dx) * this.mMillisecondsPerPx));
        AppLog.debug(TAG, "calculateTimeForScrolling : " + Math.ceil((double) (Math.abs(dx) * this.mMillisecondsPerPx)));
        return time;
    }

    public int calculateTimeForDeceleration(int dx) {
        // Stretches the linear time by dividing by 0.3356: 100 ms becomes ceil(297.97) = 298 ms.
        return (int) Math.ceil(((double) calculateTimeForScrolling(dx)) / 0.3356d);
    }

    /**
     * The sign of the stored x gives SNAP_TO_END when positive and SNAP_TO_START when negative,
     * and SNAP_TO_ANY when no vector is stored or x is zero; the vertical version does the same
     * with y.
     */
    public int getHorizontalSnapPreference() {
        PointF pointF = this.mTargetVector;
        if (pointF == null) {
            return 0;
        }
        float f = pointF.x;
        if (f == 0.0f) {
            return 0;
        }
        return f > 0.0f ? 1 : -1;
    }

    public int getVerticalSnapPreference() {
        PointF pointF = this.mTargetVector;
        if (pointF == null) {
            return 0;
        }
        float f = pointF.y;
        if (f == 0.0f) {
            return 0;
        }
        return f > 0.0f ? 1 : -1;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
        this.mInterimTargetDy = 0;
        this.mInterimTargetDx = 0;
        this.mTargetVector = null;
    }

    @Override
    public void onSeekTargetStep(int dx, int dy, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
        // With no attached children the scroll is stopped at once, before the interim distances
        // are touched.
        if (getChildCount() == 0) {
            stop();
            return;
        }
        AppLog.debug(TAG, "onSeekTargetStep : mInterimTargetDx=" + this.mInterimTargetDx + " , mInterimTargetDy=" + this.mInterimTargetDy);
        AppLog.debug(TAG, "onSeekTargetStep : dx=" + dx + " , dy=" + dy);
        this.mInterimTargetDx = stepWithSameDirection(this.mInterimTargetDx, dx);
        this.mInterimTargetDy = stepWithSameDirection(this.mInterimTargetDy, dy);
        // After onStop both distances are 0, and stepping from 0 always yields 0, so the first
        // step of each run sets up the action.
        if (this.mInterimTargetDx == 0 && this.mInterimTargetDy == 0) {
            updateActionForInterimTarget(action);
        }
    }

    public void updateActionForInterimTarget(RecyclerView.SmoothScroller.Action action) {
        AppLog.debug(TAG, "updateActionForInterimTarget");
        PointF scrollVector = computeScrollVectorForPosition(getTargetPosition());
        // A null or zero vector gives no direction, so the scroller jumps straight to the target
        // and stops.
        if (scrollVector == null || (scrollVector.x == 0.0f && scrollVector.y == 0.0f)) {
            action.jumpTo(getTargetPosition());
            stop();
            return;
        }
        normalize(scrollVector);
        this.mTargetVector = scrollVector;
        MiscHelpers.logFloat(new StringBuilder("scrollVector=").append(scrollVector).append("|  scrollVector.x=").append(scrollVector.x).append(" , scrollVector.y="), scrollVector.y, TAG);
        this.mInterimTargetDx = (int) (scrollVector.x * 10000.0f);
        this.mInterimTargetDy = (int) (scrollVector.y * 10000.0f);
        // For a unit vector (1, 0) with the default factor, dx comes out near 10000 × 1.2 × 1.3 =
        // 15600 while the interim counter holds 10000, so the counter runs out and refreshes the
        // action before this one ends; the duration is the time for 12000 px whatever the factor.
        action.update((int) (((float) this.mInterimTargetDx) * TARGET_SEEK_EXTRA_SCROLL_RATIO * TARGET_SEEK_SCROLL_DISTANCE_FACTOR), (int) (((float) this.mInterimTargetDy) * TARGET_SEEK_EXTRA_SCROLL_RATIO), (int) (((float) calculateTimeForScrolling(TARGET_SEEK_SCROLL_DISTANCE_PX)) * TARGET_SEEK_EXTRA_SCROLL_RATIO), this.mLinearInterpolator);
    }

    // Subtracts the step; once the remaining distance reaches or crosses zero it becomes 0.
    private int stepWithSameDirection(int frame, int value) {
        int num = frame - value;
        // The product is zero or negative when the counter is already 0 or the step reaches or
        // passes it: 10000 - 300 leaves 9700, while 200 - 300 gives 0 rather than -100.
        if (frame * num <= 0) {
            return 0;
        }
        return num;
    }
}
