/*
 * Logs a history search button click and reports both an exposure event and a click event for it.
 * The mode is sent as 2 when z is true and 1 otherwise, along with the resType and the current
 * search request id.
 */
package com.evmerel.theme.reslist;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.utils.ThemeLog;

public final class SearchButtonReporter {
    public final ResListFragmentSearch fragment;
    public SearchButtonReporter(ResListFragmentSearch instance) {
        this.fragment = instance;
    }

    public void buttonClick(boolean z) {
        ThemeLog.d("ResListFragmentSearch", "buttonClick: isExpandMode = " + z);
        VivoDataReporter instance = VivoDataReporter.getInstance();
        int defaultValue = ResListFragmentSearch.DEFAULT_STATE;
        instance.reportHistorySearchButtonExposure(fragment.resListInfo.resType, z ? 2 : 1, fragment.searchAiItem.getRequestId());
        VivoDataReporter.getInstance().reportHistorySearchButtonClick(fragment.resListInfo.resType, z ? 2 : 1, fragment.searchAiItem.getRequestId());
    }
}
