/*
 * Builds the filter tag component for one category of an online resource list and emits it once
 * with onNext; onComplete is not called here. When the network is disconnected, the tag JSON is
 * read from a cache path made from the resource type and category id. Otherwise it is fetched,
 * decrypted and written to that same path. After parsing, tags whose ids are in the saved
 * selection for this list's tab are marked selected, and that selection string is copied into the
 * list info.
 */
package com.evmerel.theme;

import android.text.TextUtils;

import com.evmerel.theme.common.FilterTagsComponentVo;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.reslist.ResListContainerFragment;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.ThemeCacheUtils;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.widget.component.filtertaglist.FilterTagBean;

import app.requestinfo.RequestInfo;

import java.util.ArrayList;
import java.util.Map;

public class FilterTagsSubscriber implements io.reactivex.ObservableOnSubscribe<FilterTagsComponentVo> {
    public final ResListFragmentOnline online;
    public final String categoryId;
    public FilterTagsSubscriber(ResListFragmentOnline online, String categoryId) {
        this.online = online;
        this.categoryId = categoryId;
    }
    @Override
    public void subscribe(io.reactivex.ObservableEmitter<FilterTagsComponentVo> emitter) throws Exception {
        RequestInfo info = new RequestInfo(true);
        String filterTagsUrl = ThemeUriUtils.getInstance().getFilterTagsUrl(online.mResListInfo.resType, categoryId, info);
        String result;
        if(NetworkUtilities.isNetworkDisConnect(online.mResListInfo)){
            result = ThemeCacheUtils.getCachedOnlineLayout(online.mInstance.
                    getInternalTagFlowLayoutCachePath(online.mResListInfo.resType) +  categoryId + "/");
        }else {
            result = NetworkUtilities.doGet(filterTagsUrl, null);
            result = ThemeUriUtils.getInstance().decryptSeckeysdkResponse(result);
            // A null result or the literal "e" is not written, so the previously cached copy for
            // this category stays as it was.
            if (result != null && !"e".equals(result)) {
                ThemeCacheUtils.saveLayoutCache(online.mInstance.getInternalTagFlowLayoutCachePath(online.mResListInfo.resType)   +  categoryId + "/", result);
            }
        }

        FilterTagsComponentVo filterTagsComponentVo = JsonParserUtils.parseFilterTags(result);
        // 请求成功才恢复已选中的筛选tag
        if(TextUtils.equals(filterTagsComponentVo.getStatus(), "200")) {
            ArrayList<FilterTagBean> filterTagsBeans = filterTagsComponentVo.getFilterTagsBeans();
            Map<String, String> selectedTagIdsMap = ResListContainerFragment.selectedFilterTagIdsByTab;
            if (selectedTagIdsMap != null) {
                String tabNameBelongTo = online.mResListInfo.tabNameBelongTo;
                if (selectedTagIdsMap.containsKey(tabNameBelongTo)) {
                    String selectedIds = selectedTagIdsMap.get(online.mResListInfo.tabNameBelongTo);
                    if (selectedIds != null && !TextUtils.isEmpty(selectedIds)) {
                        online.mResListInfo.selectedFilterTagIds = selectedIds;
                        // For a selection of "3,7", each id is parsed and compared with every
                        // bean. The inner break stops at the first bean with a matching id, so if
                        // two beans share an id, only the first one is marked.
                        String[] ids = selectedIds.split(",");
                        for (int i = 0; i < ids.length; i++) {
                            for (FilterTagBean bean : filterTagsBeans) {
                                if (bean.getFilterTagId() == NumberUtils.parseInt(ids[i])) {
                                    bean.setSelected(true);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        emitter.onNext(filterTagsComponentVo);
    }
}
