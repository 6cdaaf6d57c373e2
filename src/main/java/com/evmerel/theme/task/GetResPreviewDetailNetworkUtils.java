/*
 * Loads the detail of one theme resource by running three RxJava flows on IO threads and zipping
 * their single results: the paid status with a replay of any cached detail, the detail request,
 * and the request for new-size preview images. A cached detail, if found, is shown first on the UI
 * thread through handleCrashResult. The zipped result merges preview images into the first detail
 * item and is then routed, on the main thread, to updateDetailViews, showLoadFail or a
 * disconnected callback. The three flows read and change the shared fields mPkgId, mResId,
 * mHasPayed and mNoCache, and the flows built later read the ids that earlier ones fill in.
 * setCallbacks must be called before requestResItemListData for any result to reach the UI, and
 * getDisposable lets the caller cancel the running chain.
 */
package com.evmerel.theme.task;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.ixtavo.manager.AuthorizeManager;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeCacheUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.CoreDataPackageUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeUtils;

import com.evmerel.theme.browsinghistory.BrowsingHistoryManager;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function3;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Each instance serves one ThemeItem. Calling requestResItemListData again disposes the previous
 * chain before starting a new one.
 */
public class GetResPreviewDetailNetworkUtils {
    private final String TAG = "GetResPreviewDetailNetworkUtils";
    private ThemeItem mThemeItem = null;
    private DataGatherUtils.DataGatherInfo mGatherInfo = null;
    private ResListUtils.ResListInfo mListInfo = null;
    private Callbacks mCallbacks = null;
    /**
     * Set from the detail response by getResDetailResponseState. When the zipped list is empty,
     * the value "30006" forces showLoadFail.
     */
    private String mResponseState = "";
    /**
     * Starts from the constructor value. getPayedStatus can turn it true from the account helper,
     * and it is passed to every callback.
     */
    private boolean mHasPayed = false;
    private int mResType = -1;
    private String mPkgId = "";
    private String mResId = "";
    /**
     * Holds raw detail responses keyed by package id. mCachePathNew holds raw preview-image
     * responses under the same key.
     */
    private String mCachePath = "";
    private String mCachePathNew = "";
    private String mName = "";
    private StorageManagerWrapper mInstance = null;
    /**
     * Starts true and turns false once a non-empty cached detail string is found. handleResult
     * then sets it to the opposite of its hasCached flag. It gates handleCrashResult and the
     * noCacheAndDisconnected path.
     */
    private boolean mNoCache = true;
    /**
     * The zipped subscription, replaced on each requestResItemListData call.
     */
    private Disposable mDisposable;

    /**
     * One instance is reused across calls. Its response, itemIsNull, compatibility and
     * responseState fields are filled just before showLoadFail is called with code 7.
     */
    private GetResPreviewDetailTask.LoadFailInfo mInfo = new GetResPreviewDetailTask.LoadFailInfo();

    /**
     * themeItem must be non-null, since its category, ids and name are read at once.
     */
    public GetResPreviewDetailNetworkUtils(ThemeItem themeItem, DataGatherUtils.DataGatherInfo gatherInfo, ResListUtils.ResListInfo listInfo, boolean hasPayed) {
        this.mInstance = StorageManagerWrapper.getInstance();
        this.mThemeItem = themeItem;
        this.mGatherInfo = gatherInfo;
        this.mListInfo = listInfo;
        this.mHasPayed = hasPayed;
        this.mResType = mThemeItem.getCategory();
        this.mPkgId = mThemeItem.getPackageId();
        this.mResId = mThemeItem.getResId();
        this.mName = mThemeItem.getName();
        // Both cache folders sit under the internal online cache path for this resource type, with
        // -1 passed as the first argument.
        this.mCachePath = this.mInstance.getInternalOnlineCachePath(-1, this.mResType) + "detailscache_v5/";
        this.mCachePathNew = this.mInstance.getInternalOnlineCachePath(-1, this.mResType) + "detailscache_v5_new/";

    }

