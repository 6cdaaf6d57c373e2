/*
 * On each scroll of a list, asks the blur helper to update the blur for the list, an anchor view
 * and a menu view, then passes the scroll on to an optional wrapped listener. All collaborators
 * are fixed at construction. Only onScrolled is overridden, so scroll-state changes never reach
 * the delegate through this class.
 */
package com.evmerel.theme.utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.blur.RecyclerViewScrollBlur;
import app.blur.ScrollBlurCallback;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.telrirel.TelriRelView;

public final class MenuScrollListener2 extends RecyclerView.OnScrollListener {

    public final View anchorView;
    public final VRecyclerView recyclerView;
    public final RecyclerViewScrollBlur adapterHelper;

    public final TelriRelView menuView;
    public final ScrollBlurCallback menuHelper;

    public final RecyclerView.OnScrollListener delegate;

    /**
     * The parameter is declared as the utils package's ScrollBlurCallback, and the assignment
     * requires it to be usable as the app.blur type the field holds.
     */
    public MenuScrollListener2(RecyclerViewScrollBlur adapterHelper, VRecyclerView recyclerView, View anchorView, TelriRelView menuView, com.evmerel.theme.utils.ScrollBlurCallback menuHelper, RecyclerView.OnScrollListener delegate) {
        this.adapterHelper = adapterHelper;
        this.recyclerView = recyclerView;
        this.anchorView = anchorView;
        this.menuView = menuView;
        this.menuHelper = menuHelper;
        this.delegate = delegate;
    }

    @Override
    public void onScrolled(RecyclerView rv, int dx, int dy) {
        // The blur is refreshed before the delegate is called, and it uses the stored list rather
        // than the rv argument.
        adapterHelper.updateBlur(recyclerView, anchorView, menuView, menuHelper);
        if (delegate != null) {
            delegate.onScrolled(rv, dx, dy);
        }
    }
}
