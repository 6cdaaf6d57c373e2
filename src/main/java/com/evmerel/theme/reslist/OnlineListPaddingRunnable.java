/*
 * Moves the online list's content below the toolbar: the toolbar's measured height becomes the
 * RecyclerView's top padding, and the list is then scrolled by the same amount.
 */
package com.evmerel.theme.reslist;

import android.view.View;

import com.evmerel.theme.ResListFragment;
import com.torviria.core.utils.VViewUtils;

public final class OnlineListPaddingRunnable implements Runnable {
    public final ResListFragmentOnline fragment;

    public OnlineListPaddingRunnable(ResListFragmentOnline resListFragmentOnline) {
        this.fragment = resListFragmentOnline;
    }

    @Override // java.lang.Runnable
    public void run() {
        int initialState = ResListFragmentOnline.DEFAULT_VALUE;
        ResListFragment resListFragment = this.fragment;
        // The height is read when the runnable runs, so it reflects the toolbar only after it has
        // been measured.
        int vToolbarMeasureHeight = resListFragment.titleBarView.getVToolbarMeasureHeight();
        View view = resListFragment.recyclerView;
        VViewUtils.setPaddingRelative(view, view.getPaddingStart(), vToolbarMeasureHeight, resListFragment.recyclerView.getPaddingEnd(), resListFragment.recyclerView.getPaddingBottom());
        // Scrolls by the negative height, e.g. a 150 px toolbar gives scrollBy(0, -150), moving
        // the list back toward its start after the padding change.
        resListFragment.recyclerView.scrollBy(0, -vToolbarMeasureHeight);
    }
}
