/*
 * Shows a network splash ad from the vivo ad SDK, with one Handler driving when the view hides.
 * The constructor inflates the layout and, if the library check passes, builds a SplashAD bound to
 * the container. Otherwise it hides the view at once. show() starts the load and posts a timeout.
 * onADScreen cancels that timeout and inserts the ad view, and onADPresent schedules an auto-hide
 * and records the exposure start. onADDismiss and the handler then hide the view and release the
 * ad. Every path to GONE goes through the overridden setVisibility, which restores the status bar
 * and notifies the registered listener at most once.
 */
package com.evmerel.theme.splash;

import app.splash2.SplashUtils;
import com.vivo.adsdk.ads.splash.SplashAdConfig;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.Theme;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.LibUtils;
import com.vivo.adsdk.ads.AdError;
import com.vivo.adsdk.ads.splash.SplashAD;
import com.vivo.adsdk.ads.splash.SplashADListener;
import com.vivo.adsdk.ads.splash.SplashADSettings;
import com.vivo.adsdk.common.constants.VivoADConstants;
import com.vivo.adsdk.common.model.ADModel;


/**
 * 在线广告的View，内容为网络广告图
 */
public class VivoAdView extends LinearLayout implements SplashADListener  {
    public static final String TAG = "SplashVivoAdView";
    public static final int TYPE_NORMAL = 0;
    /**
     * Hides the view without releasing the ad; TYPE_NORMAL and MSG_TIMEOUT both hide and release.
     */
    public static final int MSG_HIDE = 1;
    public static final int MSG_TIMEOUT = 2;

    public static final int HIDE_DELAY_MS = 1000;
    /**
     * Used both as the load timeout in show() and as the wait after a click dismissal in
     * onADDismiss.
     */
    public static final int TIMEOUT_MS = 2000;

    /**
     * Taken from the constructor's context by a cast, so building this view with a non-Activity
     * context throws ClassCastException.
     */
    public Activity activity;
    // 开屏广告AD对象
    public SplashAD splashAD;
    // 广告容器
    public LinearLayout adContainer;

    public View bottomIconView;

    public Handler handler;
    /**
     * Set when the ad is presented; onADDismiss subtracts it from the current time to report how
     * long the ad was shown.
     */
    public long exposeStartTime = 0;

    public SplashViewGoneListener splashViewGoneListener;
    public SplashInfo splashInfo;

    /**
     * Set only by onADPresent, and only to true.
     */
    public boolean showStatus = false;

    /**
     * Keeps the first model passed to onADScreen. Until then, the click and expose reports send an
     * empty UUID.
     */
    public ADModel adModel = null;

    /**
     * Called from setVisibility(GONE), then cleared, so each registered listener fires once.
     */
    public static interface SplashViewGoneListener{
        public void onSplashViewGone();
    }
    // 是否是全面屏
    public boolean isFullScreen = false;

    public VivoAdView(Context context){
        this(context, null);
    }

    public VivoAdView(Context context, AttributeSet attr){
        this(context, attr, 0);
    }

