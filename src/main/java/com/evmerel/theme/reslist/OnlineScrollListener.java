/*
 * Forwards every scroll of the online list to a RecyclerViewScrollBlur owned by this listener,
 * which reports the computed alphas to the given callback.
 */
package com.evmerel.theme.reslist;

import androidx.recyclerview.widget.RecyclerView;

import app.blur.RecyclerViewScrollBlur;
import app.blur.ScrollBlurCallback;

public final class OnlineScrollListener extends RecyclerView.OnScrollListener {
    public final ResListFragmentOnline fragment;
    public final RecyclerViewScrollBlur scrollHelper;
    public final ScrollBlurCallback listener;

    public OnlineScrollListener(ResListFragmentOnline fragment,
                         OnlineScrollCallback listener) {
        this.scrollHelper = new RecyclerViewScrollBlur();
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The event's own recyclerView and its dx and dy are ignored; the fragment's list serves
        // as both view arguments.
        scrollHelper.updateBlur(fragment.recyclerView, fragment.recyclerView, null, listener);
    }
}
