/*
 * Handles the search title's search and clear buttons for the search container. A search click
 * resets the current search page's labels, animation and tab selection before starting a search. A
 * clear click resets every page that has been created.
 */
package com.evmerel.theme.reslist;

import android.view.View;

import com.evmerel.theme.os.common.BbkSearchTitleView;
import com.evmerel.theme.utils.CommonUtils2;

import app.refresh.RefreshLayoutUtils;

/**
 * 搜索按钮点击监听器
 */
public final class SearchButtonListener implements BbkSearchTitleView.SearchButtonClickListener {
    public final ResListSearchContainerFragment container;

    public SearchButtonListener(ResListSearchContainerFragment container) {
        this.container = container;
    }

    @Override
    public void onClickListenerSearch() {
        if (container.currentFragment != null && container.currentFragment instanceof
                ResListFragmentSearch) {
            // With a custom tab layout, the sub tab text and labels are cleared and mSearchEnabled
            // is turned off.
            if (container.customTabLayout != null) {
                container.subTabString = null;
                ((ResListFragmentSearch) container.currentFragment).setLabels(null);
                container.mSearchEnabled = false;
            }
            ((ResListFragmentSearch) container.currentFragment).clearAnim();
            ((ResListFragmentSearch) container.currentFragment).setResetTabSelect(true);
        }
        // The search runs whether or not the current page is a search fragment.
        container.performSearch(4, null);
    }

    @Override
    public void onClearButtonClick() {
        if (container.pagerAdapter != null) {
            // Pages not yet created are null and are skipped; each created one is cast, so every
            // page must be a ResListFragmentSearch.
            for (int i = 0, count = container.pagerAdapter.getCount(); i < count; i++) {
                ResListFragmentSearch fragment = (ResListFragmentSearch) container.pagerAdapter
                        .getInstantFragment(i);
                if (fragment != null) {
                    RefreshLayoutUtils.requestLoadingMore(false, 2,
                            true, true, fragment.mRefreshLayout);
                    fragment.recyclerView.scrollToPosition(0);
                    fragment.recyclerView.setVisibility(View.GONE);
                    fragment.clearSubTab();
                    // On a pad, a visible empty layout is also hidden.
                    if (CommonUtils2.getInstance().isPad() && fragment.emptyLayout != null
                            && fragment.emptyLayout.getVisibility() == View.VISIBLE) {
                        fragment.emptyLayout.hide();
                    }
                }
            }
        }
        container.dividerResetFlag = true;
    }
}
