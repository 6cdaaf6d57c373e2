/*
 * Hides the search container's loading layout and then shows its info layout, wrapped as a
 * Runnable so it can be posted and run later.
 */
package com.evmerel.theme.reslist;

import android.view.View;

public final class HideResultViewRunnable implements Runnable {
    public final ResListSearchContainerFragment fragment;

    public HideResultViewRunnable(ResListSearchContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ResListSearchContainerFragment fragment = this.fragment;
        fragment.loadingLayout.setVisibility(View.GONE);
        fragment.showInfoLayout();
    }
}
