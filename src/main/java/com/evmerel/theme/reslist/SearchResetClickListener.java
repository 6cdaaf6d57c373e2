/*
 * On click, resets the search fragment's edit state and then hides the soft keyboard, in that
 * order.
 */
package com.evmerel.theme.reslist;

import android.view.View;

public final class SearchResetClickListener implements View.OnClickListener {

    public final ResListFragmentSearch fragment;

    public SearchResetClickListener(ResListFragmentSearch fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.resetEditStatus();
        fragment.hideInputMethod();
    }
}
