package com.evmerel.theme.reslist;

import android.view.View;

import com.torviria.core.utils.VViewUtils;

/**
 * Posted once the title bar is laid out: the list gets the bar's height as top padding, so it
 * scrolls under the blurred bar, and is scrolled back so its first item stays in view.
 */
public final class TitleBarPaddingRunnable implements Runnable {
    public final ResListFragmentOnline fragment;

    public TitleBarPaddingRunnable(ResListFragmentOnline fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        int barHeight = fragment.titleBarView.getVToolbarMeasureHeight();
        View view = fragment.recyclerView;
        VViewUtils.setPaddingRelative(view, view.getPaddingStart(), barHeight, view.getPaddingEnd(), view.getPaddingBottom());
        fragment.recyclerView.scrollBy(0, -barHeight);
    }
}
