/*
 * Loads one page of an online resource list and, for searches, a promoted matching resource, then
 * passes both to the registered callbacks on the main thread. execute builds two Flowables on the
 * background scheduler and zips them. When both have finished, it delivers mStatus, mResListInfo,
 * mResponseStat and mWrongResponseStr, which the list Flowable writes. The list Flowable reads the
 * page from a per-list disk cache or by POST, then decrypts, caches and parses it into items and
 * banner rows. insertNextPageRes and insertBanner then append those to the shared ResListLoadInfo.
 * Callers configure the task through the setters and initList before execute; cancel, or a new
 * execute, disposes the pending request.
 */
package com.evmerel.theme.task;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.evmerel.theme.utils.ResListUtils.ResListLoadInfo;

import com.evmerel.theme.utils.ResListUtils.ResListInfo;

import app.format.TextHelper;

import android.app.Activity;
import android.text.TextUtils;

import com.evmerel.theme.common.BannerItem;
import com.evmerel.theme.common.SearchListItemVo;
import com.evmerel.theme.common.SearchMatchResource;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.payment.utils.VivoSignUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.requestAI.RequestAiItem;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ThemePathUtils;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.LayoutCacheUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.download.LogHelper;

import io.reactivex.BackpressureStrategy;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import io.reactivex.Flowable;


import io.reactivex.functions.BiFunction;
import app.rx.ResultConsumer;

import app.schedulers.SchedulerConstants;

public class GetResListTask {
    private final String TAG = "GetResListTask";
    /**
     * Used only for the match-resource request; when it is empty, that request is skipped and an
     * empty result is emitted.
     */
    private String mSearchWord;
    /**
     * Extra folder segment added to the list cache path, so lists with different filters keep
     * separate caches.
     */
    private String mFilterTagListCachePathExtra = "";
    private int mResType = 1;
    private int mListType = 2;
    private int mSubListType = -1;
    private int mCfrom = 0;
    private boolean mIsSearch = false;
    /**
     * True for later pages; it stops the match-resource request, so the match is fetched only with
     * the first page.
     */
    private boolean mIsMorePageRequest;
    private boolean mMainList = false;
    private boolean mMainDiyList = false;
    /**
     * mStatus, mResponseStat and mWrongResponseStr are written on the background scheduler and
     * read in the main-thread consumer after zip has paired both results.
     */
    private boolean mStatus = false;
    private String mResponseStat = "";
    private String mWrongResponseStr = "";
    private Callbacks mCallbacks = null;
    private SearchCallbacks mSearchCallbacks = null;
    private ResListUtils.ResListInfo mResListInfo = new ResListUtils.ResListInfo();
    /**
     * Accumulator shared across pages: onlineList, the online and filtered counts, and the
     * inserted-banner count all continue from their current values on each call.
     */
    private ResListUtils.ResListLoadInfo mResListLoadInfo = new ResListUtils.ResListLoadInfo();
    private StorageManagerWrapper mWrapper = null;
    private WeakReference<Activity> mActivityRef;
    private Disposable mDisposable;
    private SearchMatchResource mSearchMatchResource;

    public interface Callbacks {
        void updateResList(boolean status, ResListUtils.ResListInfo resListInfo, String returnId,
                String jsonStr);

        void onTaskCancelled();
    }

    public interface SearchCallbacks {
        void updateResList(boolean status, ResListUtils.ResListInfo resListInfo, String returnId,
                String res, SearchMatchResource searchMatchResource);

        void onTaskCancelled();
    }

    private RequestAiItem mRequestAiItem = null;

    /**
     * Type values come from resListInfo itself, and mIsSearch is true only when its list type is
     * 3, which switches on search-only behavior throughout.
     */
    public GetResListTask(ResListUtils.ResListInfo resListInfo, int cFrom, boolean isMainList,
            boolean isMainDiyList, RequestAiItem requestAiItem) {
        mResListInfo = resListInfo;
        mResType = resListInfo.resType;
        mListType = resListInfo.listType;
        mCfrom = cFrom;
        mMainList = isMainList;
        mMainDiyList = isMainDiyList;
        mWrapper = StorageManagerWrapper.getInstance();
        mIsSearch = (mListType == 3);
        mRequestAiItem = requestAiItem;
    }

