/*
 * Horizontal LinearLayout that puts its first inflated child between two blank edge views
 * MAX_WIDTH pixels wide, and scrolls so that at rest (scrollX equal to MAX_WIDTH) only the child
 * shows. As a nested scrolling parent it takes horizontal pre-scroll when a RecyclerView target
 * has reached an edge, moving itself at half the drag to reveal a blank edge. When the nested
 * scroll stops, ProgressAnimation eases scrollX back to MAX_WIDTH, and isRunAnim refuses new
 * nested scrolls until it ends. scrollTo keeps scrollX within 0 to twice MAX_WIDTH, the full width
 * of both edges.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

import androidx.core.view.NestedScrollingParent;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.util.LogUtils2;

public class ResPreviewLabelRecycleViewContainer extends LinearLayout implements NestedScrollingParent{

    private final String TAG = "ResPreviewLabelRecycleViewContainer";
    private View mChildView;
    /**
     * Raw pixels: the width of each edge view and the resting scroll offset.
     */
    private int MAX_WIDTH = 80;
    private View mHeaderView;
    private View mFooterView;
    /**
     * Divisor for the drag, so the layout moves half as far as the finger.
     */
    private int mDrag = 2;

    public ResPreviewLabelRecycleViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
        mHeaderView = new View(context);
        mFooterView = new View(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Read before the header is inserted at index 0, which would shift the child's index.
        mChildView = getChildAt(0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(MAX_WIDTH, -1);
        addView(mHeaderView, 0, params);
        addView(mFooterView, getChildCount(), params);
        // Scrolls past the header so the child starts flush with the left edge.
        scrollBy(MAX_WIDTH, 0);
        LogUtils2.d(TAG,"onFinishInflate");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ViewGroup.LayoutParams params = mChildView.getLayoutParams();
        // The child takes the container's full measured width, so the edge views lie outside the
        // visible area.
        params.width = getMeasuredWidth();
    }

    private boolean isRunAnim = false;

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Nested scrolls are accepted only from a RecyclerView and only while no return animation
        // runs.
        return !(!(target instanceof RecyclerView) || isRunAnim);
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        mChildView.startNestedScroll(axes & ViewCompat.SCROLL_AXIS_VERTICAL);
    }
    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
    }
    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // While an edge is showing, the fling is consumed so the list does not fling.
        return getScrollX() != MAX_WIDTH;
    }
    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }
    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        getParent().requestDisallowInterceptTouchEvent(true);
        // Example: dx -30 while the list can't scroll further left makes toRightReset true,
        // scrollBy(-15) moves scrollX from 80 to 65 to reveal the header, and all of dx is
        // consumed so the list itself doesn't move.
        boolean toRight = dx > 0 && getScrollX() < MAX_WIDTH && !target.canScrollHorizontally(-1);
        boolean toRightReset = dx < 0 && !target.canScrollHorizontally(-1);
        boolean toLeft = dx < 0 && getScrollX() > MAX_WIDTH && !target.canScrollHorizontally(1);
        boolean toLeftReset = dx > 0 && !target.canScrollHorizontally(1);
        if (toRight || toRightReset || toLeft || toLeftReset) {
            LogUtils2.d(TAG, "scrollBy " + dx/mDrag);
            scrollBy(dx/mDrag, 0);
            consumed[0] = dx;
        }
        // Past the rest point, the layout jumps a further MAX_WIDTH, and scrollTo clamps the
        // result to 0..2*MAX_WIDTH.
        if (dx > 0 && getScrollX() > MAX_WIDTH && !target.canScrollHorizontally(-1)) {
            scrollBy(MAX_WIDTH, 0);
            LogUtils2.d(TAG, "scrollBy reset " + getScrollX() + "  -1");
        }
        if (dx < 0 && getScrollX() < MAX_WIDTH && !target.canScrollHorizontally(1)) {
            scrollBy(-MAX_WIDTH, 0);
            LogUtils2.d(TAG, "scrollBy reset " + getScrollX() + "  1");
        }
    }
    @Override
    public int getNestedScrollAxes() {
        // Reports no axes.
        return 0;
    }
    @Override
    public void onStopNestedScroll(View target) {
        // Each stop of a nested scroll starts an animation back to the rest offset.
        startAnimation(new ProgressAnimation());
    }

    private class ProgressAnimation extends Animation {
        private ProgressAnimation() {
            // Set on construction, so new nested scrolls are refused from the moment the animation
            // is created.
            isRunAnim = true;
        }

        private float startProgress = 0f;
        private float endProgress = 1f;
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            LogUtils2.d(TAG, "applyTransformation " + interpolatedTime);
            float progress = startProgress + interpolatedTime * (endProgress - startProgress);
            // Each frame covers a fraction of the distance still left; e.g. scrollX 50 at progress
            // 0.5 gives scrollBy(15), reaching 65, and progress 1 lands exactly on MAX_WIDTH.
            scrollBy((int) (progress * (MAX_WIDTH - getScrollX())), 0);
            if (progress == 1) {
                // Cleared only on the final frame, when progress reaches 1.
                isRunAnim = false;
            }
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            // The return takes 260 ms and speeds up toward its end.
            setDuration(260);
            setInterpolator(new AccelerateInterpolator());
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // scrollBy passes through scrollTo, so every scroll is clamped; e.g. scrollTo(200) becomes
        // 160 and scrollTo(-5) becomes 0.
        if (x < 0) {
            x = 0;
        } else if (x > MAX_WIDTH * 2) {
            x = MAX_WIDTH * 2;
        }
        super.scrollTo(x, y);
        LogUtils2.d(TAG, "scrollTo >>> " + x);
    }
}
