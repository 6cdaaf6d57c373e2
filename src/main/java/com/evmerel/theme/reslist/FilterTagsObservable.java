/*
 * Produces the filter tags for one category of the online list fragment as an Observable source.
 * It reads a per-category layout cache first and asks the network only when that cache is empty
 * and the connection is up, caching a usable response for next time. The parsed result then has
 * tags preselected from the selection that the list container service keeps for this fragment's
 * tab. It is emitted once with onNext; no onComplete is called here.
 */
package com.evmerel.theme.reslist;

import android.text.TextUtils;

import com.evmerel.theme.common.FilterTagsComponentVo;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.service.ResListFragmentService;
import com.evmerel.theme.utils.LayoutCacheUtils;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.requestAI.RequestAiItem;
import com.evmerel.theme.widget.component.filtertaglist.FilterTagBean;

import app.service.RouteNavigator;

import java.util.ArrayList;
import java.util.Map;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class FilterTagsObservable implements ObservableOnSubscribe {
    public final ResListFragmentOnline fragment;
    public final String categoryKey;
    public FilterTagsObservable(ResListFragmentOnline instance, String str) {
        this.fragment = instance;
        this.categoryKey = str;
    }

    @Override
    public void subscribe(ObservableEmitter couponEmitter) {
        RequestAiItem requestAiItem = new RequestAiItem(true);
        int defaultValue = ResListFragmentOnline.DEFAULT_STATE;
        String filterTagsUrl = ThemeUriUtils.getInstance().getFilterTagsUrl(fragment.resListInfo.resType, categoryKey, requestAiItem);
        // The cache path is the resType's tag layout directory plus the category key and a
        // trailing slash, so each category caches separately.
        String onlineLayoutCachePath = fragment.storageUtils.getInternalTagFlowLayoutCachePath(fragment.resListInfo.resType) + categoryKey + "/";
        String cachedOnlineLayout = LayoutCacheUtils.getCachedOnlineLayout(onlineLayoutCachePath);
        // A cached layout always wins over the network; the request happens only on a cache miss
        // while connected.
        if (!NetworkUtilities.isNetworkDisConnect(fragment.resListInfo) && TextUtils.isEmpty(cachedOnlineLayout)) {
            String response = NetworkUtilities.doPost(filterTagsUrl);
            cachedOnlineLayout = ThemeUriUtils.getInstance().decryptSeckeysdkResponse(response);
            // Only a non-null decrypted result other than the literal "e" is written to the cache,
            // but the parse below uses the result either way.
            if (cachedOnlineLayout != null && !"e".equals(cachedOnlineLayout)) {
                LayoutCacheUtils.saveLayoutCache(onlineLayoutCachePath, cachedOnlineLayout);
            }
        }
        FilterTagsComponentVo filterTagsComponentVo = JsonParserUtils.parseFilterTags(cachedOnlineLayout);
        if (TextUtils.equals(filterTagsComponentVo.getStatus(), "200")) {
            ArrayList<FilterTagBean> filterTagsBeans = filterTagsComponentVo.getFilterTagsBeans();
            ResListFragmentService resListFragmentService = RouteNavigator.getService(ResListFragmentService.class);
            if (resListFragmentService != null) {
                Map<String, String> selectedTagsOfTabs = resListFragmentService.getResListContainerFragmentSelectedTagsOfTabs();
                // Selections are looked up by tabNameBelongTo and stored as comma-separated tag
                // ids; the string is also copied into resListInfo.selectedFilterTagIds.
                if (selectedTagsOfTabs != null && selectedTagsOfTabs.containsKey(fragment.resListInfo.tabNameBelongTo)) {
                    String selectedTagIds = selectedTagsOfTabs.get(fragment.resListInfo.tabNameBelongTo);
                    if (selectedTagIds != null && !TextUtils.isEmpty(selectedTagIds)) {
                        fragment.resListInfo.selectedFilterTagIds = selectedTagIds;
                        String[] tagIds = selectedTagIds.split(",");
                        // For each id, only the first bean with a matching id is marked. For
                        // example, "3,7" selects the first beans with ids 3 and 7, and ids that
                        // match no bean change nothing.
                        for (int i = 0; i < tagIds.length; i++) {
                            for (FilterTagBean filterTagBean : filterTagsBeans) {
                                if (filterTagBean.getFilterTagId() == NumberUtils.parseInt(tagIds[i])) {
                                    filterTagBean.setSelected(true);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        couponEmitter.onNext(filterTagsComponentVo);
    }
}
