/*
 * Only hides the search fragment's soft keyboard when clicked; it starts no new search itself.
 */
package com.evmerel.theme;

import android.view.View;

public class SearchRetryClickListener implements View.OnClickListener {
    public final ResListFragmentSearch search;

    public SearchRetryClickListener(ResListFragmentSearch resListFragmentSearch) {
        this.search = resListFragmentSearch;
    }

    @Override
    public void onClick(View view) {
        this.search.hideSoftInput();
    }
}
