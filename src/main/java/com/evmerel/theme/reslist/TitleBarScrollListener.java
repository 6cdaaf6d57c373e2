package com.evmerel.theme.reslist;

import androidx.recyclerview.widget.RecyclerView;

import app.blur.RecyclerViewScrollBlur;

/**
 * For an online list with its own title bar: the divider shows while the list can scroll up, and
 * every scroll recomputes the blur.
 */
public final class TitleBarScrollListener extends RecyclerView.OnScrollListener {
    public final ResListFragmentOnline fragment;
    public final TitleBarScrollCallback callback;
    public final RecyclerViewScrollBlur scrollHelper = new RecyclerViewScrollBlur();

    public TitleBarScrollListener(ResListFragmentOnline fragment, TitleBarScrollCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (fragment.titleBarView != null) {
            fragment.titleBarView.setTitleDividerVisibility(fragment.recyclerView.canScrollVertically(-1));
        }
        scrollHelper.updateBlur(fragment.recyclerView, fragment.titleBarView, null, callback);
    }
}