    public VivoAdView(Context context, AttributeSet attr, int def){
        super(context, attr, def);
        activity = (Activity) context;
        // TYPE_NORMAL/MSG_TIMEOUT：隐藏并释放广告；MSG_HIDE：仅隐藏
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch(msg.what){
                    case TYPE_NORMAL:
                    case MSG_TIMEOUT:
                        if (msg.what == MSG_TIMEOUT) {
                            ThemeLog.d(TAG, "ad load time out,gone it");
                        }
                        setVisibility(GONE);
                        releaseAd();
                        break;
                    case MSG_HIDE:
                        setVisibility(GONE);
                        break;
                }
            }
        };
        // Runs after the handler exists, so every later callback can post to it.
        initAdView();
    }

    /**
     * After this runs, show() does nothing because splashAD is null, and onADScreen skips
     * inserting views because the container is null.
     */
    public final void releaseAd() {
        if (splashAD != null) {
            splashAD = null;
        }
        if (splashInfo != null) {
            splashInfo = null;
        }
        if(adContainer != null){
            adContainer.removeAllViews();
            adContainer = null;
        }
    }

    public final void initAdView() {
        // 设置View可点击
        setClickable(true);
        // 添加广告界面的XML
        LayoutInflater.from(getContext()).inflate(R.layout.vivo_ad_layout, this);
        // 广告父容器
        adContainer = (LinearLayout) findViewById(R.id.splash_ad_container);
        bottomIconView = findViewById(R.id.bottom_icon_view);

        // When the check fails, splashAD stays null, so the view is hidden and later show() calls
        // start nothing.
        if (LibUtils.checkVivosgmainLib()) {
            SplashADSettings splashADSettings = new SplashADSettings(SplashAdConfig.getVivoAdSdkMediaId(), SplashAdConfig.getVivoAdSdkPositionId());
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
            alphaAnimation.setDuration(400L);
            // The SDK's 1000 ms load limit is shorter than this view's own 2000 ms MSG_TIMEOUT,
            // which acts as a backstop.
            splashADSettings.setMaxLoadTime(1000);
            ImageView bottomView = new ImageView(ThemeApp.getInstance());
            DisplayMetrics dm = ThemeApp.getInstance().getResources().getDisplayMetrics();
            float density = dm.density;
            // Converts 93.3 dp to pixels with truncation; for example, density 3.0 gives 279.9,
            // which becomes 279 px.
            int height = (int) (93.3f * density);
            // A width of -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the bottom image spans the
            // full width.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, height);
            bottomView.setLayoutParams(layoutParams);
            bottomView.setImageResource(R.drawable.rectangle);
            splashADSettings.addCustomSplashBottomView(bottomView);
            Drawable logoImgDrawable = ThemeApp.getInstance().getResources().getDrawable(R.drawable.ic_open_screen_logo);
            splashADSettings.setLogoImgDrawable(logoImgDrawable);
            splashADSettings.setSupportCustomView(true);
            splashAD = new SplashAD((Activity) getContext(), splashADSettings);
            splashAD.setAdContainer(adContainer);
            splashAD.setSplashADListener(this);
        } else {
            setVisibility(GONE);
        }
    }

    public final void setStatusBarVisible(boolean visible) {
        Context context = getContext();
        // Does nothing unless the view is hosted in the Theme activity, because only Theme has
        // showStatusBar.
        if (context == null || !(context instanceof Theme)) {
            return;
        }
        ((Theme) context).showStatusBar(visible);
    }

    public final void openH5Page(String url) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        Intent intent = ResListUtils.getWebIntentARouter(context, "/h5module/H5Activity", "", url);
        if (!(context instanceof Activity)) {
            intent.addFlags(268435456);
        }
        // The built intent is not started here. It travels as a parcelable extra to the ARouter
        // route, and that route's activity uses it.
        ARouter.getInstance().build("/h5module/H5Activity").withParcelable("h5_module_activity_arouter_intent", intent).navigation();
    }

    @Override
    public void onAdPlayerStart(int playerStatus) {

    }

    public boolean getShowStatus() {
        return showStatus;
    }

    @Override
    public void onADClicked() {
        ThemeLog.d(TAG, "onADClicked.");
        VivoDataReporter.getInstance().reportSplashClick(adModel != null ? adModel.getAdUUID() : "", 2);
        if(splashInfo != null){
            DataGatherUtils.reportAdViewClick(splashInfo.splashId);
        }
        // Only hides the view after 300 ms. The ad itself is released later, by the dismiss path.
        handler.sendEmptyMessageDelayed(MSG_HIDE, 300);
    }

    @Override
    public void onADDismiss(VivoADConstants.DismissReason dismissReason, boolean bool) {
        ThemeLog.d(TAG, "onADDismiss dismissReason  ====" + dismissReason);
        DataGatherUtils.reportAdExposeTime(System.currentTimeMillis()-exposeStartTime);
        // On a click dismissal, any pending TYPE_NORMAL is replaced with one that fires after
        // TIMEOUT_MS. Removing it first drops an earlier showDuration hide, so at most one
        // hide-and-release stays queued.
        if (dismissReason == VivoADConstants.DismissReason.CLICK_AD) {
            // 开始等待点击返回过来
            if(handler != null) {
                handler.removeMessages(TYPE_NORMAL);
                handler.sendEmptyMessageDelayed(TYPE_NORMAL, TIMEOUT_MS);
            }
        } else {
            // 广告显示完成
            setVisibility(GONE);
            // On a normal dismissal, the pending auto-hide is cancelled, because the view was
            // already hidden just above and the ad is released just below.
            if(handler != null) {
                handler.removeMessages(TYPE_NORMAL);
            }
            releaseAd();
        }
    }

    @Override
    public void onADPresent() {
        ThemeLog.d(TAG, "onADPresent.");
        // 取消状态栏
        if(activity instanceof Theme){
            ((Theme)activity).showStatusBar(false);
        }
        VivoDataReporter.getInstance().reportSplashExpose(adModel != null ? adModel.getAdUUID() : "", 2);
        if(splashInfo != null){
            // A positive showDuration, for example 3000, hides and releases after 3000 ms. Zero or
            // less leaves the hiding to the SDK's dismiss callback.
            if(splashInfo.showDuration > 0){
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(TYPE_NORMAL, splashInfo.showDuration);
                }
            }
            DataGatherUtils.reportAdExpose(splashInfo.splashId);
        }
        if (bottomIconView != null) {
            bottomIconView.setVisibility(GONE);
        }
        // Captured after the reports so the exposure timer starts at the moment the ad is on
        // screen.
        exposeStartTime = System.currentTimeMillis();
        showStatus = true;
    }

    @Override
    public void onADScreen(View view, int screenType, ADModel adModel1, boolean isSplashAd) {
        if (handler != null) {
            ThemeLog.d(TAG, "ad load complete,no need handle time out");
            // Cancels the MSG_TIMEOUT posted by show(), because the ad loaded in time.
            handler.removeMessages(MSG_TIMEOUT);
            wallpaper2.LockScreenHelper.forbidReport();
        }
        if (adModel == null) {
            adModel = adModel1;
        }
        ThemeLog.i(TAG, "onADScreen: " + adModel.getAdUUID());
        // Only screenType 0 counts as full screen; every other value sets false.
        isFullScreen = screenType == 0;
        ThemeLog.d(TAG, "onADScreen isFullScreen: " + isFullScreen);
        if (adContainer != null) {
            if (adContainer.indexOfChild(view) > 0) {
                adContainer.removeView(view);
            }
            adContainer.setVisibility(VISIBLE);
            adContainer.addView(view);
            // Whenever the SDK adds another child to the container, the container is kept visible
            // and the bottom icon stays hidden.
            adContainer.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                @Override
                public void onChildViewAdded(View view2, View view3) {
                    adContainer.setVisibility(VISIBLE);
                    bottomIconView.setVisibility(GONE);
                }

                @Override
                public void onChildViewRemoved(View view2, View view3) {
                }
            });
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if(handler != null) {
            // Drops every pending hide, timeout and release message, so none of them runs against
            // a detached view.
            handler.removeCallbacksAndMessages(null);
        }
        // If the ad was still visible when the view left the window, no GONE transition recorded
        // the show time, so it is recorded here.
        if (getVisibility() == View.VISIBLE) {
            SplashUtils.markSplashShowTime(getContext());
        }
    }

    @Override
    public void onNeedJump(VivoADConstants.AdJumpType jumpType, String url, String md5, ADModel adModel) {
        ThemeLog.d(TAG, "onNeedJump.");
        // Only URL jumps are handled; every other jump type is ignored.
        if (jumpType == VivoADConstants.AdJumpType.URL) {
            openH5Page(url);
            if (splashInfo != null) {
                VivoDataReporter.getInstance().reportSplashJump(splashInfo.splashId, 1);
            }
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        ThemeLog.d(TAG, "onNoAD.");
        // With no ad to show, the view is only hidden. The SplashAD reference stays until
        // releaseAd runs.
        handler.sendEmptyMessage(MSG_HIDE);
    }

    @Override
    public void onPreJump(VivoADConstants.AdJumpType type) {
    }

    @Override
    public void preNotify(long before, long after, boolean suspended) {
    }

    public void register(SplashViewGoneListener  splashViewGoneListener){
        this.splashViewGoneListener = splashViewGoneListener;
    }

    public void setSplashInfo(SplashInfo info){
        splashInfo = info;
    }

    /**
     * 设置可视状态时，存储广告展示的时间
     * @param visibility 当前可视状态
     */
    @Override
    public void setVisibility(int visibility){
        // The show time is recorded before the visibility change, on every change, as long as an
        // ad object still exists.
        if (splashAD != null) {
            SplashUtils.markSplashShowTime(getContext());
        }
        super.setVisibility(visibility);
        // Several paths can reach GONE more than once, for example MSG_HIDE followed by
        // TYPE_NORMAL. Clearing the listener after the first call keeps onSplashViewGone from
        // firing twice.
        if(visibility == GONE){
            TryUseUtils.setSignIconTimer();
            setStatusBarVisible(true);
            if(splashViewGoneListener != null){
                splashViewGoneListener.onSplashViewGone();
                splashViewGoneListener = null;
            }
        }
    }

    /**
     * 显示广告
     */
    public void show(){
        // Does nothing when the SDK was unavailable or the ad has already been released.
        if(splashAD != null){
            ThemeLog.d(TAG, "start show ad.");
            splashAD.loadAd();
            if (handler != null) {
                // 设置加载广告超时
                handler.sendEmptyMessageDelayed(MSG_TIMEOUT, TIMEOUT_MS);
            }
        }
    }
}
