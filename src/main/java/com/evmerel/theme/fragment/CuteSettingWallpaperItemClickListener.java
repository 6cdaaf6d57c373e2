/*
 * Handles a click on a recommend item in the cute settings wallpaper list by opening the local
 * system list for the current resource type and reporting the button click.
 */
package com.evmerel.theme.fragment;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.adapter.RecommendItemTarget;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResListUtils;
import recommend.RecommendItem;

public final class CuteSettingWallpaperItemClickListener implements RecommendItemTarget {
    public final CuteSettingWallpaperListFragment fragment;

    public CuteSettingWallpaperItemClickListener(CuteSettingWallpaperListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRecommendItemClick(RecommendItem item) {
        ResListUtils.ResListInfo resListInfo = fragment.mResListInfo;
        // Without list info the resource type falls back to 1; the local list is opened with the
        // value 4, and the report passes 15 with the possibly null list info.
        int resType = resListInfo != null ? resListInfo.resType : 1;
        ResListUtils.startSystemLocalListActivity(fragment.getContext(), resType, 4);
        VivoDataReporter.getInstance().cuteLocalResListButtonClickEvent(fragment.mResListInfo, 15);
    }
}