    /**
     * A null activity is ignored, so any earlier reference stays in place.
     */
    public void setActivity(Activity activity) {
        if (activity != null) {
            mActivityRef = new WeakReference<>(activity);
        }
    }

    public void setMorePageRequest(boolean morePageRequest) {
        this.mIsMorePageRequest = morePageRequest;
    }

    /**
     * Returns null when no activity was set, when it has been collected, or when it is finishing
     * or destroyed, so callers never get a dying activity.
     */
    public Activity getActivity() {
        Activity activity = null;
        if (mActivityRef != null) {
            activity = mActivityRef.get();
        }
        if (activity == null) {
            return null;
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            return null;
        }
        return activity;
    }

    public void setCallback(Callbacks callbacks) {
        mCallbacks = callbacks;
    }

    public void setSearchCallback(SearchCallbacks callbacks) {
        mSearchCallbacks = callbacks;
    }

    public void setSearchWord(String searchWord) {
        mSearchWord = searchWord;
    }

    public void setSubListType(int subListType) {
        mSubListType = subListType;
    }

    public void setFilterTagListCachePathExtra(String filterTagListCachePathExtra) {
        this.mFilterTagListCachePathExtra = filterTagListCachePathExtra;
    }

    /**
     * Replaces the accumulator; passing the same object for each page keeps positions, counts and
     * cache keys running across pages.
     */
    public void initList(ResListUtils.ResListLoadInfo resListLoadInfo) {
        mResListLoadInfo = resListLoadInfo;
    }

