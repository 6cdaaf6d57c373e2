/*
 * Drives one native ad slot for a single placement id: it validates the placement, starts a
 * NativeAdWrapManager load, and hands the outcome to the caller's listener on the main thread.
 * loadAd registers a result callback with the engine loader, starts the manager and arms a
 * main-looper timeout message. Whichever comes first, a manager callback, a loader result or the
 * timeout, clears pending handler work and reports success or failure through getFailed. getCache
 * and preLoad reuse the same manager type synchronously, replacing the shared nativeAdWrapManager
 * field each time, and every entry point ends by calling AdLoadManager.refresh.
 */
package com.vivo.ad.overseas.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.vivo.ad.overseas.AdCallback;
import com.vivo.ad.overseas.AdConfig2;
import com.vivo.ad.overseas.AdEngine;
import com.vivo.ad.overseas.AdListenerWrapper;
import com.vivo.ad.overseas.AdLoadManager;
import com.vivo.ad.overseas.AdLoadTask;
import com.vivo.ad.overseas.AdLogger;
import com.vivo.ad.overseas.AdUtils2;
import com.vivo.ad.overseas.CacheEntry;
import com.vivo.ad.overseas.CachedAdWrap;
import com.vivo.ad.overseas.ConfigStore;
import com.vivo.ad.overseas.NativeAdWrapManager;
import com.vivo.ad.overseas.PlaceholderAdWrap;
import com.vivo.ad.overseas.PositionStrategy;
import com.vivo.ad.overseas.ReportBean;
import com.vivo.ad.overseas.ResourceCallbacks;
import com.vivo.ad.overseas.base.AdListener;
import com.vivo.ad.overseas.base.AdParams;
import com.vivo.ad.overseas.base.VivoAdError;
import com.vivo.ad.overseas.nativead.base.BaseAdWrap;
import com.vivo.ad.overseas.nativead.wrap.NativeAdWrap;
import com.vivo.ad.overseas.util.ReportUtil;
import com.vivo.ad.overseas.util.VADLog;

/**
 * vivo native ad class
 */

public class VivoNativeAd {

