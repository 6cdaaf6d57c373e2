/*
 * Takes a filter-tags result, stores its tag list on the online list fragment and its resListInfo,
 * then starts loading the list data. A status other than "200" still lets loading go ahead, only
 * with an empty tag list, so the list loads whether or not tags arrived.
 */
package com.evmerel.theme.reslist;

import android.text.TextUtils;

import com.evmerel.theme.common.FilterTagsComponentVo;
import com.evmerel.theme.utils.ThemeLog;

import java.util.ArrayList;

import app.rx.ResultConsumer;

public final class FilterTagsConsumer implements ResultConsumer {
    public final ResListFragmentOnline fragment;
    public FilterTagsConsumer(ResListFragmentOnline instance) {
        this.fragment = instance;
    }
    @Override
    public final void accept(Object obj) {
        // The untyped overload casts, so any object that is not a FilterTagsComponentVo throws
        // ClassCastException here.
        accept((FilterTagsComponentVo) obj);
    }

    public void accept(FilterTagsComponentVo filterTagsComponentVo) {
        boolean isSuccess = TextUtils.equals(filterTagsComponentVo.getStatus(), "200");
        ResListFragmentOnline resListFragmentOnline = this.fragment;
        if (isSuccess) {
            resListFragmentOnline.filterTagList = filterTagsComponentVo.getFilterTagsBeans();
        } else {
            ThemeLog.v("ResListFragmentOnline", "filterTagsComponentVo don't response correct:" + filterTagsComponentVo.getStatus());
            resListFragmentOnline.filterTagList = new ArrayList();
        }
        int defaultValue = ResListFragmentOnline.DEFAULT_STATE;
        // Both fields now hold one list instance, so later edits made through either field are
        // seen through the other.
        resListFragmentOnline.resListInfo.filterTagBeans = resListFragmentOnline.filterTagList;
        try {
            resListFragmentOnline.startLoadData();
        } catch (Exception e) {
            ThemeLog.e("ResListFragmentOnline", "startGetFilterTags err: ", e);
        }
    }
}
