/*
 * RecyclerView that keeps running totals of how far it has scrolled on each axis, so it can scroll
 * back to where it started. The totals come only from onScrolled. scrollTopBack either animates by
 * their negation or falls back to a smooth scroll to position 0 through
 * LinearSmoothScrollerOffset, which also serves scrolling to any position with a pixel offset.
 */
package com.evmerel.theme.module;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.animation.PathInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class VRecyclerView extends RecyclerView {
    /**
     * Duration in milliseconds of the animated scroll back.
     */
    private int SCROLL_DURATION = 1000;
    private int mScrolledDx;
    private int mScrolledDy;

    public VRecyclerView(@NonNull Context context) {
        super(context);
    }

    public VRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only linear and staggered grid layout managers report a reverse flag; any other manager, or
     * none, counts as not reversed.
     */
    protected boolean getReverseLayout() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).getReverseLayout();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) layoutManager).getReverseLayout();
        }

        return false;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Example: scrolls of 300 and then -299 leave a total of 1, which the check below resets
        // to 0.
        mScrolledDx += dx;
        mScrolledDy += dy;
        // Treat a remaining offset of one pixel or less as being back at the origin
        if (mScrolledDx >= -1 && mScrolledDx <= 1) {
            mScrolledDx = 0;
        }
        if (mScrolledDy >= -1 && mScrolledDy <= 1) {
            mScrolledDy = 0;
        }
    }

    public void scrollTopBack(boolean isAnimated) {
        scrollTopBack(isAnimated, mScrolledDx, mScrolledDy);
    }

    /**
     * A layout manager must be attached, since the scroll is started on it directly.
     */
    public void smoothScrollToPositionWithOffset(int position, int offset) {
        LinearSmoothScrollerOffset linearSmoothScroller = new LinearSmoothScrollerOffset(getContext());
        linearSmoothScroller.setOffset(offset);
        linearSmoothScroller.setReverseLayout(getReverseLayout());
        linearSmoothScroller.setTargetPosition(position);
        getLayoutManager().startSmoothScroll(linearSmoothScroller);
    }

    public void scrollTopBack(boolean isAnimated, int mScrolledDx, int mScrolledDy) {
        // PathInterpolator needs API 21, so older devices and non-animated calls both take the
        // smooth scroll to position 0 with no offset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isAnimated) {
            // Negating the totals undoes all recorded scrolling: totals of (0, 850) become
            // smoothScrollBy(0, -850) over 1000 ms.
            smoothScrollBy(-mScrolledDx, -mScrolledDy,
                    new PathInterpolator(0.2f, 0.9f, 0.1f, 1), SCROLL_DURATION);
        } else {
            smoothScrollToPositionWithOffset(0, 0);
        }
    }
}
