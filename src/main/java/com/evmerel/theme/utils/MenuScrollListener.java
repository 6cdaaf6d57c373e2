/*
 * Scroll listener that keeps a menu view's blur in step with list scrolling. On each scroll it
 * asks the blur helper to recompute the blur for the stored list, anchor view and menu view, then
 * passes the event on to an optional delegate listener.
 */
package com.evmerel.theme.utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.blur.RecyclerViewScrollBlur;
import app.blur.ScrollBlurCallback;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.telrirel.TelriRelView;

public final class MenuScrollListener extends RecyclerView.OnScrollListener {
    public final View anchorView;
    /**
     * Optional. When it is null, only the blur is updated.
     */
    public final RecyclerView.OnScrollListener delegateListener;
    public final TelriRelView menuView;
    public final ScrollBlurCallback menuData;
    public final RecyclerViewScrollBlur presenter;
    public final VRecyclerView recyclerView;

    public MenuScrollListener(RecyclerViewScrollBlur presenter, VRecyclerView recyclerView, View anchorView, TelriRelView telriRelView, ScrollBlurListener scrollBlurListener, RecyclerView.OnScrollListener delegateListener) {
        this.presenter = presenter;
        this.recyclerView = recyclerView;
        this.anchorView = anchorView;
        this.menuView = telriRelView;
        this.menuData = scrollBlurListener;
        this.delegateListener = delegateListener;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        TelriRelView telriRelView = this.menuView;
        ScrollBlurCallback scrollBlurListener = this.menuData;
        // The blur is computed from the stored VRecyclerView. The delegate receives the
        // RecyclerView passed to this callback, together with unchanged dx and dy.
        this.presenter.calculateBlur(this.recyclerView, this.anchorView, telriRelView, scrollBlurListener);
        RecyclerView.OnScrollListener onScrollListener = this.delegateListener;
        if (onScrollListener != null) {
            onScrollListener.onScrolled(recyclerView, dx, dy);
        }
    }
}
