/*
 * On each RecyclerView scroll, shows the online fragment's title divider only while the list can
 * still scroll up, then hands the fragment's list and title bar to a scroll-blur helper with the
 * title-bar callback.
 */
package com.evmerel.theme.reslist;

import androidx.recyclerview.widget.RecyclerView;

import app.blur.RecyclerViewScrollBlur;
import app.blur.ScrollBlurCallback;

public final class OnlineTitleDividerScrollListener extends RecyclerView.OnScrollListener {

    public final ResListFragmentOnline fragment;
    public final RecyclerViewScrollBlur scrollHelper = new RecyclerViewScrollBlur();
    public final ScrollBlurCallback callback;

    public OnlineTitleDividerScrollListener(ResListFragmentOnline fragment,
                                            OnlineTitleBarScrollCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (fragment.titleBarView != null) {
            // canScrollVertically(-1) is true once content has moved off the top, so the divider
            // appears as soon as the first row slides under the title.
            fragment.titleBarView.setTitleDividerVisibility(fragment.recyclerView.canScrollVertically(-1));
        }
        // Runs even when the title bar is null; the helper then receives that null.
        scrollHelper.updateBlur(fragment.recyclerView, fragment.titleBarView, null, callback);
    }
}
