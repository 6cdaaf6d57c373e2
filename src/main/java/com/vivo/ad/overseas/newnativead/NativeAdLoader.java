/*
 * Loads native ads for one ad position, either by handing every call to a delegate loader or by
 * running its own path chosen from the position's strategy. For strategy type 1, loading and cache
 * reads go through OldAdLoader and its per-position static cache. For other types, loadAd first
 * tries models already held by AdxRequester, then requests new models and walks them with
 * getFirstHitAd; AdListenerWrapper.onAdFailed moves to the next model and, after the last one, to
 * loadOldNativeAd. getCache returns a ready ad synchronously from the static realtime pool or the
 * static ADN cache, then preloads a replacement. The hasReturn flag is shared by the success
 * paths, AdListenerWrapper and TimeoutHandler; each checks it before delivering, which keeps a
 * late result or timeout from reaching the caller after an answer.
 */
package com.vivo.ad.overseas.newnativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.vivo.ad.overseas.AdConfigManager;
import com.vivo.ad.overseas.AdInfo;
import com.vivo.ad.overseas.AdxRequester;
import com.vivo.ad.overseas.AdxResponse;
import com.vivo.ad.overseas.BiddingAdLoader;
import com.vivo.ad.overseas.CacheCleanupTask;
import com.vivo.ad.overseas.CacheEntry;
import com.vivo.ad.overseas.CacheRestoreTask;
import com.vivo.ad.overseas.CacheStrategy;
import com.vivo.ad.overseas.AdnCacheRegistry;
import com.vivo.ad.overseas.AdListenerProxy;
import com.vivo.ad.overseas.EmptyAdWrap;
import com.vivo.ad.overseas.HttpUtils;
import com.vivo.ad.overseas.OldAdLoadTask;
import com.vivo.ad.overseas.OldAdLoader;
import com.vivo.ad.overseas.PositionStrategy;
import com.vivo.ad.overseas.RealtimeAdFactory;
import com.vivo.ad.overseas.RealtimeCacheEntry;
import com.vivo.ad.overseas.SdkContext;
import com.vivo.ad.overseas.SdkInitManager;
import com.vivo.ad.overseas.StaticAdnCache;
import com.vivo.ad.overseas.StaticAdnLoader;
import com.vivo.ad.overseas.StepLogger;
import com.vivo.ad.overseas.base.AdListener;
import com.vivo.ad.overseas.base.AdParams;
import com.vivo.ad.overseas.base.VivoAdError;
import com.vivo.ad.overseas.common.report.ReportUtil;
import com.vivo.ad.overseas.nativead.base.BaseAdWrap;
import com.vivo.ad.overseas.nativead.wrap.NativeAdWrap;
import com.vivo.ad.overseas.util.VADLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * One instance serves one ad position and request id. The public entry points are loadAd for an
 * asynchronous result, getCache for an immediate cached ad, preLoad to fill the caches, restoreAd
 * to return an unused ad, and destroy.
 */
public class NativeAdLoader{

    /**
     * Application context, set only on the non-delegating path. It is passed to every loader,
     * cache and wrapper created here.
     */
    public Context context;
    public String posId;
    public String reqId;
    public int scene;

    /**
     * Client scene that is reported with every event. It keeps 101 unless AdParams supplies a
     * value.
     */
    public int mClientScene = 101;
    public String mClientExtParam;
    /**
     * Caller's listener wrapped in AdListenerProxy. destroy sets it to null, and the synchronous
     * delivery paths check it. When it is null, they destroy the ad instead of delivering it.
     */
    public AdListener mAdListener;
    /**
     * Built only when the SDK loader mode is 0. The public methods forward to it when adMode is 0
     * and it is non-null.
     */
    public NewNativeAdLoader mNewNativeAdLoader;
    public static final String TAG = "NativeAdLoader";
    /**
     * Timeout handler bound to the main looper. loadAd schedules message 1 on it, and every
     * delivery path removes all pending messages to cancel the timeout.
     */
    public TimeoutHandler mHandler;

    /**
     * Origin tag for reports and AdxRequester calls. loadAd sets 1, public preLoad sets 2, the
     * preload after loadAd sets 3, and the preload after getCache sets 4.
     */
    public volatile int mRequestSource = -1;

    /**
     * Set once a load result or failure has reached the caller. TimeoutHandler and
     * AdListenerWrapper read it before calling back, so a late result is dropped or destroyed.
     */
    public volatile boolean hasReturn = false;
    /**
     * Pool of ready ads shared by all loaders, with one slot per position id. put replaces the
     * previous slot, and getRealtimeCache removes the slot when reading it, so each stored entry
     * is handed out at most once. The weak reference lets the garbage collector drop an entry that
     * nothing else holds, and a later read then returns null.
     */
    public static HashMap<String, WeakReference<RealtimeCacheEntry>> cachePoolHashMap = new HashMap<String, WeakReference<RealtimeCacheEntry>>();

    /**
     * In loader mode 0 only the delegate is built, and context, posId, listener and handler stay
     * at their defaults. Otherwise the request fields are copied from params, the listener is
     * wrapped, the timeout handler is created and SDK init is started.
     */
    public NativeAdLoader(Context context, AdParams params, AdListener listener) {
        if (SdkContext.getInstance().getLoaderMode() == 0) {
            mNewNativeAdLoader = new NewNativeAdLoader(context, params, listener);
        } else {
            // Keeping the application context means this loader does not retain the Activity or
            // other context that was passed in.
            if (context != null) {
                this.context = context.getApplicationContext();
            }
            // A null params leaves posId and reqId null and mClientScene at 101. The later
            // strategy lookups then run with a null position id.
            if (params != null) {
                this.posId = params.getPosId();
                this.reqId = params.getReqId();
                this.scene = params.getScene();
                this.mClientScene = params.getClientScene();
                this.mClientExtParam = params.getClientExtParam();
            }
            mAdListener = new AdListenerProxy(listener);
            // The handler holds only weak references to the listener and the loader, so a pending
            // timeout message does not keep either alive.
            mHandler = new TimeoutHandler(Looper.getMainLooper(), mAdListener, this, this.posId, this.reqId, mClientScene);
            // Starts SDK initialisation. loadAd and preLoad later wait briefly on
            // SdkContext.initLatch for it before reading position strategies.
            SdkInitManager.getInstance().init();
        }
    }

