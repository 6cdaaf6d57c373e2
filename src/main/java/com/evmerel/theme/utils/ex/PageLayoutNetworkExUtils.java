/*
 * Loads theme-store page data from the server on RxJava background work and reports each result
 * through a LoadCallback, returning the Disposable so the caller can cancel. Each request method
 * wraps a blocking NetworkUtilities.doPost call and its parsing in Flowable.fromCallable. The
 * layout requests read a per-resType cache directory when the device is offline or parsing fails,
 * and save only fresh network responses that parsed successfully. Several methods write results
 * back into the caller's ResListInfo (layoutId, resType, hasMore), so later requests built from
 * that object see the server's values. The recommend-layout request also reads and sets the
 * process-wide flag ThemeConstants.sIsNeedUseCache.
 */
package com.evmerel.theme.utils.ex;

import android.preference.PreferenceManager;

import com.evmerel.theme.payment.utils.AccountUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.FloatButtonBean;
import com.evmerel.theme.bean.PageComponentVo;
import com.evmerel.theme.bean.WaterfallListComponentVo;
import com.evmerel.theme.common.BannerItem;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.TabComponentVo;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.UseCacheStartReFreshPageEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.BottomTabHelper;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.AuthorInfoParse;
import com.evmerel.theme.utils.LayoutCacheUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.parse.BaseParse;
import com.evmerel.theme.utils.SchedulerUtils;
import com.evmerel.theme.utils.requestAI.RequestAiItem;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.widget.component.author.ResAuthor;

import androidx.annotation.NonNull;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import layout.ResLayoutParse;
import app.price.CommercialUtils;

import io.reactivex.Flowable;

import vivo.restrictedusage.annotation.RestrictedUsage;


import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Used as a shared singleton through getInstance; every request method reads the storageManager
 * field set in the constructor to build its cache paths.
 */
@RestrictedUsage(supportRegions = 6)
public class PageLayoutNetworkExUtils {
    
    public static final String TAG = "PageLayoutNetworkExUtils";
    /**
     * Values for the authorMode argument of requestResAuthorInfoData; only MODE_FIRST changes
     * behaviour there, turning an ERRORJSON parse result into an empty-info ResAuthor instead of a
     * failure.
     */
    public static final int MODE_FIRST = 1;
    public static final int MODE_SECOND = 2;

    /**
     * Created lazily by getInstance on first use.
     */
    public static PageLayoutNetworkExUtils instance = null;


    /**
     * Field initializers run before the constructor body, so the later "storageManager = null"
     * declaration does not undo this assignment.
     */
    public PageLayoutNetworkExUtils() {
        storageManager = StorageManagerWrapper.getInstance();
    }

    /**
     * Synchronized so two threads calling this for the first time at once still end up sharing a
     * single instance.
     */
    public static synchronized PageLayoutNetworkExUtils getInstance() {
        if (null == instance) {
            instance = new PageLayoutNetworkExUtils();
        }
        return instance;
    }

    /**
     * Serializable snapshot of paging state for a resource list; startIndex and pageIndex default
     * to 0 and 1 until the owner sets them.
     */
    public static class PageListInfo implements Serializable {
        public String setId = "";
        public int pageIndex = 1;
        public int listCountFiltered = 0;
        public int realPos = 0;
        public int moudleId = 0;
        public TabComponentVo mTabComponentVo;
        public int startIndex = 0;

        /**
         * Copies the primitive fields and the setId reference, and copies the tab component
         * through its own getClone so the clone does not share it; a null tab stays null.
         */
        public PageListInfo getClone() {
            PageListInfo pageListInfo = new PageListInfo();
            pageListInfo.setId = setId;
            pageListInfo.pageIndex = pageIndex;
            pageListInfo.listCountFiltered = listCountFiltered;
            pageListInfo.realPos = realPos;
            pageListInfo.moudleId = moudleId;
            pageListInfo.mTabComponentVo = mTabComponentVo != null ? mTabComponentVo.getClone() : null;
            pageListInfo.startIndex = startIndex;
            return pageListInfo;
        }
    }
    /**
     * Supplies getInternalOnlineCachePath(resType), the base directory for every layout cache
     * written or read below.
     */
    public StorageManagerWrapper storageManager = null;

