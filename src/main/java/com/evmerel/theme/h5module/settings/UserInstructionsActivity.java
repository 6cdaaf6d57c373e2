/*
 * Shows the user instructions page as a local HTML asset in a web view placed under a custom title
 * bar. onCreate picks the asset URL for the current locale and edition, builds the layout,
 * configures the web view and its client, wires scroll blur, then loads the page; each step uses
 * the path or views made by the one before. A static running flag lasts from initData to
 * onDestroy. Nav bar changes reported by NavBarManager are replayed on a handler, and night mode
 * is reapplied after page loads and configuration changes.
 */
package com.evmerel.theme.h5module.settings;

import com.evmerel.theme.utils.CommonUtils2;
import app.blur.ScrollBlurCallback;
import app.blur.ScrollBlurEffect;
import app.format.TextHelper;
import app.fold.FoldScreenUtils;
import app.fold.FoldUtils;
import app.task.FontSizeUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.h5module.utils.H5NightModeUtils;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.AndroidFeatureAdapterUtils;
import com.evmerel.theme.utils.Callback2;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.TaskBarManager;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.MyWebView;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.ic.webview.HtmlWebViewClient;
import com.vivo.ic.webview.IBridge;

import imageload.PadUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

import vivo.restrictedusage.annotation.RestrictedUsage;

/**
 * Registered under this ARouter path so other modules can open the page by path.
 */
@Route(path = "/h5module/UserInstructionsActivity")
@RestrictedUsage(supportRegions = 1)
public class UserInstructionsActivity extends VivoBaseActivity {
    /** The launching intent nested under "h5_module_activity_arouter_intent", set by ARouter injection. */
    public Intent UserInstructionsIntent;
    /**
     * Fallback asset URLs: the EN pair serves foreign regions without their own file and CN with
     * Tibetan or Uyghur, the DEFAULT pair serves other CN locales, and the LITE variants replace
     * both when CommonUtils2 reports the lite edition.
     */
    private static final String HTML_PATH_EN = "file:///android_asset/privacy_policy_and_user_instructions/user_instructions_en.html";
    private static final String LITE_HTML_PATH_EN = "file:///android_asset/lite_user_instructions_en.html";
    private static final String HTML_PATH_DEFAULT = "file:///android_asset/privacy_policy_and_user_instructions/user_instructions_zh.html";
    private static final String LITE_HTML_PATH_DEFAULT = "file:///android_asset/lite_user_instructions_zh.html";
    /**
     * Kept static so isActivityRunning can be asked without an instance.
     */
    private static boolean mIsRunning = false;
    private final String TAG = "UserInstructionsActivity";
    /**
     * Resolved against the app's data directory (the parent of getFilesDir), not against the files
     * directory itself.
     */
    private static final String WEBVIEW_LOCK_FILE = "app_webview/webview_data.lock";
    private static final int NETWORK_DIALOG_CLICK_USER_NOTICE = 3;
    private RelativeLayout mWebViewLayout = null;
    MyWebView mWebView = null;
    /**
     * Full URL loaded in onCreate; empty until initData sets the asset URL and appends the device
     * query.
     */
    private String mHtmlPath = "";
    /**
     * Read from the launch intent extra "not_event"; true skips the click report in onCreate.
     */
    private boolean noEvent = false;
    private final String mDevice = "?device=";
    private VTitleBarView vTitleBarView;
    /**
     * Last nav bar state seen; the NavBarManager listener compares against it so only real changes
     * trigger a relayout.
     */
    private boolean mIsNavBarOn = false;
    private NavBarManager mNavBarManager;

    @Override
    public boolean statusBarTranslucent() {
        return true;
    }

    // Consumes long clicks on the web view
    /** True from onCreate to onDestroy of this page. */
    public static boolean isActivityRunning() {
        return mIsRunning;
    }