    /**
     * Returns null until requestResItemListData has run.
     */
    public Disposable getDisposable() {
        return this.mDisposable;
    }

    //region 创建链式结构
    /**
     * 0.获取是否已经付费标识
     */
    private Flowable<Boolean> createResBuyStatusObservable() {
        // Besides resolving the paid status, this flow replays the cached detail so the page can
        // fill in before the network answers. It emits one Boolean and then completes.
        ThemeLog.i(TAG, mName + "start createResBuyStatusObservable");

        return Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> emitter) throws Exception {
                // Does nothing while mResId is still empty. createResRequestObservable repeats the
                // check once the response gives an id.
                getPayedStatus(mResId, mResType);
                String responseStr="";
                // Items of category 9, and items without a package id, never read the cache, so
                // for them this flow only reports the paid status.
                if(!TextUtils.isEmpty(mPkgId) && mThemeItem.getCategory() != 9){
                    responseStr = ThemeCacheUtils.getCachedOnlineList(mPkgId, mCachePath);
                    ThemeLog.d(TAG, mName +" createResBuyStatusObservable has cached");
                }
                if(!TextUtils.isEmpty(responseStr)){
                    String prevewDetailResponseStr="";
                    // The key joins the type and res id. For example, type 1 and id "123" give
                    // "api27_1_123". The stored flag, false by default, becomes the cached item's
                    // collect state.
                    String cyneLorKey = "api27_" + mResType  + "_"+mResId;
                    SharedPreferences sharedPreferences = ThemeApp.getInstance().getSharedPreferences("cache_json", Context.MODE_PRIVATE);

                    ArrayList<ThemeItem> itemList = JsonParserUtils.getPreviewDetail(responseStr);
                    boolean isCyneLor = sharedPreferences.getBoolean(cyneLorKey, false);

                    if (itemList != null && itemList.size() > 0) {
                        ThemeItem tItem = itemList.get(0);
                        if (tItem != null) {
                            tItem.setCollectState(isCyneLor);

                            // Missing ids are filled in from the cached item and written back to
                            // mThemeItem, so that later cache writes and callbacks use them.
                            if (TextUtils.isEmpty(mPkgId)){
                                mPkgId = tItem.getPackageId();
                                mThemeItem.setPackageId(mPkgId);
                            }

                            if(TextUtils.isEmpty(mResId)){
                                mResId = tItem.getResId();
                                mThemeItem.setResId(mResId);
                            }
                        }
                    }
                    // Set as soon as the cached string is non-empty, even if parsing it yields no
                    // items. handleCrashResult then handles the empty case.
                    mNoCache = false;
                    if(!TextUtils.isEmpty(mPkgId) && mThemeItem.getCategory() != 9){
                        prevewDetailResponseStr = ThemeCacheUtils.getCachedOnlineList(mPkgId, mCachePathNew);
                        ThemeLog.d(TAG, mName +" createResBuyStatusObservable NewResponseStr has cached");
                    }
                    if (!TextUtils.isEmpty(prevewDetailResponseStr)) {
                        ArrayList<ThemeItem.NewSizeResOnlineImg> newPreviewImgs = JsonParserUtils.getNewPreviewImg(prevewDetailResponseStr);
                        // The return value is ignored because dataMerge changes itemList in place.
                        dataMerge(itemList, newPreviewImgs, mHasPayed);
                    }
                    // The cached detail is shown only when the callbacks object is an Activity, or
                    // a Fragment that still has an Activity. Otherwise nothing is posted.
                    Activity previewActivity = getPreviewActivity();
                    if (previewActivity != null) {
                        previewActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                handleCrashResult(itemList);
                            }
                        });
                    }
                }
                // Emitted after the cache work, so the zip cannot fire before the cached detail
                // has been posted to the UI thread.
                emitter.onNext(mHasPayed);
                emitter.onComplete();

                ThemeLog.i(TAG, mName +"createResBuyStatusObservable finished");
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 1.发起特定资源请求
     */
    private Flowable<ArrayList<ThemeItem.NewSizeResOnlineImg>> createResPreviewRequestObservable(String urlString) {
        ThemeLog.i(TAG, mName + "start createResPreviewRequestObservable");

        // The start time and network data are taken when the Flowable is built, not when it is
        // subscribed.
        final long startTime = System.currentTimeMillis();
        final String netType = CoreDataPackageUtils.getNetworkType();
        final int netSignal = CoreDataPackageUtils.getSignalLevel(CoreDataPackageUtils.getSignalStrength());

        return Flowable.create(new FlowableOnSubscribe<ArrayList<ThemeItem.NewSizeResOnlineImg>>() {

            @Override
            public void subscribe(FlowableEmitter<ArrayList<ThemeItem.NewSizeResOnlineImg>> emitter) throws Exception {
                // This empty default is what the zip receives when the URL is empty, the device is
                // offline or the response is null.
                ArrayList<ThemeItem.NewSizeResOnlineImg> newPreviewImgs = new ArrayList<>();
                // 发起请求，可能有cache
                if(!TextUtils.isEmpty(urlString)){
                    if(!NetworkUtilities.isNetworkDisConnect(mThemeItem)) {
                        ThemeLog.d(TAG, mName + " createResPreviewRequestObservable request started");

                        String responseStr ;
                        // Posts the request, passing 5000 as the second argument to doPost.
                        responseStr = NetworkUtilities.doPost(urlString, 5000);
                        ThemeLog.http(TAG, mName + " createResPreviewRequestObservable responseStr = " + responseStr);

                        if(responseStr != null){
                            newPreviewImgs = JsonParserUtils.getNewPreviewImg(responseStr);
                            if (newPreviewImgs != null && newPreviewImgs.size() > 0) {
                                mThemeItem.setNewPreviewImgs(newPreviewImgs);
                            }

                            // The raw response is cached even when it parses to no images. The
                            // buy-status flow reads it from mCachePathNew on the next run.
                            ThemeCacheUtils.saveListCache(mCachePathNew, mPkgId, responseStr);

                            // Reports "0" for a non-null response and "1" for a null one, with the
                            // same interface name "previewInterface".
                            CoreDataPackageUtils.onlineURLEndLoadReport("", "previewInterface", netType, "" + netSignal, "0", startTime,
                                    System.currentTimeMillis());
                        }else{
                            CoreDataPackageUtils.onlineURLEndLoadReport("", "previewInterface", netType, "" + netSignal, "1", startTime,
                                    System.currentTimeMillis());
                        }
                    }
                }
                emitter.onNext(newPreviewImgs);
                emitter.onComplete();

                ThemeLog.d(TAG, "createResPreviewRequestObservable finished!");
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 1.发起特定资源请求
     */
    private Flowable<ArrayList<ThemeItem>> createResRequestObservable(String urlString) {
        ThemeLog.i(TAG, mName + "start createResRequestObservable");

        final long startTime = System.currentTimeMillis();
        final String netType = CoreDataPackageUtils.getNetworkType();
        final int netSignal = CoreDataPackageUtils.getSignalLevel(CoreDataPackageUtils.getSignalStrength());

        // The request key is built from mThemeItem before subscription and passed to both load
        // reports.
        final String requestKey = CoreDataPackageUtils.generateRequestTimeKey(mThemeItem);

        return Flowable.create(new FlowableOnSubscribe<ArrayList<ThemeItem>>() {

            @Override
            public void subscribe(FlowableEmitter<ArrayList<ThemeItem>> emitter) throws Exception {
                ArrayList<ThemeItem> itemList = new ArrayList<>();
                // 发起请求，可能有cache
                if(!NetworkUtilities.isNetworkDisConnect(mThemeItem)) {
                    String responseStr="";
                    boolean isHasCached = false;

                    // The cached detail is read first so that it can stand in for an empty network
                    // answer. Category 9 and an empty package id skip it.
                    if(!TextUtils.isEmpty(mPkgId) && mThemeItem.getCategory() != 9){
                        responseStr = ThemeCacheUtils.getCachedOnlineList(mPkgId, mCachePath);
                        isHasCached = !TextUtils.isEmpty(responseStr);
                    }
                    ThemeLog.d(TAG, mName + " createResRequestObservable subscribe start post request. isHasCached = " + isHasCached);

                    String responseStrNew ;
                    // With a cache present, the post passes 5000 as its second argument. Without
                    // one, the single-argument overload is used.
                    if (isHasCached) {
                        responseStrNew = NetworkUtilities.doPost(urlString, 5000);
                    }else{
                        responseStrNew = NetworkUtilities.doPost(urlString);
                    }
                    // Without a cache, the network answer is used even if it is null or empty.
                    // With a cache, an empty answer keeps the cached string. For example, a cached
                    // "A" and a network "" give "A".
                    if (!isHasCached || !TextUtils.isEmpty(responseStrNew)) {
                        responseStr = responseStrNew;
                    }

                    ThemeLog.http(TAG, mName + " createResRequestObservable responseStr = " + responseStr);

                    // Records whichever string was chosen, including a null one, for showLoadFail
                    // to report.
                    mInfo.response = responseStr;
                    if (responseStr != null) {
                        itemList = JsonParserUtils.getPreviewDetail(responseStr);
                        if (itemList != null && itemList.size() > 0) {
                            ThemeItem tItem = itemList.get(0);
                            if (tItem != null && TextUtils.isEmpty(mPkgId)) {
                                mPkgId = tItem.getPackageId();
                                mThemeItem.setPackageId(mPkgId);
                            }
                        }

                        if(mThemeItem.getCategory() != 9){
                            // Rewrites the detail cache with the chosen string, which may be the
                            // cached string itself.
                            ThemeCacheUtils.saveListCache(mCachePath, mPkgId, responseStr);
                        }

                        // Only a non-null response updates the state and reports success. A null
                        // response reports "1" and a details-page load event with "3".
                        mResponseState = JsonParserUtils.getResDetailResponseState(responseStr);
                        CoreDataPackageUtils.onlineURLEndLoadReport(requestKey, "api11", netType, "" + netSignal, "0", startTime,
                                System.currentTimeMillis());

                    }else{
                        CoreDataPackageUtils.onlineURLEndLoadReport(requestKey, "api11", netType, "" + netSignal, "1", startTime,
                                System.currentTimeMillis());

                        CoreDataPackageUtils.onlineContentDetailsPageLoad(mThemeItem,"3", System.currentTimeMillis());
                    }

                    // If the id only becomes known here, the paid status is queried again, because
                    // the buy-status flow may have run with an empty id.
                    if (itemList != null && itemList.size() > 0 && itemList.get(0) != null) {
                        if(TextUtils.isEmpty(mResId)){
                            mResId  = itemList.get(0).getResId();
                            mThemeItem.setResId(mResId);
                            getPayedStatus(mResId, mResType);
                        }
                        if (TextUtils.isEmpty(mPkgId)){
                            mThemeItem.setPackageId(itemList.get(0).getPackageId());
                        }

                        mThemeItem.setIsAdaptDialogShow(itemList.get(0).isAdaptDialogShow());
                    }

                    // Promotion info is refreshed and applied to mThemeItem on every online
                    // request, whatever the response was.
                    ThemeUtils.getPromotionResInfo();
                    ArrayList<ThemeItem> promotionResItems = ThemeUtils.getPromotionResItems(mThemeItem.getCategory());
                    ResListUtils.adjustPromotionItemIfNeed(promotionResItems, mThemeItem);
                } else {
                    ThemeLog.d(TAG, "createResRequestObservable NetworkDisConnect!");
                }

                // Offline, this emits the empty list created above, which leads the zip consumer
                // to the empty-result branch.
                emitter.onNext(itemList);
                emitter.onComplete();

                ThemeLog.d(TAG, mName + " createResRequestObservable finished!");
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io());
    }

    public void requestResItemListData(String url1, String url2){
        // url1 feeds the detail request and url2 the preview-image request. All three flows are
        // built before the old subscription is disposed.
        Flowable<ArrayList<ThemeItem>> dataListObservable = createResRequestObservable(url1);
        Flowable<ArrayList<ThemeItem.NewSizeResOnlineImg>> previewStatusObservable = createResPreviewRequestObservable(url2);
        Flowable<Boolean> statusObservable = createResBuyStatusObservable();

        // Disposing the previous chain keeps an older result from updating the views after a newer
        // request has started.
        if(mDisposable != null && !mDisposable.isDisposed()){
            mDisposable.dispose();
            mDisposable = null;
        }
        // zip emits once, after each of the three flows has emitted its single item. The merge
        // runs off the main thread, and the consumer runs on it.
        mDisposable = Flowable.zip(statusObservable, dataListObservable, previewStatusObservable, new Function3<Boolean, ArrayList<ThemeItem>, ArrayList<ThemeItem.NewSizeResOnlineImg>, ArrayList<ThemeItem>>() {
            @Override
            public ArrayList<ThemeItem> apply(Boolean aBoolean, ArrayList<ThemeItem> list, ArrayList<ThemeItem.NewSizeResOnlineImg> list2) throws Exception {
                return dataMerge(list, list2, aBoolean);
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<ArrayList<ThemeItem>>() {
            @Override
            public void accept(ArrayList<ThemeItem> data) throws Exception {
                // Stays true unless the compatibility branch clears it. It is only read inside
                // that branch.
                boolean isError = true;
                if (data != null && data.size() > 0) {
                    ThemeItem item = data.get(0);

                    if (item == null) {
                        ThemeLog.d(TAG, "zip accept item is null return!");
                        return;
                    }

                    ThemeLog.i(TAG, mName  + " requestResItemListData mListInfo.subListType == " + mListInfo.subListType);
                    ThemeLog.i(TAG, mName + " requestResItemListData onPostExecute: getCompatibility == " + item.getCompatibility());

                    // With jump source 5 and checkDiscount set, an equal price and pre-price ends
                    // in showLoadFail(9, ..., true, null). For example, "6" and "6" fail. The
                    // price "-1" is excluded from this check.
                    if (mListInfo != null && mListInfo.jumpSource == 5
                            && mListInfo.checkDiscount && android.text.TextUtils.equals(item.getPrice(), item.getPrePrice()) && !"-1".equals(item.getPrice())) { // 直接判断，此时无新的旧的价格对比，暂认为该资源已下架
                        ThemeLog.v(TAG, mName + " requestResItemListData sdk < 26, check collect discount fail.");
                        if (mCallbacks != null) {
                            mCallbacks.showLoadFail(9, mHasPayed, true, null);
                        }
                    }else if (mListInfo != null && mCallbacks != null && item.getCompatibility() == 0) {
                        isError = !(mListInfo.subListType == 17
                                || (mListInfo.listType == 11 && mThemeItem.getFlagDownload()));

                        if (mThemeItem != null) {
                            if (mThemeItem.getPaymentType() == 2 && mListInfo.subListType == 18) {
                                isError = false;
                            }
                        }

                        ThemeLog.i(TAG, mName + " requestResItemListData onPostExecute: isError == " + isError);
                        if(isError) {
                            mInfo.itemIsNull = false;
                            mInfo.compatibility = 0;
                            mCallbacks.showLoadFail(7, mHasPayed, false, mInfo);
                            // On this failure the resource id is also removed from browsing
                            // history.
                            ArrayList<String> id = new ArrayList<>();
                            id.add(item.getResId());
                            BrowsingHistoryManager.getInstance(ThemeApp.getInstance().getApplicationContext()).deleteMoreHistory(id);
                        }else{
                            handleResult(item, false);
                        }
                    } else {
                        // Any compatibility other than 0, or missing callbacks or list info, goes
                        // straight to the normal result path.
                        handleResult(item, false);
                    }
                    // The merged list is emptied once its first item has been handed on.
                    data.clear();
                }else{
                    // noCacheAndDisconnected is called when there was no cache and the device is
                    // offline, or whenever CommonUtils2 reports lite mode.
                    if (mCallbacks != null && mNoCache && NetworkUtilities.isNetworkDisConnect(mThemeItem) || CommonUtils2.getInstance().isLite()) {
                        mCallbacks.noCacheAndDisconnected(mHasPayed);
                    } else if (mCallbacks != null && (!NetworkUtilities.isNetworkDisConnect(mThemeItem) || "30006".equals(mResponseState))) {
                        mInfo.itemIsNull = true;
                        mInfo.responseState = mResponseState;
                        mCallbacks.showLoadFail(7, mHasPayed, false, mInfo);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Errors from any of the flows or the merge are only logged, and no callback is
                // made for them.
                ThemeLog.e(TAG, mName + " requestResItemListData : throwable = " , throwable);
            }
        });
    }

    //endregion

    //region handleResult
    private void getPayedStatus(String resid, int resType) {
        // An empty id does nothing. If not yet paid, the helper is asked for the status. If
        // already paid, the paid state is recorded with the helper.
        if(!TextUtils.isEmpty(resid)) {
            if (!mHasPayed) {
                mHasPayed = app.account.BusinessAbilityHelper.getThemePayedStatus(ThemeApp.getInstance(), resType, resid);
            } else {
                app.account.BusinessAbilityHelper.setThemeHasPayed(ThemeApp.getInstance(), resid, resType);
            }
        }
    }

    private ArrayList<ThemeItem> dataMerge(ArrayList<ThemeItem> detailData, ArrayList<ThemeItem.NewSizeResOnlineImg> newPreviewImgs, Boolean hasPayed) {
        // Only resource types 1, 4 and 18 take new-size images, and only when both lists are
        // non-empty. Their preview URLs then replace the old ones, in order, on both mThemeItem
        // and the first detail item.
        if ((mResType == 1 || mResType == 4 || mResType == 18)
                && newPreviewImgs != null && newPreviewImgs.size() > 0 && detailData != null && detailData.size() > 0) {
            int previewSize = newPreviewImgs.size();
            ArrayList<String> previewUrls = new ArrayList<>();
            mThemeItem.getPreviewUrlList().clear();

            for (int i = 0; i < previewSize; i++) {
                previewUrls.add(newPreviewImgs.get(i).getPreviewUrl());
                ThemeLog.d(TAG, mName + " createResPreviewRequestObservable url " + i + ":" + newPreviewImgs.get(i).getPreviewUrl());
            }
            mThemeItem.setPreviewUrl(previewUrls);
            mThemeItem.setNewPreviewImgs(newPreviewImgs);

            detailData.get(0).getPreviewUrlList().clear();
            detailData.get(0).setPreviewUrl(previewUrls);
            detailData.get(0).setNewPreviewImgs(newPreviewImgs);
        }

        // When the first item has a video URL and the device is online, the video URL is put first
        // among the preview URLs. The first image entry is also given the video URL and inserted
        // again at index 0.
        if(detailData != null && detailData.size() > 0 && detailData.get(0) != null && !TextUtils.isEmpty(detailData.get(0).getVideoUrl()) && !NetworkUtilities.isNetworkDisConnect()) {
            ArrayList<String> previewUrls = detailData.get(0).getPreviewUrlList();
            if (previewUrls != null) {
                previewUrls.add(0, detailData.get(0).getVideoUrl());
            }
            List<ThemeItem.NewSizeResOnlineImg> previewImgs = detailData.get(0).getNewPreviewImgs();
            if (previewImgs != null) {
                ThemeItem.NewSizeResOnlineImg previewImg = previewImgs.get(0);
                previewImg.setPreviewUrl(detailData.get(0).getVideoUrl());
                previewImgs.add(0, previewImg);
            }
        }

        ThemeLog.i(TAG, mName + " dataMerge: mHasPayed == " + mHasPayed);
        if (detailData != null && detailData.size() > 0) {
            ThemeItem item = detailData.get(0);
            ThemeLog.i(TAG, mName + " dataMerge: item == " + item.toString());
        }

        // Returns the same list it received, changed in place.
        return detailData;
    }

    /**
     * Returns null when the callbacks object is neither an Activity nor a Fragment, or when the
     * Fragment has no Activity.
     */
    private Activity getPreviewActivity() {
        Activity activity = null;
        if (mCallbacks instanceof Activity) {
            activity = (Activity) mCallbacks;
        } else if (mCallbacks instanceof Fragment) {
            Fragment pf = (Fragment) mCallbacks;
            activity = pf.getActivity();
        }
        return activity;
    }

    private void handleCrashResult(ArrayList<ThemeItem> itemList) {
        // If a network result has already gone through handleResult(item, false), mNoCache is true
        // again and the cached detail is dropped.
        if(mNoCache)
            return;
        if (itemList != null && itemList.size() > 0) {
            ThemeItem tItem = itemList.get(0);
            if (tItem != null) {
                // A cached item has no remaining time and shows its pre-price instead of any
                // cached current price.
                tItem.setEndLeftTime(0);
                tItem.setPrice(tItem.getPrePrice());
            }

            // While offline, the cached item goes to hasCacheAndDisconnected. Online, it goes
            // through handleResult with hasCached true, which keeps mNoCache false.
            if (mCallbacks != null && NetworkUtilities.isNetworkDisConnect(tItem)) {
                mCallbacks.hasCacheAndDisconnected(tItem, mHasPayed);
            } else {
                handleResult(tItem, true);
            }

            itemList.clear();
        }else{
            // Reached when the cached string parsed to no items. Only the offline case is
            // reported.
            if (mCallbacks != null  && NetworkUtilities.isNetworkDisConnect(mThemeItem)) {
                mCallbacks.noCacheAndDisconnected(mHasPayed);
            }
        }
    }

    // 数据加载结束后接口
    private void handleResult(ThemeItem item, boolean hasCached) {
        if (item == null)
            return;
        // A cached result leaves mNoCache false, and a network result sets it true so that a late
        // cached replay is ignored.
        mNoCache = !hasCached;

        if(mCallbacks != null) {
            // Categories 9 and 13 keep their download URL. Others get a URL built by
            // ThemeUriUtils with IMEI_VALUE removed, when that value is non-empty.
            if(item.getCategory() != 9 &&
                    item.getCategory() != 13){
                String downloadUrl = ThemeUriUtils.getInstance().getDownloadUrl(item.getDownloadUrl(), mThemeItem, mGatherInfo, mListInfo);
                if (!TextUtils.isEmpty(ThemeUtils.IMEI_VALUE)) {
                    downloadUrl = downloadUrl.replace(ThemeUtils.IMEI_VALUE, "");
                }
                item.setDownloadUrl(downloadUrl);
            }

            // Exceptions from the UI callback are logged here, so they do not reach the Rx error
            // consumer or the UI-thread runnable.
            try{
                mCallbacks.updateDetailViews(item, hasCached, mHasPayed);
            } catch (Exception e) {
                ThemeLog.e(TAG, mName + " updateDetailViews e:" + e.getMessage());
            }
        }
    }
    //endregion

    public void setCallbacks(Callbacks callback) {
        // While this is null, every result is dropped. Its kind also decides whether the cached
        // detail can be shown, since only an Activity or a Fragment gives a UI thread.
        mCallbacks = callback;
    }

    /**
     * updateDetailViews receives both cached and network results. This class calls showLoadFail
     * with code 7 or 9, and only code 9 asks for a toast.
     */
    public interface Callbacks{
        void updateDetailViews(ThemeItem item, boolean hasCached, boolean hasPayed);
        void hasCacheAndDisconnected(ThemeItem item, boolean hasPayed);
        void noCacheAndDisconnected(boolean hasPayed);
        void showLoadFail(int error, boolean hasPayed, boolean showToast, GetResPreviewDetailTask.LoadFailInfo info);
    }
}
