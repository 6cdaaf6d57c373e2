/*
 * Applies one of three UI updates to a resource list fragment, chosen by action. 0 swaps the
 * loading layout for the list, 1 refreshes the footer text, and any other value rebinds the
 * adapter to the list and redraws all items.
 */
package com.evmerel.theme;

import com.evmerel.theme.utils.ThemeLog;

public final class WidgetApplyExposureTask implements Runnable {
    public final int action;
    public final ResListFragment fragment;

    public WidgetApplyExposureTask(ResListFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        int i = this.action;
        ResListFragment resListFragment = this.fragment;
        switch (i) {
            case 0:
                resListFragment.mLoadingLayout.setVisibility(8);
                resListFragment.recyclerView.setVisibility(0);
                break;
            case 1:
                resListFragment.updateRecyclerViewFooterText();
                break;
            // For example, action 2 and action -1 both land here.
            default:
                ThemeLog.i("ResListFragment", "pad onConfigurationChanged");
                resListFragment.mAdapter.onAttachedToRecyclerView(resListFragment.recyclerView);
                resListFragment.mAdapter.notifyDataSetChanged();
                break;
        }
    }
}
