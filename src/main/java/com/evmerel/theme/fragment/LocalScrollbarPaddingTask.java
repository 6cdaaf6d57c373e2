/*
 * Runnable that sets the scroll view's top scrollbar padding to the measured height of the app
 * bar, or of the toolbar when there is no app bar, and then shows the scrollbar.
 */
package com.evmerel.theme.fragment;

import android.view.View;

public final class LocalScrollbarPaddingTask implements Runnable {
    public final LocalFragment fragment;

    public LocalScrollbarPaddingTask(LocalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        View barView;
        LocalFragment f = this.fragment;
        // Measured heights are read when this runs, so it needs to run after layout; before
        // measuring they are 0.
        if (f.appBarLayout == null && (barView = f.toolbar) != null) {
            f.scrollView.setScrollbarPadding(barView.getMeasuredHeight(), 0);
        } else if (f.appBarLayout != null) {
            f.scrollView.setScrollbarPadding(f.appBarLayout.getMeasuredHeight(), 0);
        }
        f.scrollView.setScrollBarShow(true);
    }
}
