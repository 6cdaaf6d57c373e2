/*
 * Runnable that stores the height of the fragment's title view in titleLayoutMode and applies it
 * as the top padding of the hot words root view. The root view's start, end and bottom padding
 * stay unchanged.
 */
package com.evmerel.theme.reslist;

import android.view.View;

import com.torviria.core.utils.VViewUtils;

public final class SearchViewPaddingRunnable implements Runnable {
    public final ResListFragmentSearch fragment;

    public SearchViewPaddingRunnable(ResListFragmentSearch resListFragmentSearch) {
        this.fragment = resListFragmentSearch;
    }

    @Override // java.lang.Runnable
    public void run() {
        int i = ResListFragmentSearch.DEFAULT_STATE;
        ResListFragmentSearch resListFragmentSearch = this.fragment;
        // There is no zero-padding check here, so each run overwrites the top padding with the
        // current title height instead of adding to it.
        resListFragmentSearch.titleLayoutMode = resListFragmentSearch.titleViewLayout.getHeight();
        ResListFragmentSearch resListFragmentSearch2 = this.fragment;
        View view = resListFragmentSearch2.hotRootLayout;
        if (view != null) {
            VViewUtils.setPaddingRelative(view, view.getPaddingStart(), resListFragmentSearch2.titleLayoutMode, resListFragmentSearch2.hotRootLayout.getPaddingEnd(), resListFragmentSearch2.hotRootLayout.getPaddingBottom());
        }
    }
}
