/*
 * Reports that the search history expand/collapse button was shown, passing 2 when the history
 * view is expanded and 1 otherwise, together with the search request id.
 */
package com.evmerel.theme.reslist;

import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.DataGather.VivoDataReporter;

public final class HistoryExposureRunnable implements Runnable {
    public final ResListFragmentSearch fragment;
    public HistoryExposureRunnable(ResListFragmentSearch resListFragmentSearch) {
        this.fragment = resListFragmentSearch;
    }

    @Override
    public final void run() {
        ResListFragmentSearch fragment = this.fragment;
        // Visibility 0 is View.VISIBLE. The report is sent only while the result scroll view is
        // visible, the history view exists and shows tags, and at least one of its expand or
        // close-up buttons is visible.
        if (fragment.resultScrollView.getVisibility() == 0 && fragment.searchHistoryView != null && fragment.searchHistoryView.isShowTag && (fragment.searchHistoryView.expandButton.getVisibility() == 0 || fragment.searchHistoryView.closeUpButton.getVisibility() == 0)) {
            VivoDataReporter instance = VivoDataReporter.getInstance();
            int resType = fragment.resListInfo.resType;
            int expandState = fragment.searchHistoryView.isExpandedState ? 2 : 1;
            String requestId = fragment.searchAiItem.getRequestId();
            instance.reportHistorySearchButtonExposure(resType, expandState, requestId);
            androidx.compose.material.ripple.n_2.x(new StringBuilder("reportHistroyLayoutExpandBtn  resType = "),
                    fragment.resListInfo.resType, "ResListFragmentSearch");
        }
    }
}
