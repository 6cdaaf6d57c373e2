/*
 * A bounce ViewPager that shares touch handling with the nearest RecyclerView that contains it. On
 * touch down it finds that list and stops it from intercepting. On each move it keeps blocking
 * while the drag is more horizontal than vertical, and otherwise stops the list's scroll. Up or
 * cancel gives interception back. lastX and lastY carry the previous raw position between events.
 */
package com.evmerel.theme.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.widget.BounceViewPager;

public class FeatureViewPaper extends BounceViewPager {
    public float lastY;
    public float lastX;
    public RecyclerView parentRecycler;

    public FeatureViewPaper(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean result = false;
        int action = event.getAction();

        // The pager handles every action first, and its result is always what gets returned; the
        // steps below only steer the parent.
        boolean result2 = super.dispatchTouchEvent(event);
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_MOVE) {
                if (action != MotionEvent.ACTION_UP) {
                    if (action != MotionEvent.ACTION_CANCEL) {
                        return result2;
                    }
                }
                if (parentRecycler != null) {
                    parentRecycler.requestDisallowInterceptTouchEvent(false);
                }
                return result2;
            }
            // Measured from the previous event, for example from (100,200) to (130,210): 30 > 10
            // counts as horizontal; to (105,240): 5 < 40 counts as vertical. Equal deltas count as
            // vertical.
            float curX = event.getRawX();
            float curY = event.getRawY();
            // Horizontal drags belong to this pager, vertical ones to the parent list
            if (Math.abs(curX - lastX) > Math.abs(curY - lastY)) {
                result = true;
            }
            lastX = curX;
            lastY = curY;
            if (result) {
                if (parentRecycler != null) {
                    parentRecycler.requestDisallowInterceptTouchEvent(true);
                }
            } else if (parentRecycler != null) {
                parentRecycler.stopScroll();
            }
            return result2;
        }
        // Down records the start point so that the first move is measured from it.
        lastX = event.getRawX();
        lastY = event.getRawY();
        initParentRecycleView();
        if (parentRecycler != null) {
            parentRecycler.requestDisallowInterceptTouchEvent(true);
        }
        return result2;
    }

    /**
     * Walks up the parents only until a list is cached; once found, the list is kept and never
     * looked up again.
     */
    public void initParentRecycleView() {
        if (parentRecycler != null) {
            return;
        }
        for (ViewParent parent = getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof RecyclerView) {
                parentRecycler = (RecyclerView) parent;
                return;
            }
        }
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
        // Page scrolling keeps blocking parent interception, which also covers scrolls not started
        // by a touch down here.
        super.onPageScrolled(i, f, i2);
        initParentRecycleView();
        if (parentRecycler != null) {
            parentRecycler.requestDisallowInterceptTouchEvent(true);
        }
    }
}
