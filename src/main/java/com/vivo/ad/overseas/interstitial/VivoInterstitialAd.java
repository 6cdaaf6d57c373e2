/*
 * Loads, checks and shows one interstitial ad for a single position id, using the AdMob
 * sub-strategy found in that position's configuration. loadAd runs LoadTask, which checks the
 * inputs and configuration and then stores a new AdMobInterstitialWrap in adMobIntersitialWrap.
 * isAdReadyToShow and showAd read that field later, so they can only succeed after a load has
 * filled it. Every callback passes through a ReportingListener, which posts work to the main
 * thread, reports the event and then forwards it to the caller's listener. Each step also writes
 * its own request, readiness or show result through ReportUtil.
 */
package com.vivo.ad.overseas.interstitial;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.ad.overseas.AdConfigManager;
import com.vivo.ad.overseas.AdMobInterstitialWrap;
import com.vivo.ad.overseas.AdMobSupport;
import com.vivo.ad.overseas.AdRequestManager;
import com.vivo.ad.overseas.AdUtils2;
import com.vivo.ad.overseas.DelayedRunnable;
import com.vivo.ad.overseas.PositionStrategy;
import com.vivo.ad.overseas.SafeListener;
import com.vivo.ad.overseas.SubStrategy;
import com.vivo.ad.overseas.ThreadPoolHolder;
import com.vivo.ad.overseas.base.VivoAdError;
import com.vivo.ad.overseas.common.report.ReportUtil;
import com.vivo.ad.overseas.interstitial.base.InterstitialListener;
import com.vivo.ad.overseas.util.VADLog;

import java.util.List;

import admob.AdMobInterstitial;

public class VivoInterstitialAd {
    public static final String TAG = "VivoInterstitialAd";
    /**
     * Kept so LoadTask can check it for null and use its application context for the wifi check;
     * the AdMob wrap receives it at load time.
     */
    public Activity activity;
    /**
     * Null until LoadTask reaches an AdMob sub-strategy while AdMob is supported. Its ad field
     * being non-null is the readiness test used by isAdReadyToShow and showAd.
     */
    public AdMobInterstitialWrap adMobIntersitialWrap;
    /**
     * Always the SafeListener built in the constructor, so it is never null after construction.
     * Load failures are sent here, and it is also handed to the AdMob wrap so the wrap's callbacks
     * pass through the same reporting chain.
     */
    public InterstitialListener interstitialListener;
    public String posId;
    public String reqId;

    public VivoInterstitialAd(Activity activity, InterstitialListener listener, String reqId, String posId) {
        this.activity = activity;
        // The caller's listener is wrapped twice. A ReportingListener wraps the caller's listener,
        // and a SafeListener is built around that, so events handed to this field reach the
        // reporting step before the caller.
        this.interstitialListener = new SafeListener(new ReportingListener(listener));
        this.reqId = reqId;
        this.posId = posId;
    }

    /**
     * Does the actual load work and can run on a pool thread or on the caller's thread. Each
     * failure reports through onAdFailedToLoad and returns early, so only one outcome is reported
     * per run.
     */
    class LoadTask implements Runnable {
        LoadTask() {
        }

