/*
 * Hides the soft keyboard through the search fragment when the refresh control is clicked; no
 * other refresh happens here.
 */
package com.evmerel.theme.reslist;

import android.view.View;

public final class SearchRefreshClickListener implements View.OnClickListener {
    public final ResListFragmentSearch fragment;

    public SearchRefreshClickListener(ResListFragmentSearch resListFragmentSearch) {
        this.fragment = resListFragmentSearch;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        int defaultState = ResListFragmentSearch.DEFAULT_STATE;
        this.fragment.hideInputMethod();
    }
}
