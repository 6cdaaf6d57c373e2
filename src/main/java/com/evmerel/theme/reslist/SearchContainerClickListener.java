/*
 * Hides the soft keyboard through the search container fragment when the bound view is clicked.
 */
package com.evmerel.theme.reslist;

import android.view.View;

public final class SearchContainerClickListener implements View.OnClickListener {
    public final ResListSearchContainerFragment fragment;

    public SearchContainerClickListener(ResListSearchContainerFragment resListSearchContainerFragment) {
        this.fragment = resListSearchContainerFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        int defaultValue = ResListSearchContainerFragment.defaultValue;
        // Delegates to the fragment; the clicked view itself is not used.
        this.fragment.hideSoftInput();
    }
}