        @Override
        public void run() {
            // Reported first, so every run produces a request event even when a later check fails.
            ReportUtil.from().reportAdLoadRequest(VivoInterstitialAd.this.reqId, AdRequestManager.Holder.INSTANCE.sourceId, VivoInterstitialAd.this.posId);
            if (VivoInterstitialAd.this.interstitialListener == null) {
                // With no listener there is nothing to route the failure through, so the load
                // response is reported directly with error code 1.
                ReportUtil.from().reportAdLoadResponse(VivoInterstitialAd.this.reqId, AdRequestManager.Holder.INSTANCE.sourceId, VivoInterstitialAd.this.posId, -1, 0, 1, "listener is empty! can't load", "");
                return;
            }
            // A null activity or an empty posId skips this whole block and fails at the end of the
            // method with code 1.
            if (VivoInterstitialAd.this.activity != null && !TextUtils.isEmpty(VivoInterstitialAd.this.posId)) {
                PositionStrategy positionStrategy = AdRequestManager.Holder.INSTANCE.getPositionStrategy(VivoInterstitialAd.this.posId);
                if (positionStrategy == null) {
                    VivoAdError vivoAdError = new VivoAdError(1, "no position strategy in config or posId is wrong!");
                    VivoInterstitialAd.this.interstitialListener.onAdFailedToLoad(vivoAdError);
                    VADLog.e(VivoInterstitialAd.TAG, "" + vivoAdError.getErrorMessage());
                    return;
                }
                // A loadPolicy of 2 makes the load depend on wifi. Without a wifi connection the
                // load fails with code 2 before any sub-strategy is looked at.
                if (positionStrategy.loadPolicy == 2 && !AdUtils2.isWifiConnected(VivoInterstitialAd.this.activity.getApplicationContext())) {
                    VivoAdError vivoAdError2 = new VivoAdError(2, "not allowed to load ad in no wifi");
                    VADLog.e(VivoInterstitialAd.TAG, "" + vivoAdError2.getErrorMessage());
                    VivoInterstitialAd.this.interstitialListener.onAdFailedToLoad(vivoAdError2);
                    return;
                }
                List<SubStrategy> list = positionStrategy.subStrategies;
                if (list == null || list.size() == 0) {
                    VivoAdError vivoAdError3 = new VivoAdError(1, "no substrategy in list!");
                    VivoInterstitialAd.this.interstitialListener.onAdFailedToLoad(vivoAdError3);
                    VADLog.e(VivoInterstitialAd.TAG, "" + vivoAdError3.getErrorMessage());
                    return;
                }
                // Set once a type 1 sub-strategy is reached, whether or not AdMob is supported. If
                // the list holds no type 1 entry, the code 5 "only supported" failure below is
                // raised instead.
                boolean z = false;
                // Only the first AdMob sub-strategy is used.
                for (SubStrategy subStrategy : list) {
                    if (subStrategy.type == 1) {
                        if (AdMobSupport.getInstance().supported) {
                            // A fresh wrap replaces any earlier one, so a second loadAd drops the
                            // previously loaded ad object.
                            VivoInterstitialAd.this.adMobIntersitialWrap = new AdMobInterstitialWrap(VivoInterstitialAd.this.activity, VivoInterstitialAd.this.interstitialListener, subStrategy.unitId);
                            VivoInterstitialAd.this.adMobIntersitialWrap.load();
                            VADLog.d(VivoInterstitialAd.TAG, "load admob interstitial ad");
                        } else {
                            VivoAdError vivoAdError4 = new VivoAdError(5, "admob SDK not compile");
                            VivoInterstitialAd.this.interstitialListener.onAdFailedToLoad(vivoAdError4);
                            VADLog.e(VivoInterstitialAd.TAG, vivoAdError4.getErrorMessage());
                        }
                        z = true;
                        break;
                    }
                }
                if (!z) {
                    VivoAdError vivoAdError5 = new VivoAdError(5, "admob ads only supported");
                    VivoInterstitialAd.this.interstitialListener.onAdFailedToLoad(vivoAdError5);
                    VADLog.e(VivoInterstitialAd.TAG, vivoAdError5.getErrorMessage());
                }
                // Reached only after the sub-strategy checks, including when AdMob is unsupported
                // or missing. The earlier early returns skip this refresh.
                AdConfigManager.getInstance().refresh();
                return;
            }
            VivoAdError vivoAdError6 = new VivoAdError(1, "context or position id is null, load failed");
            VivoInterstitialAd.this.interstitialListener.onAdFailedToLoad(vivoAdError6);
            VADLog.e(VivoInterstitialAd.TAG, "" + vivoAdError6.getErrorMessage());
        }
    }

