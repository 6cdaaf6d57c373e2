/*
 * Shows a full-screen CommonWebView whose URL getUrl builds from region, environment, device and
 * theme settings, and switches between loading, content and error views around it. onCreate sets
 * up the window, locks orientation, and may install a WebView provider by reflection. It then runs
 * initData, initView, releaseAndBuildWebView, loadContent(getUrl()) and register in that order,
 * because each step reads fields the one before it set. The fields mState, mShowLoading and
 * mLoadError record the page state; switchViewStatus and the public load callbacks change them,
 * and adapterSystemUI reads mLoadError. netChanged reloads the page when connectivity returns, and
 * openApp turns a uri's query parameters into an IntentInfo to launch another app.
 */
package com.vivo.tipshelper.ui;

import app.format.TextHelper;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Insets;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.profileinstaller.e_2;
import androidx.transition.c0_2;

import welvetia.feedback.NetworkChangeReceiver;
import welvetia.feedback.ProgressChromeClient;
import welvetia.feedback.TipsJumperClickListener;
import welvetia.feedback.TipsWebViewClient;

import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.tipshelper.R;
import com.vivo.tipshelper.data.NetEnv;
import com.vivo.tipshelper.data.bean.IntentInfo;
import com.vivo.tipshelper.util.TipsJsInterface;
import com.vivo.tipshelper.util.common.ReflectUtil;
import com.vivo.tipshelper.util.common.SLog;
import com.vivo.tipshelper.util.common.TipsUtils;
import com.vivo.tipshelper.util.ConfigStore;
import com.vivo.tipshelper.util.TipsJumpHelper;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Base64;
import java.util.HashSet;
import java.util.Set;

import experience.ExperienceJumpUtils;
import app.util.display.ThemeUiUtils;
import app.log.LogUtils;

public class TipsJumperActivity extends Activity {
    /**
     * Page state, using the same values as the LOAD_TYPE constants: 1 loading, 2 shown, 3 failed;
     * netChanged reloads whenever it is not 2.
     */
    public int mState;
    private static final String TAG = "TipsJumperActivity";
    private static final float HEAD_PIC_HEIGHT = 800.0f;
    private ImageView mCoverBack;
    private CommonWebView mWebView;
    public CommonLoadingView mLoadingView;
    /**
     * Set by the failure callbacks and cleared by loading, success and web back navigation; while
     * true, adapterSystemUI keeps the navigation bar at -1 even in night mode.
     */
    public boolean mLoadError;
    private NetWorkExceptionView mExceptionView;
    private TipsJsInterface mJsInterface;
    private static final int LOAD_DETAIL_TYPE = 2;
    public static final int TYPE_RICH_TEXT = 6;
    private static final int TYPE_H5 = 5;
    private static final int TYPE_H5_TEMPLATE = 8;
    private static final int NIGHT_MODE_TYPE = 1;
    private static final int LOAD_TYPE_LOADING = 1;
    private static final int LOAD_TYPE_SUCCESS = 2;
    private static final int LOAD_TYPE_FAILED = 3;
    private boolean mUnderNightMode;
    private RelativeLayout mWrapContent;
    /**
     * Stays null when register returns early for overseas builds, so onDestroy's null check also
     * decides whether to unregister.
     */
    private NetworkChangeReceiver mNetReciever;
    private IntentFilter mFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
    /**
     * Public and static, filled with a single suffix by the static block below.
     */
    public static final Set<String> ALLOW_URLS = new HashSet();
    private static final String LOAD_WEB_H5_DETAIL_TAG = "TipsJumperActivity_H5_DETAIL";
    private static final int LOAD_H5_DETAIL_INFO = 0x3e9;
    /**
     * jumpId extra from the launch intent, -1 when absent; initWebView passes it to
     * TipsJsInterface, so initData must run first.
     */
    private int mJumpId = -0x1;
    private boolean needFilter = false;
    /**
     * Guards switchViewStatus(1) against running twice in a row; states 2 and 3 reset it.
     */
    private boolean mShowLoading;
    private FrameLayout mContentContainer;