    /**
     * Formats both instants as yyyy-MM-dd in the default time zone and compares the strings, so
     * this is a calendar-day check, not a 24-hour window. For example, a file changed at 23:59
     * yesterday and checked at 00:01 today gives different strings and returns false. Because a
     * new formatter is built on every call, no formatter is shared between threads.
     */
    public final boolean isToday(long modifiedDate) {
        Date modifiedDate1 = new Date(modifiedDate);
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String today = df.format(new Date());
        String possibleToday = df.format(modifiedDate1);
        return possibleToday.equals(today);
    }

    /**
     * Each request below calls onLoadSuccess with the callable's value. An exception, or a null
     * value from the callable (which RxJava 2 turns into a NullPointerException), ends in
     * onLoadFail instead.
     */
    public interface LoadCallback<T> {

        void onLoadSuccess(T data);

        void onLoadFail();

    }

    /**
     * Callbacks run on the io thread, because this chain only uses subscribeOn(Schedulers.io())
     * and has no scheduler switch before subscribe.
     */
    public Disposable requestWaterfallListData(final ResListUtils.ResListInfo resListInfo, final String url,
                                              final HashMap<String, String> params, final RequestAiItem requestAiItem, final LoadCallback<WaterfallListComponentVo> callback) {
        return Flowable.fromCallable(new Callable<WaterfallListComponentVo>() {
            @Override
            public WaterfallListComponentVo call() throws Exception {
                int listType = resListInfo.listType;
                int resType = resListInfo.resType;
                String responseStr = "";

                // Waterfall lists have their own cache subfolder, so they never overwrite the
                // page-layout caches kept under the same resType directory.
                final String cacheDataPath = storageManager.getInternalOnlineCachePath(resType) + "recommendWaterfallList/";

                boolean useCache = false;

                // When offline, the last cached raw response is parsed instead, and useCache stays
                // true so the result is marked as stale and never saved back.
                if (NetworkUtilities.isNetworkDisConnect()) {
                    useCache = true;
                    responseStr = LayoutCacheUtils.getCachedOnlineLayout(cacheDataPath);
                } else {
                    responseStr = NetworkUtilities.doPost(url, params);
                }


                // The ad flag is read at request time and passed to the parser, so the same cached
                // response can parse differently if that setting changes.
                boolean supprotADShow =CommercialUtils.isNeedShowAd();
                ThemeLog.http(TAG, "get requestWaterfallListData url= " + ThemeUtils.makeUrl(url, params)  + " ;supportADShow = " + supprotADShow + " ;responseStr = " + responseStr);
                ResLayoutParse waterfallListParser = new ResLayoutParse(ThemeApp.getInstance(), listType, resType);
                BaseParse.UpdateResult tempResult = waterfallListParser.parseWaterfallList(responseStr, requestAiItem, supprotADShow);
                WaterfallListComponentVo waterfallListComponentVo = null;
                // NODATA is returned right away with both lists emptied. This skips the cache
                // fallback and the cache save, and setFromCache is not called on this path.
                if (tempResult == BaseParse.UpdateResult.NODATA) {
                    waterfallListComponentVo = waterfallListParser.getWaterfallListComponentVo();
                    waterfallListComponentVo.setWaterfallList(new ArrayList<>());
                    waterfallListComponentVo.setAllWaterfallList(new ArrayList<>());
                    return waterfallListComponentVo;
                }

                // Any result other than SUCCESS or NODATA falls back to the cached response and
                // parses again. When the device was already offline, this reads the same cache
                // file a second time.
                if (tempResult != BaseParse.UpdateResult.SUCCESS) {
                    responseStr = LayoutCacheUtils.getCachedOnlineLayout(cacheDataPath);
                    useCache = true;
                    tempResult = waterfallListParser.parseWaterfallList(responseStr, requestAiItem, supprotADShow);
                } else if (!useCache) {
                    LayoutCacheUtils.saveLayoutCache(cacheDataPath, responseStr);
                }

                waterfallListComponentVo = waterfallListParser.getWaterfallListComponentVo();

                ThemeLog.http(TAG, "get requestWaterfallListData result= " + tempResult + ", useCache= " + useCache + ", responStr= "+ responseStr);
                ThemeLog.http(TAG, "get requestWaterfallListData result  componentVo = " + waterfallListComponentVo);
                // The fromCache flag tells the consumer whether it received stale data; if the
                // parser yields null, the callback gets onLoadFail instead.
                if(waterfallListComponentVo != null){
                    waterfallListComponentVo.setFromCache(useCache);
                }
                return waterfallListComponentVo;
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Consumer<WaterfallListComponentVo>() {
            @Override
            public void accept(WaterfallListComponentVo waterfallListComponentVo) throws Exception {
                if (callback != null) {
                    // hasMore is only ever set to true here, when the server's hasNext is "1";
                    // this method never clears it, so the caller must reset it between lists.
                    if(waterfallListComponentVo!= null && "1".equals(waterfallListComponentVo.getHasNext())){
                        resListInfo.hasMore = true;
                    }
                    callback.onLoadSuccess(waterfallListComponentVo);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (callback != null) {
                    callback.onLoadFail();
                }
                ThemeLog.httpe(TAG, "get RecommendLayout error : " + throwable.getMessage());
            }
        });
    }

    public Disposable requestResLayoutData(final ResListUtils.ResListInfo resListInfo, final String url, final HashMap<String, String> params, final LoadCallback<ArrayList<ComponentVo>> callback) {
        return Flowable.fromCallable(new Callable<ArrayList<ComponentVo>>() {
            @Override
            public ArrayList<ComponentVo> call() throws Exception {
                int listType = resListInfo.listType;
                int resType = resListInfo.resType;

                // Raw responses for this generic layout are cached under onlineLayout/, separate
                // from the recommend layout cache.
                final String cacheDataPath = storageManager.getInternalOnlineCachePath(resType) + "onlineLayout/";

                String responseStr;
                boolean useCache = false;

                // Same offline-then-parse-failure cache fallback as the waterfall request, but
                // without a separate NODATA shortcut, so NODATA also triggers a cache read.
                if (NetworkUtilities.isNetworkDisConnect()) {
                    useCache = true;
                    // 没有网络的话，从缓存文件中获取
                    responseStr = LayoutCacheUtils.getCachedOnlineLayout(cacheDataPath);
                } else {
                    responseStr = NetworkUtilities.doPost(url, params);
                }

                ThemeLog.http(TAG, "get layout url= " + ThemeUtils.makeUrl(url, params));
                ResLayoutParse recommendLayoutParse = new ResLayoutParse(ThemeApp.getInstance(), listType, resType);
                BaseParse.UpdateResult tempResult = recommendLayoutParse.parse(responseStr, 6);
                if (tempResult != BaseParse.UpdateResult.SUCCESS) {
                    responseStr = LayoutCacheUtils.getCachedOnlineLayout(cacheDataPath);
                    useCache = true;
                    tempResult = recommendLayoutParse.parse(responseStr, 6);
                } else if (!useCache) {
                    LayoutCacheUtils.saveLayoutCache(cacheDataPath, responseStr);
                }
                // Only a successful parse, from network or cache, updates the caller's
                // ResListInfo. Because resType is replaced with the server's category, a later
                // request made with this object uses that category's cache directory.
                if (tempResult == BaseParse.UpdateResult.SUCCESS) {
                    resListInfo.layoutId = recommendLayoutParse.getLayoutId();
                    resListInfo.resType = recommendLayoutParse.getCategory();
                }
                ThemeLog.http(TAG, "get layout result= " + tempResult + ", useCache= " + useCache + ", responStr= " + responseStr + " complist size = " + recommendLayoutParse.getResCompenetList());
                // The component list is returned as the parser holds it; a null list reaches the
                // callback as onLoadFail.
                return recommendLayoutParse.getResCompenetList();
            }
        }).compose(SchedulerUtils.io2main()).subscribe(new Consumer<ArrayList<ComponentVo>>() {
            @Override
            public void accept(ArrayList<ComponentVo> arrayList) throws Exception {
                if (callback != null) {
                    callback.onLoadSuccess(arrayList);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (callback != null) {
                    callback.onLoadFail();
                }
                ThemeLog.e(TAG, "get layout error : " + throwable.getMessage());
            }
        });
    }

    /**
     * 请求接口拿到原始的componentVo数据
     */
    public Disposable requestRecommendLayoutData(final boolean isRefresh,final ResListUtils.ResListInfo resListInfo, final String url,
                                                final Map<String, String> params, final LoadCallback<PageComponentVo> callback) {
        // Unlike the other layout requests, this cache stores the parsed PageComponentVo object
        // rather than the raw response, and a failed network parse does not fall back to it.
        return Flowable.fromCallable(new Callable<PageComponentVo>() {
            @Override
            public PageComponentVo call() throws Exception {
                ThemeLog.d(TAG, "&&&& requestRecommendLayoutData start");
                int listType = resListInfo.listType;
                int resType = resListInfo.resType;
                final String cacheDataPath = storageManager.getInternalOnlineCachePath(resType) + "recommendLayout/";
                String responseStr = "";
                PageComponentVo pageCompnoentVo = null;
                boolean useCache = false;

                // When offline, a refresh skips the cache entirely and ends with a fresh empty
                // PageComponentVo below; a non-refresh load returns whatever object the cache
                // holds.
                if (NetworkUtilities.isNetworkDisConnect()) {
                    // 没有网络的话，从缓存文件中获取
                    if (!isRefresh) {
                        pageCompnoentVo = (PageComponentVo) LayoutCacheUtils.getRecommendLayoutCache(cacheDataPath, resType);
                        useCache = true;
                    }
                } else {
                    // Online, the cached page is shown first only if StorageManagerWrapper allows
                    // it for this list and resource type and the checks below keep it.
                    boolean needPriorityShowCache = StorageManagerWrapper.isNeedPriorityShowCache(listType, resType, resListInfo.defaultResType);
                    // Personalised recommendation counts as on only when both the
                    // "supportUserLike" preference and ThemeUtils.getPersonalizeRecommend() are
                    // true.
                    boolean isOpenPersonalRecommend = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance()).getBoolean("supportUserLike", false)
                            && ThemeUtils.getPersonalizeRecommend();
                    // On a fold device, or when personalisation is off, the cache is used only if
                    // its directory was modified today. File.lastModified() returns 0 for a
                    // missing path, which forces the network. With personalisation on and no fold,
                    // the date is not checked and the cache refresh event below is posted instead.
                    if (needPriorityShowCache && (CommonUtils2.getInstance().isFold() || !isOpenPersonalRecommend)) {
                        File file = new File(cacheDataPath);
                        if (file.lastModified() > 0 && isToday(file.lastModified())) {
                            needPriorityShowCache = true;
                        } else {
                            needPriorityShowCache = false;
                        }
                        ThemeLog.i(TAG, "requestRecommendLayoutData: needPriorityShowCache == " + needPriorityShowCache);
                    }

                    // The cache is used at most once per process: it needs a non-refresh call
                    // while sIsNeedUseCache is false, and that flag is set true below once a
                    // cached page is served, so later calls go to the network.
                    if (needPriorityShowCache && !isRefresh && !ThemeConstants.sIsNeedUseCache) {
                        pageCompnoentVo = (PageComponentVo) LayoutCacheUtils.getRecommendLayoutCache(cacheDataPath, resType);
                    }

                    ThemeLog.http(TAG, "&&&& requestRecommendLayoutData: isRefresh == " + isRefresh + " needPriorityShowCache = " + needPriorityShowCache + " resType == " + resType + " pageComponentVo = " + pageCompnoentVo + "ThemeConstants.sIsNeedUseCache is " + ThemeConstants.sIsNeedUseCache + ThemeUtils.makeUrl(url, params));

                    // On the network path, the parse result is kept in ret so the shared checks
                    // below can decide whether to update ResListInfo and the cache.
                    if (pageCompnoentVo == null) {
                        responseStr = NetworkUtilities.doPost(url, (HashMap) params);
                        ResLayoutParse recommendLayoutParse = new ResLayoutParse(ThemeApp.getInstance(), listType, resType);
                        BaseParse.UpdateResult tempResult = recommendLayoutParse.parse(responseStr, 5);

                        int resCategory = recommendLayoutParse.getCategory();
                        pageCompnoentVo = new PageComponentVo();

                        // Hint search keys are looked up by the server's category, but the full
                        // key set is saved under the requested resType.
                        ArrayList<String> searchKeyList = AccountUtils.getHintSearchListKey(resCategory, recommendLayoutParse.getHintSearchKeySet());
                        pageCompnoentVo.setSearchHintKeys(searchKeyList);
                        pageCompnoentVo.setRet(tempResult);

                        AccountUtils.saveHintSearchKeySet(resType, GsonUtil.bean2Json(recommendLayoutParse.getHintSearchKeySet()));
                        pageCompnoentVo.setPageDataList(recommendLayoutParse.getResCompenetList());
                        pageCompnoentVo.setResType(resCategory);
                    } else {
                        // With personalisation on and no fold, a page served from cache also posts
                        // UseCacheStartReFreshPageEventMessage. A listener can then load fresh
                        // data, and since sIsNeedUseCache is now true, that next load goes to the
                        // network.
                        ThemeConstants.sIsNeedUseCache = true;
                        if (!CommonUtils2.getInstance().isFold() && isOpenPersonalRecommend) {
                            ThemeLog.i(TAG, "requestResLayoutData: has network use cache");
                            EventBus.getDefault().post(new UseCacheStartReFreshPageEventMessage());
                        }
                        useCache = true;
                    }
                }
                ThemeLog.http(TAG, "&&&& get RecommendLayout url= " + ThemeUtils.makeUrl(url, params) + ", responStr= " + responseStr + "resType = " + resType);
                // Reached when the offline cache was empty or skipped for a refresh, so the
                // callback still receives an object rather than a failure.
                if (pageCompnoentVo == null) {
                    pageCompnoentVo = new PageComponentVo();
                }

                // For a cached object this is the result stored with it, so a cached page that was
                // saved after a successful load passes the SUCCESS branch again.
                BaseParse.UpdateResult tempResult = pageCompnoentVo.getRet();
                // NODATA returns early, leaving ResListInfo unchanged and writing no cache.
                if (tempResult == BaseParse.UpdateResult.NODATA) {
                    return pageCompnoentVo;
                }
                // A failed result is treated as cache so it is never saved. The object is still
                // delivered through onLoadSuccess, and the caller must check getRet().
                if (tempResult != BaseParse.UpdateResult.SUCCESS) {
                    useCache = true;
                }
                if (tempResult == BaseParse.UpdateResult.SUCCESS) {
                    resListInfo.layoutId = String.valueOf(pageCompnoentVo.getLayoutId());
                    resListInfo.resType = pageCompnoentVo.getResType();
                }

                ThemeLog.http(TAG, "&&&& get RecommendLayout result= " + tempResult + ", useCache= " + useCache + ", responStr= " + responseStr + " complist size = " + pageCompnoentVo.getPageDataList() + "resType = " + resType);

                // Only a successful network result reaches this save, because cached and failed
                // results have set useCache.
                if (!useCache) {
                    LayoutCacheUtils.saveRecommendLayoutCache(cacheDataPath, pageCompnoentVo, resType);
                }
                return pageCompnoentVo;
            }
        }).compose(SchedulerUtils.io2main()).subscribe(new Consumer<PageComponentVo>() {
            @Override
            public void accept(PageComponentVo pageComponentVo) throws Exception {
                if (callback != null) {
                    callback.onLoadSuccess(pageComponentVo);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (callback != null) {
                    callback.onLoadFail();
                }
                ThemeLog.httpe(TAG, "get RecommendLayout error : " + throwable.getMessage());
            }
        });
    }

    /**
     * Returns the raw response string unparsed; a null response from doPost reaches the callback
     * as onLoadFail.
     */
    public Disposable requestBehaviorWallpaperListData(final RequestAiItem requestAiItem, final int index, final LoadCallback<String> callback) {
        return Flowable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                String postUrl = "";
                String responseStr = "";
                HashMap<String, String> postMap = null;

                postMap = new HashMap<String, String>();
                // These fixed values are put first and the base map is merged after them, so a
                // base-map entry with the same key replaces them.
                postMap.put("setId", "");
                postMap.put("isBanner", "0");
                postMap.put("index", String.valueOf(index));
                postMap.putAll(ThemeUriUtils.getInstance().getBaseMap(13));
                postUrl = ThemeUriUtils.getInstance().getBehaviorListUriOverseas();
                responseStr = NetworkUtilities.doPost(postUrl, postMap);
                ThemeLog.http(TAG, "call: url  = " + ThemeUtils.makeUrl(ThemeUriUtils.getInstance().getBehaviorListUriOverseas(), postMap)+ " ;responseStr " + responseStr);

                return responseStr;
            }
        }).compose(SchedulerUtils.io2main()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String wallpapers) throws Exception {
                ThemeLog.d(TAG, "get requestBehaviorWallpaperListData onLoadSuccess : " + (wallpapers == null ? "null" : wallpapers.toString()));
                if (callback != null) {
                    callback.onLoadSuccess(wallpapers);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (callback != null) {
                    callback.onLoadFail();
                }
                ThemeLog.httpe(TAG, "get requestBehaviorWallpaperListData error : " + throwable.getMessage());
            }
        });
    }

