/*
 * Handles title bar tab events for the resource list container. A tab change lets the container
 * handle the click and then hides the search box keyboard if a search title view exists.
 * Reselecting the current tab scrolls the list to the top.
 */
package com.evmerel.theme.reslist;

import app.account.BusinessAbilityHelper;

import com.evmerel.theme.os.common.BbkSearchTitleView;
import com.evmerel.theme.widget.BBKTabTitleBar;

public final class TitleBarClickListener implements BBKTabTitleBar.OnTitleBarClickListener {
    public final ResListContainerFragment container;

    public TitleBarClickListener(ResListContainerFragment container) {
        this.container = container;
    }

    @Override
    public void onTabChanged(int index) {
        ResListContainerFragment fragment = this.container;
        fragment.handleTabClick(index);
        BbkSearchTitleView searchTitleView = fragment.searchTitleView;
        if (searchTitleView != null) {
            BusinessAbilityHelper.hideIme(searchTitleView.getSearchEditTextView());
        }
    }

    @Override
    public void onTabReselect(int i) {
        this.container.scrollToTop();
    }
}
