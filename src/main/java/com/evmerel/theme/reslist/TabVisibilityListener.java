/*
 * Makes the divider of a tab layout transparent when a tab is unselected while the selection is on
 * the last tab of the online container's title bar and the input category title view is visible.
 * Only the unselect callback does anything; the selected and reselected callbacks are empty.
 */
package com.evmerel.theme.reslist;

import android.view.View;

import app.tabs.bridge.PagerTabSelectionListener;

import com.evmerel.theme.widget.InputCategoryTitleView;
import com.torviria.widget.tabs.VTabLayout;

public final class TabVisibilityListener implements PagerTabSelectionListener {
    public final ResListContainerFragmentOnline fragment;
    public final VTabLayout tabLayout;
    public final InputCategoryTitleView titleView;
    /**
     * Tab layout whose divider alpha is changed; it may be null, which the unselect callback
     * checks.
     */
    public final VTabLayout dividerTabLayout;

    public TabVisibilityListener(ResListContainerFragmentOnline resListContainerFragmentOnline, VTabLayout vTabLayout, InputCategoryTitleView inputCategoryTitleView, VTabLayout dividerTabLayout) {
        this.fragment = resListContainerFragmentOnline;
        this.tabLayout = vTabLayout;
        this.titleView = inputCategoryTitleView;
        this.dividerTabLayout = dividerTabLayout;
    }

    @Override // app.tabs.bridge.PagerTabSelectionListener
    public void onTabReselected(com.torviria.widget.tabs.internal.VTabLayoutInternal.Tab tab) {
    }

    @Override // app.tabs.bridge.PagerTabSelectionListener
    public void onTabSelected(com.torviria.widget.tabs.internal.VTabLayoutInternal.Tab tab) {
    }

    @Override // app.tabs.bridge.PagerTabSelectionListener
    public void onTabUnselected(com.torviria.widget.tabs.internal.VTabLayoutInternal.Tab tab) {
        VTabLayout vTabLayout;
        // The last tab is the position equal to the title bar's tab count minus 1, e.g. position 3
        // of 4 tabs.
        if (this.tabLayout.getSelectedTabPosition() == this.fragment.tabTitleBar.getTabListSize() - 1) {
            View inputCategoryTitleView = this.titleView;
            // Visibility 0 is View.VISIBLE; a hidden or missing title view, or a null divider
            // layout, leaves the divider as it is.
            if (inputCategoryTitleView == null || inputCategoryTitleView.getVisibility() != 0 || (vTabLayout = this.dividerTabLayout) == null) {
                return;
            }
            // Alpha 0 makes the divider fully transparent, and nothing here restores it.
            vTabLayout.setDividerAlpha(0.0f);
        }
    }
}
