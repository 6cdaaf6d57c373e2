/*
 * Resets the search fragment's edit state and then hides the soft keyboard when the bound view is
 * clicked.
 */
package com.evmerel.theme.reslist;

import android.view.View;

public final class ResetEditClickListener implements View.OnClickListener {
    public final ResListFragmentSearch fragment;

    public ResetEditClickListener(ResListFragmentSearch resListFragmentSearch) {
        this.fragment = resListFragmentSearch;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        ResListFragmentSearch resListFragmentSearch = this.fragment;
        // The reset runs before the keyboard is hidden, and both act on the same fragment.
        resListFragmentSearch.resetEditStatus();
        resListFragmentSearch.hideInputMethod();
    }
}
