/*
 * Loads one page of a resource list and merges it into the shared result list. It first tries a
 * per-page file cache, falls back to a network post, and parses the response by list type. It then
 * advances the shared PageListInfo, so the next call fetches the following page. Parse failures
 * with a non-empty response are reported, and the Boolean result tells the caller whether the page
 * was parsed.
 */
package com.evmerel.theme.utils;

import android.text.TextUtils;

import com.evmerel.theme.common.BannerItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.requestAI.RequestAiItem;
import ffpm.FFPMHelper;
import app.format.TextHelper;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ResListPageTask implements Callable<Boolean> {

    public final ArrayList resultList;

    public final RequestAiItem aiItem;

    public final ResListUtils.ResListInfo resListInfo;

    public final NetworkUtils.PageListInfo pageInfo;

    public final String url;

    public final ResListLoader resListPager;

    public ResListPageTask(ResListLoader resListPager, ResListUtils.ResListInfo resListInfo, NetworkUtils.PageListInfo pageInfo, String str, ArrayList list, RequestAiItem requestAiItem) {
        this.resListPager = resListPager;
        this.resListInfo = resListInfo;
        this.pageInfo = pageInfo;
        this.url = str;
        this.resultList = list;
        this.aiItem = requestAiItem;
    }

    @Override
    public Boolean call() {
        boolean result = false;
        String responseStr = "";
        StringBuilder cacheDirBuilder = new StringBuilder();
        StorageManagerWrapper storageCacheManager = StorageManagerWrapper.getInstance();
        ResListUtils.ResListInfo resListInfo = this.resListInfo;
        // The cache directory is the resource type's online cache path plus
        // list/<subListType>/<subListTypeValue>/, and each page is stored under its pageIndex
        // inside it.
        cacheDirBuilder.append(storageCacheManager.getInternalOnlineCachePath(-1, resListInfo.resType, true)).append("list/").append(resListInfo.subListType).append("/").append(resListInfo.subListTypeValue).append("/");
        String cacheDir = cacheDirBuilder.toString();
        if (ThemePathUtils.isSecondListNeedPriorityShowCache(resListInfo)) {
            NetworkUtils.PageListInfo pageListInfo = this.pageInfo;
            String valueOf = String.valueOf(pageListInfo.pageIndex);
            responseStr = LayoutCacheUtils.getCachedOnlineList(valueOf, cacheDir);
        }
        // An empty cache hit, or skipping the cache, leads to a network post. The response is
        // saved as returned, before parsing, under the current page index.
        if (TextUtils.isEmpty(responseStr)) {
            responseStr = NetworkUtilities.doPost(this.url);
            NetworkUtils.PageListInfo pageListInfo2 = this.pageInfo;
            LayoutCacheUtils.saveListCache(cacheDir, String.valueOf(pageListInfo2.pageIndex), responseStr);
        }
        ArrayList arrayList = new ArrayList<>();
        ArrayList<ArrayList<BannerItem>> bannerItem = new ArrayList<>();
        ThemeLog.http("NetworkUtils", "get list url= " + this.url);
        ArrayList<BannerItem> tempResultList = new ArrayList<>();
        // Sub-list type 21 is parsed as column data and appended straight to resultList; only
        // pageIndex advances, and startIndex is left alone.
        if (resListInfo.subListType == 21) {
            result = JsonParserUtils.getColumnListData(tempResultList, resListInfo, responseStr);
            if (result) {
                NetworkUtils.PageListInfo pageListInfo3 = this.pageInfo;
                pageListInfo3.pageIndex++;
                ArrayList arrayList2 = this.resultList;
                arrayList2.addAll(tempResultList);
            }
        } else {
            result = JsonParserUtils.getResListDatas(arrayList, bannerItem, resListInfo, responseStr, null, this.aiItem);
            if (result) {
                this.pageInfo.pageIndex++;
                NetworkUtils.PageListInfo pageListInfo4 = this.pageInfo;
                int oldPageSize = pageListInfo4.startIndex;
                // startIndex grows by the number of parsed items, so 20 plus 15 new items gives
                // 35; pageIndex was already incremented just above.
                pageListInfo4.startIndex = arrayList.size() + oldPageSize;
                ArrayList tempList = new ArrayList<>(arrayList);
                this.resListPager.insertNextPageRes(tempList, bannerItem, this.resListInfo.resType, false, this.resultList, this.pageInfo, 0, this.resListInfo);
            }
        }
        // Only a non-empty response that failed to parse is reported, with the result, url and raw
        // response as arguments; an empty response is not reported.
        if (!result && !TextUtils.isEmpty(responseStr)) {
            ArrayList<String> args = new ArrayList<>();
            args.add(String.valueOf(result));
            args.add(this.url);
            args.add(responseStr);
            FFPMHelper.getInstance().reportFFPMData("10003_1", 1, 1, args);
        }
        ThemeLog.http("NetworkUtils", TextHelper.newBuilderWithBool("get list result=", result, " ,pageIndex=").append(this.pageInfo.pageIndex).append(",responseStr=").append(responseStr).toString());
        return Boolean.valueOf(result);
    }
}
