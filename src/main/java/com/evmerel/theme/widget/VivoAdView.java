/*
 * A splash-screen ad view: it builds an SDK ad loader when constructed, starts loading in show(),
 * and draws the ad into its container when the SDK reports a supported show type. SDK callbacks
 * drive the rest. Tick, dismiss, failure, an unsupported type and the handler messages hide the
 * view through the overridden setVisibility, which fires the one-shot gone listener. Load failure,
 * an unsupported type and show success post TRUE on the splashResourceReady channel. Analytics
 * events are reported along the way. releaseRes and destroySplashLoader tear down the loader and
 * the container.
 */
package com.evmerel.theme.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evmerel.theme.DataGather.VivoDataReporterOverseas;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.mvp.recommend.viewmodle.LiveDataBus;
import com.evmerel.theme.splash.SplashAdConfig;
import com.evmerel.theme.splash.SplashInfo;
import app.splash2.SplashUtils;
import com.evmerel.theme.apply.tryuse.TryUseActivityLifecycle;
import com.vivo.ad.overseas.base.VivoAdError;
import com.vivo.ad.overseas.splashad.SplashAdLoader;
import com.vivo.ad.overseas.splashad.SplashAdParams;
import com.vivo.ad.overseas.splashad.SplashAdResponse;
import com.vivo.ad.overseas.splashad.listener.SplashAdListener;

import java.util.UUID;

import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.LibUtils;

public class VivoAdView extends BaseAdView implements SplashAdListener {
    private static final String TAG = "VivoAdView";

    private static final int TIMER = 0;
    private static final int JUMP_CLICK = 1;
    private static final int TIME_OVER = 2;

    private static final int VIEW_GONE = 1;

    private static final int LOAD_AD_TIME_OUT = 2000;

    private ViewGoneListener mViewGoneListener;
    private VivoAdViewListener mVivoAdViewListener;

    private LinearLayout mContainView;
    private View mIconView;

    private SplashInfo mSplashInfo;

    private long mAdPresentTime = 0;

    private String posId;
    private String reqId;
    private String sceneID;

    private SplashAdLoader mSplashAdLoader;

    public interface ViewGoneListener {
        void onSplashViewGone();
    }

    public interface VivoAdViewListener {
        void onAdShowSuccess();
    }