    /**
     * Emits exactly one SearchMatchResource on each normal path, empty whenever the request is
     * skipped, so zip always has a value to pair with the list result.
     */
    private Flowable createGetSearchMatchResourceObserver() {
        return Flowable.create(new io.reactivex.FlowableOnSubscribe() {
            @Override
            public void subscribe(io.reactivex.FlowableEmitter emitter) {
                SearchMatchResource	searchMatchResource = new SearchMatchResource();

                if (!isRequestSearchMatchResource()) {
                    ThemeLog.d("GetResListTask", "not request search match resource");
                    emitter.onNext(searchMatchResource);
                    emitter.onComplete();
                    return;
                }

                if (TextUtils.isEmpty(mSearchWord)) {
                    ThemeLog.d("GetResListTask", "searchWord is null");
                    emitter.onNext(searchMatchResource);
                    emitter.onComplete();
                    return;
                }

                if (NetworkUtilities.isNetworkDisConnect()) {
                    ThemeLog.nof("GetResListTask", "isNetworkDisConnect,just exit");
                    emitter.onNext(searchMatchResource);
                    emitter.onComplete();
                    return;
                }

                // A resType of 100 is sent as 1 in the match URL; the field itself is left
                // unchanged.
                int resType = mResType;
                if (mResType == 100) {
                    resType = 1;
                }
                String url;
                url = ThemeUriUtils.getInstance().getSearchMatchResourceUrl(resType, mSearchWord);
                String res = NetworkUtilities.doPost(url);
                LogHelper.logHttp("doInBackground: GetSearchKeyWordMatchResourceTask responseStr= ",
                        res, "GetResListTask");
                if (res != null) {
                    res = ThemeUriUtils.getInstance().decryptSeckeysdkResponse(res);
                    LogHelper.logHttp("GetSearchKeyWordMatchResourceTask res:", res, "GetResListTask");
                }
                // When the post or decryption gives null, the empty match resource is emitted, so
                // the list's own result still reaches the callbacks.
                if (res != null) {
                    searchMatchResource = JsonParserUtils.getSearchMatchResource(res);
                }
                emitter.onNext(searchMatchResource);

                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER).subscribeOn(SchedulerConstants.BACKGROUND);
    }

    /**
     * Produces the parsed list page and, as side effects, fills the shared status fields and the
     * accumulator before emitting mResListInfo.
     */
    private Flowable createGetListObserver(String url) {
        return Flowable.create(new io.reactivex.FlowableOnSubscribe() {
            @Override
            public void subscribe(io.reactivex.FlowableEmitter emitter) {
                // Completing without an item here means zip emits nothing, so neither callback is
                // invoked for an empty URL.
                if (TextUtils.isEmpty(url)) {
                    ThemeLog.d("GetResListTask", "getList: url empty");
                    emitter.onComplete();
                    return;
                }

                // Offline searches stop here without reading the cache, while offline non-search
                // lists fall through to the cached copy below.
                if (NetworkUtilities.isNetworkDisConnect(mResType) && mIsSearch) {
                    ThemeLog.d("GetResListTask", "getList: search and NetworkDisConnect");
                    emitter.onComplete();
                    return;
                }

                StorageManagerWrapper wrapper;
                wrapper = mWrapper;
		        String responseStr;
                ThemeUriUtils themeUri = ThemeUriUtils.getInstance();
                ArrayList<ThemeItem> list = new ArrayList<>();
                ArrayList<SearchListItemVo> searchAllTabDataList = new ArrayList<>();
                ArrayList<ArrayList<BannerItem>> bannerList = new ArrayList<>();
                // The cache folder is the online cache path plus "list/", the cfrom value, and
                // then the filter extra, subListType_subListTypeValue, setId and rank<rankId>_<batchId>
                // when set. Each segment ends in "/", for example "list/0/" for cfrom 0 with nothing
                // else set.
                String listFolder = wrapper.getInternalOnlineCachePath(-1, mResType, true) + "list/" + mCfrom + "/";
                if (!TextUtils.isEmpty(mFilterTagListCachePathExtra)) {
                    listFolder = TextHelper.newBuilder(listFolder).append(mFilterTagListCachePathExtra).append("/").toString();
                }
                if (!TextUtils.isEmpty(mResListInfo.subListTypeValue)) {
                    listFolder = TextHelper.appendTwoStrings(TextHelper.newBuilder(listFolder), mResListInfo.subListType + "_" + mResListInfo.subListTypeValue, "/");
                }
                if (!TextUtils.isEmpty(mResListInfo.setId)) {
                    listFolder = TextHelper.appendTwoStrings(TextHelper.newBuilder(listFolder), mResListInfo.setId, "/");
                }
                if (mResListInfo.rankId != 0) {
                    listFolder = TextHelper.appendTwoStrings(TextHelper.newBuilder(listFolder), "rank" + mResListInfo.rankId + "_" + mResListInfo.batchId, "/");
                }

                // Offline, only the cache is read, keyed by the current online count; a missing
                // entry leaves responseStr to whatever the cache helper returns.
                if (NetworkUtilities.isNetworkDisConnect(mResType)) {
                    responseStr = LayoutCacheUtils.getCachedOnlineList(String.valueOf(mResListLoadInfo.resListCountOnline), listFolder);
                } else {
                    responseStr = "";
                    // Some second-level lists show a cached page first even when online; the
                    // network is used only when that cache lookup is empty.
                    if (ThemePathUtils.isSecondListNeedPriorityShowCache(mResListInfo)){
                        responseStr = LayoutCacheUtils.getCachedOnlineList(String.valueOf(mResListLoadInfo.resListCountOnline), listFolder);
                    }
                    if (TextUtils.isEmpty(responseStr)) {
                        responseStr = NetworkUtilities.doPost(url);
			 // If decryption throws, the exception is logged and responseStr keeps the raw POST
			 // result, which is then parsed as is.
			 try {
			               if (mResListInfo.subListType == 26) {
                                            responseStr = themeUri.decryptSeckeysdkResponse(responseStr);
                               } else {
                                           responseStr = VivoSignUtils.vivoDecrypt(responseStr);
                               }
                        } catch(Exception e) {
                             ThemeLog.httpe("GetResListTask","Decrypt response failed, ex:" + e.getMessage());
                        }
                        JsonParserUtils.preCheckResponse(responseStr, getActivity());
                        // A null response or the string "e" is never cached, and search results
                        // are never cached, so only successful non-search pages are stored.
                        if (responseStr != null && !"e".equals(responseStr) && !mIsSearch) {
                            LayoutCacheUtils.saveListCache(listFolder, String.valueOf(mResListLoadInfo.resListCountOnline), responseStr);
                        }
                    }
                }

                ThemeLog.http("GetResListTask", "get online list: url is " + url + " ,mResListCountOnline= "
                        + mResListLoadInfo.resListCountOnline);
                // Overseas wallpaper classes are reported to callers with resType 9, whatever type
                // was requested.
                if (ThemeUtils.isOverSeasPaperClass(mResType)) {
                    mResListInfo.resType = 9;
                }
                // URLs containing api14.do take the mark-item parser, or the all-tab parser when
                // resType is 100 in a search; every other URL takes the plain parser.
                if (!TextUtils.isEmpty(url) && url.contains("api14.do")) {
                    if (mResType == 100 && mIsSearch) {
                        mStatus = JsonParserUtils.getSearchAllTabDatas(searchAllTabDataList,
                                mResListInfo, responseStr, mRequestAiItem);
                    } else {
                        ThemeItem mark = new ThemeItem();
                        mark.setDescription("Used to mark data in a search list");
                        mStatus = JsonParserUtils.getResListDatas(
                                list, bannerList, mResListInfo, responseStr,
                                mResListLoadInfo, mRequestAiItem, mark);
                    }
                } else {
                    mStatus = JsonParserUtils.getResListDatas(
                            list, bannerList, mResListInfo, responseStr,
                            mResListLoadInfo, mRequestAiItem);
                }
                // The response state is taken whether or not parsing succeeded, so callers get it
                // in both cases.
                mResponseStat = JsonParserUtils.getResListResponseState(responseStr);
                ThemeLog.i("GetResListTask", "createGetListObserver pageIndex "
                        + (mResListInfo != null ? mResListInfo.pageIndex : ""));
                // Items are appended only on success and while a callback is still registered;
                // otherwise the raw response is kept in mWrongResponseStr for the callbacks.
                if (mStatus && (mCallbacks != null || mSearchCallbacks != null)) {
                    if (mIsSearch) {
                        // For searches, a parsed resType of 0 takes the requested type; otherwise
                        // the task's type follows the parsed one, with 3 mapped to 1, for later
                        // column counts.
                        if (mResListInfo.resType == 0) {
                            mResListInfo.resType = mResType;
                        } else {
                            mResType = mResListInfo.resType == 3 ?
                                    1 : mResListInfo.resType;
                        }
                    }
                    insertNextPageRes(list, bannerList);
                    insertSearchAllTabDatas(searchAllTabDataList);
                } else {
                    mWrongResponseStr = responseStr;
                    ThemeLog.http("GetResListTask", "getResListDatas error responseStr: " + responseStr);
                }
                // The emitted value is the shared mResListInfo itself; consumers read results from
                // the fields, not from this item.
                emitter.onNext(mResListInfo);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER).subscribeOn(SchedulerConstants.BACKGROUND);
    }

    /**
     * Both Flowables are created before the old request is disposed, but neither runs until the
     * zip subscription below.
     */
    public void execute(String url) {
        Flowable<SearchMatchResource> getSearchMatchResourceObserver = createGetSearchMatchResourceObserver();
        Flowable<ResListUtils.ResListInfo> getListObserver = createGetListObserver(url);

        // Disposing the previous request ensures only the newest execute delivers to the
        // callbacks.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
        }

        mDisposable = Flowable.zip(getSearchMatchResourceObserver, getListObserver, new BiFunction<SearchMatchResource,
                ResListUtils.ResListInfo, Integer>() {
            @Override
            public Integer apply(SearchMatchResource searchMatchResource, ResListUtils.ResListInfo resListInfo) {
                ThemeLog.d("GetResListTask", "apply");
                // Only the match resource is kept; the list result is already in mResListInfo, and
                // the zipped Integer carries no information.
                mSearchMatchResource = searchMatchResource;
                return 0;
            }
        }).subscribeOn(SchedulerConstants.BACKGROUND).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultConsumer<Integer>() {
            @Override
            public void accept(Integer data) {
                if (mCallbacks != null) {
                    mCallbacks.updateResList(mStatus, mResListInfo, mResponseStat, mWrongResponseStr);
                }
                if (mSearchCallbacks != null) {
                    mSearchCallbacks.updateResList(mStatus, mResListInfo, mResponseStat, mWrongResponseStr, mSearchMatchResource);
                }

                ThemeLog.v("GetResListTask", "onPostExecute size:" + mResListLoadInfo.onlineList.size()
                        + ", status:" + mStatus + " , mResponseStat=" + mResponseStat);
                // Only mCallbacks is cleared after delivery, so a later background pass of the
                // same task sees no list callback.
                mCallbacks = null;
            }
        }, new ResultConsumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // Errors are only logged; no callback is invoked, so callers get no result for a
                // failed request.
                ThemeLog.httpe("GetResListTask", "request: throwable = ", throwable);
            }
        });
    }

