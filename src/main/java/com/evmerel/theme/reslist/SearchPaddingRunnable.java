/*
 * Runnable that reads the title layout's height, stores it in the fragment's titleLayoutMode, and
 * uses it as the top padding of the hot words root view. The root view's start, end and bottom
 * padding are kept.
 */
package com.evmerel.theme.reslist;

import android.view.View;

import com.evmerel.theme.widget.TitleViewLayout;
import com.torviria.core.utils.VViewUtils;

public final class SearchPaddingRunnable implements Runnable {
    public final ResListFragmentSearch fragment;
    public final TitleViewLayout titleLayout;

    public SearchPaddingRunnable(ResListFragmentSearch resListFragmentSearch, TitleViewLayout titleViewLayout) {
        this.fragment = resListFragmentSearch;
        this.titleLayout = titleViewLayout;
    }

    @Override // java.lang.Runnable
    public void run() {
        // getHeight() returns 0 before the title layout has been laid out, which would leave a top
        // padding of 0.
        this.fragment.titleLayoutMode = this.titleLayout.getHeight();
        ResListFragmentSearch resListFragmentSearch = this.fragment;
        View view = resListFragmentSearch.hotRootLayout;
        if (view != null) {
            VViewUtils.setPaddingRelative(view, view.getPaddingStart(), resListFragmentSearch.titleLayoutMode, resListFragmentSearch.hotRootLayout.getPaddingEnd(), resListFragmentSearch.hotRootLayout.getPaddingBottom());
        }
    }
}
