/*
 * Handles the filter-tag response for the online resource list fragment. Status "200" keeps the
 * returned tag beans, and any other status is logged and replaced by an empty list. In both cases
 * the fragment's list info gets the same list, and then data loading starts.
 */
package com.evmerel.theme;

import android.text.TextUtils;

import com.evmerel.theme.common.FilterTagsComponentVo;
import com.evmerel.theme.utils.ThemeLog;

import java.util.ArrayList;

import app.rx.ResultConsumer;

public class FilterTagsConsumer implements ResultConsumer<FilterTagsComponentVo> {
    public final ResListFragmentOnline listFragment;

    public FilterTagsConsumer(ResListFragmentOnline resListFragmentOnline) {
        listFragment = resListFragmentOnline;
    }

    @Override
    public void accept(FilterTagsComponentVo filterTagsComponentVo) throws Exception {
        if (TextUtils.equals(filterTagsComponentVo.getStatus(), "200")) {
            listFragment.filterTagBeans = filterTagsComponentVo.getFilterTagsBeans();
        } else {
            ThemeLog.v("ResListFragmentOnline", "filterTagsComponentVo don't response correct:" + filterTagsComponentVo.getStatus());
            // An empty list rather than null, so the list info and loading always receive a list
            // object.
            listFragment.filterTagBeans = new ArrayList<>();
        }
        // Assigns the same list reference, so the fragment and its list info refer to one list.
        listFragment.mResListInfo.filterTagBeans = listFragment.filterTagBeans;
        listFragment.startLoadData();
    }
}
