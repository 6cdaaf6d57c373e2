/*
 * Moves the search fragment's second loading layout down by the title view's height once that
 * height is known, by adding the height to the layout's top margin.
 */
package com.evmerel.theme.reslist;

import android.widget.RelativeLayout;

import com.evmerel.theme.widget.TitleViewLayout;

public final class TitleViewHeightRunnable implements Runnable {
    public final ResListFragmentSearch fragment;
    public final TitleViewLayout titleView;

    public TitleViewHeightRunnable(ResListFragmentSearch resListFragmentSearch, TitleViewLayout titleViewLayout) {
        this.fragment = resListFragmentSearch;
        this.titleView = titleViewLayout;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The height is read when the runnable runs, so it must run after the title view is laid
        // out; before layout getHeight() returns 0.
        int height = this.titleView.getHeight();
        ResListFragmentSearch resListFragmentSearch = this.fragment;
        // Only RelativeLayout parameters are adjusted; other types are left alone.
        if (resListFragmentSearch.loadingLayout2.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) resListFragmentSearch.loadingLayout2.getLayoutParams();
            // The height adds to the existing top margin, e.g. 16 + 56 = 72 px, so each run adds
            // it again.
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin + height, layoutParams.rightMargin, layoutParams.bottomMargin);
            // Setting the params back makes the view request a new layout with the new margin.
            resListFragmentSearch.loadingLayout2.setLayoutParams(layoutParams);
        }
    }
}
