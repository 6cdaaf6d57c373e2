/*
 * Hosts the ad SDK's splash ad. The constructor configures SplashAD with ids, a bottom image, a
 * logo and a 1000 ms maximum load time, or hides the view when the library check fails. The owner
 * calls register and setSplashInfo, then show, which loads the ad and arms a 2 s timeout message.
 * SDK callbacks then drive the flow. onADScreen cancels the timeout and adds the ad view, and
 * onADPresent hides the status bar and reports exposure. onADClicked and onNeedJump handle clicks
 * and URL jumps. onADDismiss either waits 2 s or hides and releases. Pending handler messages are
 * cancelled on detach.
 */
package com.evmerel.theme.advertisesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.StringBuilderUtils;
import com.evmerel.theme.apply.tryuse.TryUseActivityLifecycle;
import com.evmerel.theme.service.CommonUiService;
import com.evmerel.theme.splash.SplashInfo;
import com.evmerel.theme.splash.SplashCallback;
import com.evmerel.theme.utils.LibUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ResListUtils;
import com.vivo.adsdk.ads.AdError;
import com.vivo.adsdk.ads.splash.SplashAD;
import com.vivo.adsdk.ads.splash.SplashADListener;
import com.vivo.adsdk.ads.splash.SplashADSettings;
import com.vivo.adsdk.common.constants.VivoADConstants;
import com.vivo.adsdk.common.model.ADModel;

import app.splash2.SplashManager;
import app.splash2.SplashUtils;
import app.splash2.VivoAdViewHandler;
import app.splash2.VivoAdHierarchyListener;

import app.service.RouteNavigator;
import reporting.ReporterCounter;

public class VivoAdView extends LinearLayout implements SplashADListener {

    /**
     * Cast from the constructor's context, so this view must be created with an Activity context
     * or construction throws.
     */
    public final Activity activity;
    public LinearLayout adContainer = null;
    public SplashAD splashAD;
    public SplashInfo splashInfo;
    public SplashCallback callback;
    /**
     * Set in onADPresent and subtracted in onADDismiss to report how long the ad was exposed.
     */
    public long exposeStartTime = 0;
    public boolean isShown = false;
    public boolean mIsFullScreen = false;
    /**
     * Message 0 is scheduled after presenting and after a click dismissal, message 1 shortly after
     * a click, and message 2 as the load timeout from show; their handling lives in
     * VivoAdViewHandler.
     */
    public final VivoAdViewHandler handler = new VivoAdViewHandler(this);
    /**
     * Kept from the first onADScreen and used for the UUID in exposure and click reports; while it
     * is null an empty string is reported.
     */
    public ADModel mADModel = null;

    public VivoAdView(Context context) {
        this(context, null);
    }

    public VivoAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VivoAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activity = (Activity) context;
        setClickable(true);
        LayoutInflater.from(getContext()).inflate(R.layout.vivo_ad_layout, this);
        adContainer = findViewById(R.id.splash_ad_container);

