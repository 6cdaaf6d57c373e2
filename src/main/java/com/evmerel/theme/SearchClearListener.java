/*
 * On click, resets the search box's edit state and then hides the soft keyboard for the owning
 * search fragment.
 */
package com.evmerel.theme;

import android.view.View;

public class SearchClearListener implements View.OnClickListener {
    public final ResListFragmentSearch mSearch;

    public SearchClearListener(ResListFragmentSearch search) {
        mSearch = search;
    }

    @Override
    public void onClick(View view) {
        mSearch.resetEditStatus();
        mSearch.hideSoftInput();
    }
}
