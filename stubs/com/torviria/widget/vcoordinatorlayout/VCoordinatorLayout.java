// Stands in for the UI library's VCoordinatorLayout (vendor code that no registry serves).
package com.torviria.widget.vcoordinatorlayout;

import android.content.Context;
import android.util.AttributeSet;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class VCoordinatorLayout extends CoordinatorLayout {

    public VCoordinatorLayout(Context context) {
        super(context);
    }

    public VCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Whether the content scrolls behind the app bar (under a translucent, blurred bar). */
    public boolean contentBehindAppBar;
    public boolean clipChildrenToPadding = true;
    private android.view.View curBlurTargetScrollView;

    /** The scrolling view whose content shows behind the blurred app bar. */
    public android.view.View getCurBlurTargetScrollView() {
        return curBlurTargetScrollView;
    }

    public void setCurBlurTargetScrollView(android.view.View view) {
        curBlurTargetScrollView = view;
    }

    private android.view.View targetTopBarView;
    private android.view.View targetTopBarAnchorBottomView;
    private android.view.View targetBottomBarView;

    /** The bar at the top whose background blurs the content: the app bar, if there is one. */
    public android.view.View getTargetTopBarView() {
        if (targetTopBarView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof VAppBarLayout) {
                    targetTopBarView = getChildAt(i);
                    break;
                }
            }
        }
        return targetTopBarView;
    }

    public void setTargetTopBarView(android.view.View view) {
        targetTopBarView = view;
    }

    /** The view whose bottom edge the content scrolls under; the top bar unless one is set. */
    public android.view.View getTargetTopBarAnchorBottomView() {
        return targetTopBarAnchorBottomView != null ? targetTopBarAnchorBottomView : getTargetTopBarView();
    }

    public void setTargetTopBarAnchorBottomView(android.view.View view) {
        targetTopBarAnchorBottomView = view;
    }

    /** The bar docked at the bottom: the first child laid out with bottom gravity. */
    public android.view.View getTargetBottomBarView() {
        if (targetBottomBarView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                android.view.ViewGroup.LayoutParams params = getChildAt(i).getLayoutParams();
                if (params instanceof LayoutParams
                        && (((LayoutParams) params).gravity & android.view.Gravity.VERTICAL_GRAVITY_MASK) == android.view.Gravity.BOTTOM) {
                    targetBottomBarView = getChildAt(i);
                    break;
                }
            }
        }
        return targetBottomBarView;
    }

    public void setTargetBottomBarView(android.view.View view) {
        targetBottomBarView = view;
    }
}