        // Without the library, splashAD stays null, so show falls back to
        // splashNoAdvertiseCallback.
        if (LibUtils.checkVivosgmainLib()) {
            SplashADSettings splashADSettings = new SplashADSettings(SplashManager.getVivoAdSdkMediaId(), SplashManager.getVivoAdSdkPositionId());
            AlphaAnimation showAnimation = new AlphaAnimation(0.0f, 1.0f);
            showAnimation.setDuration(400);
            splashADSettings.setMaxLoadTime(1000);

            ImageView view = new ImageView(ThemeApp.getInstance());
            // Converts 93.3 dp to pixels with truncation: at density 3.0 this is 279.9, giving 279
            // px.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(93.3f * ThemeApp.getInstance().getResources().getDisplayMetrics().density));
            view.setLayoutParams(params);
            view.setImageResource(R.drawable.rectangle_new);
            splashADSettings.addCustomSplashBottomView(view);
            Drawable drawable = ThemeApp.getInstance().getResources().getDrawable(R.drawable.ic_open_screen_logo_new);
            splashADSettings.setLogoImgDrawable(drawable);
            splashADSettings.setSupportCustomView(true);

            splashAD = new SplashAD((Activity) getContext(), splashADSettings);
            splashAD.setAdContainer(adContainer);
            splashAD.setSplashADListener(this);
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    public void preNotify(long showTime, long jumpDelay, boolean isCountdown) {

    }

    @Override
    public void onNoAD(AdError error) {
        ThemeLog.d("SplashVivoAdView", "onNoAD.");
        // The gone callback runs before hiding; setVisibility(GONE) then restores the status bar
        // and starts the sign icon timer.
        if (callback != null) {
            callback.splashGoneCallback();
        }
        setVisibility(GONE);
    }

    @Override
    public void onADPresent() {
        ThemeLog.nof("SplashVivoAdView", "onADPresent.");
        if (callback != null) {
            callback.splashVisibleCallback();
        }
        Context context = getContext();
        if (context != null) {
            CommonUiService commonService = RouteNavigator.getService(CommonUiService.class);
            if (commonService != null) {
                // The status bar is hidden while the ad is on screen; the GONE branch of
                // setVisibility shows it again.
                commonService.showStatusBar(false, (Activity)context);
            }
        }
        // Only on API 30 exactly is the navigation bar made transparent, with the contrast scrim
        // turned off.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.R && activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                window.setNavigationBarColor(Color.TRANSPARENT);
                window.setNavigationBarContrastEnforced(false);
            }
        }

