/*
 * RecyclerView that decides with its ancestors who handles touches: its direct parent, which must
 * be a NestedScrollLayout, and the view three levels up. On down it records the start point and
 * stops both ancestors from intercepting. On move it lets the outer ancestor intercept only when
 * this list cannot scroll by the drag delta. On up or cancel it releases both and restores the
 * parent's own interception.
 */
package com.evmerel.theme.themeEditer.view.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.springkit.nestedScroll.NestedScrollLayout;

public class RecyclerViewInViewPager2 extends RecyclerView {
    /**
     * Ancestors are cached on the first dispatch. The parent chain must be at least three levels
     * deep by then; otherwise a getParent() call on null throws NullPointerException.
     */
    ViewParent parent;
    ViewParent parent2;
    ViewParent parent3;
    /**
     * Coordinates of the last down event in this view's space, used as the origin for move deltas.
     */
    private int startX;
    private int startY;

    public RecyclerViewInViewPager2(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        if (this.parent == null) {
            this.parent = getParent();
        }
        if (this.parent2 == null) {
            this.parent2 = this.parent.getParent();
        }
        if (this.parent3 == null) {
            this.parent3 = this.parent2.getParent();
        }
        int action = motionEvent.getAction();
        // The codes are MotionEvent actions: 0 is down, 1 is up, 2 is move and 3 is cancel.
        if (action != 0) {
            if (action == 1 || action == 3) {
                // Releasing both ancestors and turning the parent's own interception back on means
                // the next gesture starts from the default state.
                this.parent3.requestDisallowInterceptTouchEvent(false);
                this.parent.requestDisallowInterceptTouchEvent(false);
                ((NestedScrollLayout) this.parent).setDisallowIntercept(true);
                ((NestedScrollLayout) this.parent).setDynamicDisallowInterceptEnable(true);
                return super.dispatchTouchEvent(motionEvent);
            }
            if (action == 2) {
                int x = (int) motionEvent.getX();
                int y = (int) motionEvent.getY();
                // Example: start (100, 50) and current (60, 55) give |-40| > |5|, so the move is
                // horizontal. canScrollHorizontally(40) then decides: true keeps the outer
                // ancestor from intercepting, and false lets it take the drag.
                if (Math.abs(x - this.startX) > Math.abs(y - this.startY)) {
                    this.parent3.requestDisallowInterceptTouchEvent(canScrollHorizontally(this.startX - x));
                    return super.dispatchTouchEvent(motionEvent);
                }
                this.parent3.requestDisallowInterceptTouchEvent(canScrollHorizontally(this.startY - y));
                return super.dispatchTouchEvent(motionEvent);
            }
            // Other actions, such as pointer down and pointer up, pass through without changing
            // interception.
            return super.dispatchTouchEvent(motionEvent);
        }
        this.startX = (int) motionEvent.getX();
        this.startY = (int) motionEvent.getY();
        ((NestedScrollLayout) this.parent).setDisallowIntercept(false);
        ((NestedScrollLayout) this.parent).setDynamicDisallowInterceptEnable(false);
        // Both ancestors are blocked on down, before any direction is known, so the first moves
        // reach this list.
        this.parent.requestDisallowInterceptTouchEvent(true);
        this.parent3.requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(motionEvent);
    }

    public RecyclerViewInViewPager2(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public RecyclerViewInViewPager2(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
