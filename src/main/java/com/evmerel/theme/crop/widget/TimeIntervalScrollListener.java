/*
 * Turns the time strip's RecyclerView scrolling into time-interval events on
 * TimeIntervalOperatorView. While content moves, onScrolled adds up the horizontal scroll and
 * recomputes the edge extensions drawn at both ends. For any horizontal movement it also derives
 * scrollOffsetPx and asks the view to seek. When scrolling comes to rest, the offset is derived
 * once more and the change is committed. Dragging and settling mark the view as in action and tell
 * the user-action listener once per scroll, with isLayoutPending recording that the scroll began
 * with a drag. The offset math assumes every item is as wide as the first visible child.
 */
package com.evmerel.theme.crop.widget;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.utils.ThemeLog;

/**
 * Scroll listener for RecyclerView in TimeIntervalOperatorView.
 * Handles scroll state changes for time interval selection functionality.
 */
public final class TimeIntervalScrollListener extends RecyclerView.OnScrollListener {

    // @type TimeIntervalOperatorView
    public final TimeIntervalOperatorView timeInterval;

    ////////////////// onScrollStateChanged

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        TimeIntervalOperatorView operatorView = timeInterval;
        // At rest: derive the final offset, commit the interval and clear both in-progress flags.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // RecyclerView is idle, finalize time interval selection
            ThemeLog.i("TimeIntervalOperatorView", "onScrollStateChanged IDLE");
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                View childAt = linearLayoutManager.findViewByPosition(firstVisibleItemPosition);
                // With no view for the first visible position, nothing is committed and inAction
                // and isLayoutPending keep their values.
                if (childAt == null) {
                    return;
                }
                // Scroll distance from the first visible item. With padding 20, item width 100 and
                // 360 scrolled, position 3 is first visible with left 20 + 300 - 360 = -40, so 300
                // + 40 = 340, and adding the padding gives 360. When unscrolled, item 0 sits at
                // left 20 and the result is 0.
                int width = (firstVisibleItemPosition * childAt.getWidth()) - childAt.getLeft();
                operatorView.scrollOffsetPx = operatorView.progressRecyclerView.getPaddingStart() + width;
                operatorView.notifyTimeIntervalChange();
                operatorView.inAction = false;
                operatorView.isLayoutPending = false;
            }
        } else if (1 == newState) {
            // User started dragging the list
            ThemeLog.i("TimeIntervalOperatorView", "onScrollStateChanged DRAGGING");
            // Marks that this scroll began with a drag, so the settling that follows a fling does
            // not notify again.
            operatorView.isLayoutPending = true;
            UserActionListener userActionListener = operatorView.userInActionListener;
            if (userActionListener != null) {
                userActionListener.onUserInAction();
            }
            operatorView.playTimeChanged = false;
            operatorView.inAction = true;
            operatorView.invalidate();
        } else if (2 == newState) {
            // List is settling after fling
            ThemeLog.w("TimeIntervalOperatorView", "onScrollStateChanged SETTLING, hasDraggingRv: " + operatorView.isLayoutPending);
            // Only a settle that no drag preceded reports the user action and clears
            // playTimeChanged here.
            if (!operatorView.isLayoutPending) {
                UserActionListener userActionListener = operatorView.userInActionListener;
                if (userActionListener != null) {
                    userActionListener.onUserInAction();
                }
                operatorView.playTimeChanged = false;
            }
            operatorView.inAction = true;
            operatorView.invalidate();
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        TimeIntervalOperatorView operatorView = timeInterval;
        // Running total of horizontal scroll, separate from scrollOffsetPx; in this listener it
        // drives only the edge extensions.
        operatorView.initialOffset += dx;
        boolean needsRedraw = false;
        // Full content width: 10 items of 100 with paddings of 20 and 20 give 1040.
        int totalWidth = (operatorView.progressAdapter.getItemCount() * operatorView.progressAdapter.itemWidth) 
                + operatorView.progressRecyclerView.getPaddingStart() 
                + operatorView.progressRecyclerView.getPaddingEnd();
        
        // Check if we need to adjust the leading extension
        if (operatorView.initialOffset < operatorView.progressRecyclerView.getPaddingStart()) {
            // Near the start, the leading extension follows the scroll, giving min(initialOffset,
            // paddingStart); for example, offset 5 with padding 20 gives 5.
            operatorView.leftExtension = operatorView.initialOffset;
            needsRedraw = true;
        } else if (operatorView.leftExtension != operatorView.progressRecyclerView.getPaddingStart()) {
            operatorView.leftExtension = operatorView.progressRecyclerView.getPaddingStart();
            needsRedraw = true;
        }

        // Maximum scroll distance: 1040 - 400 = 640 for a 400-wide list. At offset 630 the 10 px
        // left is below the end padding, so rightExtension becomes 10.
        int scrollableDistance = totalWidth - operatorView.progressRecyclerView.getWidth();
        // Check if we need to adjust the trailing extension
        if ((scrollableDistance - operatorView.initialOffset) < operatorView.progressRecyclerView.getPaddingEnd()) {
            operatorView.rightExtension = scrollableDistance - operatorView.initialOffset;
            needsRedraw = true;
        } else if (operatorView.rightExtension != operatorView.progressRecyclerView.getPaddingEnd()) {
            operatorView.rightExtension = operatorView.progressRecyclerView.getPaddingEnd();
            needsRedraw = true;
        }

        // Handle position update during scroll
        if (dx != 0) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                View childAt = linearLayoutManager.findViewByPosition(firstVisibleItemPosition);
                if (childAt != null) {
                    int positionOffset = (firstVisibleItemPosition * childAt.getWidth()) - childAt.getLeft();
                    operatorView.scrollOffsetPx = operatorView.progressRecyclerView.getPaddingStart() + positionOffset;
                    // Moving content only seeks; the interval is committed when the scroll goes
                    // idle.
                    operatorView.notifyTimeIntervalSeek();
                }
            }
        }
        
        if (needsRedraw) {
            operatorView.invalidate();
        }
    }

    /////////////////////// construct

    public TimeIntervalScrollListener(TimeIntervalOperatorView timeIntervalOperatorView) {
        timeInterval = timeIntervalOperatorView;
    }
}