    public static final String TAG = VivoNativeAd.class.getSimpleName();
    public Context context;
    /**
     * token is posId followed by the construction time in milliseconds, so posId "abc" built at
     * 123 gives "abc123"; pstPReqId is generated once per instance and sent with every report.
     */
    public String posId, token, reqId, pstPReqId;
    public int scene;
    public AdListener adListener;
    /**
     * Replaced by each call to getCache, loadAd or preLoad; the timeout handler reads whichever
     * manager was set last.
     */
    public NativeAdWrapManager nativeAdWrapManager;
    /**
     * Set once by loadAd and never reset, so an instance performs at most one real load.
     */
    public volatile boolean hasLoad = false;
    /**
     * Kept separate from hasLoad, so a preload does not stop a later loadAd on the same instance.
     */
    public volatile boolean hasPreLoad = false;
    /**
     * Only the delayed timeout message from loadAd reaches this callback; posted Runnables run
     * directly and bypass it, so any message here means the load took too long.
     */
    public Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            AdEngine.instance.engine.loader.init();
            VADLog.d(TAG, "vivo native ad load fail");
            ReportBean reportBean = null;
            if (nativeAdWrapManager != null) {
                NativeAdWrapManager manager = nativeAdWrapManager;
                // Takes requestTime and placement from the cached entry for this placement when
                // the manager's own report lacks them, so the timeout report still carries them.
                CacheEntry cacheEntry = NativeAdWrapManager.cacheMap.get(manager.posId);
                if (cacheEntry != null) {
                    // A requestTime of -1 in the cache entry means it was never set, and it must
                    // not overwrite the manager's value.
                    if (cacheEntry.getReportBean().requestTime != -1) {
                        manager.reportBean.requestTime = cacheEntry.getReportBean().requestTime;
                    }
                    String placement = cacheEntry.getReportBean().placement;
                    if (TextUtils.isEmpty(manager.reportBean.placement)) {
                        manager.reportBean.placement = placement;
                    }
                }
                reportBean = manager.reportBean;
            }
            // Without a manager there is no report to reuse, so a fresh one with status 4 is used
            // for the failure report.
            if(reportBean == null) {
                reportBean = new ReportBean();
                reportBean.status = 4;
            }
            // Failing with show set posts a placeholder failure to the listener and logs a
            // response with result 0.
            getFailed(token, true, reportBean);
            return false;
        }
    });
    /**
     * Given to the manager in loadAd; every event is moved onto the UI thread before reaching the
     * caller's wrapped listener.
     */
    public AdListener nativeAdListener = new AdListener() {
        @Override
        public void onAdClick(final NativeAdWrap nativeAdWrap, final int clickType, final int clickArea) {
            AdUtils2.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adListener.onAdClick(nativeAdWrap, clickType, clickArea);
                }
            });
        }

        @Override
        public void onAdClosed() {
            AdUtils2.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adListener.onAdClosed();
                }
            });
        }

        @Override
        public void onAdFailed(final BaseAdWrap nativeAdWrap, final VivoAdError error) {
            // Only the load-ending events (failed and both loaded forms) call loader.init and
            // cancel the timeout; click, close, open and leave-app just forward.
            AdEngine.instance.engine.loader.init();
            AdUtils2.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Removing every pending message and callback cancels the timeout, so the
                    // caller does not get a second, failed result after this one.
                    handler.removeCallbacksAndMessages(null);
                    adListener.onAdFailed(nativeAdWrap, error);
                }
            });
        }

        @Override
        public void onAdLoaded() {
            AdEngine.instance.engine.loader.init();
            AdUtils2.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handler.removeCallbacksAndMessages(null);
                    adListener.onAdLoaded();
                }
            });
        }

        @Override
        public void onAdLoaded(final BaseAdWrap nativeAdWrap) {
            AdEngine.instance.engine.loader.init();
            AdUtils2.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handler.removeCallbacksAndMessages(null);
                    adListener.onAdLoaded(nativeAdWrap);
                }
            });
        }

        @Override
        public void onAdLeftApplication() {
            AdUtils2.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adListener.onAdLeftApplication();
                }
            });
        }

        @Override
        public void onAdOpen(final NativeAdWrap nativeAdWrap) {
            AdUtils2.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adListener.onAdOpen(nativeAdWrap);
                }
            });
        }
    };

    /**
     * 原生广告类的唯一构造器
     *
     * @param context  上下文
     * @param adParams 广告参数
     * @param listener 广告监听回调类
     */
    public VivoNativeAd(Context context, AdParams adParams, AdListener listener) {
        this.context = context;
        // With null params posId stays null, so the token starts with "null" and every public
        // method later returns early on the empty-id check.
        if (null != adParams) {
            posId = adParams.getPosId();
            reqId = adParams.getReqId();
            scene = adParams.getScene();
        }
        // 对广告监听类包装
        adListener = new AdListenerWrapper(listener);
        // 创建广告token
        token = posId + System.currentTimeMillis();
        // 生成本地ID
        pstPReqId = AdUtils2.newId("pst_p");
    }

    /**
     * 获取缓存的原生广告
     *
     * @return 缓存的广告，没有缓存时返回null
     */
    public NativeAdWrap getCache() {
        // TextUtils.isEmpty covers both null and "", so an instance built without params stops
        // here.
        if (TextUtils.isEmpty(posId)) {
            AdLogger.log(TAG, "getCache", "请检查广告位id是否填写！");
            return null;
        }
        AdLogger.log(TAG, "getCache", "1");

        // A new manager is made on each call and kept in the field, which the timeout handler may
        // later read.
        nativeAdWrapManager = new NativeAdWrapManager(posId, token, reqId,
                scene, pstPReqId, context);
        CachedAdWrap cachedAdWrap = nativeAdWrapManager.getCachedAd(posId, token);
        if (cachedAdWrap != null) {
            AdLogger.log(TAG, "getCache", "2");

            ReportBean cacheReportBean = cachedAdWrap.getReportBean();
            // On a hit the report uses the cached entry's cache state, preload type, status and
            // source as strings.
            ReportUtil.from().reportSdk2Cp(posId, token, cacheReportBean.cacheState + "", cacheReportBean.preloadType + "",
                    cacheReportBean.status + "", "", cacheReportBean.source + "", reqId, pstPReqId, scene);

            // Attaching the listener lets later events from the returned ad reach this caller.
            cachedAdWrap.adListener = adListener;
            VADLog.d(TAG, "load cache succeed");
            return cachedAdWrap.nativeAdWrap;
        }
        // On a miss the report has cache state "0", preload type "1" and source "-1", then
        // AdLoadManager is told to refresh.
        ReportUtil.from().reportSdk2Cp(posId, token, "0", "1", "", "",
                "-1", reqId, pstPReqId, scene);
        AdLoadManager.getInstance().refresh();
        VADLog.d(TAG, "load cache failed");
        return null;
    }

    /**
     * 加载广告接口
     */
    public void loadAd() {
        // All checks and the start of the load run off the calling thread, with no delay.
        AdUtils2.runAsync(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(posId)) {
                    AdLogger.log(TAG, "loadAd", "请检查广告位id是否填写！");
                    return;
                }
                // A placement with no strategy in AdConfig2 cannot load, and hasLoad stays false,
                // so a later call may try again.
                PositionStrategy positionStrategy = AdConfig2.instance.config.getPositionStrategy(posId);
                if (null == positionStrategy) {
                    VADLog.e(TAG, "no positionstrategy in config or posId is wrong!");
                    return;
                }
                // Net type 2 limits the placement to Wi-Fi; on other networks the call returns
                // without setting hasLoad.
                if (positionStrategy.netType == 2
                        && !AdUtils2.isWifi(context)) {
                    VADLog.e(TAG, "ad not allowed to load in no wifi net type!");
                    return;
                }
                if (!hasLoad) { // 防止相同的实例重复加载
                    hasLoad = true;
                    AdLogger.log(TAG, "loadAd", "1");

                    // The result callback is added to the engine loader before the manager is
                    // started.
                    AdEngine.instance.engine.loader.addCallback(new AdCallback() {
                        @Override
                        public void onResult(final ResourceCallbacks nativeCallbacks, final Object result) {
                            // Posting to the main-looper handler makes the result and the listener
                            // call run on the main thread.
                            handler.post(new AdLoadTask(new Runnable() {
                                @Override
                                public void run() {
                                    AdEngine.instance.engine.loader.init();

                                    AdLogger.log(TAG, "loadAd", "2");
                                    // Only CachedAdWrap results are handled; any other result type
                                    // is dropped without a report.
                                    if (result instanceof CachedAdWrap) {

                                        AdLogger.log(TAG, "loadAd", "3");
                                        // Clears the pending timeout, so it cannot raise a failure
                                        // after this result.
                                        handler.removeCallbacksAndMessages(null);
                                        CachedAdWrap cachedAdWrap = (CachedAdWrap) result;
                                        ReportBean cacheReportBean = cachedAdWrap.getReportBean();
                                        // A cached wrap that is marked invalid or has no ad counts
                                        // as a failure and is reported with its own report bean.
                                        if (cachedAdWrap.valid && cachedAdWrap.nativeAdWrap != null) {
                                            if (adListener != null) {
                                                adListener.onAdLoaded(cachedAdWrap.nativeAdWrap);
                                            }
                                            // Set after onAdLoaded, so later events from this ad
                                            // go to the caller's listener.
                                            cachedAdWrap.adListener = adListener;
                                            VADLog.d(TAG, "cache return response");
                                            ReportUtil.from().reportLoadAdResponse(posId, reqId, scene, 1,
                                                    null, cacheReportBean.requestTime, cacheReportBean.responseTime,
                                                    cacheReportBean.placement, cacheReportBean.extra, pstPReqId);
                                        } else {
                                            getFailed(token, true, cacheReportBean);
                                        }
                                    }
                                }
                            }));
                        }
                    });
                    AdLogger.log(TAG, "loadAd", "4");

                    // The manager reports through nativeAdListener rather than the caller's
                    // listener, so each event gets the thread switch and timeout cancel.
                    nativeAdWrapManager = new NativeAdWrapManager(posId, token, reqId,
                            scene, pstPReqId, context);
                    nativeAdWrapManager.adListener = nativeAdListener;
                    NativeAdWrapManager manager = nativeAdWrapManager;
                    // The timeout handler and getFailed read fields of this report bean, so it is
                    // created here if the manager did not make one.
                    if (manager.reportBean == null) {
                        manager.reportBean = new ReportBean();
                    }
                    manager.init();
                    manager.start();
                    // 超时时间未设置时从本地配置读取，默认3000ms
                    AdConfig2 config = AdConfig2.instance.config;
                    // A positive adTimeout is used as is; otherwise the stored "ad_timeout" (3000
                    // when absent or the store is invalid) is written back into the shared config,
                    // so later loads skip this lookup.
                    if (config.adTimeout <= 0L) {
                        ConfigStore configStore = ConfigStore.getInstance();
                        config.adTimeout = !configStore.isInvalid()
                                ? configStore.sharedPreferences.getLong("ad_timeout", 3000L) : 3000L;
                    }
                    // With the default, the handler fails the load after 3000 ms unless a
                    // load-ending callback first removes this message.
                    handler.sendEmptyMessageDelayed(0, config.adTimeout);
                    AdLoadManager.getInstance().refresh();
                }
            }
        }, 0);
    }

    /**
     * Logs a response with result 0 every time, and show decides whether the listener also gets a
     * failure; reportBean must not be null because its fields are read.
     */
    private void getFailed(String token, boolean show, ReportBean reportBean) {
        if (show) {
            // 用占位广告对象回调失败
            final BaseAdWrap nativeAdWrap = new PlaceholderAdWrap();
            // The placeholder gets a new ReportBean built from the given one, not the bean the
            // manager keeps using.
            nativeAdWrap.setReportBean(new ReportBean(reportBean));
            // Error code 3 with "no cache ad!" is used for both the timeout and the invalid-cache
            // cases.
            notifyAdFailed(nativeAdWrap, new VivoAdError(3, "no cache ad!"));
        }
        VADLog.d(TAG, "ad failed response");
        ReportUtil.from().reportLoadAdResponse(posId, reqId, scene, 0, reportBean.status,
                reportBean.requestTime, reportBean.responseTime, reportBean.placement,
                reportBean.extra, pstPReqId);
    }

    private void notifyAdFailed(final BaseAdWrap nativeAdWrap, final VivoAdError error) {
        // Posting puts the failure on the main thread, the same thread as the success path.
        handler.post(new AdLoadTask(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailed(nativeAdWrap, error);
                }
            }
        }));
    }

    /**
     * 预加载接口
     */
    public void preLoad() {
        if (TextUtils.isEmpty(posId)) {
            AdLogger.log(TAG, "preload", "请检查广告位id是否填写！");
            return;
        }
        // Only the first preLoad on an instance starts a manager preload; it runs on the calling
        // thread and sets no timeout.
        if (!hasPreLoad) {
            hasPreLoad = true;
            nativeAdWrapManager = new NativeAdWrapManager(posId, token, reqId, scene, pstPReqId, context);
            nativeAdWrapManager.preLoad();
            AdLoadManager.getInstance().refresh();
        }
    }
}
