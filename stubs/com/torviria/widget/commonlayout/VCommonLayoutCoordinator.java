// Stands in for the UI library's VCommonLayoutCoordinator (vendor code that no registry serves).
package com.torviria.widget.commonlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.torviria.widget.vcoordinatorlayout.VAppBarLayout;

public class VCommonLayoutCoordinator extends FrameLayout {

    public VCommonLayoutCoordinator(Context context) {
        super(context);
    }

    public VCommonLayoutCoordinator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VCommonLayoutCoordinator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The app bar among the direct children, or null. */
    public VAppBarLayout getAppBarLayout() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof VAppBarLayout) {
                return (VAppBarLayout) child;
            }
        }
        return null;
    }

    /** Whether a nested scroll of a child is in progress. */
    public boolean isNestedScrolling() {
        return getNestedScrollAxes() != SCROLL_AXIS_NONE;
    }
}
