/*
 * Runnable that measures the title layout and pushes the hot words root view and the results list
 * down by its height. Each view is padded only if its top padding is still 0, so repeated runs do
 * not stack padding. After padding, the search scroll view returns to the top and the list scrolls
 * back by the same height.
 */
package com.evmerel.theme.reslist;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.evmerel.theme.widget.TitleViewLayout;
import com.torviria.core.utils.VViewUtils;

public final class SearchScrollPaddingRunnable implements Runnable {
    public final ResListFragmentSearch fragment;
    public final TitleViewLayout titleLayout;

    public SearchScrollPaddingRunnable(ResListFragmentSearch resListFragmentSearch, TitleViewLayout titleViewLayout) {
        this.fragment = resListFragmentSearch;
        this.titleLayout = titleViewLayout;
    }

    @Override
    // java.lang.Runnable
    public void run() {
        this.fragment.titleLayoutMode = this.titleLayout.getHeight();
        ResListFragmentSearch resListFragmentSearch = this.fragment;
        View view = resListFragmentSearch.hotRootLayout;
        // A hot root view that already has top padding is left alone, and the search layout is not
        // scrolled.
        if (view != null && view.getPaddingTop() == 0) {
            VViewUtils.setPaddingRelative(view, view.getPaddingStart(), resListFragmentSearch.titleLayoutMode, resListFragmentSearch.hotRootLayout.getPaddingEnd(), resListFragmentSearch.hotRootLayout.getPaddingBottom());
            NestedScrollView nestedScrollView = resListFragmentSearch.searchLayout;
            if (nestedScrollView != null) {
                nestedScrollView.scrollTo(0, 0);
            }
        }
        // For example, a 120 px title gives the list 120 px of top padding, followed by
        // scrollBy(0, -120).
        if (resListFragmentSearch.recyclerView.getPaddingTop() == 0) {
            View view2 = resListFragmentSearch.recyclerView;
            VViewUtils.setPaddingRelative(view2, view2.getPaddingStart(), resListFragmentSearch.titleLayoutMode, resListFragmentSearch.recyclerView.getPaddingEnd(), resListFragmentSearch.recyclerView.getPaddingBottom());
            resListFragmentSearch.recyclerView.scrollBy(0, -resListFragmentSearch.titleLayoutMode);
        }
    }
}
