// Stands in for the UI library's VCommonLayoutCoordinator (vendor code that no registry serves).
package com.torviria.widget.commonlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import android.view.ViewGroup;

import com.torviria.widget.toolbar.VToolbar;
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

    /*
     * The views that the top and bottom bars blur over. The library reads them from attributes
     * that this stand-in does not have, so they stay unset (null, View.NO_ID, 0) until found:
     * the top bar falls back to the app bar, the toolbar to the first VToolbar inside.
     */
    public View targetTopBarView;
    public View targetTopBarAnchorBottomView;
    public View targetTopBarSearchViewResultAnchorBottomView;
    public View targetBottomBarView;
    public View targetBottomBarAnchorTopView;
    public View targetScrollView;
    public View targetNestScroll;
    public View curBlurTargetScrollView;
    public View titleAddMoreSearchViewResultScrollView;
    public View searchView;
    public int targetScrollViewId = View.NO_ID;
    public int targetNestScrollId = View.NO_ID;
    public int targetVBlankViewId = View.NO_ID;
    public int titleAddmoreSearchViewResultScrollViewId = View.NO_ID;
    public int titleAddmoreSearchViewResultNestScrollId = View.NO_ID;
    public int titleAddMoreSearchViewResultScrollViewWindowBgColorResId;
    /** 1 adds a search view under the title. */
    public int titleAddMoreViewType;
    public int targetTopBarAnchorBottomViewFlag;
    public int targetBottomBarAnchorTopViewFlag;
    public int viewPagerScrollingBlurAlphaMode;
    public int vscrollBlurPaddingTop;
    public int vscrollBlurPaddingBottom;
    /** Whether the bars' blur alpha follows scrolling, and whether the app bar snaps. */
    public boolean refreshTopViewBlurAlpha = true;
    public boolean refreshBottomViewBlurAlpha = true;
    public boolean snapExpandedCollapsedEnable = true;
    /** Whether the top and bottom bars push the scroll target's content clear by their blur offset. */
    public boolean topBlurOffsetEnabled = true;
    public boolean bottomBlurOffsetEnabled = true;
    /** With this set, the search result list's bottom blur follows its item count only under a search list mask. */
    public boolean searchResultBottomBlurMaskOnly;
    /** Whether a bar height change of exactly the tolerance still counts as unchanged. */
    public boolean layoutToleranceInclusive;

    public View getTargetTopBarView() {
        return targetTopBarView != null ? targetTopBarView : getAppBarLayout();
    }

    public View getTargetTopBarAnchorBottomView() {
        return targetTopBarAnchorBottomView;
    }

    public View getTargetTopBarSearchViewResultAnchorBottomView() {
        return targetTopBarSearchViewResultAnchorBottomView;
    }

    public View getTargetBottomBarView() {
        return targetBottomBarView;
    }

    public View getTargetBottomBarAnchorTopView() {
        return targetBottomBarAnchorTopView;
    }

    public View getTargetScrollView() {
        return targetScrollView != null ? targetScrollView : findViewById(targetScrollViewId);
    }

    public View getTargetNestScroll() {
        return targetNestScroll != null ? targetNestScroll : findViewById(targetNestScrollId);
    }

    public View getCurBlurTargetScrollView() {
        return curBlurTargetScrollView != null ? curBlurTargetScrollView : getTargetScrollView();
    }

    public View getTitleAddMoreSearchViewResultScrollView() {
        return titleAddMoreSearchViewResultScrollView;
    }

    public View getSearchView() {
        return searchView;
    }

    public VToolbar getVToolbar() {
        return findToolbar(this);
    }

    private static VToolbar findToolbar(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof VToolbar) {
                return (VToolbar) child;
            }
            if (child instanceof ViewGroup) {
                VToolbar found = findToolbar((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public int getTargetScrollViewId() {
        return targetScrollViewId;
    }

    public int getTargetNestScrollId() {
        return targetNestScrollId;
    }

    public int getTargetVBlankViewId() {
        return targetVBlankViewId;
    }

    public int getTitleAddmoreSearchViewResultScrollViewId() {
        return titleAddmoreSearchViewResultScrollViewId;
    }

    public int getTitleAddmoreSearchViewResultNestScrollId() {
        return titleAddmoreSearchViewResultNestScrollId;
    }

    public int getTitleAddMoreSearchViewResultScrollViewWindowBgColorResId() {
        return titleAddMoreSearchViewResultScrollViewWindowBgColorResId;
    }

    public int getTitleAddMoreViewType() {
        return titleAddMoreViewType;
    }

    public int getTargetTopBarAnchorBottomViewFlag() {
        return targetTopBarAnchorBottomViewFlag;
    }

    public int getTargetBottomBarAnchorTopViewFlag() {
        return targetBottomBarAnchorTopViewFlag;
    }

    public int getViewPagerScrollingBlurAlphaMode() {
        return viewPagerScrollingBlurAlphaMode;
    }

    public int getVscrollBlurPaddingTop() {
        return vscrollBlurPaddingTop;
    }

    public int getVscrollBlurPaddingBottom() {
        return vscrollBlurPaddingBottom;
    }

    public void setRefreshTopViewBlurAlpha(boolean refresh) {
        refreshTopViewBlurAlpha = refresh;
    }

    public void setRefreshBottomViewBlurAlpha(boolean refresh) {
        refreshBottomViewBlurAlpha = refresh;
    }

    public void setSnapExpandedCollapsedEnable(boolean enable) {
        snapExpandedCollapsedEnable = enable;
    }

    /** Whether a nested scroll of a child is in progress. */
    public boolean isNestedScrolling() {
        return getNestedScrollAxes() != SCROLL_AXIS_NONE;
    }
}
