package com.evmerel.theme.reslist;

import android.text.TextUtils;

import com.evmerel.theme.common.FilterTagsComponentVo;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.LayoutCacheUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.requestAI.RequestAiItem;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Loads the filter tags of an online list (sub list 24) on a background thread: a cached layout
 * is preferred, and the network is asked only when connected and nothing is cached.
 */
public final class FilterTagListSource implements ObservableOnSubscribe<FilterTagsComponentVo> {
    public final ResListFragmentOnline fragment;
    public final String subListTypeValue;

    public FilterTagListSource(ResListFragmentOnline fragment, String subListTypeValue) {
        this.fragment = fragment;
        this.subListTypeValue = subListTypeValue;
    }

    @Override
    public void subscribe(ObservableEmitter<FilterTagsComponentVo> emitter) throws Exception {
        int resType = fragment.resListInfo.resType;
        String filterTagsUrl = ThemeUriUtils.getInstance().getFilterTagsUrl(resType, subListTypeValue, new RequestAiItem(true));
        String cachePath = StorageManagerWrapper.getInstance().getInternalTagFlowLayoutCachePath(resType) + subListTypeValue + "/";
        String layout = LayoutCacheUtils.getCachedOnlineLayout(cachePath);
        if (!NetworkUtilities.isNetworkDisConnect(fragment.resListInfo) && TextUtils.isEmpty(layout)) {
            layout = ThemeUriUtils.getInstance().decryptSeckeysdkResponse(NetworkUtilities.doPost(filterTagsUrl));
            // A failed ("e") or empty result is not cached, so a later call asks again.
            if (layout != null && !"e".equals(layout)) {
                LayoutCacheUtils.saveLayoutCache(cachePath, layout);
            }
        }
        emitter.onNext(JsonParserUtils.parseFilterTags(layout));
    }
}
