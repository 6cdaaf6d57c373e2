/*
 * Hides the soft keyboard through the search page's hideInputMethod whenever the view it is
 * attached to is clicked.
 */
package com.evmerel.theme.reslist;

import android.view.View;

public final class SearchViewClickListener implements View.OnClickListener {
    public final ResListFragmentSearch fragment;

    public SearchViewClickListener(ResListFragmentSearch fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int defaultIndex = ResListFragmentSearch.DEFAULT_INDEX;
        fragment.hideInputMethod();
    }
}
