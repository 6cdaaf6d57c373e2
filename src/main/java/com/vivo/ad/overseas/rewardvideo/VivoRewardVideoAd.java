/*
 * Loads and shows reward video ads for one position id, picking the ad source from the position
 * strategy that the AdRequestManager singleton returns for posId. loadAd checks the inputs, the
 * strategy and its network rule, and can move that work off the main thread. loadAdInner then
 * builds an AdMobRewardVideoWrap for the first sub strategy of type 1 and posts its load through
 * AdUtils.runOnUiThread. isAdReadyToShow and showAd read that shared wrap later and succeed only
 * while its rewardAd is non-null. Every callback to the caller goes through
 * RewardVideoListenerWrapper, which reports the event with ReportUtil and forwards it on a posted
 * runnable.
 */
package com.vivo.ad.overseas.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.ad.overseas.AdMobRewardCallback;
import com.vivo.ad.overseas.AdMobShowCallback;
import com.vivo.ad.overseas.AdMobLoadTask;
import com.vivo.ad.overseas.AdMobRewardVideoWrap;
import com.vivo.ad.overseas.AdRequestManager;
import com.vivo.ad.overseas.AdConfigManager;
import com.vivo.ad.overseas.AdMobSupport;
import com.vivo.ad.overseas.AdUtils;
import com.vivo.ad.overseas.DelayedRunnable;
import com.vivo.ad.overseas.PositionStrategy;
import com.vivo.ad.overseas.SafeRewardVideoListener;
import com.vivo.ad.overseas.SubStrategy;
import com.vivo.ad.overseas.ThreadPoolManager;
import com.vivo.ad.overseas.base.VivoAdError;
import com.vivo.ad.overseas.common.report.ReportUtil;
import com.vivo.ad.overseas.rewardvideo.base.RewardVideoListener;
import com.vivo.ad.overseas.util.VADLog;

import java.util.List;

/**
 * One instance serves one request id and position id, and it keeps the last loaded wrap between
 * loadAd and showAd.
 */
public class VivoRewardVideoAd {
    public static final String TAG = VivoRewardVideoAd.class.getSimpleName();

    /**
     * Holds the chain built in the constructor rather than the caller's own listener, so every
     * failure path below goes through the reporting wrapper.
     */
    public RewardVideoListener rewardVideoListener;
    public String                    posId;
    public Context                   context;
    public String reqId;
    /**
     * loadAdInner writes this field and isAdReadyToShow and showAd read it. Each load of a type-1
     * sub strategy replaces it.
     */
    public AdMobRewardVideoWrap      adMobRewardVideoWrap;


    public VivoRewardVideoAd(Context context, RewardVideoListener listener, String reqId, String posId) {
        // Only the application context is kept, so the object does not hold on to an Activity;
        // showAd takes the Activity as a separate argument.
        this.context = context.getApplicationContext();
        // The SafeRewardVideoListener is outermost, RewardVideoListenerWrapper sits inside it, and
        // the caller's listener is the wrapper's delegate.
        this.rewardVideoListener = new SafeRewardVideoListener(new RewardVideoListenerWrapper(listener));
        this.reqId = reqId;
        this.posId = posId;
    }