    /**
     * No cache is used; the result depends on the parse outcome and authorMode as traced below.
     */
    public Disposable requestResAuthorInfoData(final ResListUtils.ResListInfo resListInfo, final String url, final HashMap<String,
            String> params, final RequestAiItem requestAiItem, final int authorMode, final LoadCallback<ResAuthor> callback) {
        return Flowable.fromCallable(new Callable<ResAuthor>() {
            @Override
            public ResAuthor call() throws Exception {
                int listType = resListInfo.listType;
                int resType = resListInfo.resType;
                String responseStr = "";
                ResAuthor resAuthorInfo = null;

                // Offline returns null, which RxJava reports as onLoadFail rather than a null
                // success.
                if (NetworkUtilities.isNetworkDisConnect()) {
                    return resAuthorInfo;
                } else {
                    responseStr = NetworkUtilities.doPost(url, params);
                    ThemeLog.http(TAG, "get requestResAuthorInfoData url = " + ThemeUtils.makeUrl(url, params) + " ;responseStr = " + responseStr);
                    AuthorInfoParse authorInfoParser = new AuthorInfoParse(ThemeApp.getInstance(), resType);
                    BaseParse.UpdateResult tempResult = authorInfoParser.parseAuthorInfo(responseStr, requestAiItem, authorMode);
                    // In MODE_FIRST, malformed JSON becomes a ResAuthor flagged as empty info, so
                    // the first load can show an empty state instead of an error.
                    if (authorMode == MODE_FIRST && tempResult == BaseParse.UpdateResult.ERRORJSON) {
                        ResAuthor temp = new ResAuthor();
                        temp.setEmptyInfo(true);
                        return temp;
                    }
                    // NODATA gives a blank ResAuthor, and SUCCESS gives the parsed author. Every
                    // other result falls through to the null return and ends in onLoadFail.
                    if (tempResult == BaseParse.UpdateResult.NODATA) {
                        return new ResAuthor();
                    } else if (tempResult == BaseParse.UpdateResult.SUCCESS) {
                        resAuthorInfo = authorInfoParser.getAuthorInfo();
                        ThemeLog.http(TAG, "get requestResAuthorInfoData result= " + tempResult + ", responStr= " + responseStr);
                        ThemeLog.http(TAG, "get requestResAuthorInfoData result  resAuthorInfo = " + resAuthorInfo);
                        return resAuthorInfo;
                    }
                }
                return null;
            }
        }).compose(SchedulerUtils.io2main()).subscribe(new Consumer<ResAuthor>() {
            @Override
            public void accept(ResAuthor resAuthor) throws Exception {
                if (callback != null) {
                    callback.onLoadSuccess(resAuthor);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (callback != null) {
                    callback.onLoadFail();
                }
                ThemeLog.httpe(TAG, "get RecommendLayout error : " + throwable.getMessage());
            }
        });
    }

    /**
     * The argument order differs from fetchLiveWallpaperList, which takes component first, so the
     * lambda reorders the values; keep both orders in mind when adding parameters.
     */
    public Disposable requestOfficialRecommendList(int pageIndex, int pageSize, int component, int resType, LoadCallback<String> callback) {
        return Flowable.fromCallable(() -> fetchLiveWallpaperList(component, pageIndex, pageSize, resType))
                .compose(SchedulerUtils.io2main())
                .subscribe(result -> notifyLoadSuccess(callback, result), throwable -> notifyLoadFail(callback, throwable));
    }

    /**
     * Static so it can be called without the singleton. It adds paging values and sends resType as
     * sceneCode on top of the base map for the given component, then posts to BottomTabHelper.X3
     * and returns the raw response.
     */
    public static String fetchLiveWallpaperList(int component, int pageIndex, int pageSize, int resType) throws Exception {
        HashMap<String, String> baseMap = ThemeUriUtils.getInstance().getBaseMap(component);
        baseMap.put("pageIndex", String.valueOf(pageIndex));
        baseMap.put("pageSize", String.valueOf(pageSize));
        baseMap.put("sceneCode", String.valueOf(resType));
        ThemeLog.http(TAG, "call: url  = " + ThemeUtils.makeUrl(BottomTabHelper.X3, baseMap));

        String responseStr = NetworkUtilities.doPost(BottomTabHelper.X3, baseMap);
        ThemeLog.http(TAG, "requestLiveWallpaperListData responseStr=" + responseStr);
        return responseStr;
    }

    /**
     * Shared success handler for the official-recommend chain; a null callback only logs.
     */
    public static void notifyLoadSuccess(LoadCallback<String> callback, String result) throws Exception {
        ThemeLog.d(TAG, "get requestLiveWallpaperListData onLoadSuccess : " + (result == null ? "null" : result));
        if (callback != null) {
            callback.onLoadSuccess(result);
        }
    }

    /**
     * Shared failure handler; it calls the callback before logging, so throwable.getMessage()
     * returning null cannot stop the callback from being called.
     */
    public static void notifyLoadFail(LoadCallback<String> callback, Throwable throwable) throws Exception {
        if (callback != null) {
            callback.onLoadFail();
        }
        ThemeLog.httpe(TAG, "get requestLiveWallpaperListData error : " + throwable.getMessage());
    }



    /**
     * Parsing is left to JsonParserUtils.getFloatButtonInfo, and a null bean reaches the callback
     * as onLoadFail. The bean is logged only when a callback is present.
     */
    public Disposable requestFloatButtonData(final String url, final HashMap<String, String> params, final RequestAiItem requestAiItem, final LoadCallback<FloatButtonBean> callback) {
        return Flowable.fromCallable(new Callable<FloatButtonBean>() {
            @Override
            public FloatButtonBean call() throws Exception {
                String response = NetworkUtilities.doPost(url, params);
                ThemeLog.http(TAG, "relative FloatButtonData url  = " + ThemeUtils.makeUrl(url, params) + " ,response = "+ response);
                return JsonParserUtils.getFloatButtonInfo(response);
            }
        }).compose(SchedulerUtils.io2main()).subscribe(new Consumer<FloatButtonBean>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull FloatButtonBean floatButtonBean) throws Exception {
                if (callback != null) {
                    ThemeLog.d(TAG, "accept: floatButtonBean = " + floatButtonBean.toString());
                    callback.onLoadSuccess(floatButtonBean);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                if (callback != null) {
                    callback.onLoadFail();
                }
                ThemeLog.e(TAG, "get requestFloatButtonData error : " + throwable.getMessage());
            }
        });
    }