    /**
     * The no-argument Handler runs on the looper of the thread that constructed the view. TIMER
     * hides the view and fully releases it, while JUMP_CLICK only hides it. Outside code reaches
     * this handler through getAdViewHandler.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TIMER:
                    setVisibility(GONE);
                    releaseRes();
                    break;
                case JUMP_CLICK:

                    setVisibility(GONE);
                    break;
            }
        }
    };

    private Activity mActivity;

    public VivoAdView(Context context) {
        this(context, null);
    }

    public VivoAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VivoAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context must be an Activity, or this cast throws ClassCastException. The activity is
        // used to post SDK callback work onto the UI thread.
        mActivity = (Activity) context;
        setupViews();
    }

    private void setupViews() {
        setClickable(true);

        mContainView = findViewById(R.id.splash_contain_view);
        mContainView.setVisibility(VISIBLE);

        mIconView = findViewById(R.id.splash_ad_sign);

        posId = SplashAdConfig.getVivoAdSdkPositionId();
        // reqId is "R_" + epoch millis + "_" + the 32 hex digits of a random UUID with its four
        // hyphens removed. sceneID has the same form without the prefix. reqId goes to both the
        // SDK and the reports, while sceneID goes only to the reports.
        reqId = "R_" + System.currentTimeMillis() + "_" + UUID.randomUUID().toString().replaceAll("-", "");
        sceneID = System.currentTimeMillis() + "_" + UUID.randomUUID().toString().replaceAll("-", "");

        // If this check fails, no loader is created, so show() does nothing and the view hides at
        // once. No gone listener can be registered yet, so only setSignIconTimer runs.
        if (LibUtils.checkVivosgmainLib()) {
            VivoDataReporterOverseas.getInstance().reportAdInterface(sceneID, 5, 4);

            // The hot/warm start flag and LOAD_AD_TIME_OUT are passed to the SDK parameters
            // together with the position and request ids.
            SplashAdParams.Builder builder = new SplashAdParams.Builder(posId, reqId, LOAD_AD_TIME_OUT, ThemeApp.mIsHotStartOrWarmStart);
            mSplashAdLoader = new SplashAdLoader(getContext(), builder.build());
            mSplashAdLoader.setSplashAdListener(this);

            VivoDataReporterOverseas.getInstance().reportAdRequest(sceneID, 5, posId, reqId, "3", 4);
        } else {
            setVisibility(GONE);
        }
    }

    public void destroySplashLoader() {
        // The field is nulled after onDestroy, so repeated calls do nothing and show() stops
        // loading from then on.
        if (mSplashAdLoader != null) {
            mSplashAdLoader.onDestroy();
            mSplashAdLoader = null;
        }
    }

    public Handler getAdViewHandler() {
        return mHandler;
    }

    @Override
    public void onAdLoadSucceed(SplashAdResponse splashAdResponse) {
        VivoDataReporterOverseas.getInstance().reportAdReceived(
                sceneID, "1", posId, reqId, 5, "", 4, "3");
        //根据广告类型做不同的显示
        ThemeLog.d(TAG, "onAdLoadSucceed: AdShowType = " + splashAdResponse.getAdShowType() + " ;mActivity = " + mActivity);
        // Only show type 1 is drawn into mContainView. Both showAd and the hide in the other
        // branch are posted through runOnUiThread, so view changes happen on the UI thread.
        if (splashAdResponse.getAdShowType() == 1) {
            // 广告当前支持开屏
            if (ThemeApp.mIsHotStartOrWarmStart && (mVivoAdViewListener != null)) {
                mVivoAdViewListener.onAdShowSuccess();
            }
            if (mActivity != null) {
                mActivity.runOnUiThread(() -> splashAdResponse.showAd(mContainView));
            }
            ThemeLog.d(TAG, "load ad success");
            VivoDataReporterOverseas.getInstance().reportInsertAd(
                    sceneID, 5, posId, reqId, 4, "3");
        } else {
            if (mActivity != null) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setVisibility(GONE);
                    }
                });
            }
            // An unsupported type still posts splashResourceReady, so whatever waits on that
            // channel can continue.
            LiveDataBus.get().getChannel("splashResourceReady").postValue(Boolean.TRUE);
            ThemeLog.d(TAG, "onShowSuccess: but type is not support " + splashAdResponse.getAdShowType());
        }
    }

    @Override
    public void onAdTick(long l) {
        ThemeLog.d(TAG, "onAdTick is " + l);
        // At tick values 1 or 2 the ad closes early: hideSelf runs, then the loader is destroyed,
        // then the view goes GONE. Other values are only logged.
        if (l == 1 || l == 2) {
            hideSelf();
            destroySplashLoader();
            setVisibility(GONE);
        }
    }

    @Override
    public void onClick() {
        ThemeLog.d(TAG, "VivoAdView onClick: ");
        VivoDataReporterOverseas.getInstance().reportOpenPageClick("2", "", "1");
        // The view hides 300 ms later through JUMP_CLICK. Unlike TIMER, this does not call
        // releaseRes, so the loader and container stay until another path releases them.
        mHandler.sendEmptyMessageDelayed(JUMP_CLICK, 300);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mHandler != null) {
            // Only pending TIMER messages are removed here, so a queued JUMP_CLICK can still be
            // handled. The splash show time is recorded on every detach.
            mHandler.removeMessages(TIMER);
        }
        SplashUtils.markSplashShowTime(getContext());
    }

    @Override
    public void onDismiss(int i) {
        // The SDK's int argument is ignored. Dismissal hides and releases the view, just as TIMER
        // does.
        setVisibility(GONE);
        releaseRes();
    }

    @Override
    public void onShowFailed(VivoAdError vivoAdError) {
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setVisibility(GONE);
                }
            });
        }
        if (ThemeApp.mIsHotStartOrWarmStart) {
            ThemeLog.d(TAG, "hot ad show fail!!!");
        }

        // Failure is reported through the same receipt call as onAdLoadSucceed, with "0" in place
        // of "1" and the SDK error message in place of the empty string.
        VivoDataReporterOverseas.getInstance().reportAdReceived(
                sceneID, "0", posId, reqId, 5, vivoAdError.getErrorMessage(), 4, "3");
        LiveDataBus.get().getChannel("splashResourceReady").postValue(Boolean.TRUE);
        ThemeLog.d(TAG, "onShowFailed: " + vivoAdError.getErrorMessage());
    }

    @Override
    public void onShowSucceed() {
        ThemeLog.d(TAG, "show ad success");
        VivoDataReporterOverseas.getInstance().reportAdPosExpose(
                sceneID, reqId, "1", 4, 5);
        VivoDataReporterOverseas.getInstance().reportOpenPageExpose("2", "");

        LiveDataBus.get().getChannel("splashResourceReady").postValue(Boolean.TRUE);
    }

    public void register(ViewGoneListener listener) {
        this.mViewGoneListener = listener;
    }

    public void releaseRes() {
        // After release, mContainView is null and show() does nothing. Clearing
        // mVivoAdViewListener stops a later load success from notifying the caller.
        if (mSplashInfo != null) {
            mSplashInfo = null;
        }
        if (mContainView != null) {
            mContainView.removeAllViews();
            mContainView = null;
        }
        destroySplashLoader();
        mVivoAdViewListener = null;
    }

    public void setSplashInfo(SplashInfo splashInfo) {
        mSplashInfo = splashInfo;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Every GONE calls setSignIconTimer, but the gone listener fires at most once because it
        // is cleared after the call. For example, if onAdTick and then onDismiss both set GONE,
        // the listener is notified only by the first. Call register again to be notified again.
        if (visibility == View.GONE) {
            TryUseActivityLifecycle.setSignIconTimer();
            if (mViewGoneListener != null) {
                mViewGoneListener.onSplashViewGone();
                mViewGoneListener = null;
            }
        }
    }

    public void setVivoAdViewListener(VivoAdViewListener vivoAdViewListener) {
        this.mVivoAdViewListener = vivoAdViewListener;
    }

    /**
     * Starts the SDK load, and the results return through the SplashAdListener callbacks above.
     * This does nothing if the library check failed or the loader was already destroyed.
     */
    public void show() {
        if (mSplashAdLoader != null) {
            mSplashAdLoader.load();
        }
    }
}