    /**
     * 判断广告是否准备好可以展示
     *
     * @return 是否准备好可以展示
     */
    public boolean isAdReadyToShow() {
        final AdRequestManager instance = AdRequestManager.Holder.INSTANCE;

        final PositionStrategy adStrategy = instance.getPositionStrategy(posId);
        if (adStrategy == null) {
            ReportUtil.from().reportAdIsReadyToShow(reqId, instance.appId, posId, -1, 0, 1, "no position strategy in config or posId is wrong!");
            return false;
        }
        final List<SubStrategy> subStrategies = adStrategy.subStrategies;
        if (subStrategies == null || subStrategies.size() == 0) {
            ReportUtil.from().reportAdIsReadyToShow(reqId, instance.appId, posId, -1, 0, 1, "no subStrategy in config!");
            return false;
        }

        // Sub strategies are scanned in list order and only type 1 is handled. A type-1 entry that
        // is not ready falls through to the next entry. For example, with [type 3, type 1 with a
        // loaded ad] the first entry is skipped and the second returns true.
        for (SubStrategy subStrategy : subStrategies) {
            switch (subStrategy.type) {
                case 1:
                    if (AdMobSupport.getInstance().supported) {
                        if (adMobRewardVideoWrap != null && adMobRewardVideoWrap.rewardAd != null) {
                            ReportUtil.from().reportAdIsReadyToShow(reqId, AdRequestManager.Holder.INSTANCE.appId, posId, 1, 1, 0, null);
                            VADLog.d(TAG, "admob reward video ad is ready to show");
                            return true;
                        }
                    }
                    VADLog.d(TAG, "admob reward video ad is not ready");
                    break;
                default:
                    break;
            }
        }

        // Reached when the list has no type-1 entry, or when no type-1 entry had a loaded
        // rewardAd.
        ReportUtil.from().reportAdIsReadyToShow(reqId, AdRequestManager.Holder.INSTANCE.appId, posId, -1, 0, 5, "no ad ready to show!");
        VADLog.d(TAG, "no reward video ad is ready to show");
        return false;
    }

