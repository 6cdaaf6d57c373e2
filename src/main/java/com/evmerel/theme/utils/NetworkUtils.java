/*
 * A single shared instance fetches page layouts, list pages, tab layouts, coupon lists and CPD
 * banner ad data inside RxJava Flowables composed with SchedulerUtils.io2main, and reports each
 * result or error through a LoadCallback. The layout and list requests pick the on-disk cache or
 * the network from connectivity, device form and priority-cache flags. When parsing fails outside
 * a refresh they fall back to the cache, and they save fresh responses by layout id or page index.
 * Parsed list pages are merged into a caller-owned show list, either as a grid (insertNextPageRes)
 * or as a waterfall (insertWaterfallPageRes). Banner groups, exposure banners and CPC ads are
 * placed at positions derived from PageListInfo.listCountFiltered. mCpdPackageNameMap and
 * mCpdShowIndex carry CPD ad state from layout parsing into later banner insertion.
 */
package com.evmerel.theme.utils;


import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.evmerel.individualize.service.BehaviorWallpaperService;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.LocalResManager;
import com.evmerel.theme.common.BannerComponentVo;
import com.evmerel.theme.common.BannerItem;
import com.evmerel.theme.common.CommercializeConstants;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.DoubleArrayList;
import com.evmerel.theme.common.ExplicitBannerItem;
import com.evmerel.theme.common.ListComponentVo;
import com.evmerel.theme.common.TabComponentVo;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ViewItemVo;
import com.evmerel.theme.eventbus.UseCacheStartReFreshPageEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.rich.coupon.CouponItem;
import com.evmerel.theme.rich.cpd.bean.BannerCpdAppDetailBean;
import com.evmerel.theme.rich.cpd.bean.BannerCpdMageBean;
import com.evmerel.theme.rich.cpd.bean.CpcAppDetailBean;
import com.evmerel.theme.service.PageInfoService;
import com.evmerel.theme.task.MemberInformationQuery;
import com.evmerel.theme.utils.parse.BaseParse;
import com.evmerel.theme.utils.requestAI.RequestAiItem;
import com.google.gson.Gson;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import ffpm.FFPMHelper;
import app.account.BusinessAbilityHelper;
import router.ServiceLocator;

public class NetworkUtils {
    public static final String TAG = "NetworkUtils";
    /**
     * Created lazily by getInstance. The constructor is public as well, so other instances with
     * their own maps and CPD index can exist beside this one.
     */
    public static NetworkUtils sInstance = null;
    public StorageManagerWrapper mStorageManagerWrapper = null;
    public boolean mIsFirstRequest = true;
    /**
     * For each resType, the package names of apps already bound to CPD ads. requestResLayoutData
     * clears the entry for its resType and mageCarouselBannerCpdData refills it.
     * mageInsertBannerCpdData adds to it and reads it to skip an ad whose package is already
     * placed.
     */
    public final HashMap<Integer, ArrayList<String>> mCpdPackageNameMap = new HashMap<>();
    /**
     * For each resType, the size of the show list when insertListAd handled page 1. insertListAd
     * subtracts it from later list sizes so that items present before the first resource page do
     * not count as ad positions.
     */
    public final HashMap<Integer, Integer> mListShowNotResItemSizeMap = new HashMap<>();
    /**
     * Orders banner groups by the row, then the column, of each group's first item. A null or
     * empty group or a null first item compares as equal. For example, a group starting at row 3,
     * column 1 sorts after one at row 2, column 5, because 3 > 2 returns 1.
     */
    public Comparator<ArrayList<BannerItem>> mBannerComparator = new Comparator<ArrayList<BannerItem>>() {
        @Override
        public final int compare(ArrayList<BannerItem> arrayBanner0, ArrayList<BannerItem> arrayBanner1) {
            if (arrayBanner0 != null && arrayBanner1 != null && arrayBanner0.size() > 0 && arrayBanner1.size() > 0) {
                BannerItem bannerItem0 = arrayBanner0.get(0);
                BannerItem bannerItem1 = arrayBanner1.get(0);
                if (bannerItem0 != null && bannerItem1 != null) {
                    if (bannerItem0.getBanenrRow() > bannerItem1.getBanenrRow()) {
                        return 1;
                    } else if (bannerItem0.getBanenrRow() < bannerItem1.getBanenrRow()) {
                        return -1;
                    } else {
                        if (bannerItem0.getBannerCol() > bannerItem1.getBannerCol()) {
                            return 1;
                        } else if (bannerItem0.getBannerCol() < bannerItem1.getBannerCol()) {
                            return -1;
                        } else {
                            return 0;
                        }
                    }
                }
            }
            return 0;
        }
    };
    public static final int NET_STATE_DISCONNECTED = 2;
    public static final int NET_STATE_CONNECTED = 1;
    /**
     * These values match the literal type passed to requestBannerCpdData: 1 by
     * requestResLayoutData and 2 by requestListData.
     */
    public static final int CPD_TYPE_LAYOUT = 1;
    public static final int CPD_TYPE_LIST = 2;

    /**
     * 插曝光专用的比较器
     */
    public Comparator<ExplicitBannerItem> mExplicitBannerComparator = new Comparator<ExplicitBannerItem>() {
        // Sorts exposure banners by waterfall row, ascending. A null on either side gives 0, so
        // nulls keep their place relative to neighbours as far as the sort allows.
        @Override
        public final int compare(ExplicitBannerItem item1, ExplicitBannerItem item2) {
            if ((item1 != null) && (item2 != null)) {
                if (item1.getWaterfallrow() > item2.getWaterfallrow()) {
                    return 1;
                } else if (item1.getWaterfallrow() < item2.getWaterfallrow()) {
                    return -1;
                } else {
                    return 0;
                }
            }
            return 0;
        }
    };

    /**
     * Index into the current CPD advertisement list for the next link-ad banner. requestListData
     * resets it to 0 before fetching new CPD data. mageInsertBannerCpdData advances it for each ad
     * it places and for each ad it skips as a duplicate package.
     */
    public int mCpdShowIndex = 0;

    public NetworkUtils() {
        mStorageManagerWrapper = StorageManagerWrapper.getInstance();
    }

    /**
     * Synchronized, so concurrent first calls build one instance.
     */
    public synchronized static NetworkUtils getInstance() {
        if (sInstance == null) sInstance = new NetworkUtils();
        return sInstance;
    }
    /**
     * Paging state for one list, shared between the caller and the request callables, which change
     * it. pageIndex starts at 1 and grows after each parsed page. listCountFiltered counts the
     * resource items placed so far and drives where banners and ads are inserted.
     */
    public static class PageListInfo implements Serializable{
        public int pageIndex = 1;
        /**
         * Counts the placed resource items. insertBannerByRow, insertBannerItem,
         * insertExplicitBanner and insertListAd all read it to decide placement.
         */
        public AtomicInteger listCountFiltered = new AtomicInteger();
        public int realPos = 0;
        public int moudleId = 0;
        /**
         * Appended to "onlinelist" to form the per-list cache directory in requestListData.
         */
        public String setId = "";

        public TabComponentVo mTabComponentVo;
        /**
         * Running total of the items parsed by requestTabItemListData, raised by each page's item
         * count.
         */
        public int startIndex = 0;
        /** Whether the request under way reloads the list from its first page. */
        public boolean isRefresh;

        /**
         * Copies each field, but listCountFiltered is the same AtomicInteger object, so the clone
         * and the original advance one shared count. The tab component goes through its own
         * getClone and stays null when absent.
         */
        public PageListInfo getClone() {
            PageListInfo info = new PageListInfo();
            info.setId = this.setId;
            info.pageIndex = this.pageIndex;
            info.listCountFiltered = this.listCountFiltered;
            info.realPos = this.realPos;
            info.moudleId = this.moudleId;
            info.mTabComponentVo = this.mTabComponentVo != null ? this.mTabComponentVo.getClone() : null;
            info.startIndex = this.startIndex;
            info.isRefresh = this.isRefresh;
            return info;

        }

    }

    /**
     * Each request reports here through its subscribe consumers. onLoadSuccess can receive null or
     * false, depending on the method, and onLoadFail is called on errors and, in some methods, on
     * empty results.
     */
    public static interface LoadCallback<T> {
        public abstract void onLoadSuccess(T data);
        public abstract void onLoadFail();
    }