    /**
     * Bottom-pads the content view by the navigation bar inset on API 30 and above, where
     * WindowInsets.Type exists; older releases get no padding. The insets are returned unconsumed,
     * so child views still receive them.
     */
    private static WindowInsets applyNavigationBarInsets(ViewGroup viewGroup, View v, WindowInsets windowInsets) {
        if (Build.VERSION.SDK_INT >= 30) {
            Insets navBaInsets = windowInsets.getInsets(WindowInsets.Type.navigationBars());
            SLog.v(TAG, "navBaInsets.left = " + navBaInsets.left + ", navBaInsets.right = " + navBaInsets.right + ", navBaInsets.bottom = " + navBaInsets.bottom);
            VViewUtils.setPaddingBottom(viewGroup, navBaInsets.bottom);
        }
        return windowInsets;
    }

    static {
        ALLOW_URLS.add(".tips.example");
    }

    /**
     * Window flags and orientation are set before super.onCreate, and the provider hook must run
     * before setContentView or any WebView is built, since a provider that already exists makes
     * the hook return at once.
     */
    @Override
    public void onCreate(Bundle savbndle) {
        SLog.d(TAG, "onCreate");
        try {
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
            Window window = getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                if (decorView != null) {
                    // 256 | 1024 | 512 are the stable, fullscreen and hide-navigation layout
                    // flags, so content draws behind both bars; the status bar is also made
                    // transparent (0).
                    decorView.setSystemUiVisibility(256 | 1024 | 512);
                }
                window.setStatusBarColor(0);
            }
        } catch (Exception e) {
            SLog.e("SystemUiUtil", "fitFullScreen: ", e);
        }
        if (!ThemeUiUtils.isTabletDevice()) {
            // Portrait is locked unless a foldable reports a nearly square (unfolded) screen.
            boolean lockPortrait = true;
            // On a foldable the ratio of the longer to the shorter side decides. A folded
            // 2400x1080 screen gives about 2.22, which is above 1.67, so portrait stays locked. An
            // unfolded 2200x1800 screen gives about 1.22, so rotation is left free. Any reflection
            // failure keeps the lock.
            if (TextUtils.equals("foldable", ReflectUtil.getSystemProperties("ro.vivo.device.type", "phone"))) {
                try {
                    WindowManager windowService = (WindowManager) getSystemService("window");
                    Method getMaximumWindowMetricsMethod = windowService.getClass().getDeclaredMethod("getMaximumWindowMetrics");
                    getMaximumWindowMetricsMethod.setAccessible(true);
                    Object windowMetrics = getMaximumWindowMetricsMethod.invoke(windowService);
                    if (windowMetrics != null) {
                        Method getBoundsMethod = windowMetrics.getClass().getDeclaredMethod("getBounds");
                        getBoundsMethod.setAccessible(true);
                        Rect bounds = (Rect) getBoundsMethod.invoke(windowMetrics);
                        int height = bounds.height();
                        int width = bounds.width();
                        float ratio = height > width ? ((float) height / width) : ((float) width / height);
                        SLog.d("Util", "isFolderByDisplay windowMetrics.bound=" + bounds + " ,ratio=" + ratio);
                        if (!(ratio > 1.67f)) {
                            lockPortrait = false;
                        }
                    }
                } catch (Exception ignored) {
                }
            }
            if (lockPortrait) {
                // 1 is SCREEN_ORIENTATION_PORTRAIT.
                setRequestedOrientation(1);
            }
        }
        super.onCreate(savbndle);
        try {
            Intent intent = getIntent();
            // The hook runs only when the launching intent asks for it with isHookWebView=true.
            boolean isHookWebView = intent.getBooleanExtra("isHookWebView", false);
            SLog.d(TAG, "isHookWebView:" + isHookWebView);
            if (isHookWebView) {
                hookWebViewNew();
            }
        } catch (Exception e2) {
            SLog.e(TAG, "hookWebViewNew exception: " + e2);
        }
        setContentView(R.layout.activity_tips_jumper);
        initData();
        initView();
        releaseAndBuildWebView();
        loadContent(getUrl());
        register();
    }

    @Override
    public void onDestroy() {
        destroyWebView();
        NetworkChangeReceiver networkChangeReceiver = this.mNetReciever;
        if (networkChangeReceiver != null) {
            unregisterReceiver(networkChangeReceiver);
            this.mNetReciever = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int code, KeyEvent event) {
        SLog.i(TAG, "onKeyDown: ...");
        // 4 is KEYCODE_BACK. The key steps back in web history only when the page has history and
        // the JS interface reports isNeedGoBack; otherwise the default handling runs, which
        // normally finishes the activity.
        if (code == 4) {
            CommonWebView commonWebView = this.mWebView;
            if (commonWebView != null && commonWebView.canGoBack()) {
                TipsJsInterface tipsJsInterface = this.mJsInterface;
                if (tipsJsInterface != null && tipsJsInterface.isNeedGoBack()) {
                    SLog.i(TAG, "onKeyDown: webView back...");
                    this.mLoadError = false;
                    this.mWebView.goBack();
                    return true;
                }
            }
        }
        return super.onKeyDown(code, event);
    }

    private void initView() {
        try {
            // uiMode & 0x30 masks the night bits, and 32 (0x20) is night-yes. Any failure counts
            // as day mode.
            this.mUnderNightMode = (getResources().getConfiguration().uiMode & 0x30) == 32;
        } catch (Exception e) {
            SLog.e("UIUtil", "getNightMode: ex", e);
            this.mUnderNightMode = false;
        }
        SLog.v(TAG, "initView: mUnderNightMode " + this.mUnderNightMode);
        this.mContentContainer = (FrameLayout) findViewById(R.id.fl_content_container);
        this.mWrapContent = (RelativeLayout) findViewById(R.id.wrap_content);
        this.mExceptionView = (NetWorkExceptionView) findViewById(R.id.exception_view);
        this.mLoadingView = (CommonLoadingView) findViewById(R.id.loading_view);
        this.mCoverBack = (ImageView) findViewById(R.id.cover_title_back);
        ReflectUtil.setViewNightMode(this.mCoverBack, 0);
        // The same listener class serves both views, told apart by the second argument: 0 for the
        // back cover, 1 for the refresh button.
        this.mCoverBack.setOnClickListener(new TipsJumperClickListener(this, 0));
        this.mExceptionView.setRefreshClickListener(new TipsJumperClickListener(this, 1));
        Window window = getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            if (decorView != null) {
                // 8192 is the light-status-bar flag, added to the flags onCreate already set.
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 8192);
            }
        }
        adapterSystemUI();
        ViewGroup androidContent = (ViewGroup) findViewById(android.R.id.content);
        // The listener captures androidContent so that the padding goes on the content view
        // itself.
        androidContent.setOnApplyWindowInsetsListener((v, windowInsets) -> {
            return applyNavigationBarInsets(androidContent, v, windowInsets);
        });
    }

    private void setupTitle() {
    }

    /**
     * Runs after every view-state change because mLoadError decides the navigation bar color.
     */
    private void adapterSystemUI() {
        Window window = getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            int uiVisibility = decorView.getSystemUiVisibility();
            // 16 is the light-navigation-bar flag: it is cleared in night mode and set otherwise,
            // based on VThemeIconUtils rather than mUnderNightMode.
            decorView.setSystemUiVisibility(VThemeIconUtils.isNightMode(this) ? uiVisibility & -17 : uiVisibility | 16);
        }
        if (this.mUnderNightMode && getResources() != null && !this.mLoadError) {
            int color = getResources().getColor(R.color.tips_sdk_night_mode_nav_color);
            Window window2 = getWindow();
            if (window2 != null) {
                window2.setNavigationBarColor(color);
            }
        } else {
            Window window3 = getWindow();
            if (window3 != null) {
                // -1 is 0xFFFFFFFF, opaque white.
                window3.setNavigationBarColor(-1);
            }
        }
    }

    /**
     * Overseas builds skip the receiver, so netChanged is never triggered there.
     */
    private void register() {
        if (TipsUtils.isOverseas()) {
            return;
        }
        try {
            NetworkChangeReceiver receiver = new NetworkChangeReceiver();
            // The receiver holds the activity only weakly, so a late broadcast does not keep a
            // destroyed activity in memory.
            receiver.activityRef = new WeakReference<>(this);
            this.mNetReciever = receiver;
            registerReceiver(receiver, this.mFilter);
        } catch (Exception e) {
            LogUtils.logException(e, new StringBuilder("e = "), "BaseActivity");
        }
    }

    /**
     * Depends on mJumpId and needFilter from initData and mUnderNightMode from initView, so it
     * must run after both.
     */
    private void initWebView(CommonWebView commonWebView) {
        TipsWebViewClient bowebViewTipsClient = new TipsWebViewClient(this, commonWebView, commonWebView);
        int settings = ThemeUiUtils.getFontSizeLevel(this);
        // The font size level counts from 1: level 1 reads index 0 of the scale table. The scale
        // chosen and the 1.88 cap go to the client; getUrl sends the same 1.88 as
        // maxFontScaleRatio.
        float appFontScaleRatio = ThemeUiUtils.getFontScaleLevels()[settings - 0x1];
        SLog.d(TAG, "appFontScaleRatio = " + appFontScaleRatio);
        bowebViewTipsClient.setFontMultiple(true, appFontScaleRatio, 1.88f);
        commonWebView.setWebViewClient(bowebViewTipsClient);
        commonWebView.setWebChromeClient(new ProgressChromeClient(this));
        // 2 is OVER_SCROLL_NEVER, and cache mode -1 is LOAD_DEFAULT.
        commonWebView.setOverScrollMode(0x2);
        WebSettings webSettings = commonWebView.getSettings();
        webSettings.setCacheMode(-0x1);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        commonWebView.setClickable(true);
        commonWebView.setScrollContainer(false);
        commonWebView.setDrawingCacheEnabled(false);
        webSettings.setLoadWithOverviewMode(true);
        this.mJsInterface = new TipsJsInterface(this, this.mJumpId, this.needFilter);
        // The page reaches mJsInterface through the JavaScript name "request".
        commonWebView.addJavascriptInterface(this.mJsInterface, "request");
        // Remote WebView debugging is turned on for every environment except ENV_USER.
        WebView.setWebContentsDebuggingEnabled(TipsJumpHelper.env != NetEnv.ENV_USER);
        // ReflectUtil.setWebViewDarkMode gets 2 in night mode and 0 otherwise.
        if (this.mUnderNightMode) {
            ReflectUtil.setWebViewDarkMode(webSettings, 2);
        } else {
            ReflectUtil.setWebViewDarkMode(webSettings, 0);
        }
    }

    /**
     * Shows the loading state before loading starts, so a null WebView leaves the screen on the
     * loading view.
     */
    public final void loadContent(String url) {
        switchViewStatus(0x1);
        CommonWebView commonWebView = this.mWebView;
        if (commonWebView != null) {
            commonWebView.loadUrl(url);
        }
    }

    /**
     * Returns without doing anything if the layout has no container, for example when initView has
     * not run.
     */
    private void releaseAndBuildWebView() {
        if (this.mContentContainer == null) {
            return;
        }
        CommonWebView commonWebView = this.mWebView;
        if (commonWebView != null) {
            this.mContentContainer.removeView(commonWebView);
            this.mWebView.clearCache(true);
            this.mWebView.stopLoading();
            this.mWebView.removeAllViews();
            this.mWebView.setWebChromeClient(null);
            this.mWebView.setWebViewClient(null);
            this.mWebView.destroy();
        }
        Context context = getApplicationContext();
        // A WebView is built only while mWebView is null, as on the first call from onCreate.
        if (this.mWebView == null) {
            try {
                SLog.w(TAG, "create credential protected context.");
                // The WebView is built on a credential-protected storage context, reached by
                // reflection. If that call fails, the application context is used instead.
                Method createCredentialProtectedStorageContext = Context.class.getMethod("createCredentialProtectedStorageContext");
                context = (Context) createCredentialProtectedStorageContext.invoke(getApplicationContext());
            } catch (Exception e) {
                SLog.w(TAG, "create credential protected context error.");
            }
            try {
                SLog.v(TAG, "INIT");
                this.mWebView = new CommonWebView(context);
                this.mWebView.setHorizontalScrollBarEnabled(false);
                this.mWebView.setVerticalScrollBarEnabled(false);
                this.mWebView.setNestedScrollingEnabled(false);
                this.mWebView.setBackgroundColor(0);
                initWebView(this.mWebView);
            } catch (Throwable th) {
                SLog.e(TAG, th);
            }
        }
    }

    /**
     * Returns true only when it attaches the WebView to the container at MATCH_PARENT (-1) size.
     * It returns false when the WebView is already the first child or there is no container, so
     * repeated calls do not add it twice.
     */
    public final boolean addWebView() {
        if (this.mContentContainer != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.mWrapContent.getLayoutParams();
            if (this.mContentContainer.getChildAt(0) != this.mWebView) {
                SLog.i(TAG, "addWebView: add view...");
                this.mContentContainer.addView(this.mWebView, new FrameLayout.LayoutParams(-0x1, -0x1));
                return true;
            }
            return false;
        }
        return false;
    }

    private void initData() {
        try {
            Intent intent = getIntent();
            if (intent != null) {
                // Defaults of -1 and false apply both when the extras are missing and when the
                // intent is null.
                this.mJumpId = intent.getIntExtra("jumpId", -0x1);
                this.needFilter = intent.getBooleanExtra("needFilter", false);
            }
        } catch (Exception e) {
            LogUtils.logException(e, new StringBuilder("initData exception: "), TAG);
        }
    }

    /**
     * JavaScript is switched off and both clients are detached before destroy, so no callback
     * reaches the activity while it is being torn down.
     */
    private void destroyWebView() {
        CommonWebView commonWebView = this.mWebView;
        if (commonWebView != null) {
            commonWebView.clearCache(true);
            this.mWebView.stopLoading();
            this.mWebView.getSettings().setJavaScriptEnabled(false);
            this.mWebView.clearHistory();
            this.mWebView.clearView();
            this.mWebView.removeAllViews();
            this.mWebView.setWebChromeClient(null);
            this.mWebView.setWebViewClient(null);
            this.mWebView.destroy();
        }
    }

    public void onLoadSuccess() {
        SLog.e(TAG, "onLoadSuccess...");
        this.mLoadError = false;
        switchViewStatus(0x2);
    }

    /**
     * Sets the failure views itself rather than through switchViewStatus. The code "1", "2" or "3"
     * picks the exception type directly; any other code keeps the type shown before.
     */
    public void onDetailPageLoadFail(String code) {
        SLog.e(TAG, "onDetailPageLoadFail...  type = " + code);
        this.mLoadError = true;
        this.mState = 3;
        e_2.d(this.mWebView, 8);
        e_2.d(this.mLoadingView, 8);
        e_2.d(this.mExceptionView, 0);
        e_2.d(this.mCoverBack, 0);
        if (this.mExceptionView != null) {
            if ("2".equals(code)) {
                this.mExceptionView.setExceptionType(0x2);
            } else if ("1".equals(code)) {
                this.mExceptionView.setExceptionType(0x1);
            } else if ("3".equals(code)) {
                this.mExceptionView.setExceptionType(0x3);
            }
        }
        adapterSystemUI();
    }

    public void onLoading() {
        SLog.e(TAG, "onLoading...");
        this.mLoadError = false;
        switchViewStatus(0x1);
    }

    /**
     * Unlike onDetailPageLoadFail, this lets switchViewStatus choose the exception type from the
     * network check.
     */
    public void onDetailPageLoadError() {
        SLog.e(TAG, "onDetailPageLoadError...");
        this.mLoadError = true;
        switchViewStatus(0x3);
    }

    /**
     * State 1 shows only the loading view, 2 only the WebView, and 3 the exception view and back
     * cover. Any other value returns before adapterSystemUI. mState and mShowLoading are updated
     * to match.
     */
    public final void switchViewStatus(int state) {
        switch (state) {
            case 0x1:
                // A second state 1 while already loading is ignored. netChanged relies on this:
                // its loadContent call after switchViewStatus(1) changes nothing.
                if (this.mShowLoading) {
                    return;
                }
                this.mLoadError = false;
                this.mShowLoading = true;
                this.mState = 1;
                e_2.d(this.mWebView, 8);
                e_2.d(this.mLoadingView, 0);
                e_2.d(this.mExceptionView, 8);
                e_2.d(this.mCoverBack, 8);
                break;
            case 0x2:
                this.mState = 2;
                this.mShowLoading = false;
                e_2.d(this.mLoadingView, 8);
                e_2.d(this.mExceptionView, 8);
                e_2.d(this.mCoverBack, 8);
                e_2.d(this.mWebView, 0);
                View view = this.mWebView;
                if (view != null) {
                    view.requestFocus();
                }
                break;
            case 0x3:
                this.mState = 3;
                this.mShowLoading = false;
                e_2.d(this.mWebView, 8);
                e_2.d(this.mLoadingView, 8);
                e_2.d(this.mExceptionView, 0);
                e_2.d(this.mCoverBack, 0);
                if (this.mExceptionView != null) {
                    // With a connection the page itself failed, so type 2 is shown; with no
                    // connection, type 1.
                    if (c0_2.isNetworkConnected(this)) {
                        this.mExceptionView.setExceptionType(0x2);
                    } else {
                        this.mExceptionView.setExceptionType(0x1);
                    }
                }
                break;
            default:
                return;
        }
        adapterSystemUI();
    }

    /**
     * Builds the page URL in three steps: the base URL for the region and environment, the device
     * query parameters, then the same trailing parameters for every case.
     */
    public final String getUrl() {
        String str;
        boolean overseas = TipsUtils.isOverseas();
        String url;
        if (overseas) {
            String version = "N";
            // A cached ROM region that is empty or "N" is refreshed from ro.product.customize.bbk
            // and stored back into ThemeUiUtils.sRomVersion. When that property is empty too, "N"
            // is used, and it is also sent as cy.
            if (TextUtils.isEmpty(ThemeUiUtils.sRomVersion) || "N".equals(ThemeUiUtils.sRomVersion)) {
                String customize = ReflectUtil.getSystemProperties("ro.product.customize.bbk");
                if (!TextUtils.isEmpty(customize)) {
                    ThemeUiUtils.sRomVersion = customize;
                    version = customize;
                }
            } else {
                version = ThemeUiUtils.sRomVersion;
            }
            switch (TipsJumpHelper.env) {
                case ENV_TEST:
                    // In the test environment the region picks one of three Base64 bases: EU, RU,
                    // or any other value. The comparison ignores case.
                    str = "EU".equalsIgnoreCase(version) ?
                            new String(Base64.getUrlDecoder().decode("aHR0cHM6Ly9ldS10aXBzc3RhdGljLXRlc3Qudml2b2dsb2JhbC5jb20=")) :
                            "RU".equalsIgnoreCase(version) ?
                                    new String(Base64.getUrlDecoder().decode("aHR0cHM6Ly9ydS10aXBzc3RhdGljLXRlc3Qudml2b2dsb2JhbC5jb20=")) :
                                    new String(Base64.getUrlDecoder().decode("aHR0cHM6Ly9hc2lhLXRpcHNzdGF0aWMtdGVzdC52aXZvZ2xvYmFsLmNvbQ=="));
                    str = str + "/tipsstatic/extipsv2";
                    break;
                case ENV_PRE:
                    str = new String(Base64.getUrlDecoder().decode("aHR0cHM6Ly9hc2lhLXRpcHNzdGF0aWMtcHJlLnZpdm9nbG9iYWwuY29t")) + "/tips/tipsstatic/extipsv2";
                    break;
                default:
                    // Production base URLs come from ConfigStore, not from a constant in this
                    // class.
                    str = TextHelper.concatStrings(ConfigStore.getInstance().getString("TipsSdk_StaticEX_key", "com.vivo.tipshelper"), "/tips/tipsstatic/extipsv2");
                    break;
            }
            url = TextHelper.newBuilderTwo(str, "?deviceType=")
                    .append(ThemeUiUtils.getDeviceType()).append("&isiqoo=")
                    .append(ThemeUiUtils.isIqooSeries()).append("&romVersion=")
                    .append(ThemeUiUtils.getRomVersionString()).append("&cy=")
                    .append(version).toString();
            if (TipsJumpHelper.env == NetEnv.ENV_USER) {
                String domain = ConfigStore.getInstance().getString("VivoTips_DataAPIEX_key", "com.vivo.Tips");
                domain = !domain.startsWith("https://") ? "https://".concat(domain) : domain;
                url += "&apiBaseUrl=" + domain;
            }
        } else {
            switch (TipsJumpHelper.env) {
                case ENV_TEST:
                    url = "aHR0cHM6Ly90aXBzc3RhdGljLXRlc3Qudml2by5jb20uY24vdGlwc3N0YXRpYy90aXBzdjI=";
                    break;
                case ENV_PRE:
                    url = "aHR0cHM6Ly90aXBzc3RhdGljLXByZS52aXZvLmNvbS5jbi90aXBzc3RhdGljL3RpcHN2Mg==";
                    break;
                default:
                    url = "aHR0cHM6Ly90aXBzc3RhdGljLnZpdm8uY29tLmNuL3RpcHNzdGF0aWMvdGlwc3YyLw==";
                    break;
            }
            // Domestic bases are Base64 constants picked by environment and decoded with the
            // URL-safe decoder before the device parameters are added.
            url = new String(Base64.getUrlDecoder().decode(url)) +
                    "?deviceType=" + ThemeUiUtils.getDeviceType() + "&isiqoo=" +
                    ThemeUiUtils.isIqooSeries() + "&romVersion=" + ThemeUiUtils.getRomVersionString();
        }
        if (ThemeUiUtils.isTabletDevice()) {
            // Tablets get device=2 added.
            url = TextHelper.concatStrings(url, "&device=2");
        }
        // The fixed query pieces passed to TextHelper are maxFontScaleRatio=1.88,
        // fontMultiple=true, comefrom=1, isSdk=1, isDarkMode, share=false, jumpApp=true and
        // pageFrom=sdk.
        StringBuilder urlBuilder = TextHelper.newBuilderTwo(
                TextHelper.concatStrings(
                        TextHelper.concatStrings(
                                TextHelper.concatStrings(url, "&maxFontScaleRatio=1.88&fontMultiple=true"),
                                "&comefrom=1"),
                        "&isSdk=1"),
                "&isDarkMode=");
        boolean isDarkMode = false;
        try {
            // This is the same uiMode night test as in initView, read again at build time so a
            // reload matches the current theme.
            isDarkMode = (getResources().getConfiguration().uiMode & 0x30) == 32;
        } catch (Exception e) {
            SLog.e("Util", "getNightMode: ex", e);
        }
        String finalUrl = TextHelper.concatStrings(
                TextHelper.concatStrings(
                        TextHelper.concatStrings(urlBuilder.append(isDarkMode).toString(), "&share=false"),
                        "&jumpApp=true"),
                "&pageFrom=sdk");
        SLog.d(TAG, "getUrl:" + finalUrl);
        return finalUrl;
    }

    public final void netChanged(boolean hasNet) {
        // Reloads only when the network is back and the page is not already shown. Failed or
        // still-loading pages retry from scratch.
        if (hasNet && this.mState != 2) {
            switchViewStatus(0x1);
            loadContent(getUrl());
        }
    }

    // Creates the WebView provider through reflection when none is set yet.
    @SuppressLint("SoonBlockedPrivateApi")
    private static void hookWebViewNew() {
        // sProviderInstance is static, so field.get(null) reads it and the object passed to
        // field.set is ignored. The provider is built by calling the provider class's static
        // create with a WebViewDelegate made through its hidden no-argument constructor. Any
        // failure is only logged, and a normal WebView set-up follows.
        try {
            Class<?> clazz = Class.forName("android.webkit.WebViewFactory");
            Field field = clazz.getDeclaredField("sProviderInstance");
            field.setAccessible(true);
            Object sProviderInstance = field.get(null);
            if (sProviderInstance != null) {
                SLog.i(TAG, "sProviderInstance isn't null");
                return;
            }
            Method method = clazz.getDeclaredMethod("getProviderClass");
            method.setAccessible(true);
            Class<?> factoryProviderClass = (Class<?>) method.invoke(clazz);
            Class<?> delegateClass = Class.forName("android.webkit.WebViewDelegate");
            Constructor<?> constructor = delegateClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            Method staticFactory = factoryProviderClass.getDeclaredMethod("create", delegateClass);
            Object provider = staticFactory.invoke(factoryProviderClass, constructor.newInstance());
            SLog.i(TAG, provider.toString());
            field.set("sProviderInstance", provider);
            SLog.i(TAG, "Hook done!");
        } catch (Throwable e) {
            SLog.e(TAG, "hook WebView Failed", e);
        }
    }

    public final void openApp(Uri uri) {
        try {
            String intentAction = uri.getQueryParameter("intentAction");
            String intentCategory = uri.getQueryParameter("intentCategory");
            String jumpPkg = uri.getQueryParameter("jumpPackage");
            String jumpCls = uri.getQueryParameter("jumpPage");
            String jumpType = uri.getQueryParameter("jumpType");
            String intentExtra = uri.getQueryParameter("intentExtra");
            // The decoded parameter can be cut short because the extra may contain its own &
            // characters. When it is missing, blank, or the query does not end with "end", the raw
            // URI is split on & instead. The first piece that starts with intentExtra= and is
            // longer than 12 characters, the length of that prefix, supplies the value.
            if (intentExtra == null || intentExtra.equals("") || intentExtra.endsWith("intentExtra=")
                    || (uri.getQuery() != null && !uri.getQuery().endsWith("end"))) {
                String[] split = uri.toString().split("&");
                if (split.length > 0) {
                    for (String str : split) {
                        if (str != null && str.startsWith("intentExtra=") && str.length() > 12) {
                            intentExtra = str.substring(12, str.length());
                            break;
                        }
                    }
                }
            }
            // The text after the first intentExtra= in the raw URI keeps every later parameter,
            // and whichever candidate is longer wins. Example: for "...&intentExtra=a=1&b=2",
            // getQueryParameter gives "a=1", but this split gives "a=1&b=2", which is the one
            // used.
            String[] split2 = uri.toString().split("intentExtra=");
            String intentExtra2 = "";
            if (split2.length > 1) {
                intentExtra2 = split2[1];
            }
            if (intentExtra2.length() <= intentExtra.length()) {
                intentExtra2 = intentExtra;
            }
            SLog.v(TAG, "action:" + intentAction + ";pkg:" + jumpPkg + ";cls:" + jumpCls + ";extra:" + intentExtra2 + ";type:" + jumpType);
            // When ExperienceJumpUtils.launchIntent returns false, a long toast (0x1) reports the
            // jump error; exceptions are only logged.
            if (!ExperienceJumpUtils.launchIntent(this, getIntentInfo(intentAction, intentCategory, jumpPkg, jumpCls, intentExtra2), jumpType)) {
                Toast.makeText(this, R.string.tips_sdk_jump_error_toast, 0x1).show();
            }
        } catch (Exception e) {
            SLog.e(TAG, e);
        }
    }

    /**
     * Maps the five parsed values one to one onto a new IntentInfo, with the extra stored as its
     * intent URI.
     */
    private IntentInfo getIntentInfo(String intentAction, String intentCategory, String jumpPkg, String jumpCls, String intentExtra) {
        IntentInfo intentInfo = new IntentInfo();
        intentInfo.setAction(intentAction);
        intentInfo.setCategory(intentCategory);
        intentInfo.setPackageName(jumpPkg);
        intentInfo.setComponentName(jumpCls);
        intentInfo.setIntentUri(intentExtra);
        return intentInfo;
    }
}
