/*
 * Loads one splash ad for a placement within a deadline. It first looks for an unexpired ad in a
 * per-position cache pool that all loaders share; failing that, it requests the ad exchange and
 * lets SplashCachePool load the ads that have cached matches. A main-looper timer races both
 * paths, set to fire at the timeout minus the spare lead time. The volatile needReturn flag lets
 * the first path to check it answer, with a fresh spare model from AdPool or a failure as
 * fallback. Each path that answers reports a hot or cold start response and calls preload(3) to
 * refill the pool. Results reach the app through the internal listener, which posts to the wrapper
 * set by setSplashAdListener.
 */
package com.vivo.ad.overseas.splashad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.core.util.Pair;

import com.vivo.ad.overseas.base.VivoAdError;
import com.vivo.ad.overseas.SafeRunnable;
import com.vivo.ad.overseas.common.report.ReportUtil;
import com.vivo.ad.overseas.SplashAdListenerWrapper;
import com.vivo.ad.overseas.HttpUtils;
import com.vivo.ad.overseas.SplashCachePool;
import com.vivo.ad.overseas.SdkContext;
import com.vivo.ad.overseas.SplashAdListenerInternal;
import com.vivo.ad.overseas.PositionStrategy;
import com.vivo.ad.overseas.AdxResponse;
import com.vivo.ad.overseas.newnativead.VivoNativeAdModel;
import com.vivo.ad.overseas.CacheStrategy;
import com.vivo.ad.overseas.BaseSplashAdWrap;
import com.vivo.ad.overseas.reportsdk.model.TrackUrlDTO;
import com.vivo.ad.overseas.splashad.listener.SplashAdListener;
import com.vivo.ad.overseas.AdxRequester;
import com.vivo.ad.overseas.SplashAdData;
import com.vivo.ad.overseas.CacheCallback;
import com.vivo.ad.overseas.AdPool;
import com.vivo.ad.overseas.util.VADLog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class SplashAdLoader {
    public static final String TAG = SplashAdLoader.class.getSimpleName();
    /**
     * Fallback deadline in milliseconds, used when neither the params nor the position strategy
     * give a non-zero timeout.
     */
    public static final int DEFAULT_LOAD_AD_TIME_OUT = 1000;
    /**
     * Held weakly so the loader does not keep the caller's context alive; load and preload give up
     * silently once it has been cleared.
     */
    public WeakReference<Context> mContextReference;
    /**
     * App-facing listener, null until setSplashAdListener runs and again after onDestroy, so every
     * use checks it first.
     */
    public SplashAdListenerWrapper mSplashAdListener;
    /**
     * Total wait in milliseconds; the spare-ad timer fires mSpareAdLoadTime before it.
     */
    public long mLoadAdTimeOut = DEFAULT_LOAD_AD_TIME_OUT;
    /**
     * Chooses between the hot and cold start variants of every request and response report below.
     */
    public boolean mIsHotStart = false;
    /**
     * Lead time before the deadline at which the timer falls back. With the defaults the timer
     * fires at 1000 - 10 = 990 ms after load starts.
     */
    public long mSpareAdLoadTime = 10;
    public String mPositionId;
    public String mReqId;
    /**
     * Per-loader ID built in the constructor, attached to every report and copied into the cache
     * pool.
     */
    public String mSdkReqId;

    /**
     * Running log of attempts sent with response reports: a cache hit appends the source name
     * followed by "=0;", and the pool's reasons are appended in the request callbacks.
     */
    public String mAdReqLog = "";
    /**
     * True while the current load has not answered. Each answering path checks it and sets it
     * false before delivering, so later paths find it false and do nothing. load sets it back to
     * true.
     */
    public volatile boolean needReturn = true;
    /**
     * Client scene sent with requests and stored in ad data; 101 unless the params supply one.
     */
    public int mClientScene = 101;
    /**
     * Source tag passed to exchange requests. load sets 1, the public preload sets 2 and the
     * post-result preload sets 3; it stays -1 until one of them runs.
     */
    public volatile int mRequestSource = -1;
    /**
     * Runs on the main looper at the timeout minus the spare lead time. If nothing has answered
     * yet, it claims the result and serves the spare ad when that ad is still fresh, or fails the
     * load.
     */
    public Runnable mADTimerRunnable = new SafeRunnable(new Runnable() {
        @Override
        public void run() {
            if (needReturn) {
                VADLog.d(TAG, "load ad time near out, start load spare ad");
                needReturn = false;
                // The spare ad is used only while its timestamp plus the position's spare time has
                // not passed; with timestamp 5000 and spare time 3000 it serves until now exceeds
                // 8000. A cleared context also rules it out.
                VivoNativeAdModel spareModel = AdPool.getInstance().getSpareModel();
                List<TrackUrlDTO> trackUrls = AdxResponse.getTrackUrls(
                        AdPool.Holder.INSTANCE.getTrackConfig(mPositionId));
                Context activity = mContextReference.get();
                if (spareModel != null
                        && activity != null
                        && SdkContext.Holder.INSTANCE.getSpareTime(mPositionId) + spareModel.getTimeStamp() >= System.currentTimeMillis()) {
                    VADLog.d(TAG, "load ad time near out, load spare splash ad success");
                    SplashAdData splashAdData = new SplashAdData(mPositionId, mReqId, true, mClientScene);
                    splashAdData.listener = splashAdListener;
                    splashAdData.nativeAdModel = spareModel;
                    splashAdData.trackUrls = trackUrls;
                    SplashAdResponse response = new SplashAdResponse(splashAdData);
                    // Goes through the internal listener so the app hears it via HttpUtils.post.
                    // The splashAdListener field is declared further down, but this code reads it
                    // only when it runs, after construction has set it.
                    splashAdListener.onAdLoaded(response);
                    if (mIsHotStart) {
                        ReportUtil.from().reportSplashAdHotResponse(SdkContext.Holder.INSTANCE.context, mPositionId, mReqId, -1,
                                mAdReqLog, 0, 1, 0, mSdkReqId);
                    } else {
                        ReportUtil.from().reportSplashAdColdResponse(SdkContext.Holder.INSTANCE.context, mPositionId, mReqId, -1,
                                mAdReqLog, 0, 1, 0, mSdkReqId);
                    }
                } else {
                    VADLog.d(TAG, "load ad time near out, no spare splash ad, load failed");
                    if (mSplashAdListener != null) {
                        // Unlike the other failure paths, this one calls the app listener directly
                        // on the main looper, with error code 6.
                        mSplashAdListener.onShowFailed(new VivoAdError(6, "load ad time out"));
                    }
                    if (mIsHotStart) {
                        ReportUtil.from().reportSplashAdHotResponse(SdkContext.Holder.INSTANCE.context, mPositionId, mReqId,
                                -1, mAdReqLog, 0, 0, 6, mSdkReqId);
                    } else {
                        ReportUtil.from().reportSplashAdColdResponse(SdkContext.Holder.INSTANCE.context, mPositionId, mReqId,
                                -1, mAdReqLog, 0, 0, 6, mSdkReqId);
                    }
                }
                // Refills the cache after answering so a later load can hit it; source 3 marks
                // this post-result preload.
                preload(3);
            }
        }
    });
    /**
     * Handler on the main looper. In this class it carries only the timer, so
     * removeCallbacksAndMessages(null) on it cancels the timer.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Copies the placement settings from the params. With null params every default stays and the
     * position ID stays null. The SDK request ID is built in either case.
     */
    public SplashAdLoader(Context activity, SplashAdParams splashAdParams) {
        mContextReference = new WeakReference<>(activity);
        if (splashAdParams != null) {
            this.mClientScene = splashAdParams.getClientScene();
            mPositionId = splashAdParams.getPosId();
            mReqId = splashAdParams.getReqId();
            mLoadAdTimeOut = splashAdParams.getLoadAdTimeOut();
            // The timeout is resolved in order: the params value, then the position strategy, then
            // the 1000 ms default. Each is used only when the one before gave 0.
            if (mLoadAdTimeOut == 0) {
                PositionStrategy positionStrategy = SdkContext.getInstance().getPositionStrategy(mPositionId);
                if (positionStrategy != null) {
                    mLoadAdTimeOut = positionStrategy.getLoadAdTimeOut();
                }
                if (mLoadAdTimeOut == 0) {
                    mLoadAdTimeOut = DEFAULT_LOAD_AD_TIME_OUT;
                }
            }

            // The spare lead time comes only from the position strategy; without a strategy it
            // stays 10 ms.
            PositionStrategy positionStrategy = SdkContext.getInstance().getPositionStrategy(mPositionId);
            if (positionStrategy != null) {
                mSpareAdLoadTime = positionStrategy.getSpareAdLoadTime();
            }

            this.mIsHotStart = splashAdParams.isHotStart();
        }
        // Has the form "s_", then the current millis, then "_", then the UUID's 32 hex digits with
        // the dashes removed.
        mSdkReqId = "s_" + System.currentTimeMillis() + "_" + UUID.randomUUID().toString().replaceAll("-", "");
    }

    /**
     * Posted callbacks check the listener only when they run, so anything still queued is dropped
     * after this.
     */
    public void onDestroy() {
        mSplashAdListener = null;
    }

    /**
     * Starts one load. It arms the timer, tries the shared cache pool, and requests the ad
     * exchange only when the pool yields nothing. If the context is gone it returns without arming
     * the timer or calling any listener.
     */
    public void load() {
        this.mRequestSource = 1;
        final Context activity = mContextReference.get();
        if (activity == null) {
            VADLog.d(TAG, "activity is null, show failed");
            return;
        }

        // Reset so that a loader reused for another load can answer again.
        needReturn = true;

        // Armed before any lookup. If neither the cache nor the request answers first, the timer
        // serves the spare ad or fails the load.
        mHandler.postDelayed(mADTimerRunnable, mLoadAdTimeOut - mSpareAdLoadTime);

        // 先检查有没有，且过缓存池
        AdxRequester requester = AdxRequester.requester;
        // The cache path needs an earlier exchange response that has ads; otherwise the code falls
        // through to a fresh request.
        if (requester.hasRequested(mPositionId) && requester.getAdxResponse(mPositionId) != null) {
            VADLog.d(TAG, "has request adx, checking cache pool");
            List<VivoNativeAdModel> ads = requester.getAdxResponse(mPositionId).ads;
            if (ads != null && !ads.isEmpty()) {
                // Pools are shared by all loaders through the static map, so an existing pool is
                // pointed at this load's IDs instead of being rebuilt.
                SplashCachePool cachePool = cachePoolHashMap.get(mPositionId);
                if (cachePool == null) {
                    cachePool = new SplashCachePool(mPositionId, activity, mReqId, mSdkReqId, mClientScene);
                    cachePoolHashMap.put(mPositionId, cachePool);
                } else {
                    cachePool.reqId = mReqId;
                    cachePool.sdkReqId = mSdkReqId;
                }
                //  过缓存池
                List<VivoNativeAdModel> models = requester.getCachedAds(cachePool.positionId);
                BaseSplashAdWrap baseSplashAdWrap;
                findCache:
                {
                    if (!models.isEmpty()) {
                        for (VivoNativeAdModel model : models) {
                            List<Pair<BaseSplashAdWrap, Long>> pool = SplashCachePool.poolMap.get(model.getAdnType());
                            VADLog.d("f4", "checking cache pool, now ad source is :" + CacheStrategy.getSourceName(model.getAdnType()));
                            if (pool != null) {
                                Iterator<Pair<BaseSplashAdWrap, Long>> iterator = pool.iterator();
                                while (iterator.hasNext()) {
                                    Pair<BaseSplashAdWrap, Long> cache = iterator.next();
                                    if (cache.first != null && cache.second != null) {
                                        BaseSplashAdWrap cachedAd = cache.first;
                                        // Entries without a strategy get a default one, whose
                                        // validDuration then decides expiry.
                                        if (cachedAd.cacheStrategy == null) {
                                            cachedAd.cacheStrategy = new CacheStrategy();
                                        }
                                        // a cached ad is usable while its valid duration has not passed
                                        if (cache.second + cachedAd.cacheStrategy.validDuration > System.currentTimeMillis()) {
                                            VADLog.d("f4", "get " + CacheStrategy.getSourceName(model.getAdnType()) + " cache successful");
                                            // Removed through the iterator so the loop stays valid
                                            // and this entry cannot be handed out again from the
                                            // pool.
                                            iterator.remove();
                                            baseSplashAdWrap = cache.first;
                                            break findCache;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    VADLog.d("f4", "no suitable cache return");
                    baseSplashAdWrap = null;
                }

                // A cache hit is reported as a request even if the timer has already answered.
                if (baseSplashAdWrap != null) {
                    if (mIsHotStart) {
                        ReportUtil.from().reportSplashAdHotRequest(SdkContext.Holder.INSTANCE.context, mPositionId, mReqId,
                                1, 1, mSdkReqId);
                    } else {
                        ReportUtil.from().reportSplashAdColdRequest(SdkContext.Holder.INSTANCE.context, mPositionId, mReqId, 0, mSdkReqId);
                    }
                    // Appended before the response report so that the report carries the hit.
                    mAdReqLog += CacheStrategy.getSourceName(baseSplashAdWrap.adSource) + "=0;";
                    // If the timer already answered, this hit is not delivered and its entry stays
                    // removed from the pool. The timer is not cancelled on a hit; when it fires it
                    // finds needReturn false.
                    if (needReturn) {
                        needReturn = false;
                        if (mIsHotStart) {
                            ReportUtil.from().reportSplashAdHotResponse(SdkContext.Holder.INSTANCE.context, mPositionId, mReqId,
                                    transformSourceToAdReqRes(baseSplashAdWrap.adSource), mAdReqLog, 1, -1, 0, mSdkReqId);
                        } else {
                            ReportUtil.from().reportSplashAdColdResponse(SdkContext.Holder.INSTANCE.context, mPositionId, mReqId,
                                    transformSourceToAdReqRes(baseSplashAdWrap.adSource), mAdReqLog, 1, -1, 0, mSdkReqId);
                        }
                        baseSplashAdWrap.listener = splashAdListener;
                        SplashAdResponse response = new SplashAdResponse(baseSplashAdWrap);
                        splashAdListener.onAdLoaded(response);
                        preload(3);
                    }
                    // Returns after any hit, delivered or not, so no exchange request is made.
                    return;
                }
            }
        }

        // 拉
        VADLog.d(TAG, "request adx for result");
        AdxRequester.requester.request(activity, SdkContext.Holder.INSTANCE.context, mPositionId, mReqId,
                true, false, mClientScene, mRequestSource, null, null, null,
                new AdxRequester.AdxCallback() {
                    @Override
                    public void onSuccess(AdxResponse adxResponse, String info) {
                        // If the response has no ads, nothing is delivered here and the timer
                        // decides the outcome.
                        if (mIsHotStart) {
                            ReportUtil.from().reportSplashAdHotRequest(SdkContext.Holder.INSTANCE.context, mPositionId, mReqId,
                                    0, 0, mSdkReqId);
                        } else {
                            ReportUtil.from().reportSplashAdColdRequest(SdkContext.Holder.INSTANCE.context, mPositionId, mReqId, 0, mSdkReqId);
                        }
                        VADLog.d(TAG, "request adx succeed, start load ad");
                        List<VivoNativeAdModel> ads = adxResponse.ads;
                        if (ads != null && !ads.isEmpty()) {
                            SplashCachePool cachePool = cachePoolHashMap.get(mPositionId);
                            if (cachePool == null) {
                                cachePool = new SplashCachePool(mPositionId, activity, mReqId, mSdkReqId, mClientScene);
                                cachePoolHashMap.put(mPositionId, cachePool);
                            } else {
                                cachePool.reqId = mReqId;
                                cachePool.sdkReqId = mSdkReqId;
                            }
                            // Receives the pool's outcome. Both branches answer only while
                            // needReturn is still true.
                            CacheCallback cbk = new CacheCallback() {
                                @Override
                                public void onFailed(String reason) {
                                    if (needReturn) {
                                        needReturn = false;
                                        // Cancels the pending timer because this branch settles
                                        // the result.
                                        mHandler.removeCallbacksAndMessages(null);
                                        mAdReqLog += reason;
                                        VivoNativeAdModel spareModel = AdPool.getInstance().getSpareModel();
                                        List<TrackUrlDTO> trackUrls = AdxResponse.getTrackUrls(
                                                AdPool.Holder.INSTANCE.getTrackConfig(mPositionId));
                                        // Same freshness rule as the timer, but the context is not
                                        // checked here.
                                        if (spareModel != null
                                                && SdkContext.Holder.INSTANCE.getSpareTime(mPositionId) + spareModel.getTimeStamp() >= System.currentTimeMillis()) {
                                            SplashAdData splashAdData = new SplashAdData(mPositionId, mReqId, true, mClientScene);
                                            splashAdData.listener = splashAdListener;
                                            splashAdData.nativeAdModel = spareModel;
                                            splashAdData.trackUrls = trackUrls;
                                            SplashAdResponse response = new SplashAdResponse(splashAdData);
                                            splashAdListener.onAdLoaded(response);
                                            if (mIsHotStart) {
                                                ReportUtil.from().reportSplashAdHotResponse(SdkContext.Holder.INSTANCE.context, mPositionId, mReqId,
                                                        -1, reason, 0, 1, 0, mSdkReqId);
                                            } else {
                                                ReportUtil.from().reportSplashAdColdResponse(SdkContext.Holder.INSTANCE.context, mPositionId, mReqId,
                                                        -1, reason, 0, 1, 0, mSdkReqId);
                                            }
                                        } else {
                                            // The failure reaches the app through the posted
                                            // onShowFailed, with error code 8.
                                            splashAdListener.onAdFailed(3, new VivoAdError(8, "load ad all failed"));
                                            if (mIsHotStart) {
                                                ReportUtil.from().reportSplashAdHotResponse(SdkContext.Holder.INSTANCE.context, mPositionId, mReqId,
                                                        -1, reason, 0, 0, 0, mSdkReqId);
                                            } else {
                                                ReportUtil.from().reportSplashAdColdResponse(SdkContext.Holder.INSTANCE.context, mPositionId, mReqId,
                                                        -1, reason, 0, 0, 0, mSdkReqId);
                                            }
                                        }
                                        preload(3);
                                    }
                                }

                                @Override
                                public void onLoaded(BaseSplashAdWrap adWrap, String reason) {
                                    if (adWrap != null) {
                                        // The listener is attached even when the result is no
                                        // longer needed.
                                        adWrap.listener = splashAdListener;
                                        if (needReturn) {
                                            needReturn = false;
                                            // The response is reported with the log as it stands;
                                            // the reason is appended only afterwards. The timer is
                                            // not cancelled here; when it fires it finds
                                            // needReturn false.
                                            if (mIsHotStart) {
                                                ReportUtil.from().reportSplashAdHotResponse(SdkContext.Holder.INSTANCE.context, mPositionId, mReqId,
                                                        transformSourceToAdReqRes(adWrap.adSource), mAdReqLog, 1, -1, 0, mSdkReqId);
                                            } else {
                                                ReportUtil.from().reportSplashAdColdResponse(SdkContext.Holder.INSTANCE.context, mPositionId, mReqId,
                                                        transformSourceToAdReqRes(adWrap.adSource), mAdReqLog, 1, -1, 0, mSdkReqId);
                                            }
                                            mAdReqLog += reason;
                                            SplashAdResponse response = new SplashAdResponse(adWrap);
                                            splashAdListener.onAdLoaded(response);
                                            preload(3);
                                        }
                                    }
                                }
                            };
                            // Only models with cached matches are loaded, starting at index 0.
                            // With no matches the code goes straight to the failure branch with an
                            // empty reason.
                            List<VivoNativeAdModel> matchedAds = AdxRequester.requester.getCachedAds(cachePool.positionId);
                            if (!matchedAds.isEmpty()) {
                                cachePool.load(matchedAds, 0, cbk, "");
                            } else {
                                cbk.onFailed("");
                            }
                        }
                    }

                    @Override
                    public void onFailed(com.vivo.ad.overseas.vivohttp.Error error) {
                        if (needReturn) {
                            needReturn = false;
                            mHandler.removeCallbacksAndMessages(null);
                            if (mIsHotStart) {
                                // The hot and cold request reports differ here: the hot variant
                                // gets fixed values, the cold one the request's error code.
                                ReportUtil.from().reportSplashAdHotRequest(SdkContext.Holder.INSTANCE.context, mPositionId, mReqId,
                                        1, 1, mSdkReqId);
                            } else {
                                ReportUtil.from().reportSplashAdColdRequest(SdkContext.Holder.INSTANCE.context, mPositionId, mReqId, error.getErrorCode(), mSdkReqId);
                            }
                            VADLog.d(TAG, "request adx failed");
                            VivoNativeAdModel spareModel = AdPool.getInstance().getSpareModel();
                            List<TrackUrlDTO> trackUrls = AdxResponse.getTrackUrls(
                                    AdPool.Holder.INSTANCE.getTrackConfig(mPositionId));
                            VADLog.d(TAG, "request adx failed, start load spare ad");
                            if (spareModel != null && SdkContext.Holder.INSTANCE.getSpareTime(mPositionId) + spareModel.getTimeStamp() >= System.currentTimeMillis()) {
                                VADLog.d(TAG, "request adx failed, load spare splash ad, return successful");
                                SplashAdData splashAdData = new SplashAdData(mPositionId, mReqId, true, mClientScene);
                                splashAdData.listener = splashAdListener;
                                splashAdData.nativeAdModel = spareModel;
                                splashAdData.trackUrls = trackUrls;
                                SplashAdResponse response = new SplashAdResponse(splashAdData);
                                splashAdListener.onAdLoaded(response);
                                if (mIsHotStart) {
                                    ReportUtil.from().reportSplashAdHotResponse(SdkContext.Holder.INSTANCE.context, mPositionId, mReqId,
                                            -1, mAdReqLog, 0, 1, 0, mSdkReqId);
                                } else {
                                    ReportUtil.from().reportSplashAdColdResponse(SdkContext.Holder.INSTANCE.context, mPositionId, mReqId,
                                            -1, mAdReqLog, 0, 1, 0, mSdkReqId);
                                }
                            } else {
                                VADLog.d(TAG, "request adx failed, no spare splash ad, return failed");
                                // Without a fresh spare ad the app receives error code 8, and the
                                // response report carries the request's error code.
                                splashAdListener.onAdFailed(3, new VivoAdError(8, "server error"));
                                if (mIsHotStart) {
                                    ReportUtil.from().reportSplashAdHotResponse(SdkContext.Holder.INSTANCE.context, mPositionId, mReqId,
                                            -1, mAdReqLog, 0, 0, error.getErrorCode(), mSdkReqId);
                                } else {
                                    ReportUtil.from().reportSplashAdColdResponse(SdkContext.Holder.INSTANCE.context, mPositionId, mReqId,
                                            -1, mAdReqLog, 0, 0, error.getErrorCode(), mSdkReqId);
                                }
                            }
                            // Refills after the failure too, so preload(3) asks the exchange again
                            // if it still has no response.
                            preload(3);
                        }
                    }
                });
    }

    /**
     * Public warm-up entry; its requests carry source 2.
     */
    public void preload() {
        preload(2);
    }

    /**
     * Refreshes the shared cache pool from the last exchange response, or requests a response
     * first when there is none. Failures are only logged and nothing reaches the app.
     */
    private void preload(int from) {
        this.mRequestSource = from;
        final Context activity = mContextReference.get();
        if (activity == null) {
            VADLog.d(TAG, "activity is null, preload failed");
            return;
        }
        AdxRequester requester = AdxRequester.requester;
        if (requester.hasRequested(mPositionId) && requester.getAdxResponse(mPositionId) != null) {
            VADLog.d(TAG, "preload ad, has request adx, start update cache pool");
            // The preload report carries 1 when an earlier response exists and 0 when a request is
            // needed.
            ReportUtil.from().reportSplashAdPreloadRequest(SdkContext.Holder.INSTANCE.context, mPositionId, mReqId, 1, mSdkReqId);
            List<VivoNativeAdModel> ads = requester.getAdxResponse(mPositionId).ads;
            if (ads != null && !ads.isEmpty()) {
                SplashCachePool cachePool = cachePoolHashMap.get(mPositionId);
                if (cachePool == null) {
                    cachePool = new SplashCachePool(mPositionId, activity, mReqId, mSdkReqId, mClientScene);
                    cachePoolHashMap.put(mPositionId, cachePool);
                } else {
                    cachePool.reqId = mReqId;
                    cachePool.sdkReqId = mSdkReqId;
                }
                // Refreshed only when the stored response has ads; an empty response leaves the
                // pool untouched.
                cachePool.update();
            }
        } else {
            VADLog.d(TAG, "preload ad, has not request adx, start request adx");
            ReportUtil.from().reportSplashAdPreloadRequest(SdkContext.Holder.INSTANCE.context, mPositionId, mReqId, 0, mSdkReqId);

            // Requested with the fifth argument false, unlike load. On success the pool is
            // refreshed just as in the branch above.
            requester.request(activity, SdkContext.Holder.INSTANCE.context, mPositionId, mReqId,
                    false, false, mClientScene, mRequestSource, null, null, null,
                    new AdxRequester.AdxCallback() {
                        @Override
                        public void onSuccess(AdxResponse adxResponse, String info) {
                            VADLog.d(TAG, "preload ad, request adx success, start update cache pool");
                            List<VivoNativeAdModel> ads = adxResponse.ads;
                            if (ads != null && !ads.isEmpty()) {
                                SplashCachePool cachePool = cachePoolHashMap.get(mPositionId);
                                if (cachePool == null) {
                                    cachePool = new SplashCachePool(mPositionId, activity, mReqId, mSdkReqId, mClientScene);
                                    cachePoolHashMap.put(mPositionId, cachePool);
                                } else {
                                    cachePool.reqId = mReqId;
                                    cachePool.sdkReqId = mSdkReqId;
                                }
                                cachePool.update();
                            }
                        }

                        @Override
                        public void onFailed(com.vivo.ad.overseas.vivohttp.Error error) {
                            VADLog.d(TAG, "preload ad, request adx failed");
                        }
                    });
        }
    }

    /**
     * Bridges ad events to the app. Each callback is posted via HttpUtils.post and checks
     * mSplashAdListener only when it runs, so a listener cleared in between receives nothing.
     */
    public SplashAdListenerInternal splashAdListener = new SplashAdListenerInternal() {
        @Override
        public void onAdLoaded(SplashAdResponse adResponse) {
            HttpUtils.post(new Runnable() {
                @Override
                public void run() {
                    VADLog.d(TAG, "load ad successful, return to media");
                    if (mSplashAdListener != null) {
                        mSplashAdListener.onAdLoadSucceed(adResponse);
                    }
                }
            });
        }

        @Override
        public void onAdFailed(int phase, VivoAdError error) {
            // The phase is not forwarded; the app receives only the error.
            HttpUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (mSplashAdListener != null) {
                        mSplashAdListener.onShowFailed(error);
                    }
                }
            });
        }

        @Override
        public void onAdExposed(String url, int adSource, String sdkCallReason) {
            // The exposure is reported before the app is told, whether or not a listener is set.
            ReportUtil.from().reportSplashAdExpose(SdkContext.Holder.INSTANCE.context, mPositionId, url,
                    mReqId, adSource, 2, sdkCallReason, AdxRequester.requester.getReportParam(mPositionId, adSource), mSdkReqId);
            HttpUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (mSplashAdListener != null) {
                        mSplashAdListener.onShowSucceed();
                    }
                }
            });
        }

        @Override
        public void onAdDismissed(int phase, String url, int adSource, String sdkCallReason) {
            // Only phase 1 is reported as a click, while every phase is forwarded to onDismiss.
            if (phase == 1) {
                ReportUtil.from().reportSplashAdClick(SdkContext.Holder.INSTANCE.context, mPositionId, url, mReqId,
                        adSource, 2, sdkCallReason, AdxRequester.requester.getReportParam(mPositionId, adSource), 2, mSdkReqId);
            }
            HttpUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (mSplashAdListener != null) {
                        mSplashAdListener.onDismiss(phase);
                    }
                }
            });
        }
    };

    /**
     * Maps an ad source to the result code used in response reports: 1 becomes 2, 5 becomes 3, and
     * any other source becomes -1, the same value the spare and failure paths pass.
     */
    public int transformSourceToAdReqRes(int source) {
        int adReqRes;
        switch (source) {
            case 1:
                adReqRes = 2;
                break;
            case 5:
                adReqRes = 3;
                break;
            default:
                adReqRes = -1;
                break;
        }
        return adReqRes;
    }


    /**
     * Static, so one pool per position ID outlives individual loaders and is shared by all of
     * them.
     */
    public static HashMap<String, SplashCachePool> cachePoolHashMap = new HashMap<>();

    /**
     * Wraps the app listener. A posted result reaches the app only if this has run before the
     * posted callback executes.
     */
    public void setSplashAdListener(SplashAdListener mSplashAdListener) {
        this.mSplashAdListener = new SplashAdListenerWrapper(mSplashAdListener);
    }
}