    /**
     * Returning true tells Android the long press was handled, so the web view's own long-press
     * action does not run; SwitchLongClickListener calls this for every caseId.
     */
    public static boolean consumeLongClick(View v) {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, so the pad full-screen check runs on the launch intent
        // before any other setup.
        PadUtils.tryPadFullScreenStartActivityIfNeed(this, getIntent());
        super.onCreate(savedInstanceState);
        // Injection runs after super.onCreate; the intent handling below then prefers the nested
        // extra when present.
        ARouter.getInstance().inject(this);
        Intent intent = getIntent();
        if(intent != null){
            // When launched through the router, the extras sit in this nested intent; without it
            // the outer intent is read.
            Intent activityIntent = intent.getParcelableExtra("h5_module_activity_arouter_intent");
            if (activityIntent != null){
                intent = activityIntent;
            }
        }
        if (intent != null) {
            noEvent = intent.getBooleanExtra("not_event", false);
        }
        if (!noEvent) {
            // The event id and button_name value are passed through as given; the report is sent
            // once per creation unless not_event was true.
            VivoDataReporter.getInstance().reportClick("094|001|01|064", 2, TextHelper.createSingleEntryMap("button_name", "3"), null, false);
        }
        TaskBarManager.updateNavigationBarInAndroidV(UserInstructionsActivity.this);
        // True only when the configuration's night bits equal UI_MODE_NIGHT_YES; NO or undefined
        // both give false.
        boolean isBlackNavBarMode = (getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        TaskBarManager.updateHomeIndicatorState(ThemeApp.getInstance(),isBlackNavBarMode,getWindow());
        // Runs before setupViews creates the web view, so any file at the lock path is gone when
        // the web view starts.
        forceRemoveWebviewLock();
        // Order matters: initData fixes mHtmlPath, setupViews creates mWebView and vTitleBarView,
        // and setWebViewPro, initBlur and loadUrl all use those views.
        initData();
        setupViews();
        TaskBarManager.setNavigationBarBgColorTransparent(this);
        // In the setup wizard, let the content extend under the navigation bar
        if (ThemeUtils.isInSetupWizard() && ThemeUtils.isAndroidVorLater() &&
                TaskBarManager.isSupportUpSliderNavBar(ThemeApp.getInstance())) {
            try {
                Window window = getWindow();
                // The complement of the navigation bar type; ANDing it in clears only that bit, so
                // the window keeps fitting every other inset type it had.
                int typesIme = ~WindowInsets.Type.navigationBars();
                window.getAttributes().setFitInsetsTypes(window.getAttributes().getFitInsetsTypes() & typesIme);
                int uiFlags = window.getDecorView().getSystemUiVisibility();
                // Adds the layout flag while keeping the existing flags, so the decor view lays
                // out as if the nav bar were hidden.
                uiFlags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                window.getDecorView().setSystemUiVisibility(uiFlags);
                // Alpha 00 makes the navigation bar fully transparent.
                window.setNavigationBarColor(Color.parseColor("#00000000"));
                com.evmerel.theme.apply.tryuse.DisplayCompatUtils.disableNavigationBarContrast(window);
            } catch (Exception e) {
                // A failure is only logged; the window keeps whatever settings were applied before
                // the exception.
                ThemeLog.e("UserInstructionsActivity", "init NarBar err :", e);
            }
        }
        // Runs before setNavigationBarBgColorOS5 so that method reuses this manager instead of
        // creating another.
        initNavBarManager();
        setNavigationBarBgColorOS5();
        setWebViewPro();
        initBlur();
        // Loaded last, after the client, JavaScript interface and scroll listener are in place, so
        // the first load goes through all of them.
        mWebView.loadUrl(mHtmlPath);
    }

    private void initData() {
        mIsRunning = true;
        // Lite uses the lite_ files at the asset root, the full edition uses the
        // privacy_policy_and_user_instructions folder.
        if (CommonUtils2.getInstance().isLite()) {
            mHtmlPath = LITE_HTML_PATH_DEFAULT;
        } else {
            mHtmlPath = HTML_PATH_DEFAULT;
        }
        // Country and language both come from ThemeUtils.sLocale.
        Locale locale = ThemeUtils.sLocale;
        String country = locale.getCountry();
        String language = locale.getLanguage();
        // For CN only Tibetan (bo) and Uyghur (ug) switch to English; any other language keeps the
        // zh default set above.
        if (TextUtils.equals(country, "CN")) {
            if (TextUtils.equals(language, "bo")) {
                if (CommonUtils2.getInstance().isLite()) {
                    mHtmlPath = LITE_HTML_PATH_EN;
                } else {
                    // 地区为中国场景下 语言为藏文 默认显示英文页面
                    mHtmlPath = HTML_PATH_EN;
                }
            } else if (TextUtils.equals(language, "ug")) {
                if (CommonUtils2.getInstance().isLite()) {
                    mHtmlPath = LITE_HTML_PATH_EN;
                } else {
                    // 地区为中国场景下 语言为维吾尔语 默认显示英文页面
                    mHtmlPath = HTML_PATH_EN;
                }
            }
        } else {// 地区为国外区域
            // Example: country FR in the full edition gives
            // privacy_policy_and_user_instructions/user_instructions_fr.html; in lite it gives
            // lite_user_instructions_fr.html.
            String htmlLocalPath = "user_instructions_" + country.toLowerCase() + ".html";
            if (CommonUtils2.getInstance().isLite()) {
                htmlLocalPath = "lite_" + htmlLocalPath;
            } else {
                htmlLocalPath = "privacy_policy_and_user_instructions/" + htmlLocalPath;
            }
            InputStream inputStream = null;
            try {
                // Opened only to test that the asset exists; the stream is never read and is
                // closed in finally.
                inputStream = getAssets().open(htmlLocalPath);
            } catch (IOException e) {
                ThemeLog.d("UserInstructionsActivity", "get file fail: " + htmlLocalPath);
            } finally {
                if (inputStream == null) {
                    if (CommonUtils2.getInstance().isLite()) {
                        mHtmlPath = LITE_HTML_PATH_EN;
                    } else {
                        mHtmlPath = HTML_PATH_EN;
                    }
                } else {
                    mHtmlPath = "file:///android_asset/" + htmlLocalPath;
                }
                VivoIoUtils.closeSilently(inputStream);
            }
        }
        // Every branch ends here: mDevice is joined after the path and the brand name follows,
        // giving a URL that ends in ?device= and the brand.
        mHtmlPath = TextHelper.appendTwoStrings(new StringBuilder(), mHtmlPath, mDevice);
        mHtmlPath = mHtmlPath + ThemeUtils.getBrandName();
    }

    @Override
    public void requestUserAgreementDialog() {

    }

    private void setupViews() {
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        // A RelativeLayout root lets the web view be placed below the title bar by id.
        mWebViewLayout = new RelativeLayout(this);
        mWebViewLayout.setPadding(0,0,0,0);
        mWebViewLayout.setBackgroundColor(getResources().getColor(R.color.wv_bg_color));
        setContentView(mWebViewLayout, layoutParam);
        AndroidFeatureAdapterUtils.adaptStatusAndNavigationBar(mWebViewLayout, false, true);

        vTitleBarView = new VTitleBarView(this);
        // The id must be set before the web view's BELOW rule refers to it.
        vTitleBarView.setId(R.id.local_h5_title_id);
        vTitleBarView.setNavigationIcon(3909).setVToolbarFitSystemBarHeight(true)
                .setNavigationContentDescription().setOnTitleClickListener(new TitleClickListener(this));
        // With blur enabled the toolbar draws its own background so the blur alpha set in initBlur
        // can show; otherwise a solid color is used.
        if (CommonUtils2.getInstance().isEnableBlur(this)) {
            vTitleBarView.setUseVToolbarOSBackground(true);
        } else {
            vTitleBarView.setBackgroundColor(Color.parseColor("#f2f2f5"));
        }
        // Inner screen in landscape gets margin_16 title padding, any other case margin_0;
        // onConfigurationChanged repeats this test and the two must stay the same.
        if (CommonUtils2.getInstance().isFold() && vTitleBarView != null) {
            if (FoldScreenUtils.isInnerScreen() && FoldUtils.isScreenLandscape(this)) {
                vTitleBarView.setTitlePaddingStart(ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_16));
            } else {
                vTitleBarView.setTitlePaddingStart(ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_0));
            }
        }

