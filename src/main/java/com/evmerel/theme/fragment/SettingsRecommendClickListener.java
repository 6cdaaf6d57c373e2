/*
 * Handles taps on a recommendation entry in the settings resource list. It opens the system local
 * list activity for the fragment's resource type, then reports the click to two analytics
 * reporters with code 15.
 */
package com.evmerel.theme.fragment;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.utils.ResListUtils;

import recommend.RecommendClickListener;
import recommend.RecommendItem;

public final class SettingsRecommendClickListener implements RecommendClickListener {
    public final CuteSettingsResListFragment fragment;

    public SettingsRecommendClickListener(CuteSettingsResListFragment cuteSettingsResListFragment) {
        this.fragment = cuteSettingsResListFragment;
    }

    @Override // recommend.RecommendClickListener
    public void recommendClickCallback(RecommendItem recommendItem) {
        // While the list is in records edit mode the tap is ignored, so nothing opens and nothing
        // is reported.
        if (this.fragment.mRecordsEditMode) {
            return;
        }
        ResListUtils.startSystemLocalListActivity(this.fragment.getActivity(), this.fragment.mResType, 4);
        VivoDataReporter.getInstance().cuteLocalResListButtonClickEvent(this.fragment.mResListInfo, 15);
        DataGatherUtils.reportLocalResListButtonClickEvent(this.fragment.mResListInfo, 15, this.fragment.mResType, this.fragment.mIsFromEditerActivity);
    }
}