    /**
     * Always returns a list, so an empty or null response gives an empty-list success rather than
     * onLoadFail.
     */
    public Disposable requestRelateListData(final String url,
                                             final HashMap<String, String> params, final RequestAiItem requestAiItem, int related, final LoadCallback<ArrayList<ThemeItem>> callback) {
        return Flowable.fromCallable(new Callable<ArrayList<ThemeItem>>() {
            @Override
            public ArrayList<ThemeItem> call() throws Exception {
                ArrayList<ThemeItem> relatedInfos = new ArrayList<ThemeItem>();
                String response = NetworkUtilities.doPost(url, params);
                ThemeLog.http(TAG, "relative recommend url  = " + ThemeUtils.makeUrl(url, params)+ " ,response = "+ response);
                // Parsing fills relatedInfos in place, using a new throwaway ResListInfo so no
                // caller paging state is touched.
                if (response != null) {
                    JsonParserUtils.getResListDatasEx(relatedInfos, null, new ResListUtils.ResListInfo(), response, null, requestAiItem);
                }
                // Promotion items for the related value are fetched once and applied to each
                // parsed item; the fetch is skipped when nothing was parsed.
                if (relatedInfos.size() > 0) {
                    ArrayList<ThemeItem> promotionResItems = ThemeUtils.getPromotionResItems(related);
                    for (ThemeItem item : relatedInfos) {
                        ResListUtils.adjustPromotionItemIfNeed(promotionResItems, item);
                    }
                }
                return relatedInfos;
            }
        }).compose(SchedulerUtils.io2main()).subscribe(new Consumer<ArrayList<ThemeItem>>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull ArrayList<ThemeItem> themeItems) throws Exception {
                if (callback != null) {
                    callback.onLoadSuccess(themeItems);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (callback != null) {
                    callback.onLoadFail();
                }
                ThemeLog.httpe(TAG, "get RecommendLayout error : " + throwable.getMessage());
            }
        });
    }


    /**
     * Orders banner groups by the row, then the column, of each group's first item. For example, a
     * group starting at row 1, column 2 sorts after one starting at row 1, column 0. Null or empty
     * groups, and groups whose first item is null, compare as equal to anything.
     */
    public Comparator<ArrayList<BannerItem>> bannerComparator = new Comparator<ArrayList<BannerItem>>() {
        @Override
        public int compare(ArrayList<BannerItem> o1, ArrayList<BannerItem> o2) {
            if (o1 == null || o2 == null || o1.size() <= 0 || o2.size() <= 0)
                return 0;
            BannerItem bannerItem1 = o1.get(0);
            BannerItem bannerItem2 = o2.get(0);
            if (bannerItem1 == null || bannerItem2 == null)
                return 0;
            if (bannerItem1.getBanenrRow() > bannerItem2.getBanenrRow())
                return 1;
            if (bannerItem1.getBanenrRow() < bannerItem2.getBanenrRow())
                return -1;
            if (bannerItem1.getBannerCol() > bannerItem2.getBannerCol())
                return 1;
            if (bannerItem1.getBannerCol() < bannerItem2.getBannerCol())
                return -1;
            return 0;
        }
    };


}