        vTitleBarView.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation icon closes the page.
                finish();
            }
        });

        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        vTitleBarView.bringToFront();
        mWebViewLayout.addView(vTitleBarView, titleParams);

        RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // Built with the application context, so the web view's context is not this activity.
        mWebView = new MyWebView(getApplicationContext());
        webViewParams.addRule(RelativeLayout.BELOW, vTitleBarView.getId());
        mWebView.setHapticFeedbackEnabled(false);
        mWebViewLayout.addView(mWebView, webViewParams);
        AccessibilityUtils2.setDoubleTapDesc(getTitleLeftButton(), getString(R.string.back_text));
    }

    /**
     * Needs mWebView from setupViews; the interface and client set here must be in place before
     * loadUrl in onCreate.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setWebViewPro() {
        mWebView.setBackgroundColor(getResources().getColor(R.color.wv_bg_color));

        mWebView.setScrollbarFadingEnabled(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.setMapTrackballToArrowKeys(false); // use trackball directly
        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mWebView.enableCookie(true);

        // caseId 1 falls to the default branch, which consumes the long press the same way as case
        // 0.
        mWebView.setOnLongClickListener(new SwitchLongClickListener(1));

        // On Android S and later both the window and the web view layer use hardware acceleration.
        if (ThemeUtils.isAndroidSorLater()) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        mWebView.getSettings().setAllowFileAccess(false);
        // Exposed to page script as window.LocalH5Interface; added before loadUrl because
        // interfaces are injected when a page loads.
        mWebView.addJavascriptInterface(new LocalH5Interface(), "LocalH5Interface");
        mWebView.getSettings().setJavaScriptEnabled(true);
        // mWebView is passed as both the bridge and the common web view.
        MyHtmlWebViewClient webViewClient = new MyHtmlWebViewClient(this, mWebView, mWebView);
        webViewClient.setFontMultiple(true, -1, FontSizeUtils.getMaxFontScaleRatio());
        mWebView.setWebViewClient(webViewClient);
        mWebView.setVerticalScrollBarEnabled(false);
    }

    /**
     * Called in onCreate before the web view exists and in onDestroy after it is destroyed; a
     * failed delete is ignored.
     */
    private void forceRemoveWebviewLock() {
        //强制删除webview的lock文件
        File lockFile = new File(getApplicationContext().getFilesDir().getParent(), WEBVIEW_LOCK_FILE);
        if (lockFile.exists()) {
            lockFile.delete();
        }
    }

    /**
     * Client for the local page that supplies no account data: every identity getter returns null
     * and isLogin returns false.
     */
    public class MyHtmlWebViewClient extends HtmlWebViewClient {

        public MyHtmlWebViewClient(Context context, IBridge bridge, CommonWebView webView) {
            super(context, bridge, webView);
        }

        @Override
        public boolean checkJsBridgeSource(WebView webView) {
            return true;
        }

        @Override
        public String getToken() {
            return null;
        }

        @Override
        public boolean isLogin() {
            return false;
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            // Night mode is reapplied on each history update and again in onPageFinished, so both
            // in-page navigation and full loads get the current mode.
            super.doUpdateVisitedHistory(view, url, isReload);
            H5NightModeUtils.changeDayNightMode(mWebView);
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // Returning true reports the render crash as handled so the app process survives; the
            // page closes because this web view can no longer be used.
            finish();
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            H5NightModeUtils.changeDayNightMode(mWebView);
        }

        @Override
        public String getOpenId() {
            return null;
        }

        @Override
        public String getImei() {
            return null;
        }

        @Override
        public String getUserName() {
            return null;
        }

        @Override
        public String getUfsid() {
            return null;
        }

        @Override
        public String getValueForCookies(HashMap<String, String> hashMap) {
            return null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing here ends the span reported by isActivityRunning.
        mIsRunning = false;
        if (mWebView != null) {
            mWebView.removeAllViews();
            // The scroll listener is removed before destroy so initBlur's callback can no longer
            // reach the web view or title bar.
            mWebView.setOnScrollChangeListener(null);
            mWebView.destroy();
        }

        if (mWebViewLayout != null) {
            mWebViewLayout.removeAllViews();
        }
        if (mNavBarManager != null) {
            mNavBarManager.destroy();
        }
        // Removed after the web view is destroyed, matching the call in onCreate.
        forceRemoveWebviewLock();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Status and nav bar styling are reapplied on every resume, not only in onCreate.
        ThemeUtils.adaptStatusBar(this);
        TaskBarManager.updateNavigationBarInAndroidV(UserInstructionsActivity.this);
        TaskBarManager.setNavigationBarBgColorTransparent(this);
        if (mWebView != null) {
            // Resumes the web view that onPause paused.
            mWebView.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mWebView != null) {
            // Pauses the web view while the page is hidden; onResume undoes it.
            mWebView.onPause();
        }
    }

    private void setNavigationBarBgColorOS5() {
        // Only on system ROM 15 with Android V or later; the manager is created here if none
        // exists yet.
        if (OsVersionUtils.isSystemRom15Version() && ThemeUtils.isAndroidVorLater()) {
            if (mNavBarManager == null) {
                mNavBarManager = new NavBarManager(this);
            }
            // With the nav bar on, it takes the settings background color and contrast enforcement
            // is turned off; an exception is only logged.
            if (mNavBarManager.getNavBarOn()) {
                try {
                    Window mWindow = this.getWindow();
                    mWindow.setNavigationBarColor(getColor(com.evmerel.theme.h5module.R.color.theme_settings_bg_color));
                    mWindow.setNavigationBarContrastEnforced(false);
                } catch (Exception e) {
                    ThemeLog.e("UserInstructionsActivity", "setNavigationBarBgColor updateNavigationBarInAndroidV err : ", e);
                }
            }
        }
    }
    /**
     * 首次进入界面初始化虚拟导航状态锚点
     */
    private void initNavBarManager() {
        // Creates a new manager on each call and caches its current state as the baseline for the
        // listener.
        mNavBarManager = new NavBarManager(this);
        mIsNavBarOn = mNavBarManager.getNavBarOn();
        mNavBarManager.addListener(new Callback2() {
            @Override
            public void callback() {
                // The callback's work is posted to the application handler rather than run where
                // the callback arrives.
                ThemeApp.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (mNavBarManager == null) {
                            return;
                        }
                        boolean isNavBarOn = mNavBarManager.getNavBarOn();
                        // Example: cached false and manager now true restores and recolors the nav
                        // bar, then caches true; a second callback reporting true does nothing.
                        if (mIsNavBarOn != isNavBarOn) {
                            ThemeLog.d("UserInstructionsActivity", "navBar change,real update layout");
                            if (isNavBarOn) {
                                TaskBarManager.restoreNavBar(UserInstructionsActivity.this);
                                setNavigationBarBgColorOS5();
                            } else {
                                TaskBarManager.updateNavigationBarInAndroidV(UserInstructionsActivity.this);
                                TaskBarManager.setNavigationBarBgColorTransparent(UserInstructionsActivity.this);
                            }
                            mIsNavBarOn = isNavBarOn;
                        }
                    }
                });
            }
        });
    }

    private void initBlur() {
        if (mWebView != null) {
            //监听滚动变化进行滚动模糊联动和标题栏分割线显示
            ScrollBlurCallback onScrollCalculatedListener = new ScrollBlurCallback() {
                @Override
                public void onScrollTopCalculated(float alpha) {
                    if (vTitleBarView != null) {
                        if (vTitleBarView.getVToolbarBlurSuccess()) {
                            vTitleBarView.setVToolbarBlureAlpha(alpha);
                        } else {
                            vTitleBarView.setTitleDividerAlpha(alpha);
                        }
                    }
                }

                @Override
                public void onScrollBottomCalculated(float alpha) {
                }
            };
            ScrollBlurEffect vWebViewScrollBlur = new ScrollBlurEffect();
            mWebView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (vTitleBarView != null) {
                        // The divider shows once the page leaves the top, e.g. scrollY 0 hides it
                        // and 1 shows it.
                        vTitleBarView.setTitleDividerVisibility(scrollY != 0);
                    }
                    // Recomputed on every scroll change from mWebView and the title bar, with no
                    // bottom view given.
                    vWebViewScrollBlur.applyBlur(mWebView, vTitleBarView, null,onScrollCalculatedListener);
                }
            });
        }

        if (CommonUtils2.getInstance().isEnableBlur(this)) {
            // Blur starts at alpha 0 until the first scroll sets a value; vTitleBarView is
            // non-null here because setupViews already ran.
            vTitleBarView.setVToolbarBlureAlpha(0.0f);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies night mode after any configuration change; the title padding test below
        // mirrors setupViews.
        H5NightModeUtils.changeDayNightMode(mWebView);
        if (CommonUtils2.getInstance().isFold() && vTitleBarView != null) {
            if (FoldScreenUtils.isInnerScreen() && FoldUtils.isScreenLandscape(this)) {
                vTitleBarView.setTitlePaddingStart(ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_16));
            } else {
                vTitleBarView.setTitlePaddingStart(ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_0));
            }
        }
    }

    public class LocalH5Interface {
        /**
         * Private constructor, so only this activity creates the instance registered in
         * setWebViewPro.
         */
        private LocalH5Interface() {
        }

        @JavascriptInterface
        public String getPaddingTopAndBottom() {
            ThemeLog.d(TAG, "getPaddingTopAndBottom");
            if (mWebView != null && CommonUtils2.getInstance().isEnableBlur(mWebView.getContext())) {
                try {
                    JSONObject json = new JSONObject();
                    int titleHeightPx = vTitleBarView.getVToolbarMeasureHeight();
                    ThemeLog.d(TAG, "screenHeightPx = " + mWebView.getHeight() + " , titleHeightPx = " + titleHeightPx);

                    // Both paddings are fixed at zero: paddingTop as 0 with eight decimals,
                    // formatted in the default locale, and paddingBottom as "0"; the title height
                    // is only logged.
                    json.put("paddingTop", String.format("%.8f", 0.0f));
                    json.put("paddingBottom", String.valueOf(0));
                    return json.toString();
                } catch (Exception e) {
                    ThemeLog.e(TAG, "getPaddingTopAndBottom error", e);
                    return "";
                }
            } else {
                ThemeLog.d(TAG, "getPaddingTopAndBottom  ,return  null str");
                return "";
            }
        }
    }

    @Override
    public boolean useVivoCommonTitle() {
        // Returns false; the title bar here is the VTitleBarView built in setupViews.
        return false;
    }

    @Override
    public void startCheckPermission() {
    }

}
