/*
 * Back handler for the search title view: a back click finishes the hosting activity if there is
 * one. The exit-search notice does nothing.
 */
package com.evmerel.theme.reslist;

import com.evmerel.theme.os.common.BbkSearchTitleView;

public final class SearchBackListener implements BbkSearchTitleView.SearchBackClickListener {
    public final ResListFragmentSearch fragment;

    public SearchBackListener(ResListFragmentSearch resListFragmentSearch) {
        this.fragment = resListFragmentSearch;
    }

    @Override // com.evmerel.theme.os.common.BbkSearchTitleView.SearchBackClickListener
    public void onSearchBackClick() {
        // getActivity() returns null once the fragment is detached, so the check avoids a
        // NullPointerException.
        if (this.fragment.getActivity() != null) {
            this.fragment.getActivity().finish();
        }
    }

    @Override // com.evmerel.theme.os.common.BbkSearchTitleView.SearchBackClickListener
    public void onStartExitingSearch() {
    }
}