    /**
     * Loads a page layout and hands its component list to onLoadSuccess. That list can be null
     * when PageInfoService is not registered. On success the method rewrites resListInfo.layoutId,
     * resType and ringRankList from the parsed layout, and it resets the CPD package list for the
     * resource type. Any exception inside the callable reaches onLoadFail. The returned Disposable
     * is the only handle for cancelling the request.
     */
    public Disposable requestResLayoutData(final boolean isRefresh, final ResListUtils.ResListInfo resListInfo, final LoadCallback<ArrayList<ComponentVo>> callback) {
        return Flowable.fromCallable(new Callable<ArrayList<ComponentVo>>() {
            @Override
            public ArrayList<ComponentVo> call() throws Exception {
                String uri = getLayoutUrl(resListInfo, isRefresh);
                int listType = resListInfo.listType;
                int resType = resListInfo.resType;
                // The cache directory is per layout. For example, layoutId "12" gives the online
                // cache path followed by "onlineLayout12/".
                String dir = mStorageManagerWrapper.getInternalOnlineCachePath(listType, resType, true) + "onlineLayout" + resListInfo.layoutId + "/";
                String responseStr = "";
                boolean needLoadCache = false;
                BannerCpdMageBean tempBean = null;
                boolean isNetWorkDisConnect = NetworkUtilities.isNetworkDisConnect(resType);
                // When offline and not refreshing, the cached layout is used and needLoadCache
                // stops it from being saved back. On a refresh, responseStr stays empty and the
                // cache fallback after parsing is skipped as well, because that fallback also
                // needs a non-refresh.
                if(isNetWorkDisConnect) {
                    // 网络未连接的情况下，取本地缓存。
                    if (!isRefresh) {
                        responseStr = LayoutCacheUtils.getCachedOnlineLayout(dir);
                        needLoadCache = true;
                    }
                } else {
                    // Decides whether a cached layout may be shown before the network is asked.
                    boolean isNeedPriorityShowCache = StorageManagerWrapper.isNeedPriorityShowCache(listType, resType, resListInfo.defaultResType);
                    boolean b_is_meihua = false;
                    // b_is_meihua is set only on a fold device, for list type 2 with a page query
                    // URL. It then turns off the second-list cache preference below.
                    if(CommonUtils2.getInstance().isFold() && resListInfo.listType == 2 && uri.contains("/api/page/query.do")){
                        b_is_meihua = true;
                    }
                    boolean secondListNeedPriorityShowCache = ThemePathUtils.isSecondListNeedPriorityShowCache(resListInfo)
                            && StorageManagerWrapper.isSecondList(listType)
                            && !b_is_meihua;
                    // On devices that are neither phone nor flip, the priority cache counts only
                    // if the cache directory was modified today. File.lastModified returns 0 for a
                    // missing directory, so a missing cache also turns the preference off.
                    if (isNeedPriorityShowCache && !CommonUtils2.getInstance().isPhoneOrFlip()) {
                        long lastModifiedTime = new File(dir).lastModified();
                        if(!(lastModifiedTime > 0 && isToday(lastModifiedTime))){
                            isNeedPriorityShowCache = false;
                        }
                        ThemeLog.nof(TAG, "requestResLayoutData: fold pad needPriorityShowCache == " + isNeedPriorityShowCache);
                    }
                    if (isNeedPriorityShowCache) {
                        // ThemeConstants.sIsNeedUseCache becomes true once a cached layout is
                        // shown with the network up. After that, later non-refresh requests in the
                        // same process skip this cache read and go to the network.
                        if (!isRefresh && !ThemeConstants.sIsNeedUseCache) {
                            responseStr = LayoutCacheUtils.getCachedOnlineLayout(dir);
                        }
                    } else if (secondListNeedPriorityShowCache) {
                        // The second-list preference reads the cache even on a refresh.
                        responseStr = LayoutCacheUtils.getCachedOnlineLayout(dir);
                    }

                    ThemeLog.nof(TAG, "requestResLayoutData: isRefresh == " + isRefresh
                            + " needPriorityShowCache = " + isNeedPriorityShowCache
                            + " secondListNeedPriorityShowCache == " + secondListNeedPriorityShowCache
                            + " resType == " + resType
                            + " responseStr = " + TextUtils.isEmpty(responseStr));

                    // An empty string here means no cache hit, so the layout is fetched from the
                    // network. Its timing is reported with result code "0" when text came back and
                    // "1" when the response was empty.
                    if (TextUtils.isEmpty(responseStr)) {
                        //Monitor the speed into
                        long startTime = System.currentTimeMillis();
                        String netType = CoreDataPackageUtils.getNetworkType();
                        int signalLevel = CoreDataPackageUtils.getSignalLevel(CoreDataPackageUtils.getSignalStrength());
                        String inquireTimeKey = CoreDataPackageUtils.generateInquireTimeKey(resListInfo);
                        // For list type 5 with banner ads enabled, requestBannerCpdData fetches
                        // the layout and the CPD ads together and blocks until both return.
                        // tempBean keeps the ads for mageCarouselBannerCpdData further down.
                        if (hasNeedLoadBannerAd() && listType == 5){
                            tempBean = requestBannerCpdData(uri, 1, resType, resListInfo.layoutId, listType, isRefresh, resListInfo);
                            if(tempBean != null){
                                responseStr = tempBean.responseStr;
                            }
                        }else {
                            // Customized layouts are fetched with GET and all others with POST,
                            // matching the two URL builders in getLayoutUrl.
                            if (resListInfo.isCustomized) {
                                responseStr = NetworkUtilities.doGet(uri, null);
                            } else {
                                responseStr = NetworkUtilities.doPost(uri);
                            }
                        }

                        if (!TextUtils.isEmpty(responseStr)) {
                            CoreDataPackageUtils.onlineURLEndLoadReport(inquireTimeKey,
                                    "api/page/query.do?", netType, signalLevel + "",
                                    "0", startTime, System.currentTimeMillis());
                        } else {
                            CoreDataPackageUtils.onlineURLEndLoadReport(inquireTimeKey,
                                    "api/page/query.do?", netType, signalLevel + "",
                                    "1", startTime, System.currentTimeMillis());
                        }
                    } else {
                        // A cache hit with the network up marks the response as cached so it is
                        // not saved again. On phone or flip devices, unless the second-list
                        // preference caused the hit, a UseCacheStartReFreshPageEventMessage is
                        // posted on the default EventBus.
                        ThemeConstants.sIsNeedUseCache = true;
                        needLoadCache = true;
                        if(!secondListNeedPriorityShowCache &&  CommonUtils2.getInstance().isPhoneOrFlip()){
                            ThemeLog.nof(TAG, "requestResLayoutData: has network use cache");
                            org.greenrobot.eventbus.EventBus.getDefault().post(new UseCacheStartReFreshPageEventMessage());
                        }
                    }
                }
                ThemeLog.http(TAG, "get layout url= " + uri);
                // Without a registered PageInfoService, nothing is parsed and the callable returns
                // null, which still goes to onLoadSuccess.
                PageInfoService pageInfoService = (PageInfoService) ServiceLocator.getService(PageInfoService.class);
                if (pageInfoService != null) {
                    app.layout.LayoutParseBase layoutParse = pageInfoService.newPageLayoutInfoParse(ThemeApp
                        .getInstance(), listType, resType, resListInfo);
                    BaseParse.UpdateResult layoutResult = pageInfoService.parse(layoutParse, responseStr);

                    // On a parse failure outside a refresh, the cached layout is parsed instead.
                    // If that also fails while the cache held text, the result, the URL and the
                    // cached text are reported under "10003_1". The later save is skipped because
                    // needLoadCache becomes true.
                    if (layoutResult != BaseParse.UpdateResult.SUCCESS) {
                        if (!isRefresh) {
                            responseStr = LayoutCacheUtils.getCachedOnlineLayout(dir);
                            layoutResult = pageInfoService.parse(layoutParse, responseStr);
                            // Only a non-empty cache is reported, so an absent cache fails
                            // silently.
                            if (layoutResult != BaseParse.UpdateResult.SUCCESS && !TextUtils.isEmpty(responseStr)) {
                                ArrayList<String> content = new ArrayList<String>();
                                content.add(String.valueOf(layoutResult));
                                content.add(uri);
                                content.add(responseStr);

                                FFPMHelper.getInstance().reportFFPMData("10003_1", 1, 1, content);
                            }
                            needLoadCache = true;
                        }
                    } else if (!needLoadCache && !TextUtils.isEmpty(responseStr)) {
                        // Only a successful network response with text is saved, together with the
                        // hint search keys from the parsed layout. Cache responses never overwrite
                        // themselves.
                        LayoutCacheUtils.saveLayoutCache(dir, responseStr);
                        BusinessAbilityHelper.saveHintSearchKeySet(resType, pageInfoService.getHintSearchKeySet(layoutParse));
                    }

                    // The package list for this resType is cleared before
                    // mageCarouselBannerCpdData rebuilds it from this layout. Otherwise packages
                    // from an earlier layout would still make mageInsertBannerCpdData skip ads.
                    mCpdPackageNameMap.remove(resType);
                    // Runs whether or not CPD data was fetched. With a null tempBean, every
                    // content-type-26 item is removed from the layout's banners.
                    mageCarouselBannerCpdData(layoutParse, tempBean, resType);
                    // Layout id, category and ring rank list are copied back only from a
                    // successful parse, so a failed request leaves resListInfo as it was.
                    if (layoutResult == BaseParse.UpdateResult.SUCCESS) {
                        resListInfo.layoutId = pageInfoService.getLayoutId(layoutParse);
                        resListInfo.resType = pageInfoService.getCategory(layoutParse);
                        resListInfo.ringRankList = pageInfoService.getRingRankList(layoutParse);
                    }

                    ThemeLog.http(TAG, "get layout result= " + layoutResult + ", useCache= " + needLoadCache + ", responStr= " + responseStr);
                    // The component list is returned whatever the parse result was, so callers may
                    // receive a partial or empty list.
                    return pageInfoService.getResCompenetList(layoutParse);
                }
                return null;
            }
        }).compose(SchedulerUtils.io2main()).subscribe(new Consumer<ArrayList<ComponentVo>>() {
            @Override
            public void accept(ArrayList<ComponentVo> curList) throws Exception {
                // The list may be null here. Only thrown exceptions reach onLoadFail.
                if(callback != null){
                    callback.onLoadSuccess(curList);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if(callback != null) callback.onLoadFail();
                ThemeLog.httpe(TAG, "get layout error", throwable);
            }
        });
    }

    /**
     * Fetches one page of a tab's sub list, parses it and appends the items to showList. The
     * boolean result from parsing is passed to onLoadSuccess, and thrown exceptions go to
     * onLoadFail. pageIndex and startIndex on pageListInfo advance only after a successful parse.
     */
    public Disposable requestTabItemListData(final String uri, final RequestAiItem requestAiItem,
        final ResListUtils.ResListInfo resListInfo, final PageListInfo pageListInfo,
        final ArrayList<ComponentVo> showList, final LoadCallback<Boolean> callback) {

        Disposable disposable = Flowable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // A fixed list type of -1 keeps these cache files apart from the per-list-type
                // layout and list caches.
                int listType = -1;
                int resType = resListInfo.resType;
                // The cache path is keyed by sub list type and sub list value. For example, 21 and
                // "5" give the online cache path followed by "list/21/5/".
                String dirPath = StorageManagerWrapper.getInstance().getInternalOnlineCachePath(listType, resType, true)
                        + "list/" + resListInfo.subListType + "/"
                        + resListInfo.subListTypeValue + "/";

                String responseStr = "";
                // The cached page is read only under the second-list cache preference.
                if(ThemePathUtils.isSecondListNeedPriorityShowCache(resListInfo)) {
                    responseStr = LayoutCacheUtils.getCachedOnlineList(String.valueOf(pageListInfo.pageIndex), dirPath);
                }

                if (TextUtils.isEmpty(responseStr)) {
                    // The network response is saved under the current page index before it is
                    // parsed, whatever it contains.
                    responseStr = NetworkUtilities.doPost(uri);

                    LayoutCacheUtils.saveListCache(dirPath, String.valueOf(pageListInfo.pageIndex), responseStr);
                }

                ArrayList<ThemeItem> items = new ArrayList<ThemeItem>();
                // 插banner使用
                ArrayList<ArrayList<BannerItem>> bannerItems = new ArrayList<ArrayList<BannerItem>>();
                ThemeLog.http(TAG, "get list url= " + uri);

                boolean result = false;
                ArrayList<BannerItem> columnItems = new ArrayList<BannerItem>();
                // 专栏列表数据获取方式
                if (resListInfo.subListType == 21) {
                    // Sub list type 21 is parsed as column data. Its BannerItems are appended
                    // directly, without banner interleaving or position bookkeeping.
                    result = JsonParserUtils.getColumnListData(columnItems, resListInfo, responseStr);
                    if (result) {
                        ++pageListInfo.pageIndex;
                        showList.addAll(columnItems);
                    }
                } else {
                    // Other sub lists parse resource items and banner groups. insertNextPageRes
                    // then interleaves them, with local-resource filtering off and beginPos 0, so
                    // each item gets the page's realPos and module id.
                    result = JsonParserUtils.getResListDatas(items, bannerItems, resListInfo, responseStr, null, requestAiItem);
                    if (result) {
                        ++pageListInfo.pageIndex;
                        pageListInfo.startIndex += items.size();
                        ArrayList<ComponentVo> itemsTemp = new ArrayList<>(items);
                        insertNextPageRes(itemsTemp, bannerItems, resListInfo.resType, false,
                            showList, pageListInfo, 0, resListInfo);
                    }
                }
                // Only failures that had response text are reported, with the result, the URL and
                // the text.
                if (!result && !TextUtils.isEmpty(responseStr)) {
                    ArrayList<String> content = new ArrayList<String>();
                    content.add(String.valueOf(result));
                    content.add(uri);
                    content.add(responseStr);

                    FFPMHelper.getInstance().reportFFPMData("10003_1", 1, 1, content);
                }
                ThemeLog.http(TAG, "get list result=" + result + " ,pageIndex=" + pageListInfo.pageIndex + ",responseStr=" + responseStr);
                return result;
            }
        }).compose(SchedulerUtils.io2main()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean result) throws Exception {
                if (callback != null) {
                    callback.onLoadSuccess(result);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if(callback != null){
                    callback.onLoadFail();
                }
                ThemeLog.httpe(TAG, "get list error : " + throwable.getMessage());
            }
        } );
        return disposable;
    }

    /**
     * 请求Tab列表布局数据
     * @param resListInfo 列表结构体
     * @param uri 接口请求地址
     * @param callback 结果回调接口
     * @return 网络获取列表数据
     */
    public Disposable requestTabListData(final ResListUtils.ResListInfo resListInfo, final String uri, final LoadCallback<ComponentVo> callback) {
        // Fetches a tab layout with GET and passes its TabComponentVo to onLoadSuccess. An offline
        // network, a missing PageInfoService, a failed parse or a null component all end in
        // onLoadFail. There is no cache read or write, and on success the layout id and resource
        // type are copied back into resListInfo.
        return Flowable.fromCallable(new Callable<ComponentVo>() {
            @Override
            public ComponentVo call() throws Exception {
                int listType = resListInfo.listType;
                int resType = resListInfo.resType;
                // Returns null before any request, which the consumer turns into onLoadFail.
                if(NetworkUtilities.isNetworkDisConnect()){
                    return null;
                }
                String responseStr = NetworkUtilities.doGet(uri, null);
                ThemeLog.http(TAG, "get layout url= " + uri);
                PageInfoService pageInfoService = (PageInfoService) ServiceLocator.getService(PageInfoService.class);

                if (pageInfoService != null) {
                    app.layout.LayoutParseBase layoutParse = pageInfoService.newPageLayoutInfoParse(ThemeApp.getInstance(),
                            listType, resType, resListInfo);
                    // A failed parse with response text is reported under "10003_1" before null is
                    // returned.
                    BaseParse.UpdateResult layoutResult = pageInfoService.parse(layoutParse, responseStr);

                    if (layoutResult != BaseParse.UpdateResult.SUCCESS) {
                        if (!TextUtils.isEmpty(responseStr)) {
                            ArrayList<String> content = new ArrayList<String>();
                            content.add(String.valueOf(layoutResult));
                            content.add(uri);
                            content.add(responseStr);

                            FFPMHelper.getInstance().reportFFPMData("10003_1", 1, 1, content);
                        }
                        return null;
                    }

                    if (layoutResult == BaseParse.UpdateResult.SUCCESS) {
                        resListInfo.layoutId = pageInfoService.getLayoutId(layoutParse);
                        resListInfo.resType = pageInfoService.getCategory(layoutParse);
                    }

                    return pageInfoService.getTabComponentVo(layoutParse);
                }
                return null;
            }
        }).compose(SchedulerUtils.io2main()).subscribe(new Consumer<ComponentVo>() {
            @Override
            public void accept(ComponentVo tabComponentVo) throws Exception {
                if(callback != null){
                    // A null component counts as a failure, unlike in requestResLayoutData, which
                    // passes null through to onLoadSuccess.
                    if(tabComponentVo != null) {
                        callback.onLoadSuccess(tabComponentVo);
                    }
                    else{
                        callback.onLoadFail();
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if(callback != null) callback.onLoadFail();
                ThemeLog.httpe(TAG, "get layout error : " + throwable.getMessage()+"   resType = "+resListInfo.resType);
            }
        } );
    }

    /**
     * Delegates with a null UriProvider, so the fixed uri is always used.
     */
    public Disposable requestListData(String uri, RequestAiItem requestAiItem,
        ResListUtils.ResListInfo resListInfo, PageListInfo pageListInfo,
        ArrayList<ComponentVo> showList, final LoadCallback<Boolean> callback, final boolean isRefresh) {
        return requestListData(uri, requestAiItem, resListInfo, pageListInfo, showList, callback, isRefresh, null);
    }

    /**
     * Loads one page of a list and merges it into showList, then passes the parse result to
     * onLoadSuccess, while thrown exceptions reach onLoadFail. The response comes from the
     * per-page cache or the network, following the same rules as requestResLayoutData, with the
     * addition of feed tags and a first-launch network pass. pageIndex advances only after a
     * successful parse, once the page has been inserted.
     */
    public Disposable requestListData(final String uri, final RequestAiItem requestAiItem, final ResListUtils.ResListInfo resListInfo,
        final PageListInfo pageListInfo, final ArrayList<ComponentVo> showList, final LoadCallback<Boolean> callback, final boolean isRefresh, final UriProvider uriGenerator) {
            return Flowable.fromCallable(new Callable<Boolean>() {
            @Override
                public Boolean call() throws Exception {
                    // The generator is called inside the callable, so the URI is built when the
                    // request runs rather than when it is scheduled.
                    String uriTemp = uriGenerator != null ? uriGenerator.generateUri() : uri;
                    // For example, setId "7" with picked feed tag 3 gives the online cache path
                    // followed by "onlinelist7/feed3/". Inside that directory each page is stored
                    // under its page index.
                    String dirPath = mStorageManagerWrapper.getInternalOnlineCachePath(resListInfo.listType, resListInfo.resType, true)
                            + "onlinelist" + pageListInfo.setId + "/";
                    // as in ResListRequestTask, a feed tag's pages are kept apart from the other tags'
                    Integer feedTagId = ThemeUtils.getPickedFeedTagId(resListInfo);
                    // A null feed tag id keeps the plain list directory.
                    if (feedTagId != null) {
                        dirPath = dirPath + "feed" + feedTagId + "/";
                    }
                    String responseStr = "";
                    boolean needLoadMoreCache = false;
                    BannerCpdMageBean tempBean = null;
                    boolean secondListNeedPriorityShowCache = ThemePathUtils.isSecondListNeedPriorityShowCache(resListInfo) && StorageManagerWrapper.isSecondList(resListInfo.listType);
                    //网络请求
                    if(NetworkUtilities.isNetworkDisConnect(resListInfo)) {
                        // 网络未连接的情况下，取本地缓存。
                        if (!CommonUtils2.getInstance().isLite()){
                            // The offline toast is suppressed in the lite build.
                            ToastUtils.showToast(ThemeApp.getInstance(), ThemeApp.getInstance().getString(R.string.new_empty_network_not_connected_text));
                        }
                        // Offline and not refreshing, the cached copy of the current page is used
                        // and marked as cached so it is not saved again.
                        if (!isRefresh) {
                            responseStr = LayoutCacheUtils.getCachedOnlineList(String.valueOf(pageListInfo.pageIndex), dirPath);
                            needLoadMoreCache = true;
                        }
                    } else {
                        // The feed tag bean takes part in this decision, unlike in
                        // requestResLayoutData.
                        boolean isNeedPriorityShowCache = StorageManagerWrapper.isNeedPriorityShowCache(resListInfo.listType, resListInfo.resType, resListInfo.defaultResType, resListInfo.feedResTagBean);
                        if (isNeedPriorityShowCache) {
                            // Outside phone or flip devices, the preference stands only if the
                            // list cache directory was modified today, as isToday checks.
                            if (!CommonUtils2.getInstance().isPhoneOrFlip()) {
                                File file = new File(dirPath);
                                long lastModifiedTime = file.lastModified();
                                if (!(lastModifiedTime > 0 && isToday(lastModifiedTime))) {
                                    isNeedPriorityShowCache = false;
                                }
                                ThemeLog.i(TAG, "requestListData: fold pad needPriorityShowCache == " + isNeedPriorityShowCache);
                            }
                        }

                        if (isNeedPriorityShowCache) {
                            // The priority cache covers only the first page of a non-refresh load
                            // and only while the feed does not ask for a refresh. Later pages
                            // always go to the network.
                            if(!isRefresh && !resListInfo.feedNeedRefresh && pageListInfo.pageIndex == 1){
                                responseStr = LayoutCacheUtils.getCachedOnlineList(String.valueOf(pageListInfo.pageIndex), dirPath);
                            }
                        }else if (secondListNeedPriorityShowCache) {
                            // The second-list preference reads the cached copy of whatever page is
                            // requested, even during a refresh.
                            responseStr = LayoutCacheUtils.getCachedOnlineList(String.valueOf(pageListInfo.pageIndex), dirPath);
                        }
                        boolean isFirstUseShowCache = false; //非手机/翻盖设备首次请求时，即使有缓存也请求网络数据
                        // The flag is stored through MmkvUtils and set once, so only the first
                        // such request across launches forces the network on non-phone, non-flip
                        // devices.
                        if(!CommonUtils2.getInstance().isPhoneOrFlip() && !MmkvUtils.getBooleanValue("not_use_cache_first_time", false)) {
                            isFirstUseShowCache = true;
                            MmkvUtils.putBooleanValue("not_use_cache_first_time", true);
                        }
                        ThemeLog.i(TAG, "requestListData: isRefresh == " + isRefresh
                                + " feedNeedRefresh == " + resListInfo.feedNeedRefresh
                                + " needPriorityShowCache = " + isNeedPriorityShowCache
                                + " secondListNeedPriorityShowCache == " + secondListNeedPriorityShowCache
                                + " resType == " + resListInfo.resType
                                + " responseStr = " + TextUtils.isEmpty(responseStr));

                        // With isFirstUseShowCache, a cached page that was already read is
                        // replaced by the network response, and because needLoadMoreCache stays
                        // false, that response is saved.
                        if (TextUtils.isEmpty(responseStr) || isFirstUseShowCache) {
                            if(hasNeedLoadBannerAd() && resListInfo.listType == 5){
                                // Ad placement restarts at the first advertisement of the CPD set
                                // fetched next.
                                mCpdShowIndex = 0;
                                // Type 2 marks a list request. In requestBannerCpdData it selects
                                // the feed ad cache and a different channel value in the CPD URL.
                                tempBean = requestBannerCpdData(uriTemp, 2, resListInfo.resType, resListInfo.layoutId, resListInfo.listType, isRefresh, resListInfo);
                                if(tempBean != null){
                                    responseStr = tempBean.responseStr;
                                }
                            }else{
                                responseStr = NetworkUtilities.doPost(uriTemp);
                            }

                        } else {
                            needLoadMoreCache = true;
                            ThemeLog.i(TAG, "requestListData: has network use cache");
                        }
                    }

                    ArrayList<ComponentVo> curList = new ArrayList<ComponentVo>();
                    // 插banner使用
                    ArrayList<ArrayList<BannerItem>> bannerItems = new ArrayList<ArrayList<BannerItem>>();
                    ArrayList<ExplicitBannerItem> expBannerItems = new ArrayList<ExplicitBannerItem>();
                    ThemeLog.http(TAG, "get list url= " + uriTemp);
                    // The parsed page goes into curList, and its banner groups and exposure
                    // banners go into their own lists for the insertion below.
                    boolean ok = JsonParserUtils.getPageListData(curList, bannerItems, expBannerItems, responseStr, requestAiItem, resListInfo);
                    // This is set before the fallback below, so a page that comes from the
                    // fallback cache still leaves needLoadMore true. Pages served from the cache
                    // at the start set it to false.
                    resListInfo.needLoadMore = !needLoadMoreCache;
                    if (!ok) {
                        // On a refresh, a failed parse is not backed by the cache.
                        if (!isRefresh) {
                            responseStr = LayoutCacheUtils.getCachedOnlineList(String.valueOf(pageListInfo.pageIndex), dirPath);
                            // The cached page is parsed without the AI request item.
                            ok = JsonParserUtils.getPageListData(curList, bannerItems, expBannerItems, responseStr, null, resListInfo);
                            needLoadMoreCache = true;
                        }
                    } else if (!needLoadMoreCache && !TextUtils.isEmpty(responseStr)) {
                        // 按页索引缓存数据
                        LayoutCacheUtils.saveListCache(dirPath, String.valueOf(pageListInfo.pageIndex), responseStr);
                    }

                    // Only a parsed page is inserted and advances pageIndex, which keeps page and
                    // cache index in step.
                    if (ok) {
                        if (resListInfo.isWaterfallList) {
                            // Waterfall lists keep banners that no earlier page could place on the
                            // DoubleArrayList. They are merged here so that this page can place
                            // them.
                            if (showList instanceof DoubleArrayList) {
                                DoubleArrayList<ComponentVo> doubleArrayList = (DoubleArrayList<ComponentVo>)showList;
                                // Merged before the sort, so that carried-over and new groups are
                                // ordered together by row and column.
                                ArrayList<ArrayList<BannerItem>> beforeInsert = doubleArrayList.bannerUnInsert;
                                if (beforeInsert != null && beforeInsert.size() > 0) {
                                    bannerItems.addAll(beforeInsert);
                                }

                                // Exposure banners are sorted only when carried-over ones were
                                // added. New ones alone keep their parsed order.
                                ArrayList<ExplicitBannerItem> expBeforeInsert = doubleArrayList.expBannerUnInsert;
                                if (expBeforeInsert != null && expBeforeInsert.size() > 0){
                                    expBannerItems.addAll(expBeforeInsert);
                                    try {
                                        Collections.sort(expBannerItems, mExplicitBannerComparator);
                                    } catch (Exception e) {
                                        ThemeLog.v(TAG,"error on :" + e.getMessage());
                                    }
                                }
                            }
                            //滤去排在前面的banner乱序的情况，增加排序。
                            if (bannerItems.size() > 0) {
                                try {
                                    // insertBannerByRow and insertBannerItem stop at, or look only
                                    // at, the first group, so unsorted groups would block those
                                    // that follow. A failed sort is logged and the parsed order is
                                    // kept.
                                    Collections.sort(bannerItems, mBannerComparator);
                                } catch (Exception ex) {
                                    ThemeLog.v(TAG,"error on :" + ex.getMessage());
                                }
                            }
                            // Applies only to a first page from the network in a tabbed list.
                            // needLoadMoreCache excludes cached pages.
                            if(pageListInfo.pageIndex == 1
                                    && resListInfo.mTabItemList != null
                                    && !needLoadMoreCache){
                                ThemeLog.i(TAG, "call: resListInfo.index" + resListInfo.index);
                                // When the selected tab's category and the list's resType are 99
                                // and 1, in either order, filteringListData drops the first four
                                // resource items of the page. This reads mTabItemList at
                                // resListInfo.index, so index must be within that list.
                                if(resListInfo.mTabItemList.get(resListInfo.index).getCategory() == 99 && resListInfo.resType == 1){
                                    filteringListData(curList);
                                }else if(resListInfo.mTabItemList.get(resListInfo.index).getCategory() == 1 && resListInfo.resType == 99){
                                    filteringListData(curList);
                                }
                            }

                            // needUpData is true only for a cached page outside the second-list
                            // preference. It skips the local-state sync and, on page 1, the ad
                            // insertion. isRefresh is passed as needInsertAd, so a refresh clears
                            // the recorded ad positions first.
                            insertWaterfallPageRes(curList, bannerItems, expBannerItems,resListInfo.resType, needFilterLocalRes(resListInfo), showList, pageListInfo, 0, resListInfo, (needLoadMoreCache && !secondListNeedPriorityShowCache), tempBean, isRefresh);
                        } else {
                            // On the first page of a grid list, the last behavior type is reset to
                            // -1. insertNextPageRes then adds a group title before the first live
                            // wallpaper whose behavior type is not -1.
                            if (pageListInfo.pageIndex == 1) {
                                BehaviorWallpaperService behaviorWallpaperService = ServiceLocator.getService(BehaviorWallpaperService.class);
                                if (behaviorWallpaperService != null) {
                                    behaviorWallpaperService.setLastBehaviorType(-1);
                                }
                            }
                            insertNextPageRes(curList, bannerItems, resListInfo.resType, needFilterLocalRes(resListInfo), showList, pageListInfo, 0, resListInfo);
                        }
                        // Incremented after insertion, so the first page's insert logic still sees
                        // pageIndex 1.
                        pageListInfo.pageIndex++;
                    } else if (!TextUtils.isEmpty(responseStr)) {
                        // Failures that had response text are reported with the result, the URI
                        // and the text.
                        ArrayList<String> content = new ArrayList<String>();
                        content.add(String.valueOf(ok));
                        content.add(uriTemp);
                        content.add(responseStr);

                        FFPMHelper.getInstance().reportFFPMData("10003_1", 1, 1, content);
                    }

                    ThemeLog.http(TAG, "get list result=" + ok + " ,pageIndex=" + pageListInfo.pageIndex + ","
                            + "useCache=" + needLoadMoreCache + ",responseStr=" + responseStr);
                    return ok;
                }
        }).compose(SchedulerUtils.io2main()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean it) throws Exception {
                if(callback != null){
                    callback.onLoadSuccess(it);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if(callback != null){
                    callback.onLoadFail();
                }
                ThemeLog.httpe(TAG, "get list error : " + throwable.getMessage());
            }
        } );
    }

    /**
     * Removes the first four ThemeItem entries from the page and leaves every other component in
     * place. For example, [Theme, Banner, Theme, Theme, Theme, Theme] becomes [Banner, Theme]. A
     * list with fewer ThemeItems loses all of them, and exceptions are only logged.
     */
    public final void filteringListData(ArrayList<ComponentVo> curList) {
        try {
            int deletNum = 0;
            Iterator<ComponentVo> next = curList.iterator();
            while (next.hasNext()) {
                if (next.next() instanceof ThemeItem) {
                    next.remove();
                    deletNum++;
                    ThemeLog.i(TAG,"filteringListData: delet");
                }
                // The check runs after each element, so the loop stops right after the fourth
                // removal.
                if(deletNum == 4)
                    break;
            }
        }catch (Exception e){
            ThemeLog.i(TAG,"filteringListData: "+e.getMessage());
        }
    }

    /**
     * Fetches the page text by POST and the CPD ad list by GET on two IO-scheduler Flowables, zips
     * them into one BannerCpdMageBean and blocks the calling thread with blockingSubscribe until
     * the zip finishes. Both callers invoke it inside their own fromCallable. If no zipped value
     * arrives, the initial bean is returned, which listSource may already have filled with the
     * page text.
     */
    @SuppressLint("CheckResult")
    public final BannerCpdMageBean requestBannerCpdData(final String uri, final int type, final int resType, final String layoutid, final int listType, final boolean isRefresh, final ResListUtils.ResListInfo resListInfo){
        // A one-element array lets the anonymous classes replace the bean that the method finally
        // returns.
        final BannerCpdMageBean[] bannerMagebean = {new BannerCpdMageBean()};

        BackpressureStrategy backpressureStrategy = BackpressureStrategy.BUFFER;
        //获取post请求结果
        Flowable<String> listSource = Flowable.create(new FlowableOnSubscribe<String>(){
            @Override
            public void subscribe(FlowableEmitter<String> emitter) throws Exception{
                // A null response becomes "". It is stored in the shared bean before being
                // emitted, so the text is kept even if the zip never emits.
                String responseStr = NetworkUtilities.doPost(uri);
                if(responseStr == null){
                    responseStr = "";
                }
                bannerMagebean[0].responseStr = responseStr;
                emitter.onNext(responseStr);
                emitter.onComplete();
            }
        }, backpressureStrategy).subscribeOn(io.reactivex.schedulers.Schedulers.io());
        //获取cpd数据
        Flowable<BannerCpdAppDetailBean> cpdSource = Flowable.create(new FlowableOnSubscribe<BannerCpdAppDetailBean>(){
            @Override
            public void subscribe(FlowableEmitter<BannerCpdAppDetailBean> emitter) throws Exception{
                // Only non-refresh feed list requests (type 2) reuse a CPD bean cached in
                // CommercializeConstants.sFeedBannerCpdHashMap. That map is keyed by resType, then
                // by feed resource id.
                if(type == 2 && resListInfo != null && ThemeUtils.isHasFeed(resListInfo) && !isRefresh){

                    HashMap<String, BannerCpdAppDetailBean> sFeedBannerCpdHashMap = CommercializeConstants.sFeedBannerCpdHashMap.get(String.valueOf(resListInfo.resType));

                    if (sFeedBannerCpdHashMap == null) sFeedBannerCpdHashMap = new HashMap<>();

                    int feedResId = resListInfo.feedResTagBean.getFeedResId();
                    ThemeLog.i(TAG, "subscribe: feedResId == " + feedResId);
                    BannerCpdAppDetailBean cpdAppDetailBean = sFeedBannerCpdHashMap.get(String.valueOf(feedResId));
                    ThemeLog.i(TAG, "subscribe: bannerCpdAppDetailBean1 == " + cpdAppDetailBean);
                    // A missing entry for this feed id falls back to the entry stored under key
                    // "-1".
                    if(cpdAppDetailBean == null) cpdAppDetailBean = sFeedBannerCpdHashMap.get(String.valueOf(-1));
                    if(cpdAppDetailBean != null){
                        // A cached bean for a real feed id is emitted in place of a new request,
                        // and the per-resType map is written back.
                        if(feedResId != -1){
                            CommercializeConstants.sFeedBannerCpdHashMap.put(String.valueOf(resListInfo.resType), sFeedBannerCpdHashMap);
                            emitter.onNext(cpdAppDetailBean);
                            emitter.onComplete();
                        }
                        return;
                    }
                }
                // 生成32位随机字符串
                StringBuffer mStringBuffer = new StringBuffer();//定义StringBuffer
                // Builds a 32-character id by picking 32 times from the 62 digits and letters with
                // Random. The same string goes into the CPD URL and to reportCPDRequest.
                Random mRandom = new Random();
                for (int i = 0; i < 32; i++) {
                    mStringBuffer.append("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(mRandom.nextInt(62)));
                }
                // Type 1 maps to channel value 2 in the URL and any other type maps to 13.
                String url = ThemeUriUtils.getInstance().getBannerCpdAppList(resType, layoutid, listType, isRefresh, resListInfo, (type == 1 ? 2 : 13), mStringBuffer.toString());
                ThemeLog.http(TAG, "subscribe: resType = " + resType + " type = " + type + " url == " + url);
                String responseStr=NetworkUtilities.doGet(url,null);

                // The response is decrypted with decryptSeckeysdkResponse before Gson parses it.
                String decryptSeckeysdkResponse = ThemeUriUtils.getInstance().decryptSeckeysdkResponse(responseStr);

                // Gson returns null for empty input, which is turned into an empty bean further
                // down.
                BannerCpdAppDetailBean cpdAppDetailBean = new Gson().fromJson(decryptSeckeysdkResponse, BannerCpdAppDetailBean.class);

                VivoDataReporter.getInstance().reportCPDRequest(cpdAppDetailBean, mStringBuffer.toString(), type);

                // Only a non-empty advertisement list is filtered.
                if(cpdAppDetailBean != null
                        && cpdAppDetailBean.getData() != null
                        && cpdAppDetailBean.getData().getAdvertisementList() != null
                        && !cpdAppDetailBean.getData().getAdvertisementList().isEmpty() ){

                    // Ads are dropped when their app's package name appears among the ResolveInfo
                    // entries returned by ActivityUtils.queryIntentActivities. The map values of
                    // "1" serve only as presence markers.
                    List<ResolveInfo> queryIntentActivities = ActivityUtils.queryIntentActivities(ThemeApp.getInstance());

                    if(queryIntentActivities != null && !queryIntentActivities.isEmpty()){
                        HashMap<String,String> hashMap = new HashMap<>();
                        for (int i = 0; i < queryIntentActivities.size(); i++) {
                            hashMap.put(queryIntentActivities.get(i).activityInfo.packageName,"1");
                        }

                        Iterator<BannerCpdAppDetailBean.CpdAppAdvertisementVO> iterator = cpdAppDetailBean.getData().getAdvertisementList().iterator();
                        while (iterator.hasNext()){
                            BannerCpdAppDetailBean.CpdAppAdvertisementVO cpdAppAdvertisementVO = iterator.next();

                            BannerCpdAppDetailBean.AppInfoDetailVo appInfoDetailVo = cpdAppAdvertisementVO.getAppDetail();

                            // Removing through the iterator keeps the traversal valid while the ad
                            // list shrinks.
                            if(appInfoDetailVo != null && !TextUtils.isEmpty(hashMap.get(appInfoDetailVo.getPackageName()))) {
                                iterator.remove();
                            }

                        }

                    }
                }

                // Feed list beans are cached after filtering, under the feed id, including on a
                // refresh. Later non-refresh requests for that feed then skip the CPD request.
                if(type == 2 && resListInfo != null && ThemeUtils.isHasFeed(resListInfo) && cpdAppDetailBean != null){

                    HashMap<String, BannerCpdAppDetailBean> sFeedBannerCpdHashMap = CommercializeConstants.sFeedBannerCpdHashMap.get(String.valueOf(resListInfo.resType));

                    if (sFeedBannerCpdHashMap == null) sFeedBannerCpdHashMap = new HashMap<>();

                    int feedResId = resListInfo.feedResTagBean.getFeedResId();

                    ThemeLog.i(TAG, "subscribe: feedResId2 == " + feedResId);
                    sFeedBannerCpdHashMap.put(String.valueOf(feedResId), cpdAppDetailBean);
                    CommercializeConstants.sFeedBannerCpdHashMap.put(String.valueOf(resListInfo.resType), sFeedBannerCpdHashMap);
                }

                // An empty bean takes the place of null so that cpdSource always emits something
                // zip can pair.
                if(cpdAppDetailBean == null){
                    cpdAppDetailBean = new BannerCpdAppDetailBean();
                }

                bannerMagebean[0].bean = cpdAppDetailBean;

                emitter.onNext(cpdAppDetailBean);
                emitter.onComplete();
            }
        }, backpressureStrategy).subscribeOn(io.reactivex.schedulers.Schedulers.io());
        //整合两个线程的结果
        Flowable.zip(listSource, cpdSource, new BiFunction<String, BannerCpdAppDetailBean, BannerCpdMageBean>() {
            // Pairs one page string with one CPD bean, so the zip emits at most once.
            @Override
            public BannerCpdMageBean apply(String s, BannerCpdAppDetailBean bannerCpdAppDetailBean) throws Exception {
                BannerCpdMageBean bannerCpdMageBean = new BannerCpdMageBean();
                bannerCpdMageBean.responseStr = s;
                bannerCpdMageBean.bean = bannerCpdAppDetailBean;

                return bannerCpdMageBean;
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingSubscribe(new Consumer<BannerCpdMageBean>() {
            @Override
            public void accept(BannerCpdMageBean bannerCpdMageBean) throws Exception {
                // Replaces the initial holder bean with the zipped pair.
                bannerMagebean[0] = bannerCpdMageBean;
            }
        });

        // Callers read responseStr as the page text and bean as the ad list.
        return bannerMagebean[0];
    }

    /**
     * Binds CPD ads to the banner items of content type 26 in the parsed layout, records their
     * package names per resType and removes each type-26 item that gets no ad. Items are walked
     * from last to first, so index removals do not shift the items still to visit. For example,
     * with items [A(26), B, C(26)] and one ad, C takes ad 0 and A is removed, which leaves [B, C].
     */
    public void mageCarouselBannerCpdData(app.layout.LayoutParseBase layoutParse, BannerCpdMageBean bean, int resType){
        PageInfoService pageInfoService = (PageInfoService) ServiceLocator.getService(PageInfoService.class);
        ArrayList<ComponentVo> resCompentList = null;
        if (pageInfoService != null) {
            resCompentList = pageInfoService.getComponentList(layoutParse);
        }

        // Counts the ads used so far across all banner components of the layout, so no ad is bound
        // twice.
        int adNomUi = 0;

        // This reads resCompentList directly, so the method expects PageInfoService to be
        // registered.
        for (int i = 0; i < resCompentList.size(); i++) {
            ComponentVo componentVo = resCompentList.get(i);

            if(componentVo instanceof BannerComponentVo){
                BannerComponentVo bannerComponentVo = (BannerComponentVo) componentVo;
                ArrayList<ViewItemVo> viewItemVos = bannerComponentVo.getList();
                for (int j = viewItemVos.size() - 1; j >= 0; j--) {
                    ViewItemVo viewItemVo = viewItemVos.get(j);

                    // Only content type 26 items are ad slots. Other banner items are left
                    // untouched.
                    if(viewItemVo.getContentType() == 26){
                        BannerCpdAppDetailBean.CpdAdvertisementResponseVO data;
                        // Without fetched CPD data, every ad slot is removed.
                        if(bean != null && bean.bean != null){
                            data = bean.bean.getData();
                            ThemeLog.i(TAG, "mageCarouselBannerCpdData: data == " + data + " viewItemVo == " + viewItemVo);
                        }else{
                            viewItemVos.remove(j);
                            continue;
                        }

                        if(data != null){
                            ThemeLog.i(TAG, "mageCarouselBannerCpdData: viewItemVo.getContentType() == " + viewItemVo.getContentType() + " j = " + j + " getTitle = " + viewItemVo.getTitle());

                            List<BannerCpdAppDetailBean.CpdAppAdvertisementVO> advertisementList = data.getAdvertisementList();

                            boolean isError = false;

                            if(advertisementList == null || advertisementList.isEmpty()){
                                isError = true;
                            }else{
                                ThemeLog.i(TAG, "mageCarouselBannerCpdData: advertisementList.size() == " + advertisementList.size() + " cpdPos == " + adNomUi);

                                // A slot beyond the number of ads is an error and is removed. For
                                // example, three slots with two ads drop the third slot visited.
                                if(advertisementList.size() < adNomUi + 1){
                                    isError = true;
                                }else{
                                    BannerCpdAppDetailBean.CpdAppAdvertisementVO cpdAppAdvertisementVO = advertisementList.get(adNomUi);

                                    if(cpdAppAdvertisementVO == null){
                                        isError = true;
                                    }else{

                                        // Any packages recorded earlier for this resType are
                                        // extended rather than replaced.
                                        ArrayList<String> packageNameList = mCpdPackageNameMap.get(resType);

                                        if(packageNameList == null) packageNameList = new ArrayList<>();

                                        // Each ad carries the response's request id for its later
                                        // reports.
                                        cpdAppAdvertisementVO.setServiceRequestId(data.getThemeReqId());

                                        viewItemVos.get(j).setBannerCpdBean(cpdAppAdvertisementVO);

                                        packageNameList.add(cpdAppAdvertisementVO.getAppDetail().getPackageName());

                                        mCpdPackageNameMap.put(resType, packageNameList);

                                        // Advances only after a bind, so error slots do not use up
                                        // ads.
                                        adNomUi++;
                                    }
                                }
                            }

                            // Covers an empty ad list, too few ads and a null ad entry.
                            if(isError){
                                viewItemVos.remove(j);
                            }
                        }else{
                            viewItemVos.remove(j);
                        }
                    }
                }
            }
        }
    }

    /**
     * Binds CPD ads, starting at mCpdShowIndex, to the link-ad items of a banner group whose row
     * is row + 1. The caller passes the placed item count as row. The scan stops at the first item
     * on another row. An ad whose package is already recorded for this resType is skipped by
     * advancing the index and restarting the scan. Layout type 26 items that get no ad are
     * removed, and other link-ad items stay unbound.
     */
    public void mageInsertBannerCpdData(ArrayList<BannerItem> arrayBanner, BannerCpdMageBean bean, int row, int resType){
        for (Iterator<BannerItem> it = arrayBanner.iterator(); it.hasNext(); ) {
            BannerItem componentVo = it.next();
            int bannerRow = componentVo.getBanenrRow();
            // Rows here are 1-based positions in the placed-item count. For example, bannerRow 5
            // matches row 4, the moment four resource items have been placed.
            if ((row) == (bannerRow - 1)) {
                ThemeLog.i(TAG, "mageInsertBannerCpdData: componentVo.getLayoutType() == " + componentVo.getLayoutType() + " componentVo.getTitle() == " + componentVo.getTitle() + " componentVo.isLinkAd() == " + componentVo.isLinkAd());

                // Items that are not link ads are kept without an ad.
                if(componentVo.isLinkAd()){
                    BannerCpdAppDetailBean.CpdAppAdvertisementVO cpdAppAdvertisementVO;

                    if(bean != null && bean.bean != null && bean.bean.getData() != null && bean.bean.getData().getAdvertisementList() != null){
                        List<BannerCpdAppDetailBean.CpdAppAdvertisementVO> advertisementList = bean.bean.getData().getAdvertisementList();

                        // Too few ads remain. For example, an index of 3 with three ads removes a
                        // type-26 item and continues with the next item.
                        if(advertisementList.size() < mCpdShowIndex + 1){
                            if(componentVo.getLayoutType() == 26){
                                it.remove();
                            }
                            continue;
                        }

                        cpdAppAdvertisementVO = advertisementList.get(mCpdShowIndex);

                        // An ad without app details cannot be bound, so a type-26 item is dropped.
                        if(cpdAppAdvertisementVO == null || cpdAppAdvertisementVO.getAppDetail() == null){
                            if(componentVo.getLayoutType() == 26){
                                it.remove();
                            }
                            continue;
                        }
                    }else{
                        // No CPD data at all, so a type-26 item is dropped.
                        if(componentVo.getLayoutType() == 26){
                            it.remove();
                        }
                        continue;
                    }

                    // Package names here include those recorded by mageCarouselBannerCpdData for
                    // the layout's banners.
                    ArrayList<String> packageNameList = mCpdPackageNameMap.get(resType);

                    // A duplicate package advances the index and rescans the whole group from its
                    // start, so each recursion uses up one more ad until a new package or the end
                    // of the list is reached.
                    if(packageNameList != null && packageNameList.contains(cpdAppAdvertisementVO.getAppDetail().getPackageName())){
                        mCpdShowIndex++;
                        mageInsertBannerCpdData(arrayBanner,bean,row,resType);
                        ThemeLog.i(TAG, "mageInsertBannerCpdData: same PackageName = " + cpdAppAdvertisementVO.getAppDetail().getPackageName());
                        return;
                    }

                    if(packageNameList == null) packageNameList = new ArrayList<>();

                    ThemeLog.i(TAG, "mageInsertBannerCpdData: cpdAppAdvertisementVO == " + cpdAppAdvertisementVO.isHasShowCpd());

                    // The ad takes the response's request id, as in mageCarouselBannerCpdData.
                    cpdAppAdvertisementVO.setServiceRequestId(bean.bean.getData().getThemeReqId());

                    // Marks the ad as shown before it is bound.
                    cpdAppAdvertisementVO.setHasShowCpd(true);

                    componentVo.setBannerCpdBean(cpdAppAdvertisementVO);

                    packageNameList.add(cpdAppAdvertisementVO.getAppDetail().getPackageName());

                    mCpdPackageNameMap.put(resType, packageNameList);

                    // Advances after each bind, so the next link-ad item, here or in a later
                    // group, takes the next ad.
                    mCpdShowIndex++;
                }
            } else {
                // The first item on a different row ends the scan.
                return;
            }
        }
    }


    /**
     * Fetches a coupon list and passes it to onLoadSuccess, or calls onLoadFail when offline, on a
     * null list or on an exception. Type 0 uses GET, decrypts the response and parses member
     * coupons, while other types use POST and the general coupon parser. The HTML URL callbacks
     * are empty, so any URL the parsers report is dropped.
     */
    public Disposable  requestCouponInfoListData(final LoadCallback<ArrayList<CouponItem>> callback, final int couponType) {

        return Flowable.fromCallable(new Callable<ArrayList<CouponItem>>() {
            @Override
            public ArrayList<CouponItem> call() throws Exception {
                String uri = ThemeUriUtils.getInstance().getTypeCoupon(couponType);
                // Type 10 replaces the typed coupon URL with the one from getCouponUrl. It still
                // goes through POST and the general parser.
                if(couponType == 10){
                    uri = ThemeUriUtils.getInstance().getCouponUrl(couponType);
                }
                // The network check comes after the URL is built and before any request, so
                // offline returns null at once.
                if(NetworkUtilities.isNetworkDisConnect()){
                    return null;
                }
                String responseStr = "";
                if (couponType == 0) {
                    responseStr = NetworkUtilities.doGet(uri, null);
                } else {
                    responseStr = NetworkUtilities.doPost(uri);
                }

                ArrayList<CouponItem> couponItemList = null;

                    // Only the member coupon response of type 0 is decrypted before parsing.
                    if (couponType == 0) {
                        String decryptSeckeysdkResponse = ThemeUriUtils.getInstance().decryptSeckeysdkResponse(responseStr);
                        couponItemList = JsonParserUtils.getCouponMemeberResult(decryptSeckeysdkResponse, couponType, new HtmlUrlCallback(){
                            @Override
                            public void getHtmlUrl(String s) {

                            }
                        });

                    } else {
                        couponItemList = JsonParserUtils.getCouponsResult(responseStr, couponType, new HtmlUrlCallback() {
                            @Override
                            public void getHtmlUrl(String htmlUrl) {

                            }
                        });
                }
                ThemeLog.http(TAG, " get layout url= "+uri);
                return couponItemList;
            }
        }).compose(SchedulerUtils.io2main()).subscribe(new Consumer<ArrayList<CouponItem>>() {
            @Override
            public void accept(ArrayList<CouponItem> curList) throws Exception {
                if(callback != null){
                    if (curList != null) {
                        callback.onLoadSuccess(curList);
                    } else {
                        callback.onLoadFail();
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if(callback != null){
                    callback.onLoadFail();
                }
                ThemeLog.httpe(TAG, " get layout error : "+throwable.getMessage());
            }
        });
    }

    /**
     * 获取布局请求地址
     */
    public final String getLayoutUrl(ResListUtils.ResListInfo resListInfo, boolean isRefresh) {
        // Customized layouts build their URL from the business type, other layouts from the whole
        // ResListInfo. Both pass layout id, list type and the refresh flag.
        if (resListInfo.isCustomized) {
            return ThemeUriUtils.getInstance().getQueryCustomizeLayoutUrl(resListInfo.resType, resListInfo.layoutId,
                    resListInfo.listType, isRefresh, resListInfo.businessType);
        }
        return ThemeUriUtils.getInstance().getQueryLayoutUrl(resListInfo.resType, resListInfo.layoutId,
                resListInfo.listType, isRefresh, resListInfo);
    }

    /**
     * function:列表项数据同步本地状态
     * @param curList
     *            当前列表数据
     * @param isNeedFilterLocalRes
     *            是否需要过滤本地存在的资源
     */
    public static void adjustLocalRes(ArrayList<ComponentVo> curList, boolean isNeedFilterLocalRes) {
        // Delegates to LocalResManager, which syncs each item's local state and, when asked,
        // filters out resources already present locally.
        LocalResManager.getInstance().syncListLocalState(curList,isNeedFilterLocalRes);
    }

    /**
     * 数据是否需要过滤本地存在的资源
     * @param resListInfo
     * @return boolean 是否
     */
    public static boolean needFilterLocalRes(ResListUtils.ResListInfo resListInfo) {
        // Filtering applies when the resource type filters downloaded items, or the list component
        // type is 100, and the list is type 5 or 6 or is not a banner list (isBanner not 1). Type
        // 13 always filters. For example, such a type with list type 2 and isBanner 1 gives false,
        // unless resType is 13.
        boolean isNeedFilterLocalRes = false;
        if ((ResListUtils.whetherFilterDownloadedRes(resListInfo.resType) ||  (resListInfo.listCompVoResType == 100))
                && (resListInfo.listType == 5 || resListInfo.listType == 6 || resListInfo.isBanner != 1)) {
            isNeedFilterLocalRes = true;
        } else if (resListInfo.resType == 13) {
            isNeedFilterLocalRes = true;
        }
        return isNeedFilterLocalRes;
    }

    /**
     * function:插入下一页列表数据
     * @param listItems
     *            列表项数据
     * @param bannerItems
     *            Banner项数据
     * @param resType
     *            资源类型
     * @param isNeedFilterLocalRes
     *            是否需要过滤本地存在的资源
     * @param showList
     *            已解析json最后需展示数据的列表
     * @param pageListInfo
     *            列表页信息
     * @param beginPos
     *            开始插入的Banner行数索引
     */
    public void insertNextPageRes(ArrayList<ComponentVo> listItems,
        ArrayList<ArrayList<BannerItem>> bannerItems, int resType, boolean isNeedFilterLocalRes,
        ArrayList<ComponentVo> showList, PageListInfo pageListInfo, int beginPos, ResListUtils.ResListInfo resListInfo) {

        // The local-state sync runs first, so filtered-out items never reach the position counters
        // below.
        adjustLocalRes(listItems, isNeedFilterLocalRes);

        //需要把不规则行的遗漏删除
        removeIrregularItems(listItems, resType, beginPos, resListInfo);

        // Only ThemeItem components are appended. Other component types in listItems are dropped
        // from showList.
        for (ComponentVo componentVo : listItems) {
            // Before each item, any banner group for the row the item starts is inserted, so
            // banners sit ahead of that row. No call follows the last item, so groups for later
            // rows stay in bannerItems.
            insertBannerByRow(bannerItems, false, resType, showList, pageListInfo);

            if (componentVo instanceof ThemeItem) {
                // Only a page inserted from position 0 stamps its items with the page's realPos
                // and module id.
                if (beginPos == 0) {
                    ((ThemeItem) componentVo).setRealPos(pageListInfo.realPos);
                    ((ThemeItem) componentVo).setId(pageListInfo.moudleId);
                }
                // Inserted banner items do not take a resource position or advance the count.
                if(!((ThemeItem) componentVo).isInsertBanner()) {
                    ((ThemeItem) componentVo).setRealItemPos(pageListInfo.listCountFiltered.get());
                    int count = pageListInfo.listCountFiltered.get();
                    // In feed lists the count does not advance, so every item takes the same
                    // realItemPos and insertBannerByRow keeps computing the same row.
                    if(resListInfo == null || !ThemeUtils.isHasFeed(resListInfo)) {
                        count++;
                        pageListInfo.listCountFiltered.set(count);
                    }
                }

                // 动态壁纸类型变化时，在当前位置插入标题
                BehaviorWallpaperService behaviorWallpaperService = ServiceLocator.getService(BehaviorWallpaperService.class);
                int currBehaviortype = ((ThemeItem) componentVo).getBehaviortype();
                // A group title is inserted whenever the live wallpaper behavior type changes from
                // the last one, except when OsVersionUtils.isFeatureForOS4 is true.
                if (behaviorWallpaperService != null && resType == 13
                        && currBehaviortype != behaviorWallpaperService.getLastBehaviorType()
                        && !OsVersionUtils.isFeatureForOS4()) {
                    ListComponentVo itemGroupItem = new ListComponentVo();
                    itemGroupItem.setType(1);
                    itemGroupItem.setRedirectType(-1);
                    BehaviorWallpaperService service = (BehaviorWallpaperService) ServiceLocator.getService(BehaviorWallpaperService.class);
                    itemGroupItem.setTitle(service != null ? service.getBehaviorTypeTitle(currBehaviortype) : "");
                    showList.add(itemGroupItem); // 动态壁纸-插入标题到列表中
                    // Records the new type, so the next title appears only at the next change.
                    behaviorWallpaperService.setLastBehaviorType(currBehaviortype);

                }
                showList.add(((ThemeItem) componentVo)); // 插入普通图标到列表中
                // DoubleArrayList keeps its own item count, which must be bumped for each appended
                // resource.
                if (showList instanceof DoubleArrayList) {
                    ((DoubleArrayList) showList).addItem();
                }
            }
        }

    }

    /**
     * function:对上拉加载的场景，补充删除不规则行的内容，规则行定义为行数 x，每行个数 y 当 x < 定义行的时候，如果当前内容总数
     *            > ( x -1)* y，则需要删除（x-1) *y之后的所有元素
     */
    public final void removeIrregularItems(ArrayList<ComponentVo> listItems, int resType, int pos, ResListUtils.ResListInfo resListInfo) {
        // Pages inserted from position 0 are never trimmed.
        if(pos != 0){
            if(listItems == null)
                return;//防止异常崩溃.
            // Resource type 2 keeps its last partial row when no more pages follow.
            if(resType == 2){
                if(!resListInfo.hasMore){
                    return;
                }
            }
            // Customized lists with business type 1 are never trimmed.
            if (resListInfo != null && resListInfo.isCustomized && resListInfo.businessType == 1) {
                return;
            }
            int size = listItems.size();
            int colsOfRow = ResListUtils.getColsOfRow(resType);
            if(size > colsOfRow) {
                // For example, a size of 4 with three columns gives startIndex 3, so item 3 is
                // removed. A size that divides evenly gives startIndex equal to size and removes
                // nothing.
                int startIndex = size - size % colsOfRow;
                // startIndex > 1 also prevents the whole list from being emptied when there is a
                // single column.
                if (startIndex < size && startIndex > 1) {
                    ArrayList<ComponentVo> delItems = new ArrayList<ComponentVo>();
                    for (int i = startIndex; i < size; i++) {
                        delItems.add(listItems.get(i));
                    }
                    listItems.removeAll(delItems);
                }
            }
        }
    }

    /*按行插入banner，遇到不在当前行的banner时停止。*/
    public static void insertBannerByRow(ArrayList<ArrayList<BannerItem>> arrayBanner, boolean forceInsertByRow, int resType, ArrayList<ComponentVo> showList, PageListInfo pageListInfo) {
        // Inserts, in order, the banner groups that belong to the row about to start and stops at
        // the first group for another row. This needs arrayBanner sorted by row.
        Iterator<ArrayList<BannerItem>> bannerIterator = arrayBanner.iterator();
        // Columns per row depend on the resource type, through ResListUtils.
        int colsOfRow = ResListUtils.getColsOfRow(resType);
        while (bannerIterator != null && bannerIterator.hasNext()) {
            ArrayList<BannerItem> arrayBannerItem = bannerIterator.next();
            // Null or empty groups are skipped without being removed, so they stay in the list.
            if (arrayBannerItem != null && arrayBannerItem.size() > 0) {
                BannerItem componentVo = arrayBannerItem.get(0);
                if (componentVo == null) continue;
                int curRow = 0;
                // The current row is the placed-item count divided by columns. For example, seven
                // items in rows of three give curRow 2, so groups at bannerRow 3 are inserted now.
                int curPos = pageListInfo.listCountFiltered.get();
                if(curPos > 0){
                    curRow = curPos/colsOfRow;
                }

                int bannerRow = componentVo.getBanenrRow();
                // forceInsertByRow inserts every remaining non-empty group regardless of row.
                if ((bannerRow == (curRow + 1)) || forceInsertByRow) {
                    ThemeItem item = new ThemeItem();
                    item.setCategory(componentVo.getResType());
                    item.setName(componentVo.getTitle());
                    item.setPackageId(componentVo.getContentId());
                    item.setBannerItems(arrayBannerItem);

                    item.setLayoutType(componentVo.getLayoutType());
                    item.setTraceInfo(componentVo.getTraceInfo());
                    item.setDisplayType(componentVo.getDisplayType());

                    item.setRealPos(pageListInfo.realPos);
                    item.setId(pageListInfo.moudleId);

                    if (!TextUtils.isEmpty(componentVo.getPaperResId())) {
                        item.setResId(componentVo.getPaperResId());
                    }
                    if (componentVo.getPaperDiversionFlag() != 0) {
                        item.setDiversionFlag(componentVo.getPaperDiversionFlag());
                    }

                    // The whole group is wrapped in a ThemeItem of type 3 that carries the first
                    // item's title, ids, layout and trace data.
                    item.setType(3);
                    
                    showList.add(item);
                    // Removal through the iterator keeps the scan valid and stops an inserted
                    // group from being inserted again on a later call.
                    bannerIterator.remove();
                } else {
                    // A group for a later row ends the scan and leaves it and all following groups
                    // for later items.
                    break;
                }

            }
        }
    }

    /**
     * 判断时间是否为今天
     */
    public final boolean isToday(long date ){
        Date parse = new Date(date);

        // Compares calendar dates in the device's default time zone. For example, a time at 23:59
        // yesterday and one at 00:01 today give different strings, so the result is false.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String datetime = format.format(parse);

        Date curDate = new Date(System.currentTimeMillis());
        DateFormat curFormat = new SimpleDateFormat("yyyy-MM-dd");
        String curStr = curFormat.format(curDate);

        if (datetime.equals(curStr)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only a non-empty leftover list replaces the stored one, so an empty page keeps the
     * previously stored groups.
     */
    public final void saveBannerUnInsert(ArrayList<ArrayList<BannerItem>> banneUnInsert, DoubleArrayList showList) {
        if (banneUnInsert != null && banneUnInsert.size() > 0) {
            showList.bannerUnInsert = banneUnInsert;
        }
    }

    /**
     * Looks only at the first banner group. The group is removed when it is null or empty, or when
     * CPD binding empties it or leaves it with a null first item. A group with a valid first item
     * is inserted when the placed-item count equals its row minus one, which also bumps
     * bannerInsertNum. The exposure list is not read.
     */
    public final void insertBannerItem(ArrayList<ArrayList<BannerItem>> arrayBanner,ArrayList<ExplicitBannerItem> arrayExpBanner, DoubleArrayList showList, PageListInfo pageListInfo, BannerCpdMageBean bean, int resType) {

        // A null or empty list does nothing, which keeps the repeated calls in insertBanners
        // cheap.
        if (arrayBanner == null || arrayBanner.isEmpty()) return;

        int curPos = pageListInfo.listCountFiltered.get();//得到当前的列表总数
        ArrayList<BannerItem> arrayBannerItem = arrayBanner.get(0);
        if (arrayBannerItem == null) {
            arrayBanner.remove(0);
            return;
        }
        if(arrayBannerItem.isEmpty()){
            arrayBanner.remove(0);
            return;
        }
        // CPD ads are bound before the row check, so removed type-26 items can empty the group
        // before it is placed.
        mageInsertBannerCpdData(arrayBannerItem, bean, curPos, resType);

        if(arrayBannerItem.isEmpty()){
            arrayBanner.remove(0);
            return;
        }

        BannerItem componentVo = arrayBannerItem.get(0);
        if (componentVo == null) {
            arrayBanner.remove(0);
            return;
        }
        int bannerRow = componentVo.getBanenrRow();
        // Here the row counts items, not grid rows. For example, bannerRow 5 is inserted just
        // before the fifth resource item, once four have been placed.
        if (curPos == (bannerRow - 1)) {
            ThemeItem item = new ThemeItem();
            item.setCategory(componentVo.getResType());
            item.setName(componentVo.getTitle());
            item.setPackageId(componentVo.getContentId());
            item.setBannerItems(arrayBannerItem);

            item.setLayoutType(componentVo.getLayoutType());
            item.setTraceInfo(componentVo.getTraceInfo());
            item.setDisplayType(componentVo.getDisplayType());
            item.setRealPos(pageListInfo.realPos);
            item.setId(pageListInfo.moudleId);

            if (!TextUtils.isEmpty(componentVo.getPaperResId())) {
                item.setResId(componentVo.getPaperResId());
            }
            if (componentVo.getPaperDiversionFlag() != 0) {
                item.setDiversionFlag(componentVo.getPaperDiversionFlag());
            }
            item.setType(3);
            
            showList.add(item);
            // Exposure banners are placed only after an even number of banner inserts, and
            // insertListAd counts these inserts to find resource positions.
            showList.bannerInsertNum++;
            arrayBanner.remove(0);

        }
    }

    /**
     * 插曝光
     * function: 按照设计的要求插曝光
     */
    public final void insertExplicitBanner(ArrayList<ArrayList<BannerItem>> arrayBanner,
                    ArrayList<ExplicitBannerItem> bannerExps, DoubleArrayList showList, PageListInfo pageListInfo) {

        // Inserts at most one exposure banner per call, the first in the list, and only at an even
        // resource count after an even number of banner inserts.
        int curPos = pageListInfo.listCountFiltered.get();//得到当前的列表总数
        // For example, with waterfallrow 6, bannerInsertNum 2 and a count of 6, the banner is
        // inserted. A count of 7 would wait for 8.
        if((showList.bannerInsertNum % 2 == 0)  && (curPos % 2 == 0)  //当前插入banner总数为偶数且当前资源数为偶数
                    && bannerExps != null && bannerExps.size() > 0){
                // Using >= lets a banner whose position has already passed go in at the next even
                // point rather than being lost.
                if (curPos >=  bannerExps.get(0).getWaterfallrow() - 1) {
                    //插曝光
                    showList.add(bannerExps.get(0));
                    showList.expBannerInsertNum ++;
                    bannerExps.remove(0);
                }
        }
    }

    /*插入banner*/
    public final void insertBanners(ArrayList<ArrayList<BannerItem>> arrayBanner,
            ArrayList<ExplicitBannerItem> bannerExps, DoubleArrayList showList, PageListInfo pageListInfo, BannerCpdMageBean bean, int resType) {
        // The order banner, exposure banner, banner places at most two banner groups and one
        // exposure banner at a single position, with the exposure banner between them.
        insertBannerItem(arrayBanner, bannerExps, showList, pageListInfo, bean, resType);
        insertExplicitBanner(arrayBanner, bannerExps, showList, pageListInfo);
        insertBannerItem(arrayBanner, bannerExps, showList, pageListInfo, bean, resType);
    }

    /**
     * Returns true only when the device supports CPD, the stored CPD switch is on and the user is
     * not a member. Member status is read from the stored order info.
     */
    public static boolean hasNeedLoadBannerAd(){
        if(!CommonUtils2.getInstance().isSupportCpd()){
            return false;
        }

        // An empty stored value skips parsing and counts as non-member.
        String encryOrderInfo = SharedPrefUtils.getStringSPValue(SharedPrefUtils.MEMBER_ORDER_INFO_KEY, "");
        boolean isVip = false;
        if(!TextUtils.isEmpty(encryOrderInfo)){
            MemberInformationQuery memberInformationQuery = JsonParserUtils.getMemberInformationQuery(encryOrderInfo);

            MemberInformationQuery.MemberData memberData = null;
            if(memberInformationQuery != null){
                memberData = memberInformationQuery.getMemberData();
            }

            // Membership requires both a valid and an activated member record. A parse that
            // returns null counts as non-member.
            if(memberData != null && memberData.isValid() && memberData.isActivated()){
                isVip = true;
            }
        }

        ThemeLog.i(TAG, "hasNeedLoadBannerAd: getCpdSwitchState == " + SharedPrefUtils.getCpdSwitchState() + "  isVipUser == " + isVip);

        if(SharedPrefUtils.getCpdSwitchState() && !isVip ){
            return true;
        }

        return false;
    }

    /**
     * 读取assets中的文件内容
     */
    public static String getJson(Context context, String fileName) {
        // Reads an asset file as UTF-8 and joins its lines without separators, so line breaks are
        // lost.
        StringBuilder builder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(assetManager.open(fileName), "utf-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            // On an IOException the text read so far, possibly "", is returned. The reader is
            // closed in every case.
            e.printStackTrace();
        } finally {
            VivoIoUtils.closeSilently(reader);
        }
        return builder.toString();
    }

    /**
     * Merges one parsed page into a waterfall DoubleArrayList, and does nothing for any other list
     * type. Banners and exposure banners are inserted before each item and once after the last,
     * and CPC ads go into the page first. Any banner groups still left over are stored for the
     * next page.
     */
    public final void insertWaterfallPageRes(ArrayList<ComponentVo> curList, ArrayList<ArrayList<BannerItem>> bannerItems,ArrayList<ExplicitBannerItem> expBannerItems,
                  int resType, boolean isNeedFilterLocalRes,
                  ArrayList<ComponentVo> showList, PageListInfo pageListInfo, int beginPos, ResListUtils.ResListInfo resListInfo, boolean needUpData, BannerCpdMageBean bean, boolean needInsertAd) {
        if (showList instanceof DoubleArrayList) {
            DoubleArrayList<ComponentVo> doubleArrayList = (DoubleArrayList)showList;
            // Cached pages (needUpData true) skip the local-state sync.
            if (!needUpData) {
                adjustLocalRes(curList, isNeedFilterLocalRes);
            }
            // Ads are placed into the page for fresh pages and for cached pages after the first.
            if (!needUpData || pageListInfo.pageIndex > 1) {
                int feedResId = -1;
                if (ThemeUtils.isHasFeed(resListInfo)) {
                    ThemeConstants.FeedResTagBean tagBean = resListInfo.feedResTagBean;
                    if (tagBean != null) feedResId = tagBean.getFeedResId();
                }
                // A refresh (needInsertAd) clears the recorded ad positions for this list and
                // feed, so ad slots are counted again from the start.
                if (needInsertAd) {
                    ListAdDataHelper.getInstance().clearAdShowInListPos(resListInfo.resType, feedResId);
                }
                insertListAd(curList, showList, resListInfo.resType, pageListInfo, resListInfo, feedResId);
            }

            // Ad items that insertListAd added are ThemeItems too, so they go through the same
            // numbering and appending.
            for (ComponentVo componentVo : curList) {
                // Running before each item gives banners whose row equals the current count their
                // place ahead of that item.
                insertBanners(bannerItems,expBannerItems, doubleArrayList, pageListInfo, bean, resType);
                if (componentVo instanceof ThemeItem) {
                    ((ThemeItem) componentVo).setRealPos(pageListInfo.realPos);
                    ((ThemeItem) componentVo).setId(pageListInfo.moudleId);
                    // Both branches give the item the current count as realItemPos and advance the
                    // count by one, unlike insertNextPageRes, which leaves feed counts unchanged.
                    if (!((ThemeItem) componentVo).isInsertBanner()) {
                        int count = pageListInfo.listCountFiltered.get();
                        if(resListInfo != null && ThemeUtils.isHasFeed(resListInfo)) {
                            ((ThemeItem) componentVo).setRealItemPos(pageListInfo.listCountFiltered.get());
                            count++;
                            pageListInfo.listCountFiltered.set(count);
                        } else {
                            ((ThemeItem) componentVo).setRealItemPos(pageListInfo.listCountFiltered.get());
                            count++;
                            pageListInfo.listCountFiltered.set(count);
                        }
                    }
                    showList.add((ThemeItem) componentVo);
                }
            }
            // A final pass places banners whose row is the position just after the page's last
            // item.
            insertBanners(bannerItems,expBannerItems, doubleArrayList, pageListInfo, bean, resType);
            // Groups that are still not placed wait on the DoubleArrayList for the next page's
            // merge in requestListData.
            saveBannerUnInsert(bannerItems, doubleArrayList);
        }
    }

    /**
     * 在列表中插入广告
     *
     * @param listItems 列表项数据
     * @param listAllItems 所有列表项数据
     * @param resType 资源类型
     * @param pageListInfo 列表页信息
     * @param resListInfo 列表信息
     * @param feedResId Feed内资源的类型
     */
    public final void insertListAd(ArrayList<ComponentVo> listItems, ArrayList<ComponentVo> listAllItems, int resType,
                   PageListInfo pageListInfo, ResListUtils.ResListInfo resListInfo, int feedResId) {
        // Places CPC ads into listItems, the page being added, at positions ListAdDataHelper tracks
        // per resType and feedResId. Positions are counted over resource items of the whole list.
        ListAdDataHelper listAdManager = ListAdDataHelper.getInstance();
        // Lists that ListAdDataHelper reports as unsupported get no ads and no state changes.
        if (!listAdManager.isSupportListAd(resType, resListInfo)) return;// 是否支持列表广告

        //获取包含广告之前的总共个数
        int adNum = 0;
        // Banners and exposure banners inserted so far count as list entries that are not
        // resources.
        if (listAllItems instanceof DoubleArrayList) {
            DoubleArrayList doubleArrayList = (DoubleArrayList) listAllItems;
            adNum = doubleArrayList.bannerInsertNum + doubleArrayList.expBannerInsertNum;
        }

        //首页时记录列表中已有的非资源项个数
        if(pageListInfo.pageIndex == 1){
            // On the first page, every entry already in the show list counts as a non-resource
            // item for this resType.
            mListShowNotResItemSizeMap.put(resType, listAllItems.size());
        }
        int listShowNotResItemSize = 0;
        // Feed lists ignore the recorded count.
        if(mListShowNotResItemSizeMap.get(resType) != null && !ThemeUtils.isHasFeed(resListInfo)){
            listShowNotResItemSize = mListShowNotResItemSizeMap.get(resType);
        }

        int newListSize = listItems.size();
        // For example, a show list of 30 with 4 banners and 2 header entries gives lastListSize
        // 24. A new page of 20 then gives allListSize 44.
        int lastListSize = listAllItems.size() - adNum - listShowNotResItemSize; //刷新或加载更多之前的列表个数
        int allListSize = newListSize + lastListSize; //加载后的列表总个数

        // The position, counted over resource items, where the next ad should appear, as tracked
        // per resType and feed id.
        int lastAdShowInListPos = listAdManager.getNeedAdShowInListPos(resType, feedResId);
        ThemeLog.i(TAG, "insertListAd: newListSize = " + newListSize + " lastListSize = "
                + lastListSize + " allListSize = " + allListSize + " bannerSize = " + adNum
                + " listShowNotResItemSize = " + listShowNotResItemSize + " resType = " + resType + " lastAdShowInListPos = " +
                lastAdShowInListPos);

        // How many resource items separate two ads.
        int intervalAdPos = ListAdDataHelper.getIntervalAdPos(resType); //获取多少个图片插入一个广告
        ArrayList<CpcAppDetailBean.AdInfoVO> adInfoVOArrayList = listAdManager.getCurrentAllAdData(resType, resListInfo);  //获取当前请求到的广告数据

        // How far the loaded list extends past the next ad position. A negative value means the
        // next ad lies beyond this page.
        int remainderTotal = allListSize - lastAdShowInListPos;

        // With no interval, or the next position out of reach, only the first page's start
        // position below is used.
        if(intervalAdPos > 0 && remainderTotal >= 0){

            // For example, a remainder of 14 with an interval of 10 gives up to two attempts. An
            // attempt is counted only when its position falls inside the new page.
            int addAdNumInListTotal = (int) (remainderTotal / intervalAdPos) + 1; //这次列表加载后，需要插入广告的个数
            ThemeLog.i(TAG, "insertListAd: addNum = " + addAdNumInListTotal);

            int realAddCount = 0;
            for (int adIndex = 0; adIndex < addAdNumInListTotal; adIndex++) { //这次列表加载后，需要插入广告的个数

                // The ad position inside the new page. For example, a next position of 30 with
                // lastListSize 24 puts the ad at index 6 of listItems.
                int adShowInList = listAdManager.getNeedAdShowInListPos(resType, feedResId) - lastListSize;

                if(adShowInList >= 0){
                    realAddCount++;

                    int adShowInData = listAdManager.getShowAdPos(resType, feedResId);

                    ThemeLog.i(TAG, "insertListAd: addAdPos = " + adShowInList + " showAdPos = " + adShowInData);

                    // When ad data is missing for this slot, the helper records a null entry, but
                    // the positions below still advance, so the slot is used up with no ad.
                    if(adInfoVOArrayList == null || adInfoVOArrayList.isEmpty() || adShowInData >= adInfoVOArrayList.size()){
                        ThemeLog.i(TAG, "insertListAd: ad is not loaded");

                        // Records that this slot had no ad data.
                        listAdManager.putNullCurrentAllAdData(resType, feedResId);
                    }else{
                        ThemeLog.i(TAG, "insertListAd: has ad");
                        CpcAppDetailBean.AdInfoVO adInfoVO = adInfoVOArrayList.get(listAdManager.getShowAdPos(resType, feedResId));

                        if(adInfoVO.getAppInfo() != null){
                            ThemeLog.i(TAG, "insertListAd: has ad info");
                            ThemeItem themeItem = new ThemeItem();
                            themeItem.setType(20);

                            themeItem.setAdInfoVO(adInfoVO);

                            themeItem.setCategory(1002);

                            themeItem.setListShowPos(listAdManager.getShowAdPos(resType,feedResId)); //记录第几个广告
                            themeItem.setListAdPos(adShowInList); //记录广告在列表中的位置
                            listItems.add(adShowInList,themeItem);
                        }
                    }

                    // Advances both counters after each attempt, whether or not an ad item was
                    // added.
                    listAdManager.setAdShowInListPos(resType, feedResId); //记录已经显示的个数，包含显示图片和广告
                    listAdManager.setAdShowPos(resType, adShowInData + 1, feedResId, false, resListInfo);  //广告计数+1，预备插入下一个广告
                }
            }

            // When the attempts placed ads and the next position still lies inside the combined
            // old and new list, the method calls itself again to fill positions the loop count
            // missed.
            int needAdShowInListPos = listAdManager.getNeedAdShowInListPos(resType, feedResId);
            ThemeLog.i(TAG, "insertListAd: addCount = " + realAddCount + " needAdShowInListPos = " + needAdShowInListPos);

            //如果在这次刷新加载中插入了广告，且新加载的图片数很多，有可能需要继续插入之前没插入的广告，因此再次做一次判断
            if(realAddCount > 0 && needAdShowInListPos > lastListSize && listItems.size() + lastListSize > needAdShowInListPos){
                insertListAd(listItems, listAllItems, resType, pageListInfo, resListInfo, feedResId);
            }

        }else if(pageListInfo.pageIndex == 1){
            // Used only on the first page when the interval rule could not apply. One ad goes in
            // once the list reaches ListAdDataHelper.getStartAdPos. For example, a start of 5 with
            // a new page of 12 puts the ad at index 5.
            int startAdPos = ListAdDataHelper.getStartAdPos(resType);
            if(allListSize >= startAdPos) {
                int adShowInList = 0;
                // When the new page is shorter than the start position, the index falls back to
                // allListSize minus the start position.
                if (newListSize >= startAdPos){
                    adShowInList = startAdPos;
                }else{
                    adShowInList = allListSize - startAdPos;
                }

                ThemeLog.i(TAG, "insertListAd: startAdPos = " + startAdPos + " insertPos = " + adShowInList);
                int adShowInData = listAdManager.getShowAdPos(resType, feedResId);

                // Without loaded ad data, nothing is inserted, but the counters below still
                // advance.
                if (adInfoVOArrayList == null || adInfoVOArrayList.isEmpty() || adShowInData >= adInfoVOArrayList.size()) {
                    ThemeLog.i(TAG, "insertListAd: ad is not loaded");
                } else {

                    ThemeLog.i(TAG, "insertListAd: has ad");
                    ThemeItem themeItem = new ThemeItem();
                    themeItem.setType(20);

                    themeItem.setAdInfoVO(adInfoVOArrayList.get(adShowInData));

                    themeItem.setCategory(1002);

                    themeItem.setListShowPos(adShowInData); //记录第几个广告
                    themeItem.setListAdPos(adShowInList); //记录广告在列表中的位置
                    listItems.add(adShowInList,themeItem);
                }

                // The start-position branch records its slot and passes adShowInList + 1 as the
                // next ad index to setAdShowPos.
                listAdManager.setAdShowInListPos(resType, feedResId);
                listAdManager.setAdShowPos(resType, adShowInList + 1, feedResId, false, resListInfo);
            }
        }
    }

}
