/*
 * Loads one page of an online resource list and appends its items to a shared result list,
 * returning whether the page parsed. It reads either the network or a per-list cache directory,
 * depending on connectivity, refresh state and cache-priority rules. A successful network response
 * is written back to the cache. A failed parse on a non-refresh request falls back to the cache.
 * Waterfall lists merge banners, explicit items and list ads into a DoubleArrayList and carry
 * unplaced banners over to the next page. Other lists hand the page to the loader's
 * insertNextPageRes.
 */
package com.evmerel.theme.utils;


import android.text.TextUtils;

import com.evmerel.individualize.service.BehaviorWallpaperService;
import com.evmerel.theme.R;
import com.evmerel.theme.download.LogHelper;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.DoubleArrayList;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.rich.cpd.bean.BannerCpdMageBean;
import com.evmerel.theme.utils.requestAI.RequestAiItem;
import com.vivo.wallet.pay.plugin.model.PluginUtils;
import ffpm.FFPMHelper;
import logging.ErrorLogger;
import router.ServiceLocator;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;

public final class ResListRequestTask implements Callable<Boolean> {
    /**
     * Shared paging state that this task mutates: pageIndex advances on success and
     * listCountFiltered counts the positioned items across pages.
     */
    public final NetworkUtils.PageListInfo pageInfo;
    public final ResListUtils.ResListInfo listInfo;
    /**
     * Accumulates items across pages; waterfall mode only fills it when it is a DoubleArrayList.
     */
    public final ArrayList resultList;
    public final String url;
    public final boolean isRefresh;
    public final RequestAiItem aiItem;
    public final ResListLoader loader;
    /**
     * When non-null, its generated URI replaces url as the request address.
     */
    public final SingleImmediateEventTask uriSource;

