/*
 * Runs the given action on every RecyclerView scroll callback, whatever the deltas, including the
 * zero-delta call that RecyclerView makes after a layout.
 */
package com.evmerel.theme.splash;

import androidx.recyclerview.widget.RecyclerView;


public final class RunnableScrollListener extends RecyclerView.OnScrollListener {
    public final Runnable scrollAction;

    public RunnableScrollListener(Runnable scrollAction) {
        this.scrollAction = scrollAction;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public void onScrolled(RecyclerView rv, int dx, int dy) {
        this.scrollAction.run();
    }
}