    /**
     * Cancels any pending timeout so that no onAdFailed arrives after destroy. It also drops the
     * listener, so later synchronous results are destroyed rather than delivered. Wrappers already
     * created keep their own listener reference.
     */
    public void destroy() {
        SdkContext adContext = SdkContext.SdkContextHolder.instance;
        if (adContext.adMode == 0) {
            if (mNewNativeAdLoader != null) {
                mNewNativeAdLoader.destroy();
            }
        }
        // After this, mHandler is null. The load paths call it without a null check, so this
        // loader should not be used again after destroy.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mAdListener != null) {
            mAdListener = null;
        }
    }

    /**
     * 获取缓存(Sdk->缓存)，没有请求批量缓存
     */
    public NativeAdWrap getCache() {
        // Returns a ready ad or null and never starts a load for the caller. Each exit sends
        // either a success report or a failure report with a reason code.
        SdkContext adContext = SdkContext.SdkContextHolder.instance;
        //纯新
        if (adContext.adMode == 0) {
            return null;
        }
        ReportUtil.from().newReportAdGetcacheRequest(adContext.appId, posId, reqId, mClientScene, mClientExtParam);

        PositionStrategy positionStrategy = adContext.getPositionStrategy(posId);
        // An unknown position fails with reason 1 before any cache is touched.
        if (positionStrategy == null) {
            ReportUtil.from().newReportAdGetcacheResponseFailed(adContext.appId, posId, reqId, 1);
            return null;
        }
        // Strategy type 1 reads only the old loader's static ADN cache. The OldAdLoader is built
        // to normalise the request fields and listener, and its load method is never called on
        // this path.
        if (positionStrategy.type == 1) {
            AdParams cacheParams = new AdParams.Builder()
                    .buildPosId(posId)
                    .buildRequestType(2)
                    .buildReqId(reqId)
                    .buildScene(2)
                    .buildClientScene(mClientScene)
                    .build();
            OldAdLoader oldAdLoader = new OldAdLoader(context, cacheParams, new AdListenerWrapper(mAdListener, posId, context, reqId, false, -1, this, mClientScene, mClientExtParam));
            // An empty position id logs a hint and falls through to return null, with no cache
            // report.
            if (TextUtils.isEmpty(oldAdLoader.posId)) {
                StepLogger.log("n2", "getCache", "请检查广告位id是否填写！");
            } else {
                StepLogger.log("n2", "getCache", "1");
                // The registry copies the old loader's request fields. Its requestType, reqId and
                // adInfo are then stamped onto the shared cache before the poll.
                AdnCacheRegistry registry = new AdnCacheRegistry(oldAdLoader.posId, oldAdLoader.reqId, oldAdLoader.requestType, oldAdLoader.scene, oldAdLoader.clientScene, oldAdLoader.context);
                oldAdLoader.registry = registry;
                String cachePosId = oldAdLoader.posId;
                String cacheReqId = oldAdLoader.reqId;
                StaticAdnCache adnCache = AdnCacheRegistry.caches.get(cachePosId);
                CacheEntry cacheEntry;
                // The shared cache entry is updated with this request's data first, so the reports
                // and replenish calls below are attributed to this request id with requestMode 2.
                if (adnCache != null) {
                    adnCache.requestType = registry.requestType;
                    adnCache.updateReqId(registry.reqId);
                    adnCache.adInfo = new AdInfo(registry.adInfo);
                    adnCache.requestMode = 2;
                    // poll removes one entry from the cache, or returns null when none is
                    // available. The adn type in the report is null on a miss.
                    cacheEntry = adnCache.poll();
                    String cacheAdnType;
                    if (cacheEntry != null) {
                        cacheEntry.listener = adnCache.listener;
                        cacheAdnType = "" + cacheEntry.getAdInfo().adnType;
                    } else {
                        cacheAdnType = null;
                    }
                    ReportUtil.from().reportSdk2Cache(adnCache.posId, cacheReqId, "" + adnCache.requestMode, "", "", cacheAdnType, adnCache.requestType, adnCache.clientScene, adnCache.scene);
                    // Refill starts after every lookup, hit or miss. The cleanup task runs 150 ms
                    // later through HttpUtils.
                    adnCache.replenish();
                    HttpUtils.postDelayed(new CacheCleanupTask(adnCache), 150L);
                    if (cacheEntry != null) {
                        cacheEntry.listener = adnCache.listener;
                        AdInfo adInfo = cacheEntry.getAdInfo();
                        ReportUtil.from().reportCache2Sdk(adnCache.posId, cacheReqId, "" + adInfo.status, "" + adInfo.count, "", adInfo.adUnitId, "" + adInfo.adnType, adnCache.requestType, adnCache.clientScene, adnCache.scene);
                    }
                } else {
                    cacheEntry = null;
                }
                // The entry's listener is assigned three times. The final assignment, the wrapper
                // built above with needsFallback false, is the one that receives the returned ad's
                // events.
                if (cacheEntry != null) {
                    StepLogger.log("n2", "getCache", "2");
                    AdInfo adInfo = cacheEntry.getAdInfo();
                    ReportUtil.from().reportSdk2Cp(oldAdLoader.posId, oldAdLoader.reqId, "" + adInfo.status, "" + adInfo.count, "" + adInfo.materialType, "", "" + adInfo.adnType, oldAdLoader.requestType, oldAdLoader.clientScene, oldAdLoader.scene);
                    cacheEntry.listener = oldAdLoader.listener;
                    VADLog.d("n2", "load cache succeed");
                    return cacheEntry.wrap;
                }
                // A miss, either no cache for the position or an empty poll, sends a fixed failure
                // report to the caller side and returns null.
                ReportUtil.from().reportSdk2Cp(oldAdLoader.posId, oldAdLoader.reqId, "0", "1", "", "", "-1", oldAdLoader.requestType, oldAdLoader.clientScene, oldAdLoader.scene);
                VADLog.d("n2", "load cache failed");
            }
            return null;
        }else{
            // For non-type-1 strategies, models that AdxRequester already holds for this position
            // are tried first. getFirstHitCache receives source 2 so that it sends getCache
            // reports.
            boolean hasCache = AdxRequester.instance.hasCache(posId);
            NativeAdWrap nativeAdWrap = null;
            int reportLoadSource = 0;
            if (hasCache) {
                nativeAdWrap = getFirstHitCache(AdxRequester.instance.getModels(posId), context, 2);
            }else {
                //获取实时缓存缓存
                nativeAdWrap = getRealtimeCache(posId);
                // Report defaults for a miss are creative type 2, request type 5 and config id
                // "-1". Example: a hit whose source is 6 reports request type 6 with the current
                // config id, and any other hit keeps 5 and "-1".
                int reportCreativeType = 2;
                int reportRequestType = 5;
                String reportConfigId = "-1";
                if (nativeAdWrap != null){
                    reportCreativeType = nativeAdWrap.getMaterialType();
                    if (nativeAdWrap.getSource() == 6) {
                        reportRequestType = 6;
                        reportConfigId = AdConfigManager.getInstance().configId;
                    }
                }
                ReportUtil.from().newReportAdGetcacheGetRealtimeCache2(adContext.appId, posId, reqId, reportRequestType, reportCreativeType, reportConfigId);
                // When the realtime pool misses, the ADN cache is scanned. The preferred list is
                // checked first, then the general list. Each list is sorted with EntryComparator,
                // and the first entry younger than expireTime is removed and used.
                if (nativeAdWrap == null) {
                    StaticAdnCache adnCache = AdnCacheRegistry.caches.get(posId);
                    if (adnCache != null) {
                        //获取adn缓存
                        AdListenerWrapper adListener = new AdListenerWrapper(mAdListener, posId, context, reqId, mClientScene, mClientExtParam);
                        // take the first unexpired entry, preferred list first
                        Collections.sort(adnCache.preferredEntries, adnCache.new EntryComparator());
                        CacheEntry cacheEntry = null;
                        for (int index = 0; index < adnCache.preferredEntries.size(); index++) {
                            CacheEntry candidate = adnCache.preferredEntries.get(index);
                            // Example: with expireTime 30000 and an entry saved 40000 ms ago, the
                            // entry is skipped but stays in the list. Only the chosen entry is
                            // removed.
                            if (System.currentTimeMillis() - candidate.timestamp < adnCache.expireTime) {
                                cacheEntry = adnCache.preferredEntries.remove(index);
                                break;
                            }
                        }
                        if (cacheEntry == null) {
                            Collections.sort(adnCache.entries, adnCache.new EntryComparator());
                            for (int index = 0; index < adnCache.entries.size(); index++) {
                                CacheEntry candidate = adnCache.entries.get(index);
                                if (System.currentTimeMillis() - candidate.timestamp < adnCache.expireTime) {
                                    cacheEntry = adnCache.entries.remove(index);
                                    break;
                                }
                            }
                        }
                        if (cacheEntry != null) {
                            cacheEntry.listener = adListener;
                            nativeAdWrap = cacheEntry.wrap;
                        }
                    }
                    // Load source 1 is reported for both the realtime and the static branch, hit
                    // or miss. Only the held-model branch keeps 0.
                    reportLoadSource = 1;
                    int reportSource = -1;
                    String reportConfigIdStatic = "-1";
                    if (nativeAdWrap != null) {
                        reportSource = nativeAdWrap.getSource();
                        if (nativeAdWrap.getSource() == 6) {
                            reportConfigIdStatic = AdConfigManager.getInstance().configId;
                        }
                    }
                    ReportUtil.from().newReportAdGetcacheGetStaticAdnCache2(adContext.appId, posId, reqId, reportSource, reportConfigIdStatic);
                } else {
                    reportLoadSource = 1;
                }
            }
            // A preload with source 4 runs after every non-type-1 lookup, hit or miss, on the
            // calling thread. It includes the 50 ms init wait and the realtime-pool read inside
            // preLoad.
            AdConfigManager.getInstance().save();
            preLoad(4);
            if (nativeAdWrap != null) {
                int reportLoadSource2 = 1;
                String listId = "";
                // Only source-5 ads that expose INativeResponse get a new wrapper listener here,
                // and their list id is read. Source 6 reports load source 2, and all other sources
                // report 1.
                if (nativeAdWrap.getSource() == 5
                        && nativeAdWrap.getNativeAd() instanceof INativeResponse){
                    nativeAdWrap.setAdListener(new AdListenerWrapper(mAdListener, posId, context, reqId, mClientScene, mClientExtParam));
                    reportLoadSource2 = 3;
                    listId = ((INativeResponse) nativeAdWrap.getNativeAd()).getExtensionParam();
                } else if (nativeAdWrap.getSource() == 6) {
                    reportLoadSource2 = 2;
                }
                ReportUtil.from().newReportAdGetcacheResponseSuccess(adContext.appId, posId, listId, reqId, reportLoadSource2, nativeAdWrap.getSource(), nativeAdWrap.getMaterialType(), reportLoadSource);
            } else {
                // No ad from any cache path fails with reason 3.
                ReportUtil.from().newReportAdGetcacheResponseFailed(adContext.appId, posId, reqId, 3);
            }
            return nativeAdWrap;
        }
    }

    /**
     * 加载广告
     */
    public void loadAd() {
        // Result delivery is asynchronous except for a held-model hit, which calls onAdLoaded
        // before this method returns.
        SdkContext adContext = SdkContext.SdkContextHolder.instance;
        //纯新
        if (adContext.adMode == 0) {
            if (mNewNativeAdLoader != null) {
                mNewNativeAdLoader.loadAd();
                return;
            }
        }
        mRequestSource = 1;
        ReportUtil.from().newReportAdLoadRequest(adContext.appId, posId, reqId, mClientScene, mClientExtParam);
        try {
            // Waits at most 50 ms for SDK init. A timeout or interruption is ignored, and loading
            // continues with whatever strategy is already available.
            adContext.initLatch.await(50, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
        }
        // The context singleton is read again after the wait, because init may have filled it in
        // meanwhile.
        adContext = SdkContext.SdkContextHolder.instance;
        PositionStrategy positionStrategy = adContext.getPositionStrategy(posId);
        // No strategy means an immediate failure with code 5 on the caller's thread. No timeout is
        // scheduled, and hasReturn is not set.
        if (positionStrategy == null){
            if (mAdListener != null) {
                EmptyAdWrap adWrap = new EmptyAdWrap();
                VivoAdError adError = new VivoAdError(5, "no position strategy");
                mAdListener.onAdFailed(adWrap, adError);
            }
            return;
        }
        // Type 1 hands the whole load to the old loader, and the timeout message is not scheduled
        // on this path.
        if (positionStrategy.type == 1) {
            loadOldNativeAd();
            return;
        }

        NativeAdWrap nativeAdWrap = null;
        // Schedules the failure that fires if nothing answers within the strategy's timeout. Every
        // delivery path removes this message.
        mHandler.sendEmptyMessageDelayed(1, positionStrategy.getTimeout());
        boolean hasCache = AdxRequester.instance.hasCache(posId);
        // Held models are tried against the caches first. If none of them hits, new models are
        // requested with report code 0. With no held models, the request is made with code 1.
        if (hasCache) {
            nativeAdWrap = getFirstHitCache(AdxRequester.instance.getModels(posId), context, 1);
            if (nativeAdWrap == null){
                ReportUtil.from().newReportAdLoadAdxRequest(adContext.appId, posId, reqId, 0);
                requestAdx(true);
            } else {
                //接管广告事件
                nativeAdWrap.setAdListener(new AdListenerWrapper(mAdListener, posId, context, reqId, mClientScene, mClientExtParam));
            }
        } else {
            ReportUtil.from().newReportAdLoadAdxRequest(adContext.appId, posId, reqId, 1);
            requestAdx(true);
        }
        // Synchronous hit: the ad is delivered directly on the calling thread, not posted to the
        // UI thread, and then the timeout is cancelled and hasReturn is set.
        if (nativeAdWrap != null) {
            String listId = "";
            String appPackage = "";
            if (nativeAdWrap.getNativeAd() instanceof INativeResponse){
                listId = ((INativeResponse) nativeAdWrap.getNativeAd()).getExtensionParam();
                appPackage = ((INativeResponse) nativeAdWrap.getNativeAd()).getAppPackage();
            }
            ReportUtil.from().newReportAdLoadResponseSuccess(adContext.appId, posId, listId, reqId,
                    nativeAdWrap.getSource(), nativeAdWrap.getMaterialType(), appPackage, AdxRequester.instance.getAdxSource(posId, nativeAdWrap.getSource()), nativeAdWrap.getIsMapped());
            if (mAdListener != null) {
                mAdListener.onAdLoaded(nativeAdWrap);
            } else {

                nativeAdWrap.destroy();
            }
            mHandler.removeCallbacksAndMessages(null);
            hasReturn = true;
        }
        // A preload with source 3 follows every non-type-1 load, including one whose exchange
        // request is still in flight. It refills the pool for the next call.
        AdConfigManager.getInstance().save();
        preLoad(3);
    }

    /**
     * Public preload. In delegate mode it forwards to the delegate, and otherwise it records
     * request source 2.
     */
    public void preLoad() {
        SdkContext adContext = SdkContext.SdkContextHolder.instance;
        if (adContext.adMode == 0) {
            if (mNewNativeAdLoader != null) {
                mNewNativeAdLoader.preLoad();
                return;
            }
        }
        preLoad(2);
    }

    /**
     * Fallback and type-1 path. The wrapper has needsFallback false, so a failure is reported once
     * and delivered unless hasReturn is already set. The load is handed to HttpUtils.postDelayed
     * with zero delay rather than run inline.
     */
    private void loadOldNativeAd() {
        AdParams adParams = new AdParams.Builder()
                .buildPosId(posId)
                .buildRequestType(2)
                .buildReqId(reqId)
                .buildScene(2)
                .buildClientScene(mClientScene)
                .build();
        OldAdLoader oldAdLoader = new OldAdLoader(context, adParams, new AdListenerWrapper(mAdListener, posId, context, reqId, false, -1, this, mClientScene, mClientExtParam));
        HttpUtils.postDelayed(new OldAdLoadTask(oldAdLoader), 0L);
    }

    /**
     * Fills caches for later calls and never calls the caller's listener. The builder is kept
     * unbuilt so that the response callback can build fresh params when it needs them.
     */
    private void preLoad(int requestSource) {
        mRequestSource = requestSource;
        ReportUtil.from().newReportAdPreload(SdkContext.SdkContextHolder.instance.appId, posId, reqId, mClientScene, mRequestSource, mClientExtParam);
        final AdParams.Builder adParamsBuilder = new AdParams.Builder()
                .buildPosId(posId)
                .buildRequestType(2)
                .buildReqId(reqId)
                .buildScene(2)
                .buildClientScene(mClientScene);

        try {
            // Same bounded 50 ms init wait as loadAd, so a preload right after construction may
            // still see no strategy.
            SdkContext.SdkContextHolder.instance.initLatch.await(50, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
        }
        boolean adxEnable = false;
        SdkContext adContext = SdkContext.SdkContextHolder.instance;
        PositionStrategy positionStrategy = adContext.getPositionStrategy(posId);
        // A missing strategy or type 1 takes the old-loader branch below. Any other type preloads
        // through the exchange.
        if (positionStrategy != null && positionStrategy.type != 1) {
            adxEnable = true;
        }
        if (adxEnable) {
            // The check consumes the pool slot. When a valid ad is found, no request is made and
            // the ad is not put back into the pool.
            NativeAdWrap nativeAdWrap = getRealtimeCache(posId);
            if (nativeAdWrap == null) {
                ReportUtil.from().newReportAdPreloadAdxRequest(adContext.appId, posId, reqId, AdConfigManager.getInstance().configId, mRequestSource);
                // This request sends no load report, and only the first model of the response is
                // acted on.
                AdxRequester.instance.request(context, adContext.appId, posId, reqId, false, true, mClientScene, mRequestSource, mClientExtParam, new AdxRequester.AdxCallback() {
                    @Override
                    public void onSuccess(AdxResponse response, String adxId) {
                        List<VivoNativeAdModel> models = response.models;
                        if (models != null && !models.isEmpty()) {
                            VivoNativeAdModel vivoNativeAdModel = models.get(0);
                            // Adn type 5: an ad is built with no listener and stored in the pool,
                            // replacing any ad already there for this position.
                            if (vivoNativeAdModel.getAdnType() == 5) {
                                NativeAdWrap nativeAdWrap = RealtimeAdFactory.create(vivoNativeAdModel, context, null, mClientScene, mClientExtParam);
                                RealtimeCacheEntry realtimeCacheEntry = new RealtimeCacheEntry(nativeAdWrap);
                                cachePoolHashMap.put(posId, new WeakReference<RealtimeCacheEntry>(realtimeCacheEntry));
                                // Creative type defaults to 2 when the model has no creative
                                // model.
                                int creativeType = vivoNativeAdModel.getCreativeModel() != null ? vivoNativeAdModel.getCreativeModel().materialType : 2;
                                ReportUtil.from().newReportAdPreloadRequestVivo(SdkContext.SdkContextHolder.instance.appId, posId, reqId, 5, creativeType, vivoNativeAdModel.getAppPackage(), vivoNativeAdModel.getEcpm());
                            } else if (vivoNativeAdModel.getAdnType() == 1 || vivoNativeAdModel.getAdnType() == 9) {
                                SdkContext innerAdContext = SdkContext.SdkContextHolder.instance;
                                innerAdContext.adnType = vivoNativeAdModel.getAdnType();
                                innerAdContext.adUnitId = vivoNativeAdModel.getAdUnitId();
                                OldAdLoader oldAdLoader = new OldAdLoader(context, adParamsBuilder.build(), null);
                                oldAdLoader.load();
                                ReportUtil.from().newReportAdPreloadRequestStaticAdn(innerAdContext.appId, posId, reqId, vivoNativeAdModel.getAdnType(), vivoNativeAdModel.getEcpm());
                            } else if (vivoNativeAdModel.getAdnType() == 6) {
                                ReportUtil.from().newReportAdPreloadRequestInAppBidding(
                                        SdkContext.SdkContextHolder.instance.appId, posId, reqId, 6,
                                        2, vivoNativeAdModel.getAppPackage(),
                                        vivoNativeAdModel.getEcpm());
                                // 处理应用内竞价
                                final RealtimeCacheEntry realtimeCacheEntry = new RealtimeCacheEntry();
                                realtimeCacheEntry.listener = new AdListener() {
                                    @Override
                                    public void onAdClick(NativeAdWrap source, int clickArea, int interactionType) {

                                    }

                                    @Override
                                    public void onAdOpen(NativeAdWrap source) {

                                    }

                                    @Override
                                    public void onAdClosed() {

                                    }

                                    @Override
                                    public void onAdLeftApplication() {

                                    }

                                    @Override
                                    public void onAdFailed(BaseAdWrap source, VivoAdError error) {

                                    }

                                    @Override
                                    public void onAdLoaded(BaseAdWrap source) {
                                        cachePoolHashMap.put(posId, new WeakReference<RealtimeCacheEntry>(realtimeCacheEntry));
                                    }

                                    @Override
                                    public void onAdLoaded() {

                                    }
                                };
                                // Bad expansion JSON or a missing "adm" key throws and is
                                // swallowed. In that case nothing is loaded or cached for this
                                // response.
                                try {
                                    JSONObject expandParams = new JSONObject(vivoNativeAdModel.getExpansionParams());
                                    String adm = expandParams.getString("adm");
                                    BiddingAdLoader biddingAdLoader = new BiddingAdLoader(context, posId, adm, vivoNativeAdModel.getAdUnitId(), vivoNativeAdModel.getIsMapped());
                                    biddingAdLoader.adInfo = new AdInfo();
                                    biddingAdLoader.callback = realtimeCacheEntry.callback;
                                    biddingAdLoader.load();
                                } catch (Exception e) {

                                }
                            }
                        }
                    }

                    // A failed preload request is ignored, and the pool simply stays empty.
                    @Override
                    public void onFailed(com.vivo.ad.overseas.vivohttp.Error error) {

                    }
                });
            }
            // The end report is sent right after the request is dispatched, not when the response
            // arrives.
            ReportUtil.from().newReportAdPreloadEnd(adContext.appId, posId, reqId, mRequestSource);
            AdConfigManager.getInstance().save();
        } else {
            // Strategy absent or type 1: the old loader preloads with no listener.
            ReportUtil.from().newReportAdPreloadEnd(adContext.appId, posId, reqId, mRequestSource);
            OldAdLoader oldAdLoader = new OldAdLoader(context, adParamsBuilder.build(), null);
            oldAdLoader.load();
        }
    }

    /**
     * Sends an exchange request. A success walks the returned models from index 0, and a failure
     * falls back to the old loader. reportLoad is passed through to AdxRequester.
     */
    public void requestAdx(boolean reportLoad) {
        AdxRequester.instance.request(context, SdkContext.SdkContextHolder.instance.appId, posId, reqId, reportLoad, true, mClientScene, mRequestSource, mClientExtParam, new AdxRequester.AdxCallback() {
            @Override
            public void onSuccess(AdxResponse response, String adxPosId) {
                List<VivoNativeAdModel> models = response.models;
                getFirstHitAd(models, context, 0);
            }

            @Override
            public void onFailed(com.vivo.ad.overseas.vivohttp.Error error) {
                // Error codes -1, 9, 10 and 11 skip the response report. Every failure still falls
                // back to loadOldNativeAd.
                if (error.getErrorCode() != -1
                        && error.getErrorCode() != 9
                        && error.getErrorCode() != 10
                        && error.getErrorCode() != 11) {
                    ReportUtil.from().newReportAdLoadAdxResponse(SdkContext.SdkContextHolder.instance.appId, posId, reqId, error.getErrorCode());
                }
                loadOldNativeAd();
            }
        });
    }

    /**
     * Tries the model at currentIndex. The first call uses 0, and AdListenerWrapper.onAdFailed
     * calls again with the next index while needsFallback is true. An adn type other than 5, 6, 1
     * or 9 starts nothing, so the timeout ends the request.
     */
    private void getFirstHitAd(List<VivoNativeAdModel> models, final Context context, int currentIndex) {
        final SdkContext adContext = SdkContext.SdkContextHolder.instance;
        // An empty list or an index past the end only sends code 7. The caller gets no callback
        // from here, and the pending timeout delivers the failure.
        if (models == null || models.isEmpty() || currentIndex >= models.size()) {
            ReportUtil.from().newReportAdLoadAdxResponse(adContext.appId, posId, reqId, 7);
            return;
        }
        ReportUtil.from().newReportAdLoadAdxResponse(adContext.appId, posId, reqId, 0);

        StaticAdnCache cache = AdnCacheRegistry.caches.get(posId);
        models.get(0).getAdnType();
        VivoNativeAdModel model = models.get(currentIndex);
        int adnType1 = model.getAdnType();
        // Adn type 5: a valid pooled ad is used first. Otherwise a new ad is built from the model,
        // with a wrapper that does not fall back on failure.
        if (adnType1 == 5) {
            int creativeType = model.getCreativeModel() != null ? model.getCreativeModel().materialType : 2;
            ReportUtil.from().newReportAdLoadRequestVivo(adContext.appId, posId, model.getExtensionParam(), reqId, model.getAdnType(),
                    creativeType, "-1");
            NativeAdWrap realtimeCache = getRealtimeCache(posId);
            if (realtimeCache == null){
                //缓存没有，重新获取
                realtimeCache = RealtimeAdFactory.create(model, context, new AdListenerWrapper(mAdListener, posId, context, reqId, mClientScene, mClientExtParam), mClientScene, mClientExtParam);
                VADLog.d(TAG, "获得vivo自有/facebook bidding 缓存广告:" + realtimeCache.toString());
            }
            final NativeAdWrap nativeAdWrap = realtimeCache;
            // The ad's listener is replaced with a new wrapper. Delivery is then posted to the UI
            // thread, and the runnable checks mAdListener again because destroy may run before it.
            if (mAdListener != null){
                nativeAdWrap.setAdListener(new AdListenerWrapper(mAdListener, posId, context, reqId, mClientScene, mClientExtParam));
                String listId = "";
                String appPackage = "";
                if (nativeAdWrap.getNativeAd() instanceof INativeResponse){
                    INativeResponse iNativeResponse = (INativeResponse)nativeAdWrap.getNativeAd();
                    listId = iNativeResponse.getExtensionParam();
                    appPackage = iNativeResponse.getAppPackage();
                }
                ReportUtil.from().newReportAdLoadResponseSuccess(adContext.appId, posId, listId, reqId,
                        nativeAdWrap.getSource(), nativeAdWrap.getMaterialType(), appPackage, AdxRequester.instance.getAdxSource(posId, nativeAdWrap.getSource()), nativeAdWrap.getIsMapped());
                HttpUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mAdListener != null){
                            mAdListener.onAdLoaded(nativeAdWrap);
                            hasReturn = true;
                        }else {
                            nativeAdWrap.destroy();
                        }

                        mHandler.removeCallbacksAndMessages(null);
                    }
                });

            }

        } else if(adnType1 == 6) {
            ReportUtil.from().newReportAdLoadRequestInAppBidding(
                    adContext.appId, posId, reqId, adnType1, AdConfigManager.getInstance().configId);
            final RealtimeCacheEntry realtimeCacheEntry = new RealtimeCacheEntry();
            AdListenerWrapper adListener = new AdListenerWrapper(mAdListener, posId, context, reqId, true, currentIndex, this, mClientScene, mClientExtParam);
            realtimeCacheEntry.listener = adListener;
            try {
                JSONObject expandParams = new JSONObject(model.getExpansionParams());
                String adm = expandParams.getString("adm");
                BiddingAdLoader biddingAdLoader = new BiddingAdLoader(context, posId, adm, model.getAdUnitId(), model.getIsMapped());
                biddingAdLoader.adInfo = new AdInfo();
                biddingAdLoader.callback = realtimeCacheEntry.callback;
                biddingAdLoader.load();
            } catch (Exception e) {

            }
        } else if (adnType1 == 1 || adnType1 == 9) {
            ReportUtil.from().newReportAdLoadRequestStaticAdn(adContext.appId, posId, reqId, model.getAdnType(), "-1");
            if (cache != null) {
                AdListenerWrapper adListener = new AdListenerWrapper(mAdListener, posId, context, reqId, mClientScene, mClientExtParam);
                final NativeAdWrap nativeAdWrap = cache.get(model.getAdnType(), adListener);
                if (nativeAdWrap != null){
                    if (mAdListener != null){
                        HttpUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mAdListener != null){
                                    String listId = "";
                                    String appPackage = "";
                                    if (nativeAdWrap.getNativeAd() instanceof INativeResponse){
                                        INativeResponse iNativeResponse = (INativeResponse)nativeAdWrap.getNativeAd();
                                        listId = iNativeResponse.getExtensionParam();
                                        appPackage = iNativeResponse.getAppPackage();
                                    }
                                    ReportUtil.from().newReportAdLoadResponseSuccess(adContext.appId, posId, listId, reqId,
                                            nativeAdWrap.getSource(), nativeAdWrap.getMaterialType(), appPackage, AdxRequester.instance.getAdxSource(posId, nativeAdWrap.getSource()), nativeAdWrap.getIsMapped());
                                    mAdListener.onAdLoaded(nativeAdWrap);
                                    hasReturn = true;
                                }else {
                                    nativeAdWrap.destroy();
                                }
                                mHandler.removeCallbacksAndMessages(null);
                            }
                        });
                    }
                    // Returns after a cache hit even when no listener is set, so no load starts in
                    // that case either.
                    return;
                }
            }

            // Cache miss: the global adn fields are set and a StaticAdnLoader loads with a
            // falling-back wrapper. A failure then tries model currentIndex + 1.
            AdListenerWrapper adListener = new AdListenerWrapper(mAdListener, posId, context, reqId, true, currentIndex, this, mClientScene, mClientExtParam);
            adContext.adnType = model.getAdnType();
            adContext.adUnitId = model.getAdUnitId();
            StaticAdnLoader staticAdnLoader = new StaticAdnLoader(context, posId, model.getAdnType(), new AdInfo());
            staticAdnLoader.listener = adListener;
            staticAdnLoader.load();
        }
    }

    /**
     * Walks models in order to find an ad that is ready now, without loading anything. source 1
     * sends loadAd reports, source 2 sends getCache reports, and any other value sends none.
     */
    private NativeAdWrap getFirstHitCache(List<VivoNativeAdModel> models, Context context, int source) {
        if (models == null || models.isEmpty()) {
            return null;
        }

        StaticAdnCache cache = AdnCacheRegistry.caches.get(posId);
        VivoNativeAdModel firstModel = models.get(0);
        int adnType = firstModel.getAdnType();
        // The position type reported depends only on the first model: 2 when its adn type is 5 or
        // 6, otherwise 1. Example: for models [1, 5], every hit reports position type 1.
        int reportPositionType = 1;
        if (adnType == 5 || adnType == 6) {
            reportPositionType = 2;
        }
        // Adn types 1 and 9 that miss the static cache let the walk continue. Example: for models
        // [9, 1] with no cache for the position, both are skipped and null is returned.
        for (VivoNativeAdModel model : models) {
            int adnType1 = model.getAdnType();
            if (adnType1 == 5 || adnType1 == 6) {
                NativeAdWrap realtimeAdWrap = getRealtimeCache(posId);
                if (realtimeAdWrap != null) {
                    String listId = "";
                    if (realtimeAdWrap.getSource() == 5
                            && realtimeAdWrap.getNativeAd() instanceof INativeResponse) {
                        listId = ((INativeResponse) realtimeAdWrap.getNativeAd()).getExtensionParam();
                    }
                    if (source == 1) {
                        // A config id is reported only for source-6 ads, and other ads report
                        // "-1".
                        String configId = realtimeAdWrap.getSource() == 6 ? AdConfigManager.getInstance().configId : "-1";
                        ReportUtil.from().newReportAdLoadGetRealtimeCache(SdkContext.SdkContextHolder.instance.appId, posId, reqId, 2, realtimeAdWrap.getSource(), realtimeAdWrap.getMaterialType(),
                                0, reportPositionType, configId, listId);
                    } else if (source == 2) {
                        String configId = realtimeAdWrap.getSource() == 6 ? AdConfigManager.getInstance().configId : "-1";
                        ReportUtil.from().newReportAdGetcacheGetRealtimeCache(SdkContext.SdkContextHolder.instance.appId, posId, listId, reqId,
                                realtimeAdWrap.getSource(), realtimeAdWrap.getMaterialType(), configId);
                    }
                }
                // the realtime cache result ends the search, hit or not
                return realtimeAdWrap;
            } else if ((adnType1 == 1 || adnType1 == 9) && cache != null) {
                // The static cache gets a non-falling-back wrapper, which becomes the listener of
                // any ad it returns.
                AdListenerWrapper adListener = new AdListenerWrapper(mAdListener, posId, context, reqId, mClientScene, mClientExtParam);
                NativeAdWrap staticAdnAdWrap = cache.get(model.getAdnType(), adListener);
                if (staticAdnAdWrap != null) {
                    String listId = "";
                    if (staticAdnAdWrap.getSource() == 5 && staticAdnAdWrap.getNativeAd() instanceof INativeResponse) {
                        listId = ((INativeResponse) staticAdnAdWrap.getNativeAd()).getExtensionParam();
                    }
                    if (source == 1) {
                        ReportUtil.from().newReportAdLoadGetRealtimeCache(SdkContext.SdkContextHolder.instance.appId, posId, reqId, 1, staticAdnAdWrap.getSource(), staticAdnAdWrap.getMaterialType(), 0, reportPositionType, "-1", listId);
                    } else if (source == 2) {
                        ReportUtil.from().newReportAdGetcacheGetStaticAdnCache(SdkContext.SdkContextHolder.instance.appId, posId, reqId, staticAdnAdWrap.getSource(), staticAdnAdWrap.getMaterialType(), "-1");
                    }
                    return staticAdnAdWrap;
                }
            }
        }
        return null;
    }

    /**
     * Takes this position's slot out of the pool and returns its ad only if the ad is still valid.
     * The slot is removed first, so an expired, cleared or empty entry is discarded, not kept.
     */
    private NativeAdWrap getRealtimeCache(String posId) {
        WeakReference<RealtimeCacheEntry> weakReference = cachePoolHashMap.remove(posId);
        if (weakReference != null) {
            RealtimeCacheEntry realtimeCacheEntry = weakReference.get();
            if (realtimeCacheEntry == null) {
                return null;
            }
            // The entry's listener is replaced with a wrapper for this loader, so its events
            // report against this request id.
            realtimeCacheEntry.listener = new AdListenerWrapper(mAdListener, posId, context, reqId, mClientScene, mClientExtParam);
            NativeAdWrap nativeAdWrap = realtimeCacheEntry.wrap;
            if (nativeAdWrap == null) {
                return null;
            }
            CacheStrategy cacheStrategy = SdkContext.SdkContextHolder.instance.getCacheStrategy(posId, nativeAdWrap.getSource());
            // Validity comes from the cache strategy for this position and source, or 1,500,000 ms
            // by default. Example: an ad stamped at T is returned while the current time is at
            // most T + 1,500,000.
            int validDuration = 1500 * 1000;
            if (cacheStrategy != null) {
                validDuration = cacheStrategy.validDuration;
            }
            if (nativeAdWrap.getTimeStamp() + validDuration >= System.currentTimeMillis()) {
                VADLog.d(TAG, "获得vivo自有/facebook bidding 缓存广告:" + nativeAdWrap.toString());
                return nativeAdWrap;
            }
        }
        return null;
    }

    public boolean isHasReturn() {
        return hasReturn;
    }

    public void setHasReturn(boolean hasReturn) {
        this.hasReturn = hasReturn;
    }

    /**
     * Puts back an ad the caller did not show. source must be non-null because getSource is called
     * at once. Sources 5 and 6 replace the pool slot, source 1 goes into the static ADN cache, and
     * other sources are ignored.
     */
    public void restoreAd(NativeAdWrap source) {
        if (source.getSource() == 5 || source.getSource() == 6) {
            RealtimeCacheEntry realtimeCacheEntry = new RealtimeCacheEntry(source);
            cachePoolHashMap.put(posId, new WeakReference<RealtimeCacheEntry>(realtimeCacheEntry));
        } else if (source.getSource() == 1){
            // The OldAdLoader is built only so that its normalised fields can feed an
            // AdnCacheRegistry. It does not load anything.
            AdParams adParams = new AdParams.Builder()
                    .buildPosId(posId)
                    .buildRequestType(2)
                    .buildReqId(reqId)
                    .buildScene(2)
                    .buildClientScene(mClientScene)
                    .build();
            OldAdLoader oldAdLoader = new OldAdLoader(context, adParams, new AdListenerWrapper(mAdListener, posId, context, reqId, false, -1, this, mClientScene, mClientExtParam));
            if (source.getSource() == 1) {
                if (oldAdLoader.registry == null) {
                    oldAdLoader.registry = new AdnCacheRegistry(oldAdLoader.posId, oldAdLoader.reqId, oldAdLoader.requestType, oldAdLoader.scene, oldAdLoader.clientScene, oldAdLoader.context);
                }
                AdnCacheRegistry adnCacheManager = oldAdLoader.registry;
                StaticAdnCache adnCache = AdnCacheRegistry.caches.get(adnCacheManager.posId);
                if (adnCache != null) {
                    // The entry keeps the ad's original save time, so its expiry is measured from
                    // when it was first cached, not from when it was restored.
                    CacheEntry cacheEntry = new CacheEntry();
                    cacheEntry.wrap = source;
                    cacheEntry.timestamp = source.getSaveTime();
                    adnCache.add(cacheEntry);
                } else {
                    // With no cache yet for the position, a CacheRestoreTask is run through
                    // HttpUtils with the registry and the ad.
                    HttpUtils.execute(new CacheRestoreTask(adnCacheManager, source));
                }
            }
        }
    }

    /**
     * 有回调形式的adapter 缓存处理
     */
    public static class AdListenerWrapper implements AdListener {
        public AdListener listener;
        public String posId;
        public Context context;
        public String reqId;
        public int clientScene;
        public String clientExtParam;
        /**
         * True only for wrappers made by getFirstHitAd for types 6, 1 and 9. These wrappers turn a
         * failure into a retry with the next model.
         */
        public boolean needsFallback;
        /**
         * Weak, so a pending callback does not keep the loader alive. If the loader has been
         * collected, failure and load callbacks do nothing.
         */
        public WeakReference<NativeAdLoader> mLoaderWeakReference;
        /**
         * Index of the model being tried. Fallback resumes at fallbackIndex + 1, and non-fallback
         * wrappers use -1.
         */
        public int fallbackIndex;


        /**
         * This constructor leaves needsFallback false and sets no loader reference.
         */
        public AdListenerWrapper(AdListener origin, String posId, Context context, String reqId, int clientScene, String exParam) {
            this.listener = origin;
            this.posId = posId;
            this.context = context;
            this.reqId = reqId;
            this.clientScene = clientScene;
            this.clientExtParam = exParam;
        }

        public AdListenerWrapper(AdListener origin, String posId, Context context, String reqId, boolean needsFallback, int fallbackIndex, NativeAdLoader loader, int clientScene, String  exParam) {
            this.listener = origin;
            this.posId = posId;
            this.context = context;
            this.reqId = reqId;
            this.needsFallback = needsFallback;
            this.fallbackIndex = fallbackIndex;
            this.clientScene = clientScene;
            this.clientExtParam = exParam;
            mLoaderWeakReference = new WeakReference<NativeAdLoader>(loader);
        }

        /**
         * Sends a click report on the calling thread, then forwards the click on the UI thread.
         */
        @Override
        public void onAdClick(final NativeAdWrap source, final int clickArea, final int interactionType) {
            String adParam = "";
            String extensionParam = "";
            int reportLoadSource = 1;
            int reportTargetType = 1;
            // Source 6 reports load source 2. Source 5 with INativeResponse reports 3, with list
            // id, package and target type 1 for target type 0 and 2 otherwise. All other sources
            // report 1, with empty ids.
            if (source.getSource() == 6) {
                reportLoadSource = 2;
            } else if (source.getSource() == 5
                    && source.getNativeAd() instanceof INativeResponse) {
                reportLoadSource = 3;
                extensionParam = ((INativeResponse) source.getNativeAd()).getExtensionParam();
                adParam = ((INativeResponse) source.getNativeAd()).getAppPackage();
                reportTargetType = ((INativeResponse) source.getNativeAd()).getTargetType() == 0 ? 1 :
                        2;
            }
            SdkContext adContext = SdkContext.SdkContextHolder.instance;
            // The icon, image and video flags are reported as 1 for present and 2 for absent.
            ReportUtil.from().newReportAdClick(adContext.appId, posId, extensionParam, reqId, reportLoadSource,
                    source.getSource(), source.getMaterialType(), clickArea, adParam, AdxRequester.instance.getAdxSource(posId, source.getSource()), interactionType, reportTargetType, source.isHasIcon() ? 1 : 2, source.isHasImage() ? 1 : 2, source.isHasVideo() ? 1 : 2);
            HttpUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onAdClick(source, clickArea, interactionType);
                }
            });
        }

        /**
         * Uses the same load-source classification as onAdClick, without target type, and adds
         * client scene, extension parameters and the mapped flag to the report.
         */
        @Override
        public void onAdOpen(final NativeAdWrap source) {
            // 上报拉起
            String extensionParam = "";
            String appPackage = "";
            int reportLoadSource = 1;
            if (source.getSource() == 6) {
                reportLoadSource = 2;
            } else if (source.getSource() == 5
                    && source.getNativeAd() instanceof INativeResponse) {
                reportLoadSource = 3;
                extensionParam = ((INativeResponse) source.getNativeAd()).getExtensionParam();
                appPackage = ((INativeResponse) source.getNativeAd()).getAppPackage();
            }

            ReportUtil.from().newReportAdExposure(SdkContext.SdkContextHolder.instance.appId, posId, extensionParam, reqId,
                    reportLoadSource, source.getSource(), source.getMaterialType(), appPackage, AdxRequester.instance.getAdxSource(posId, source.getSource()),
                    source.isHasIcon() ? 1 : 2, source.isHasImage() ? 1 : 2, source.isHasVideo() ? 1 : 2, clientScene, clientExtParam, source.getIsMapped());
            HttpUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdOpen(source);
                    }
                }
            });
        }

        @Override
        public void onAdClosed() {
            HttpUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onAdClosed();
                }
            });
        }

        /**
         * Runs entirely on the UI thread. If the loader has been collected, the failure is
         * dropped.
         */
        @Override
        public void onAdFailed(final BaseAdWrap source, final VivoAdError error) {
            HttpUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    NativeAdLoader loader = mLoaderWeakReference.get();
                    if (loader != null) {
                        if (needsFallback) {
                            // The model list is read again from AdxRequester when the failure
                            // happens. Example: with 3 models, failures at index 0 and 1 try 1 and
                            // then 2, and a failure at index 2 calls loadOldNativeAd.
                            List<VivoNativeAdModel> models = AdxRequester.instance.getModels(posId);
                            if (fallbackIndex < ((ArrayList) models).size() - 1) {
                                // 需要切换下一个model
                                loader.getFirstHitAd(models, context, fallbackIndex + 1);
                            } else if (listener != null) {
                                loader.loadOldNativeAd();
                            }
                        } else if (listener != null && !loader.isHasReturn()) {
                            ReportUtil.from().newReportAdLoadResponseFailed(SdkContext.SdkContextHolder.instance.appId, posId, reqId, error.getErrorCode());
                            listener.onAdFailed(source, error);
                            loader.setHasReturn(true);
                            loader.mHandler.removeCallbacksAndMessages(null);
                        }
                    }
                }
            });
        }

        @Override
        public void onAdLeftApplication() {
            HttpUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onAdLeftApplication();
                }
            });
        }

        /**
         * Forwards the no-argument load event and cancels the timeout. hasReturn is not set here,
         * so a later onAdLoaded with an ad can still be delivered.
         */
        @Override
        public void onAdLoaded() {
            HttpUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    NativeAdLoader loader = mLoaderWeakReference.get();
                    if (listener != null) {
                        listener.onAdLoaded();
                        if (loader != null) {
                            loader.mHandler.removeCallbacksAndMessages(null);
                        }
                    }
                }
            });
        }

        /**
         * Delivers the first ad that arrives on the UI thread while hasReturn is false, then
         * cancels the timeout and sets the flag. Any ad that arrives after that, or when there is
         * no listener, is destroyed.
         */
        @Override
        public void onAdLoaded(final BaseAdWrap source) {

            HttpUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    NativeAdLoader loader = mLoaderWeakReference.get();
                    if (loader != null) {
                        if (listener != null && !loader.isHasReturn()) {
                            // The success report is sent only for NativeAdWrap results. Other wrap
                            // types are delivered without it.
                            if (source instanceof NativeAdWrap) {
                                VADLog.d(TAG, "获得实时请求广告:" + source.toString());
                                String extensionParam = "";
                                String appPackage = "";
                                if (((NativeAdWrap) source).getNativeAd() instanceof INativeResponse){
                                    extensionParam = ((INativeResponse) ((NativeAdWrap) source).getNativeAd()).getExtensionParam();
                                    appPackage = ((INativeResponse) ((NativeAdWrap) source).getNativeAd()).getAppPackage();
                                }
                                ReportUtil.from().newReportAdLoadResponseSuccess(SdkContext.SdkContextHolder.instance.appId, posId, extensionParam, reqId,
                                        source.getSource(), ((NativeAdWrap) source).getMaterialType(), appPackage, AdxRequester.instance.getAdxSource(posId, source.getSource()), ((NativeAdWrap) source).getIsMapped());
                            }
                            listener.onAdLoaded(source);
                            loader.mHandler.removeCallbacksAndMessages(null);
                            loader.setHasReturn(true);
                        } else {
                            source.destroy();
                        }
                    }
                }
            });
        }
    }

    /**
     * Fires the load timeout scheduled by loadAd. It reacts to any message it receives and does
     * not check the message code.
     */
    public static class TimeoutHandler extends Handler {

        public String posId;
        public String reqId;

        @Override
        public void handleMessage(Message msg) {
            // A failure with code 6 is reported and delivered only if the listener and the loader
            // are both still reachable and nothing has been returned. The loader is then marked
            // answered, so any later result is destroyed.
            super.handleMessage(msg);
            AdListener adListener = listenerRef.get();
            NativeAdLoader adLoader = loaderRef.get();
            if (adListener != null && adLoader != null && !adLoader.isHasReturn()) {
                EmptyAdWrap adWrap = new EmptyAdWrap();
                VivoAdError adError = new VivoAdError(6, "load ad time out!");
                ReportUtil.from().newReportAdLoadResponseFailed(SdkContext.SdkContextHolder.instance.appId, posId, reqId, adError.getErrorCode());
                adListener.onAdFailed(adWrap, adError);
                adLoader.setHasReturn(true);
            }
        }

        public WeakReference<AdListener> listenerRef;
        public WeakReference<NativeAdLoader> loaderRef;

        /**
         * The client scene argument is accepted but not stored, so the timeout report carries only
         * the position and request ids.
         */
        public TimeoutHandler(Looper looper, AdListener adListener, NativeAdLoader adLoader, String posId, String reqId, int mClientScene) {
            super(looper);
            listenerRef = new WeakReference<AdListener>(adListener);
            loaderRef = new WeakReference<NativeAdLoader>(adLoader);
            this.posId = posId;
            this.reqId = reqId;
        }
    }

 }
