/*
 * Refreshes the search fragment's hot recommendation adapter from the locally held recommendation
 * bean, when that bean has a list.
 */
package com.evmerel.theme.reslist;

import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;

public final class RecommendListUpdater implements Runnable {
    public final ResListFragmentSearch fragment;

    public RecommendListUpdater(ResListFragmentSearch resListFragmentSearch) {
        this.fragment = resListFragmentSearch;
    }

    @Override // java.lang.Runnable
    public void run() {
        ResListFragmentSearch resListFragmentSearch = this.fragment;
        // A null list leaves the adapter untouched rather than clearing it.
        if (resListFragmentSearch.localRecommendBean.getRecommendList() != null) {
            ResRecyclerViewAdapter resRecyclerViewAdapter = resListFragmentSearch.hotRecommendAdapter;
            // The adapter's current list is passed as the first argument, so updateThemeList
            // receives both the current and the new contents.
            resRecyclerViewAdapter.updateThemeList(resRecyclerViewAdapter.getThemeList(), resListFragmentSearch.localRecommendBean.getRecommendList());
        }
    }
}
