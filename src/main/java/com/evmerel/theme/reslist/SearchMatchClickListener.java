/*
 * Handles a click on a search match entry: matchType 1 opens the local system list for the
 * fragment's resType, matchType 2 jumps to an online page, and the click is then reported. Nothing
 * happens if the fragment's context is no longer valid.
 */
package com.evmerel.theme.reslist;

import android.text.TextUtils;
import android.view.View;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.common.SearchMatchResource;
import com.evmerel.theme.utils.ContextUtils2;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;

public final class SearchMatchClickListener implements View.OnClickListener {
    public final ResListFragmentSearch fragment;
    public final int matchType;
    public final int resType;
    public final String destination;

    public SearchMatchClickListener(ResListFragmentSearch fragment, int i, int i2, String str) {
        this.fragment = fragment;
        this.matchType = i;
        this.resType = i2;
        this.destination = str;
    }

    @Override
    public final void onClick(View view) {
        int defaultValue = ResListFragmentSearch.DEFAULT_STATE;
        ResListFragmentSearch fragment = this.fragment;
        if (!ContextUtils2.isContextValid(fragment.context)) {
            ThemeLog.i("ResListFragmentSearch", "search match jump,context is invalid");
            return;
        }
        ThemeLog.i("ResListFragmentSearch", "search match jump, mSearchMatchResource=" + fragment.searchMatchResource);
        // This local copy of this.resType decides both the jump target and which resType is
        // reported.
        int resType = this.resType;
        int defaultType = 20;
        int matchType = this.matchType;
        if (matchType == 1) {
            ResListUtils.startSystemLocalListActivity(fragment.context, fragment.resListInfo.resType, 3);
        } else if (matchType == 2) {
            // For resType 20 without a link destination, the control center online list opens
            // instead, and the method returns without reporting.
            if (resType == 20) {
                SearchMatchResource searchMatchResource = fragment.searchMatchResource;
                if (searchMatchResource == null || TextUtils.isEmpty(searchMatchResource.getLinkDestination())) {
                    StringBuilder sb = new StringBuilder("search match jump control center, dest=");
                    SearchMatchResource currentResource = fragment.searchMatchResource;
                    androidx.profileinstaller.c_2.D(sb, currentResource == null ? "" : currentResource.getLinkDestination(),
                            "ResListFragmentSearch");
                    ResListUtils.jumpControlCenterOnlineList(fragment.context);
                    return;
                }
            } else if (fragment.searchMatchResource == null) {
                ThemeLog.i("ResListFragmentSearch", "search match jump, invalid");
                return;
            }
            // This line is reached only with a non-null match resource, so getLinkDestination is
            // never called on null here.
            ResListUtils.handleToNewPage(fragment.context, this.destination, fragment.searchMatchResource.getLinkDestination(), false, -1, this.resType, null, null, null, 0);
        }
        VivoDataReporter instance = VivoDataReporter.getInstance();
        // The reported type is 20 for resType 20 and the fragment's own resType otherwise; any
        // matchType other than 1 or 2 jumps nowhere but is still reported.
        if (resType != 20) {
            defaultType = fragment.resListInfo.resType;
        }
        instance.reportSystemResourceEntrySearchClick(defaultType, fragment.keyword, fragment.cfromKeyword, this.matchType);
    }
}