    /**
     * Returns at once when called on the main thread. Results always arrive through the listener,
     * never as a return value.
     */
    public void loadAd() {
        DelayedRunnable task = new DelayedRunnable(new LoadTask());
        // Loading is moved off the main thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            ThreadPoolHolder.executor.execute(task);
        } else {
            // On a background thread the task runs inline, so the caller is blocked until the load
            // has started or failed.
            task.run();
        }
    }

    /**
     * Performs the same strategy lookup as showAd but has no side effects beyond logging and
     * reporting. Unlike showAd, it never calls the listener.
     */
    public boolean isAdReadyToShow() {
        PositionStrategy positionStrategy = AdRequestManager.Holder.INSTANCE.getPositionStrategy(this.posId);
        if (positionStrategy == null) {
            ReportUtil.from().reportAdIsReadyToShow(this.reqId, AdRequestManager.Holder.INSTANCE.sourceId, this.posId, -1, 0, 1, "no position strategy in config or posId is wrong!");
            return false;
        }
        List<SubStrategy> list = positionStrategy.subStrategies;
        if (list == null || list.size() == 0) {
            ReportUtil.from().reportAdIsReadyToShow(this.reqId, AdRequestManager.Holder.INSTANCE.sourceId, this.posId, -1, 0, 1, "no subStrategy in config!");
            return false;
        }
        // The loop does not break on a miss. Every type 1 entry checks the same single wrap, and
        // the method returns true at the first one whose ad is set.
        for (SubStrategy subStrategy : list) {
            if (subStrategy.type == 1) {
                if (AdMobSupport.getInstance().supported) {
                    AdMobInterstitialWrap adMobInterstitialWrap = this.adMobIntersitialWrap;
                    if (adMobInterstitialWrap != null && adMobInterstitialWrap.ad != null) {
                        ReportUtil.from().reportAdIsReadyToShow(this.reqId, AdRequestManager.Holder.INSTANCE.sourceId, this.posId, 1, 1, 0, null);
                        VADLog.d(TAG, "admob interstitial ad is ready to show");
                        return true;
                    }
                    VADLog.d(TAG, "admob interstitial ad is not ready to show");
                }
            }
        }
        // Reached when there is no type 1 entry, AdMob is unsupported or no ad has loaded. All
        // three cases are reported alike with code 5.
        ReportUtil.from().reportAdIsReadyToShow(this.reqId, AdRequestManager.Holder.INSTANCE.sourceId, this.posId, -1, 0, 5, "no ad ready to show!");
        VADLog.d(TAG, "no interstitial ad is ready to show");
        return false;
    }

    /**
     * Returns true when an AdMob show was attempted and false otherwise. Every false path also
     * calls onAdFailedToLoad on the listener, so show failures reach the caller as load failures.
     */
    public boolean showAd() {
        InterstitialListener interstitialListener;
        VivoAdError vivoAdError;
        PositionStrategy positionStrategy = AdRequestManager.Holder.INSTANCE.getPositionStrategy(this.posId);
        if (positionStrategy == null) {
            String str = TAG;
            VADLog.e(str, "no positionstrategy in config or posId is wrong!");
            VivoAdError vivoAdError2 = new VivoAdError(1, "no positionstrategy in config or posId is wrong!");
            this.interstitialListener.onAdFailedToLoad(vivoAdError2);
            VADLog.e(str, "" + vivoAdError2.getErrorMessage());
            ReportUtil.from().reportShowAd(this.reqId, AdRequestManager.Holder.INSTANCE.sourceId, this.posId, -1, 0, 1, "no position strategy in config or posId is wrong!");
            return false;
        }
        List<SubStrategy> list = positionStrategy.subStrategies;
        if (list == null || list.size() == 0) {
            VivoAdError vivoAdError3 = new VivoAdError(1, "no substrategy in list!");
            this.interstitialListener.onAdFailedToLoad(vivoAdError3);
            VADLog.e(TAG, "" + vivoAdError3.getErrorMessage());
            ReportUtil.from().reportShowAd(this.reqId, AdRequestManager.Holder.INSTANCE.sourceId, this.posId, -1, 0, 1, "no subStrategy in config!");
            return false;
        }
        for (SubStrategy subStrategy : list) {
            if (subStrategy.type == 1) {
                if (AdMobSupport.getInstance().supported) {
                    AdMobInterstitialWrap adMobInterstitialWrap = this.adMobIntersitialWrap;
                    if (adMobInterstitialWrap != null && adMobInterstitialWrap.ad != null) {
                        // Success is reported before show is called, so the report does not depend
                        // on anything the show call does afterwards.
                        ReportUtil.from().reportShowAd(this.reqId, AdRequestManager.Holder.INSTANCE.sourceId, this.posId, 1, 1, 0, null);
                        AdMobInterstitialWrap adMobInterstitialWrap2 = this.adMobIntersitialWrap;
                        AdMobInterstitial adMobInterstitial = adMobInterstitialWrap2.ad;
                        if (adMobInterstitial == null) {
                            if (adMobInterstitialWrap2.listener != null) {
                                vivoAdError = new VivoAdError(1, "ad has not load");
                                interstitialListener = adMobInterstitialWrap2.listener;
                                interstitialListener.onAdFailedToLoad(vivoAdError);
                            }
                            VADLog.d(TAG, "show admob interstitial ad");
                            return true;
                        }
                        // Shows with the activity captured in the wrap at load time, not with the
                        // current value of the public activity field.
                        adMobInterstitial.show(adMobInterstitialWrap2.activity);
                        VADLog.d(TAG, "show admob interstitial ad");
                        return true;
                    }
                    VADLog.d(TAG, "admob interstitial ad is not ready to show");
                }
            }
        }
        // Uses code 1 here, while the report below uses code 5 for the same situation.
        vivoAdError = new VivoAdError(1, "no interstitial ad is ready to show");
        interstitialListener = this.interstitialListener;
        interstitialListener.onAdFailedToLoad(vivoAdError);
        ReportUtil.from().reportShowAd(this.reqId, AdRequestManager.Holder.INSTANCE.sourceId, this.posId, -1, 0, 5, "no ad ready to show!");
        VADLog.d(TAG, "no interstitial ad is ready to show");
        return false;
    }

    /**
     * Every callback is moved to the main thread through AdUtils2.postToMain, then reported, then
     * forwarded, so the report always comes before the caller's handler runs. A null delegate
     * still gets reports for click, close, leave and impression, but not for load results.
     */
    public class ReportingListener implements InterstitialListener {
        public InterstitialListener delegate;
        /**
         * Only read and written inside runnables posted to the main thread. It is never reset in
         * this class, so after the first onAdLoaded has been forwarded, later loads on the same
         * object are neither reported nor forwarded.
         */
        public boolean loaded = false;

        public ReportingListener(InterstitialListener interstitialListener) {
            this.delegate = interstitialListener;
        }

        @Override
        public void onAdClick() {
            AdUtils2.postToMain(new Runnable() {
                public void run() {
                    ReportUtil.from().reportAdOnClick(VivoInterstitialAd.this.reqId, AdRequestManager.Holder.INSTANCE.sourceId, VivoInterstitialAd.this.posId);
                    InterstitialListener interstitialListener = ReportingListener.this.delegate;
                    if (interstitialListener != null) {
                        interstitialListener.onAdClick();
                    }
                }
            });
        }

        @Override
        public void onAdClosed() {
            AdUtils2.postToMain(new Runnable() {
                public void run() {
                    ReportUtil.from().reportAdOnClosed(VivoInterstitialAd.this.reqId, AdRequestManager.Holder.INSTANCE.sourceId, VivoInterstitialAd.this.posId);
                    InterstitialListener interstitialListener = ReportingListener.this.delegate;
                    if (interstitialListener != null) {
                        interstitialListener.onAdClosed();
                    }
                }
            });
        }

        @Override
        public void onAdFailedToLoad(final VivoAdError vivoAdError) {
            AdUtils2.postToMain(new Runnable() {
                public void run() {
                    if (ReportingListener.this.delegate != null) {
                        AdRequestManager adRequestManager = AdRequestManager.Holder.INSTANCE;
                        adRequestManager.getPositionStrategy(ReportingListener.this.outerAd().posId);
                        ReportUtil.from().reportAdLoadResponse(VivoInterstitialAd.this.reqId, adRequestManager.sourceId, VivoInterstitialAd.this.posId, -1, 0, vivoAdError.getErrorCode(), vivoAdError.getErrorMessage(), vivoAdError.getThirdErrorMsg());
                        ReportingListener.this.delegate.onAdFailedToLoad(vivoAdError);
                    }
                }
            });
        }

        @Override
        public void onAdLeftApplication() {
            AdUtils2.postToMain(new Runnable() {
                public void run() {
                    ReportUtil.from().reportUserLeftApplication(VivoInterstitialAd.this.reqId, AdRequestManager.Holder.INSTANCE.sourceId, VivoInterstitialAd.this.posId);
                    InterstitialListener interstitialListener = ReportingListener.this.delegate;
                    if (interstitialListener != null) {
                        interstitialListener.onAdLeftApplication();
                    }
                }
            });
        }

        @Override
        public void onAdLoaded(final int i) {
            AdUtils2.postToMain(new Runnable() {
                public void run() {
                    // Reports and forwards only the first successful load.
                    if (ReportingListener.this.delegate != null && !ReportingListener.this.loaded) {
                        AdRequestManager adRequestManager = AdRequestManager.Holder.INSTANCE;
                        adRequestManager.getPositionStrategy(ReportingListener.this.outerAd().posId);
                        // A successful response is reported with status 1 and error code 0, with i
                        // passed through as reported.
                        ReportUtil.from().reportAdLoadResponse(VivoInterstitialAd.this.reqId, adRequestManager.sourceId, VivoInterstitialAd.this.posId, i, 1, 0, null, "");
                        ReportingListener.this.loaded = true;
                        ReportingListener.this.delegate.onAdLoaded(i);
                    }
                }
            });
        }

        @Override
        public void onAdShow() {
            AdUtils2.postToMain(new Runnable() {
                public void run() {
                    // Impressions are reported from onAdShow, so they depend on the AdMob wrap
                    // calling back rather than on showAd returning true.
                    ReportUtil.from().reportAdonAdImpression(VivoInterstitialAd.this.reqId, AdRequestManager.Holder.INSTANCE.sourceId, VivoInterstitialAd.this.posId);
                    InterstitialListener interstitialListener = ReportingListener.this.delegate;
                    if (interstitialListener != null) {
                        interstitialListener.onAdShow();
                    }
                }
            });
        }

        /**
         * Gives the anonymous runnables a way to reach the enclosing ad; outerAd().posId is the
         * same field as VivoInterstitialAd.this.posId.
         */
        final VivoInterstitialAd outerAd() {
            return VivoInterstitialAd.this;
        }
    }
}
