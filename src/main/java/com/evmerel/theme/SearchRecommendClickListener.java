/*
 * Follows a search recommendation link on click and reports it. The bean's link type and
 * destination go to ResListUtils.doClickWork together with the hot recommend title and the current
 * resource type. The same three values are then sent as strings in a hot-recommend click report.
 */
package com.evmerel.theme;

import android.view.View;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.common.SearchRecommendBean;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;

import java.util.HashMap;

import text2.ConcatUtils;

public class SearchRecommendClickListener implements View.OnClickListener {
    public final SearchRecommendBean bean;
    public final ResListFragmentSearch search;

    public SearchRecommendClickListener(ResListFragmentSearch resListFragmentSearch, SearchRecommendBean searchRecommendBean) {
        this.search = resListFragmentSearch;
        this.bean = searchRecommendBean;
    }

    @Override
    public void onClick(View view) {
        ThemeLog.debug("ResListFragmentSearch", ConcatUtils.newBuilderWith("devlog onClick: searchHotReRecommendMoreClick LinkType = ").append(this.bean.getLinkType()).append(" ; LinkDestination = ").append(this.bean.getLinkDestination()).toString());
        // null, false and -1 are passed as fixed values on every click.
        ResListUtils.doClickWork(this.search.mContext, this.bean.getLinkType(), this.bean.getLinkDestination(), this.search.hotRecommendTitle, this.search.mResListInfo.resType, null, false, -1);
        HashMap<String, String> hashMap = new HashMap<>();
        // For example, resType 1, destination 42 and link type 3 produce themetype=1, contentid=42
        // and contenttype=3.
        hashMap.put("themetype", String.valueOf(this.search.mResListInfo.resType));
        hashMap.put("contentid", String.valueOf(this.bean.getLinkDestination()));
        hashMap.put("contenttype", String.valueOf(this.bean.getLinkType()));
        VivoDataReporter.getInstance().reportSearchHotRecommendMoreClick(hashMap);
    }
}