    /**
     * 加载广告
     */
    public void loadAd() {
        // The checks and the load start are wrapped in a Runnable so they can run on a pool thread
        // when loadAd is called from the main thread.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                ReportUtil.from().reportAdLoadRequest(reqId, AdRequestManager.Holder.INSTANCE.appId, posId);
                if (rewardVideoListener == null) {
                    ReportUtil.from().reportAdLoadResponse(reqId, AdRequestManager.Holder.INSTANCE.appId, posId, -1, 0, 1, "listener is empty! can't load", "");
                    VADLog.e(TAG, "listener is empty! can't load");
                    return;
                }
                // TextUtils.isEmpty treats a null posId and an empty posId the same, so both fail
                // here with error code 1.
                if(context == null || TextUtils.isEmpty(posId)) {
                    final VivoAdError error = new VivoAdError(1, "context or position id is null, load failed");
                    rewardVideoListener.onAdFailedToLoad(error);
                    VADLog.e(TAG, error.getErrorMessage());
                    return;
                }

                AdRequestManager instance = AdRequestManager.Holder.INSTANCE;
                final PositionStrategy adStrategy = instance.getPositionStrategy(posId);
                if(adStrategy == null) {
                    final VivoAdError error = new VivoAdError(1, "no position strategy in config or posId is wrong!");
                    rewardVideoListener.onAdFailedToLoad(error);
                    VADLog.e(TAG, error.getErrorMessage());
                    return;
                }
                // A networkType of 2 means the load is allowed only on wifi. Any other value,
                // including 0, loads on any connection.
                if (adStrategy.networkType == 2) {
                    //only wifi can load ad
                    if (AdUtils.isWifiConnected(context)) {
                        loadAdInner(adStrategy);
                    } else {
                        final VivoAdError error = new VivoAdError(2, "not allowed to load ad in no wifi");
                        rewardVideoListener.onAdFailedToLoad(error);
                        VADLog.e(TAG, error.getErrorMessage());
                    }
                } else {
                    //any network is OK
                    loadAdInner(adStrategy);
                }
            }
        };

        DelayedRunnable delayedRunnable = new DelayedRunnable(runnable);
        // When called on the main thread the work goes to ThreadPoolManager.executor. When called
        // on any other thread it runs at once on the caller's thread, and loadAd returns only
        // after loadAdInner has posted the load.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            ThreadPoolManager.executor.execute(delayedRunnable);
        } else {
            delayedRunnable.run();
        }
    }

    /**
     * The adStrategy must be non-null; both callers check it first. Any failure found here is
     * reported through the listener instead of being thrown.
     */
    private void loadAdInner(PositionStrategy adStrategy) {
        List<SubStrategy> subStrategies = adStrategy.subStrategies;
        if (subStrategies == null || subStrategies.size() == 0) {
            final VivoAdError error = new VivoAdError(1, "no subStrategy in config!");
            rewardVideoListener.onAdFailedToLoad(error);
            VADLog.e(TAG, error.getErrorMessage());
            return;
        }

        // The first type-1 entry ends the method whether or not the SDK is supported, so later
        // entries are never tried. For example, with [type 1 unit A, type 1 unit B] only unit A is
        // requested.
        for (SubStrategy subStrategy : subStrategies) {
            switch (subStrategy.type) {
                case 1:
                    if (AdMobSupport.getInstance().supported) {
                        // Replacing the field drops any earlier wrap, so an ad that was ready from
                        // a previous load can no longer be reached by isAdReadyToShow or showAd.
                        adMobRewardVideoWrap = new AdMobRewardVideoWrap(context, rewardVideoListener, subStrategy.unitId);
                        // The load itself runs in a posted AdMobLoadTask, so its result comes
                        // later through rewardVideoListener and not as a return value.
                        AdUtils.runOnUiThread(new AdMobLoadTask(adMobRewardVideoWrap));
                    } else {
                        VivoAdError error = new VivoAdError(5, "admob SDK not compile");
                        rewardVideoListener.onAdFailedToLoad(error);
                        VADLog.e(TAG, error.getErrorMessage());
                    }
                    // The config refresh follows every attempt that reaches the sub strategy scan,
                    // on both support branches and on the no-type-1 path below. The early-failure
                    // returns skip it.
                    AdConfigManager.getInstance().refresh();
                    return;
                default:
                    break;
            }
        }
        // Reached only when no sub strategy has type 1.
        final VivoAdError error = new VivoAdError(5, "admob ads only supported");
        rewardVideoListener.onAdFailedToLoad(error);
        VADLog.e(TAG, error.getErrorMessage());
        AdConfigManager.getInstance().refresh();
    }

    /**
     * 展示广告
     *
     * @return 是否可以展示
     */
    public boolean showAd(Activity activity) {
        // Returns true as soon as show has been called; what happens next arrives through the
        // callbacks. The failure paths here report through onAdFailedToLoad, so the caller
        // receives show failures as load failures.
        AdRequestManager instance = AdRequestManager.Holder.INSTANCE;
        final PositionStrategy adStrategy = instance.getPositionStrategy(posId);
        if (adStrategy == null) {
            VADLog.e(TAG, "no positionstrategy in config or posId is wrong!");
            final VivoAdError vivoAdError = new VivoAdError(1, "no positionstrategy in config or posId is wrong!");
            rewardVideoListener.onAdFailedToLoad(vivoAdError);
            ReportUtil.from().reportShowAd(reqId, instance.appId, posId, -1, 0, 1, "no position strategy in config or posId is wrong!");
            VADLog.e(TAG, vivoAdError.getErrorMessage() + "");
            return false;
        }

        List<SubStrategy> subStrategies = adStrategy.subStrategies;
        if (subStrategies == null || subStrategies.size() == 0) {
            final VivoAdError vivoAdError = new VivoAdError(1, "no substrategy in list!");
            rewardVideoListener.onAdFailedToLoad(vivoAdError);
            ReportUtil.from().reportShowAd(reqId, instance.appId, posId, -1, 0, 1, "no subStrategy in config!");
            VADLog.e(TAG, vivoAdError.getErrorMessage() + "");
            return false;
        }

        for (SubStrategy subStrategy : subStrategies) {
            switch (subStrategy.type) {
                case 1:
                    if (AdMobSupport.getInstance().supported) {
                        if (adMobRewardVideoWrap != null && adMobRewardVideoWrap.rewardAd != null) {
                            // The full-screen callback is installed before show is called, so it
                            // is already in place when the ad opens.
                            adMobRewardVideoWrap.rewardAd.setFullScreenCallback(new AdMobShowCallback(adMobRewardVideoWrap));
                            adMobRewardVideoWrap.rewardAd.show(activity, new AdMobRewardCallback(adMobRewardVideoWrap));
                            ReportUtil.from().reportShowAd(reqId, AdRequestManager.Holder.INSTANCE.appId, posId, 1, 1, 0, null);
                            VADLog.d(TAG, "show admob reward video ad");
                            return true;
                        }
                    }
                    VADLog.d(TAG, "admob reward video ad is not ready to show");
                    break;
                default:
                    break;
            }
        }
        final VivoAdError vivoAdError = new VivoAdError(1, "no ad can show");
        rewardVideoListener.onAdFailedToLoad(vivoAdError);
        ReportUtil.from().reportShowAd(reqId, AdRequestManager.Holder.INSTANCE.appId, posId, -1, 0, 5, "no ad ready to show!");
        VADLog.e(TAG, vivoAdError.getErrorMessage() + "");
        return false;
    }


    /// 广告事件监听适配器
    public class RewardVideoListenerWrapper implements RewardVideoListener {
        public RewardVideoListener delegate;
        /**
         * Guards onAdLoaded so that only the first load success is reported and forwarded. It is
         * never reset and the wrapper is created once per VivoRewardVideoAd, so later successes on
         * the same object do not reach the delegate.
         */
        public boolean loaded = false;

        public RewardVideoListenerWrapper(RewardVideoListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onAdLoaded(final int adPrice) {
            AdUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The flag is set only when a delegate exists, so with a null delegate nothing
                    // is reported and the flag stays false.
                    if (delegate != null &&! loaded) {
                        loaded = true;
                        final AdRequestManager instance = AdRequestManager.Holder.INSTANCE;
                        final PositionStrategy adStrategy = instance.getPositionStrategy(posId);
                        ReportUtil.from().reportAdLoadResponse(reqId, instance.appId, posId, adPrice, 1, 0, null, "");
                        delegate.onAdLoaded(adPrice);
                    }
                }
            });
        }

        @Override
        public void onAdShow() {
            AdUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The impression is reported before the delegate check, so it is recorded even
                    // when the delegate is null. The close, reward and left-application callbacks
                    // below follow the same order.
                    ReportUtil.from().reportAdonAdImpression(reqId, AdRequestManager.Holder.INSTANCE.appId, posId);
                    if (delegate != null) {
                        delegate.onAdShow();
                    }
                }
            });
        }

        @Override
        public void onAdClosed() {
            AdUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ReportUtil.from().reportAdOnClosed(reqId, AdRequestManager.Holder.INSTANCE.appId, posId);
                    if (delegate != null) {
                        delegate.onAdClosed();
                    }
                }
            });
        }

        @Override
        public void onUserEarnReward() {
            AdUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ReportUtil.from().reportAdEarnReward(reqId, AdRequestManager.Holder.INSTANCE.appId, posId);
                    if (delegate != null) {
                        delegate.onUserEarnReward();
                    }
                }
            });
        }

        @Override
        public void onAdClosedAfterEarnReward() {
            // This is the only callback that forwards the event without sending a ReportUtil
            // report.
            AdUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (delegate != null) {
                        delegate.onAdClosedAfterEarnReward();
                    }
                }
            });
        }

        @Override
        public void onAdLeftApplication() {
            AdUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ReportUtil.from().reportUserLeftApplication(reqId, AdRequestManager.Holder.INSTANCE.appId, posId);
                    if (delegate != null) {
                        delegate.onAdLeftApplication();
                    }
                }
            });
        }

        @Override
        public void onAdFailedToLoad(final VivoAdError adError) {
            AdUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The failure is reported only when a delegate exists. Any exception thrown
                    // while reporting or inside the delegate is caught so it does not leave the
                    // posted runnable. A null adError throws before the delegate is called, so the
                    // delegate then gets no callback.
                    if (delegate != null) {
                        try {
                            final AdRequestManager instance = AdRequestManager.Holder.INSTANCE;
                            final PositionStrategy adStrategy = instance.getPositionStrategy(posId);
                            ReportUtil.from().reportAdLoadResponse(reqId, instance.appId, posId, -1, 0, adError.getErrorCode(), adError.getErrorMessage(), adError.getThirdErrorMsg());
                            delegate.onAdFailedToLoad(adError);
                        } catch (Exception e) {
                        }
                    }
                }
            });
        }
    }

}
