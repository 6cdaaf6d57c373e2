/*
 * Posted work that sets the search list's top padding to the container's title layout height while
 * keeping the other padding, so the first results start below the title; a null title layout
 * leaves the padding unchanged.
 */
package com.evmerel.theme.reslist;

import android.view.View;

import com.torviria.core.utils.VViewUtils;

public final class SearchTitlePaddingRunnable implements Runnable {

    public final ResListSearchContainerFragment containerFragment;
    public final ResListFragmentSearch fragment;

    public SearchTitlePaddingRunnable(ResListFragmentSearch fragment,
                                      ResListSearchContainerFragment containerFragment) {
        this.fragment = fragment;
        this.containerFragment = containerFragment;
    }

    @Override
    public void run() {
        View titleView = containerFragment.titleViewLayout;
        if (titleView == null) {
            return;
        }
        // getHeight is 0 before layout, so this only has an effect once the title has been
        // measured.
        int padding = titleView.getHeight();
        VViewUtils.setPaddingRelative(fragment.recyclerView, fragment.recyclerView.getPaddingStart(),
                padding, fragment.recyclerView.getPaddingEnd(), fragment.recyclerView.getPaddingBottom());
    }
}