    @Override
    public final Boolean call() {
        ResListLoader resListLoader = this.loader;
        // The URI is generated once per call, so the same address is used for logging, the banner
        // fetch and failure reports.
        String requestUrl = this.uriSource != null ? this.uriSource.generateUri() : this.url;
        StringBuilder relativePath = new StringBuilder();
        StorageManagerWrapper storageCacheManager = resListLoader.sharedConfig;
        ResListUtils.ResListInfo resListInfo = this.listInfo;
        relativePath.append(storageCacheManager.getInternalOnlineCachePath(resListInfo.listType, resListInfo.resType, true));
        relativePath.append("onlinelist");
        // The cache file is keyed by list type, resource type, pageInfo.setId and a feed's picked
        // tag (so one tag's rows never stand in for another's). Each page is stored inside it
        // under its page index.
        String cacheFile = ErrorLogger.appendTwoStrings(relativePath, this.pageInfo.setId, "/");
        Integer feedTagId = ThemeUtils.getPickedFeedTagId(resListInfo);
        if (feedTagId != null) {
            cacheFile = cacheFile + "feed" + feedTagId + "/";
        }
        String pageIndexStr = String.valueOf(this.pageInfo.pageIndex);
        // True only when the list both qualifies for second-list priority and its list type is a
        // second list; such lists read the cache for any page.
        boolean secondListNeedPriorityShowCache = ThemePathUtils.isSecondListNeedPriorityShowCache(this.listInfo) ? StorageManagerWrapper.isSecondList(this.listInfo.listType) : false;
        String responseStr = "";
        BannerCpdMageBean bannerBean;
        boolean useCache;
        // Offline: the cache is the only source, and a refresh deliberately gets none, so a
        // pull-to-refresh does not show stale rows as new.
        if (NetworkUtilities.isNetworkDisConnect(this.listInfo)) {
            if (!CommonUtils2.getInstance().isLite()) {
                ToastUtils.showToast(ThemeApp.getInstance(), StringResUtils.getString(R.string.new_empty_network_not_connected_text));
            }
            if (!this.isRefresh) {
                responseStr = LayoutCacheUtils.getCachedOnlineList(pageIndexStr, cacheFile);
                useCache = true;
            } else {
                useCache = false;
            }
            bannerBean = null;
        } else {
            boolean needPriorityShowCache = StorageManagerWrapper.isNeedPriorityShowCache(this.listInfo.listType, this.listInfo.resType, this.listInfo.defaultResType, this.listInfo.feedResTagBean);
            // On devices that are neither phone nor flip, priority caching also requires the cache
            // to have been written today; lastModified() returns 0 for a missing path, which
            // disables it.
            if (needPriorityShowCache && !CommonUtils2.getInstance().isPhoneOrFlip()) {
                File file = new File(cacheFile);
                needPriorityShowCache = file.lastModified() > 0 && ResListLoader.isSameDay(this.loader, file.lastModified());
                PluginUtils.infoWithBoolean("requestListData: fold pad needPriorityShowCache == ", needPriorityShowCache, "NetworkUtils");
            }
            if (needPriorityShowCache) {
                // Priority cache only serves page 1 of a non-refresh request without a pending
                // feed refresh; later pages go to the network.
                if (!this.isRefresh && !this.listInfo.feedNeedRefresh && this.pageInfo.pageIndex == 1) {
                    responseStr = LayoutCacheUtils.getCachedOnlineList(pageIndexStr, cacheFile);
                }
            } else if (secondListNeedPriorityShowCache) {
                responseStr = LayoutCacheUtils.getCachedOnlineList(pageIndexStr, cacheFile);
            }
            boolean firstTimeNoCache;
            // Non-phone devices skip the cache on their very first request
            if (!CommonUtils2.getInstance().isPhoneOrFlip() && !MmkvUtils.getBooleanValue("not_use_cache_first_time", false)) {
                MmkvUtils.putBooleanValue("not_use_cache_first_time", true);
                firstTimeNoCache = true;
            } else {
                firstTimeNoCache = false;
            }
            StringBuilder logBuilder = ErrorLogger.newBuilderWithBool("requestListData: isRefresh == ", this.isRefresh, " feedNeedRefresh == ");
            LogHelper.appendTwoBooleans(logBuilder, this.listInfo.feedNeedRefresh, " needPriorityShowCache = ", needPriorityShowCache, " secondListNeedPriorityShowCache == ");
            logBuilder.append(secondListNeedPriorityShowCache).append(" resType == ").append(this.listInfo.resType).append(" responseStr = ").append(TextUtils.isEmpty(responseStr));
            ThemeLog.i("NetworkUtils", logBuilder.toString());
            // The network is hit when no cached text was found or this is the first-ever request
            // on a non-phone device, even if cache text was read.
            if (TextUtils.isEmpty(responseStr) || firstTimeNoCache) {
                int listType;
                // List type 5 with a pending banner ad goes through the banner fetch, which
                // returns the list body inside the bean; cpdInsertIndex is reset so its banner
                // placement restarts for this page.
                if (ResListLoader.hasNeedLoadBannerAd() && (listType = this.listInfo.listType) == 5) {
                    resListLoader.cpdInsertIndex = 0;
                    bannerBean = ResListLoader.fetchBannerCpdBean(resListLoader, requestUrl, 2, this.listInfo.resType, this.listInfo.layoutId, listType, this.isRefresh, this.listInfo);
                    // A null bean leaves responseStr unchanged, which the parse below then sees.
                    if (bannerBean != null) {
                        responseStr = bannerBean.responseStr;
                    }
                    useCache = false;
                } else {
                    responseStr = NetworkUtilities.doPost(requestUrl);
                    useCache = false;
                    bannerBean = null;
                }
            } else {
                ThemeLog.i("NetworkUtils", "requestListData: has network use cache");
                useCache = true;
                bannerBean = null;
            }
        }
        ArrayList<ComponentVo> itemList = new ArrayList<>();
        ArrayList bannerList = new ArrayList();
        ArrayList expBannerList = new ArrayList();
        LogHelper.logHttp("get list url= ", requestUrl, "NetworkUtils");
        // The parser fills the item, banner and explicit-banner lists from the raw text and
        // reports whether it succeeded.
        boolean pageListData = JsonParserUtils.getPageListData(itemList, bannerList, expBannerList, responseStr, this.aiItem, this.listInfo);
        // Load-more is offered only when the data did not come from the cache.
        this.listInfo.needLoadMore = !useCache;
        if (!pageListData) {
            // Fallback to the cache is skipped on refresh; the AI item is not passed for cached
            // data.
            if (!this.isRefresh) {
                responseStr = LayoutCacheUtils.getCachedOnlineList(String.valueOf(this.pageInfo.pageIndex), cacheFile);
                pageListData = JsonParserUtils.getPageListData(itemList, bannerList, expBannerList, responseStr, null, this.listInfo);
                useCache = true;
            }
        } else if (!useCache && !TextUtils.isEmpty(responseStr)) {
            // Only fresh, non-empty network text is saved, under the current page index, so cached
            // text is never re-saved.
            LayoutCacheUtils.saveListCache(cacheFile, String.valueOf(this.pageInfo.pageIndex), responseStr);
        }
        if (pageListData) {
            if (this.listInfo.isWaterfallList) {
                ArrayList results = this.resultList;
                if (results instanceof DoubleArrayList) {
                    DoubleArrayList doubleArrayList = (DoubleArrayList) results;
                    ArrayList bannerUnInsert = doubleArrayList.bannerUnInsert;
                    if (bannerUnInsert != null && bannerUnInsert.size() > 0) {
                        bannerList.addAll(bannerUnInsert);
                        bannerUnInsert.clear(); // taken: a later page must not carry them again
                    }
                    ArrayList expBannerUnInsert = doubleArrayList.expBannerUnInsert;
                    if (expBannerUnInsert != null && expBannerUnInsert.size() > 0) {
                        expBannerList.addAll(expBannerUnInsert);
                        expBannerUnInsert.clear(); // taken, as the banners above
                        try {
                            // Sorting failures are logged and the list keeps its unsorted order
                            // rather than failing the page.
                            Collections.sort(expBannerList, resListLoader.listItemCache);
                        } catch (Exception e) {
                            ErrorLogger.logExceptionVerbose(e, new StringBuilder("error on :"), "NetworkUtils");
                        }
                    }
                }
                if (bannerList.size() > 0) {
                    try {
                        Collections.sort(bannerList, resListLoader.bannerCache);
                    } catch (Exception e2) {
                        ErrorLogger.logExceptionVerbose(e2, new StringBuilder("error on :"), "NetworkUtils");
                    }
                }
                // Only on a fresh page 1 with tabs: theme items are removed when the current tab's
                // category and the resource type are the 99/1 pair in either order.
                if (this.pageInfo.pageIndex == 1 && this.listInfo.mTabItemList != null && !useCache) {
                    PluginUtils.appendIntAndInfo(new StringBuilder("call: resListInfo.index"), this.listInfo.index, "NetworkUtils");
                    if (this.listInfo.mTabItemList.get(this.listInfo.index).getCategory() == 99 && this.listInfo.resType == 1) {
                        ResListLoader.removeThemeItems(resListLoader, itemList);
                    } else if (this.listInfo.mTabItemList.get(this.listInfo.index).getCategory() == 1 && this.listInfo.resType == 99) {
                        ResListLoader.removeThemeItems(resListLoader, itemList);
                    }
                }
                int resType = this.listInfo.resType;
                NetworkUtils.adjustLocalRes(itemList, ResListLoader.needFilterLocalRes(this.listInfo));
                ArrayList resultItems = this.resultList;
                NetworkUtils.PageListInfo pageListInfo = this.pageInfo;
                // Marks data taken from the cache, except for second-list priority reads, which
                // are treated like fresh data for ad insertion.
                boolean cachedFirstPage = false;
                if (useCache && !secondListNeedPriorityShowCache) {
                    cachedFirstPage = true;
                }
                if (resultItems instanceof DoubleArrayList) {
                    DoubleArrayList resultDoubleList = (DoubleArrayList) resultItems;
                    // List ads are inserted for fresh data and for any cached page past the first;
                    // a cached page 1 gets none.
                    if (!cachedFirstPage || pageListInfo.pageIndex > 1) {
                        ThemeConstants.FeedResTagBean feedResTagBean;
                        int feedResId;
                        // feedResId is -1 when the list has no feed or no feed tag bean, so ad
                        // bookkeeping is kept per resource type and feed.
                        if (ThemeUtils.isHasFeed(this.listInfo) && (feedResTagBean = this.listInfo.feedResTagBean) != null) {
                            feedResId = feedResTagBean.getFeedResId();
                        } else {
                            feedResId = -1;
                        }
                        if (this.isRefresh) {
                            // A refresh forgets which list positions already showed ads, so they
                            // can be placed again from the top.
                            ListAdDataHelper.getInstance().clearAdShowInListPos(this.listInfo.resType, feedResId);
                        }
                        resListLoader.insertListAd(itemList, resultItems, this.listInfo.resType, pageListInfo, this.listInfo, feedResId);
                    }
                    // Banners are offered a slot before each item is added, so they interleave by
                    // position; components that are not ThemeItem are dropped from the result.
                    for (ComponentVo vo : itemList) {
                        resListLoader.insertBannersAndExplicitItems(bannerList, expBannerList, resultDoubleList, pageListInfo, bannerBean, resType);
                        if (vo instanceof ThemeItem) {
                            ThemeItem item = (ThemeItem) vo;
                            item.setRealPos(pageListInfo.realPos);
                            item.setId(pageListInfo.moudleId);
                            // Inserted banners take no item position. For example, with the
                            // counter at 20, three ordinary items get real positions 20, 21 and
                            // 22, and the counter ends at 23.
                            if (!item.isInsertBanner()) {
                                int count = pageListInfo.listCountFiltered.get();
                                if (!ThemeUtils.isHasFeed(this.listInfo)) {
                                    item.setRealItemPos(pageListInfo.listCountFiltered.get());
                                    count++;
                                    pageListInfo.listCountFiltered.set(count);
                                } else {
                                    item.setRealItemPos(pageListInfo.listCountFiltered.get());
                                    count++;
                                    pageListInfo.listCountFiltered.set(count);
                                }
                            }
                            resultItems.add(item);
                        }
                    }
                    // One more insertion pass after the loop places banners whose position falls
                    // just after the last item.
                    resListLoader.insertBannersAndExplicitItems(bannerList, expBannerList, resultDoubleList, pageListInfo, bannerBean, resType);
                    if (bannerList.size() > 0) {
                        // Banners still unplaced are kept on the list, and the next page picks
                        // them up and clears them at the top of this block.
                        resultDoubleList.bannerUnInsert = bannerList;
                    }
                    if (expBannerList.size() > 0) {
                        resultDoubleList.expBannerUnInsert = expBannerList;
                    }
                }
            } else {
                if (this.pageInfo.pageIndex == 1) {
                    // On page 1 of a non-waterfall list the behavior wallpaper service, when
                    // registered, has its last behavior type reset to -1.
                    BehaviorWallpaperService behaviorWallpaperService = ServiceLocator.getService(BehaviorWallpaperService.class);
                    if (behaviorWallpaperService != null) {
                        behaviorWallpaperService.setLastBehaviorType(-1);
                    }
                }
                resListLoader.insertNextPageRes(itemList, bannerList, this.listInfo.resType, ResListLoader.needFilterLocalRes(this.listInfo), this.resultList, this.pageInfo, 0, this.listInfo);
            }
            // The page index moves on only after a successful parse, so a failed call leaves the
            // same page to be requested again.
            this.pageInfo.pageIndex++;
        } else if (!TextUtils.isEmpty(responseStr)) {
            // The report carries the parse result, the request URL and the raw response.
            ArrayList<String> reportData = new ArrayList<>();
            reportData.add(String.valueOf(pageListData));
            reportData.add(requestUrl);
            reportData.add(responseStr);
            FFPMHelper.getInstance().reportFFPMData("10003_1", 1, 1, reportData);
        }
        ThemeLog.http("NetworkUtils", ErrorLogger.newBuilderWithBool("get list result=", pageListData, " ,pageIndex=").append(this.pageInfo.pageIndex).append(",useCache=").append(useCache).append(",responseStr=").append(responseStr).toString());
        // The result reflects the final parse, including a successful cache fallback.
        return Boolean.valueOf(pageListData);
    }

    /**
     * References are stored as passed; the task is run once through call().
     */
    public ResListRequestTask(ResListLoader loader, SingleImmediateEventTask uriSource, String url, ResListUtils.ResListInfo listInfo,
            NetworkUtils.PageListInfo pageInfo, boolean isRefresh, RequestAiItem aiItem, ArrayList resultList) {
        this.loader = loader;
        this.uriSource = uriSource;
        this.url = url;
        this.listInfo = listInfo;
        this.pageInfo = pageInfo;
        this.isRefresh = isRefresh;
        this.aiItem = aiItem;
        this.resultList = resultList;
    }
}
