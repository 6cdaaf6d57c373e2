/*
 * RecyclerView meant to sit inside another RecyclerView, deciding during each touch gesture
 * whether the nearest RecyclerView ancestor may take over. It blocks the parent on touch down. On
 * each move it compares the total movement since the down point with what this list can still
 * scroll. It releases the parent when the gesture ends or is cancelled.
 */
package com.evmerel.theme.widget.component;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class MyRecycleView extends RecyclerView {
    private int startX;
    private int startY;
    private RecyclerView mParentRecycleView;
    /**
     * Upward swipes stay with this list only while more than this many pixels of content remain
     * below the visible part.
     */
    private static final int FOOTER_HEIGHT = 500;

    public MyRecycleView(@NonNull Context context) {
        super(context);
    }

    /**
     * A found ancestor is cached; when none is found, the search runs again on the next touch
     * down.
     */
    private void initParentRecycleView() {
        if (mParentRecycleView != null) {
            return;
        }
        ViewParent parent = getParent();
        while (parent != null && !(parent instanceof RecyclerView)) {
            parent = parent.getParent();
        }
        if(parent != null){
            mParentRecycleView = (RecyclerView) parent;
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initParentRecycleView();
                startX = (int) ev.getX();
                startY = (int) ev.getY();
                if (mParentRecycleView != null) {
                    mParentRecycleView.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int endX = (int) ev.getX();
                int endY = (int) ev.getY();
                int distanceX = Math.abs(endX - startX);
                int distanceY = Math.abs(endY - startY);
                if (mParentRecycleView != null) {
                    if (distanceX > distanceY) {
                        // startX - endX is positive when the finger moved left, which asks whether
                        // the content can still scroll towards its right end.
                        boolean canScrollHorizontally = canScrollHorizontally(startX - endX);
                        mParentRecycleView.requestDisallowInterceptTouchEvent(canScrollHorizontally);
                    } else {
                        if (startY - endY > 0) {
                            // Content left below the visible part. For example, a range of 3000,
                            // an offset of 1800 and an extent of 800 leave 400 pixels, which is
                            // not more than 500, so the parent may intercept.
                            int exceedHeight = computeVerticalScrollRange() -
                                    computeVerticalScrollOffset() - computeVerticalScrollExtent();
                            boolean isBottomViewProxyInterceptEvent = exceedHeight > FOOTER_HEIGHT;
                            mParentRecycleView.requestDisallowInterceptTouchEvent(isBottomViewProxyInterceptEvent);
                        } else {
                            boolean canScrollVertical = canScrollVertically(startY - endY);
                            mParentRecycleView.requestDisallowInterceptTouchEvent(canScrollVertical);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mParentRecycleView != null) {
                    mParentRecycleView.requestDisallowInterceptTouchEvent(false);
                }
            default:
                break;

        }
        return super.dispatchTouchEvent(ev);
    }
}