    public void cancel() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }

    public Disposable getDisposable() {
        return mDisposable;
    }

    /**
     * True only for a first-page search whose resType is 100, 1, 9 or 2, on the OS 4 feature
     * level, and allowed either by control-center support or by the stored server switch.
     */
    public boolean isRequestSearchMatchResource() {
        if (mResListInfo == null || !mIsSearch) {
            return false;
        }

        if (mResListInfo.resType == 100 ||
                mResListInfo.resType == 1 ||
                mResListInfo.resType == 9 ||
                mResListInfo.resType == 2) {

            if (!OsVersionUtils.isFeatureForOS4()) {
                ThemeLog.d("GetResListTask", "not os 4");
                return false;
            }

            if (mIsMorePageRequest) {
                ThemeLog.d("GetResListTask", "more page request");
                return false;
            }

            // Types 100 and 1 skip the server switch when control center is supported; types 9 and
            // 2 always depend on the switch.
            if ((mResListInfo.resType == 100
                    || mResListInfo.resType == 1) &&
                    CommonUtils2.isSupportControlCenter()) {
                return true;
            }

            // The switch is read from shared preferences and defaults to false, so the match
            // request stays off until the switch has been stored as true.
            boolean isSkinSearchSupportMatching = SharedPrefUtils.getBooleanSpValue(
                    "searchPageOfficalResourcePromotion", false);
            if (!isSkinSearchSupportMatching) {
                ThemeLog.d("GetResListTask", "server switch close");
                return false;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Writes into the shared ResListInfo object, so the caller's own instance sees the new title
     * and URI.
     */
    public void setPaperNameForOverseas(String title, String resListUri) {
        mResListInfo.title = title;
        mResListInfo.resListUri = resListUri;
    }

    /**
     * Moves banner rows from bannerList into the online list when the current row matches the
     * banner's target row, or all remaining rows when forceInsert is set.
     */
    private void insertBanner(ArrayList<ArrayList<BannerItem>> bannerList, boolean forceInsert) {
        Iterator<ArrayList<BannerItem>> iterator = bannerList.iterator();
        BannerItem bannerItem;
        ThemeItem bannerThemeItem;
        int exNum;
		int bannerShowRow;
        // Rows are counted in items per row for the task's current resType, which a search may
        // have changed above.
        int cols = ResListUtils.getColsOfRow(mResType);

        while (iterator != null && iterator.hasNext()) {
            ArrayList<BannerItem> bannerRow = iterator.next();
            // A row that is null, empty or has a null first item is skipped but not removed, so it
            // stays in bannerList.
            if (bannerRow != null && bannerRow.size() > 0 && bannerRow.get(0) != null) {
                bannerItem = bannerRow.get(0);

                // Example: 10 items with 2 of them banners and 4 columns gives exNum (10-2)/4 = 2,
                // so the next row is 3 and a banner whose row is 3 is inserted.
                if (mResListLoadInfo.onlineList.size() <= mResListLoadInfo.insertedCount) {
                    exNum = 0;
                } else {
                    exNum = (mResListLoadInfo.onlineList.size() - mResListLoadInfo.insertedCount) / cols;
                }
                bannerShowRow = exNum + 1;

                // The loop stops at the first banner whose row does not match, so any later
                // banners wait for a later call.
                if (bannerItem.getBanenrRow() == bannerShowRow || forceInsert) {
                    bannerThemeItem = new ThemeItem();
                    bannerThemeItem.setCategory(bannerItem.getResType());
                    bannerThemeItem.setName(bannerItem.getTitle());
                    bannerThemeItem.setPackageId(bannerItem.getContentId());
                    bannerThemeItem.setBannerItems(bannerRow);
                    bannerThemeItem.setLayoutType(bannerItem.getLayoutType());
                    bannerThemeItem.setTraceInfo(bannerItem.getTraceInfo());
                    if (!TextUtils.isEmpty(bannerItem.getPaperResId())) {
                        bannerThemeItem.setResId(bannerItem.getPaperResId());
                    }
                    if (bannerItem.getPaperDiversionFlag() != 0) {
                        bannerThemeItem.setDiversionFlag(bannerItem.getPaperDiversionFlag());
                    }
                    mResListLoadInfo.onlineList.add(bannerThemeItem);
                    // Banners are counted so they are not used when computing the row of real
                    // items.
                    mResListLoadInfo.insertedCount++;
                    // Removal means each banner is inserted once, even though insertBanner runs
                    // before every item.
                    iterator.remove();
                } else {
                    break;
                }
            }
        }
    }

    /**
     * Appends a parsed page to the accumulator, placing banners before items at matching row
     * boundaries.
     */
    private void insertNextPageRes(ArrayList<ThemeItem> onlineList, ArrayList<ArrayList<BannerItem>> bannerList) {
        // Iterating a clone means changes to the parser's list cannot disturb this loop.
        ArrayList<ThemeItem> onlineListClone = onlineList != null ? (ArrayList<ThemeItem>) onlineList.clone() : null;
        try {
            if (onlineListClone != null && onlineListClone.size() > 0) {
                boolean first = true;
                for (ThemeItem item : onlineListClone) {
                    // Called before each item so a banner lands ahead of the first item of its
                    // target row.
                    insertBanner(bannerList, false);
                    if (first) {
                        first = false;
                        // The online count grows by a full page size once per non-empty page,
                        // whatever the number of items; it is also the cache key for the next
                        // page.
                        mResListLoadInfo.resListCountOnline += mResListInfo.countOfPage;
                    }
                    if (!item.isInsertBanner()) {
                        // Non-banner items get running positions; with a filtered count of 20,
                        // three such items get 20, 21 and 22.
                        item.setRealItemPos(mResListLoadInfo.resListCountFiltered);
                        mResListLoadInfo.resListCountFiltered++;
                    }
                    // If both callbacks are null mid-page, the method returns at once, dropping
                    // the remaining items and skipping the final forced banner insert.
                    if (mCallbacks == null && mSearchCallbacks == null) {
                        return;
                    }
                    mResListLoadInfo.onlineList.add(item);
                }
            }
            if (onlineListClone != null) {
                onlineListClone.clear();
            }
        } catch (Exception e) {
            ThemeLog.e("GetResListTask", "insertNextPageRes: e is ", e);
        }
        // On the last page, banners whose rows were never reached are appended at the end.
        if (!mResListInfo.hasMore) {
            insertBanner(bannerList, true);
        }
    }

    private void insertSearchAllTabDatas(ArrayList<SearchListItemVo> searchAllTabDataList) {
        ArrayList<SearchListItemVo> searchAllTabDataListClone = searchAllTabDataList != null
                ? (ArrayList<SearchListItemVo>) searchAllTabDataList.clone() : null;
        try {
            if (searchAllTabDataListClone != null && !searchAllTabDataListClone.isEmpty()) {
                // The page size is added once for a non-empty page, the same way insertNextPageRes
                // counts it.
                mResListLoadInfo.resListCountOnline += mResListInfo.countOfPage;
                for (SearchListItemVo item : searchAllTabDataListClone) {
                    // Stops adding as soon as no callback is registered, leaving the rest of the
                    // page out.
                    if (mCallbacks == null && mSearchCallbacks == null) {
                        return;
                    }
                    mResListLoadInfo.searchListItemVos.add(item);
                }
            }
            if (searchAllTabDataListClone != null) {
                searchAllTabDataListClone.clear();
            }
        } catch (Exception e) {
            ThemeLog.e("GetResListTask", "insertSearchAllTabDatas: e is ", e);
        }
    }
}