        VivoDataReporter.getInstance().reportSplashExpose(mADModel != null ? mADModel.getAdUUID() : "", 2);
        if (splashInfo != null) {
            // Message 0 is scheduled only for a positive showTime; with zero or a negative value
            // nothing timed is set here.
            if (splashInfo.showTime > 0 && handler != null) {
                handler.sendEmptyMessageDelayed(0, splashInfo.showTime);
            }
            DataGatherUtils.reportAdExpose(splashInfo.id);
        }
        exposeStartTime = System.currentTimeMillis();
        isShown = true;
    }

    @Override
    public void onADDismiss(VivoADConstants.DismissReason dismissReason, boolean dismissFlag) {
        ThemeLog.nof("SplashVivoAdView", "onADDismiss dismissReason  ====" + dismissReason);
        long exposeEndTime = System.currentTimeMillis() - exposeStartTime;
        DataGatherUtils.reportAdExposeTime(exposeEndTime);
        // A click dismissal keeps the view visible and reschedules message 0 to 2 s, replacing any
        // message 0 set from showTime.
        if (dismissReason == VivoADConstants.DismissReason.CLICK_AD) {
            if (handler != null) {
                handler.removeMessages(0);
                handler.sendEmptyMessageDelayed(0, 2 * 1000);
            }
        } else {
            // Any other reason hides the view, cancels message 0 and drops the SDK references.
            setVisibility(GONE);
            if (handler != null) {
                handler.removeMessages(0);
            }
            releaseRes();
        }
    }

    /**
     * Afterwards adContainer is null, so a later onADScreen returns before adding views, and a
     * null splashAD stops setVisibility from recording show time.
     */
    public void releaseRes() {
        if (splashAD != null) {
            splashAD = null;
        }
        if (splashInfo != null) {
            splashInfo = null;
        }
        if (adContainer != null) {
            adContainer.removeAllViews();
            adContainer = null;
        }
    }

    @Override
    public void onADClicked() {
        ThemeLog.nof("SplashVivoAdView", "onADClicked.");
        VivoDataReporter.getInstance().reportSplashClick(mADModel != null ? mADModel.getAdUUID() : "", 2);
        if (splashInfo != null) {
            DataGatherUtils.reportAdViewClick(splashInfo.id);
        }
        // Message 1 is due 300 ms after the click has been reported.
        handler.sendEmptyMessageDelayed(1, 300);
    }

    @Override
    public void onAdPlayerStart(int remainTime) {

    }

    @Override
    public void onPreJump(VivoADConstants.AdJumpType jumpType) {

    }

    @Override
    public void onNeedJump(VivoADConstants.AdJumpType jumpType, String jumpLink, String failUrl, ADModel adModel) {
        ThemeLog.nof("SplashVivoAdView", "onNeedJump.");
        // Only URL jumps are handled; every other jump type is ignored.
        if (jumpType == VivoADConstants.AdJumpType.URL) {//开发者需要自己实现跳转逻辑。并且在此处上报埋点
            Context context = getContext();
            if (context != null) {
                // The web intent is not started directly; it travels as a parcelable extra through
                // ARouter to the H5 route.
                Intent intent = ResListUtils.getWebIntentARouter(context, "/h5module/H5Activity", "", jumpLink);

                // A non-Activity context needs NEW_TASK to start an activity.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                //启动Activity
                ARouter.getInstance().build("/h5module/H5Activity").withParcelable("h5_module_activity_arouter_intent", intent).navigation();
            }
            if (splashInfo != null) {
                VivoDataReporter.getInstance().reportSplashJump(splashInfo.id, 1);
            }
        }
    }

    @Override
    public void onADScreen(View view, int orientation, ADModel adModel, boolean isDisplayLogo) {
        if (handler != null) {
            ThemeLog.nof("SplashVivoAdView", "ad load complete,no need handle time out");
            // The ad has loaded, so the 2 s timeout message armed in show is cancelled.
            handler.removeMessages(2);
            ReporterCounter.forbidReport();
        }
        if (mADModel == null) {
            mADModel = adModel;
        }
        // Logs mIsFullScreen before it is updated below, so the logged flag is the one from the
        // previous call.
        StringBuilderUtils.appendBooleanLogNof(new StringBuilder("onADScreen: ").append(mADModel.getAdUUID()).append(", isFullScreen: "), mIsFullScreen, "SplashVivoAdView");
        VivoAdView vivoAdView = VivoAdView.this;
        boolean isFullScreen = true;
        // Orientation 0 counts as full screen; any other value does not.
        if (orientation != 0) {
            isFullScreen = false;
        }
        vivoAdView.mIsFullScreen = isFullScreen;
        if (adContainer == null) {
            return;
        }
        int index = adContainer.indexOfChild(view);
        if (index > 0) {
            adContainer.removeView(view);
        }
        // The container is made visible and the ad view added; the hierarchy listener then watches
        // later child changes.
        adContainer.setVisibility(VISIBLE);
        adContainer.addView(view);
        adContainer.setOnHierarchyChangeListener(new VivoAdHierarchyListener(this));
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // Show time is recorded on detach only while the view is still visible.
        if (getVisibility() == VISIBLE) {
            SplashUtils.markSplashShowTime(getContext());
        }
    }

    public void register(SplashCallback l) {
        callback = l;
    }

    @Override
    public void setVisibility(int visibility) {
        // Every visibility change while splashAD exists, to visible or not, records the show time.
        if (splashAD != null) {
            SplashUtils.markSplashShowTime(getContext());
        }
        super.setVisibility(visibility);
        // Hiding restores the status bar hidden in onADPresent and starts the sign icon timer.
        if (visibility == GONE) {
            TryUseActivityLifecycle.setSignIconTimer();
            Context context = getContext();
            if (context != null) {
                CommonUiService commonService = RouteNavigator.getService(CommonUiService.class);
                if (commonService != null) {
                    commonService.showStatusBar(true, (Activity)context);
                }
            }
        }
    }

    public void setSplashInfo(SplashInfo s) {
        splashInfo = s;
    }

    /**
     * Becomes true in onADPresent and is never reset afterwards.
     */
    public boolean getShowStatus() {
        return isShown;
    }

    public void show() {
        if (splashAD != null) {
            ThemeLog.nof("SplashVivoAdView", "start show ad.");
            splashAD.loadAd();
            if (handler != null) {
                // Message 2 acts as the load timeout; onADScreen removes it once the ad arrives.
                handler.sendEmptyMessageDelayed(2, 2 * 1000);
            }
        } else {
            // With no SDK ad object nothing is loaded, and the callback is told there is no
            // advertisement.
            if (callback != null) {
                callback.splashNoAdvertiseCallback();
            }
        }
    }
}
