// Stands in for the UI library's VAppBarLayout (vendor code that no registry serves).
package com.torviria.widget.vcoordinatorlayout;

import com.torviria.widget.vcoordinatorlayout.behavior.VAppBarLayoutBehavior;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import android.view.ViewGroup;
import com.torviria.widget.toolbar.VToolbar;
import android.view.View;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class VAppBarLayout extends LinearLayout {

    public VAppBarLayout(Context context) {
        super(context);
    }

    public VAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VAppBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private VToolbar toolbar;

    {
        setOrientation(VERTICAL);
    }

    /** The first VToolbar among the children. */
    public VToolbar getVToolbar() {
        if (toolbar == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof VToolbar) {
                    toolbar = (VToolbar) getChildAt(i);
                    break;
                }
            }
        }
        return toolbar;
    }

    public View getVToolbarMenuLayout() {
        return getVToolbar() != null ? getVToolbar().getMenuLayout() : null;
    }

    public int[] getActiveActionViewEndItemIds() {
        return getVToolbar() != null ? getVToolbar().getActiveActionViewEndItemIds() : new int[0];
    }

    public int getCollaspedDistanceForVSearchView() {
        return getVToolbar() != null ? getVToolbar().getCollaspedDistanceForVSearchView() : 0;
    }

    public void setIsInterceptVToolbarTouchEvent(boolean intercept) {
        if (getVToolbar() != null) {
            getVToolbar().setIsInterceptTouchEvent(intercept);
        }
    }

    private VAppBarLayoutBehavior behavior;

    /** The behavior set through the coordinator layout's params, or a new one. */
    public VAppBarLayoutBehavior getVAppbarBehavior() {
        if (behavior == null) {
            ViewGroup.LayoutParams params = getLayoutParams();
            if (params instanceof CoordinatorLayout.LayoutParams
                    && ((CoordinatorLayout.LayoutParams) params).getBehavior() instanceof VAppBarLayoutBehavior) {
                behavior = (VAppBarLayoutBehavior) ((CoordinatorLayout.LayoutParams) params).getBehavior();
            } else {
                behavior = new VAppBarLayoutBehavior();
            }
        }
        return behavior;
    }

    /** The height added to the bar beyond its content, and the position the scrolling content anchors to. */
    public int increasedHeight;
    public int anchorPosition;

    /** The offset the bar is scrolled by, 0 when fully expanded and negative when collapsed. */
    public int currentOffset;
    public boolean isAnimating;
    private boolean expandDisabled;
    /** The status bar insets last applied to the bar; empty when it does not fit system windows. */
    public final android.graphics.Rect mWindowStatusInsetRect = new android.graphics.Rect();
    /** Drawn behind the status bar part of the bar, when set. */
    public android.graphics.drawable.Drawable mStatusBarForeground;

    /** How far the bar can scroll away: the height of the children that are not the toolbar. */
    public int getTotalScrollRange() {
        int range = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != getVToolbar() && child.getVisibility() != GONE) {
                range += child.getMeasuredHeight();
            }
        }
        return range;
    }

    public boolean isExpandDisabled() {
        return expandDisabled;
    }

    public void setExpandDisabled(boolean disabled) {
        expandDisabled = disabled;
    }

    /** Expands or collapses the bar at once. */
    public void setExpanded(boolean expanded) {
        if (expanded && expandDisabled) {
            return;
        }
        currentOffset = expanded ? 0 : -getTotalScrollRange();
        setTranslationY(currentOffset);
    }

    public int getStatusBarInsetTop() {
        return mWindowStatusInsetRect.top;
    }

    public void setExpanded(boolean expanded, boolean animate) {
        if (!animate) {
            setExpanded(expanded);
            return;
        }
        if (expanded && expandDisabled) {
            return;
        }
        currentOffset = expanded ? 0 : -getTotalScrollRange();
        isAnimating = true;
        animate().translationY(currentOffset).withEndAction(() -> isAnimating = false).start();
    }

    @Override
    public void draw(android.graphics.Canvas canvas) {
        super.draw(canvas);
        if (mStatusBarForeground != null && getStatusBarInsetTop() > 0) {
            mStatusBarForeground.setBounds(0, -currentOffset, getWidth(), getStatusBarInsetTop() - currentOffset);
            mStatusBarForeground.draw(canvas);
        }
    }
}
