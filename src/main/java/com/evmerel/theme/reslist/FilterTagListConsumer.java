package com.evmerel.theme.reslist;

import android.text.TextUtils;

import com.evmerel.theme.common.FilterTagsComponentVo;
import com.evmerel.theme.utils.ThemeLog;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * Takes the loaded filter tags on the main thread and goes on loading the list. A failed load
 * leaves an empty list, not null, so the tags are not fetched again in a loop.
 */
public final class FilterTagListConsumer implements Consumer<FilterTagsComponentVo> {
    public final ResListFragmentOnline fragment;

    public FilterTagListConsumer(ResListFragmentOnline fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(FilterTagsComponentVo filterTags) {
        if (TextUtils.equals(filterTags.getStatus(), "200")) {
            fragment.filterTagList = filterTags.getFilterTagsBeans();
        } else {
            ThemeLog.v("ResListFragmentOnline", "filterTagsComponentVo don't response correct:" + filterTags.getStatus());
            fragment.filterTagList = new ArrayList<>();
        }
        fragment.resListInfo.filterTagBeans = fragment.filterTagList;
        try {
            fragment.startLoadData();
        } catch (Exception e) {
            ThemeLog.e("ResListFragmentOnline", "startGetFilterTags err: ", e);
        }
    }
}
