/*
 * Scroll listener for the search results list that asks the fragment for the next page when the
 * user nears the end. hotWordsLoaded guards against repeated requests: it is set after each load
 * request and cleared here only when scrolling stops while the network is unavailable.
 */
package com.evmerel.theme.reslist;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.net.NetworkUtilities;

public final class SearchScrollListener2 extends RecyclerView.OnScrollListener {
    public final ResListFragmentSearch fragment;

    public SearchScrollListener2(ResListFragmentSearch resListFragmentSearch) {
        this.fragment = resListFragmentSearch;
    }

    @Override
    // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public void onScrollStateChanged(RecyclerView recyclerView, int i) {
        super.onScrollStateChanged(recyclerView, i);
        // State 0 is SCROLL_STATE_IDLE. Clearing both flags while offline lets the next scroll ask
        // for the page again.
        if (i == 0 && !NetworkUtilities.isNetworkAvailable()) {
            ResListFragmentSearch resListFragmentSearch = this.fragment;
            resListFragmentSearch.loadingScroll = false;
            resListFragmentSearch.hotWordsLoaded = false;
        }
    }

    @Override
    // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public void onScrolled(RecyclerView recyclerView, int i, int i2) {
        RecyclerView.LayoutManager layoutManager;
        super.onScrolled(recyclerView, i, i2);
        ResListFragmentSearch resListFragmentSearch = this.fragment;
        // No request is made while a request is already flagged, for resType 100, or when the
        // layout manager is not a GridLayoutManager.
        if (resListFragmentSearch.hotWordsLoaded || resListFragmentSearch.loadingScroll || resListFragmentSearch.resListInfo.resType == 100 || !((layoutManager = recyclerView.getLayoutManager()) instanceof GridLayoutManager)) {
            return;
        }
        int findLastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        int itemCount = layoutManager.getItemCount();
        // Load the next page when the last three items come into view
        if (itemCount >= 3 && findLastVisibleItemPosition >= itemCount - 3) {
            resListFragmentSearch.loadMoreResult();
            resListFragmentSearch.hotWordsLoaded = true;
        }
    }
}
