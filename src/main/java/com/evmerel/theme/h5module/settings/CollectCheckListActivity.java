/*
 * Shows a local HTML sharing-list page inside a WebView that sits in a scroll view under a custom
 * title bar. onCreate works in a fixed order: it reads the page type, clears a WebView lock file,
 * picks the asset page for the current locale and lite mode, builds the views, styles the system
 * bars, configures the WebView, wires title-bar blur to scrolling, and then loads the page. The
 * WebView stays invisible until the client reports the page finished. A navigation-bar listener,
 * onResume and onConfigurationChanged keep bar colours, night mode and fold-screen title padding
 * in step with the device, and onDestroy tears the WebView down and removes the lock file again.
 */
package com.evmerel.theme.h5module.settings;

import app.blur.ScrollBlurCallback;
import app.blur.ScrollViewScrollBlur;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.h5module.utils.H5NightModeUtils;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.utils.AndroidFeatureAdapterUtils;
import com.evmerel.theme.utils.Callback2;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.TaskBarManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.widget.MyWebView;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.scrollbar.VFastScrollView;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.ic.webview.HtmlWebViewClient;
import com.vivo.ic.webview.IBridge;
import com.vivo.springkit.nestedScroll.NestedScrollHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;

import app.fold.FoldScreenUtils;
import app.fold.FoldUtils;

import app.task.FontSizeUtils;

import org.json.JSONObject;

import vivo.restrictedusage.annotation.RestrictedUsage;

/**
 * Registered as an ARouter route; callers pass their extras inside a nested intent, which onCreate
 * unwraps.
 */
@Route(path = "/h5module/CollectionCheckListActivity")
@RestrictedUsage(supportRegions = 1)
public class CollectCheckListActivity extends VivoBaseActivity {
    /** The launching intent nested under "h5_module_activity_arouter_intent", set by ARouter injection. */
    public Intent mIntent;
    /**
     * Asset pages in the full layout live under collection_list_and_sharing_list/, and lite pages
     * sit at the asset root with a lite_ prefix; initData builds other locale names with the same
     * pattern.
     */
    private static final String SHARING_LIST_HTML_PATH_DEFAULT = "file:///android_asset/collection_list_and_sharing_list/sharing_list_zh_cn.html";
    private static final String SHARING_LIST_HTML_PATH_EN = "file:///android_asset/collection_list_and_sharing_list/sharing_list_en_us.html";
    private static final String SHARING_LIST_LITE_HTML_PATH_DEFAULT = "file:///android_asset/lite_sharing_list_zh_cn.html";
    private static final String SHARING_LIST_LITE_HTML_PATH_CN_UG = "file:///android_asset/lite_sharing_list_cn_ug.html";
    private static final String SHARING_LIST_LITE_HTML_PATH_CN_BO = "file:///android_asset/lite_sharing_list_cn_bo.html";
    private static final String SHARING_LIST_LITE_HTML_PATH_EN = "file:///android_asset/lite_sharing_list_en_us.html";

    /**
     * Relative to the app data directory, the parent of getFilesDir(), not to the files directory
     * itself.
     */
    private static final String WEBVIEW_LOCK_FILE = "app_webview/webview_data.lock";
    private static final String KEY_PAGE_TYPE = "key_page_type";
    private static final String TYPE_SHARING_LIST = "type_sharing_list";
    private static final String TAG = "CollectCheckListActivity";
    private RelativeLayout mWebViewLayout = null;
    private MyWebView mWebView = null;
    /**
     * Built by initData as an asset URL plus a device query, then passed to loadUrl at the end of
     * onCreate.
     */
    private String mHtmlPath = "";
    private VTitleBarView vTitleBarView;
    private NavBarManager mNavBarManager;
    /**
     * Last navigation-bar state seen, so the listener relayouts only when the state really
     * changes.
     */
    private boolean mIsNavBarOn = false;
    private VFastScrollView mScrollView;
    private String mPageType;

    @Override
    public boolean statusBarTranslucent() {
        return true;
    }

    @Override
    public void requestUserAgreementDialog() {

    }

    @Override
    public boolean useVivoCommonTitle() {
        return false;
    }

    @Override
    public void startCheckPermission() {

    }

    /**
     * The order matters: setupViews must run before setWebViewPro, initBlur and loadUrl because
     * they all use mWebView, mScrollView and vTitleBarView, and initNavBarManager runs before
     * setNavigationBarBgColorOS5 so that method reuses the manager instead of creating one.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent activityIntent = getIntent();
        // The page type comes from the intent nested under the ARouter key; a missing outer or
        // inner intent leaves mPageType null, and a failed read is only logged.
        if (activityIntent != null) {
            Intent intent = activityIntent.getParcelableExtra("h5_module_activity_arouter_intent");
            if (intent != null) {
                try {
                    mPageType = intent.getStringExtra(KEY_PAGE_TYPE);
                } catch (Exception e) {
                    ThemeLog.e(TAG, "onCreate getIntent error ", e);
                }
            }
        }

        forceRemoveWebviewLock();
        TaskBarManager.updateNavigationBarInAndroidV(this);
        initData();

        setupViews();
        TaskBarManager.setNavigationBarBgColorTransparent(this);
        // Masks out the night bits of uiMode so the home indicator is drawn for the current dark
        // or light theme.
        int mode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        boolean isDark = mode == Configuration.UI_MODE_NIGHT_YES;
        TaskBarManager.updateHomeIndicatorState(ThemeApp.getInstance(), isDark, getWindow());
        initNavBarManager();
        setNavigationBarBgColorOS5();
        setWebViewPro();
        initBlur();
        mWebView.loadUrl(mHtmlPath);
    }

    /**
     * Deletes the lock file if present; it is called both when the page is created and when it is
     * destroyed, and a failed delete is ignored.
     */
    private void forceRemoveWebviewLock() {
        File webviewLock = new File(getApplicationContext().getFilesDir().getParent(), WEBVIEW_LOCK_FILE);
        if (webviewLock.exists()) {
            webviewLock.delete();
        }
    }

    /**
     * Returns the longer side of the real display in pixels regardless of orientation, for example
     * 2400 for a 1080 x 2400 screen in landscape. It returns 0 when the application instance is
     * null.
     */
    private int getScreenHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ThemeApp themeApp =  ThemeApp.getInstance();
        int screenHeight =0;
        int screenWidth =0;
        if (themeApp != null) {
            WindowManager wm = (WindowManager) (themeApp.getSystemService(Context.WINDOW_SERVICE));
            wm.getDefaultDisplay().getRealMetrics(displayMetrics);
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;
            ThemeLog.v(TAG, "screenWidth=" + screenWidth + ", creenHeight=" + screenHeight);
            screenHeight = screenWidth > screenHeight ? screenWidth : screenHeight;
        }
        return screenHeight;
    }

    /**
     * Does nothing unless blur is enabled and the scroll view exists.
     */
    private void initBlur() {
        if (mScrollView != null && CommonUtils2.getInstance().isEnableBlur(this)) {
            ScrollBlurCallback onScrollCalculatedListener = new ScrollBlurCallback() {
                @Override
                public void onScrollTopCalculated(float alpha) {
                    if (vTitleBarView != null) {
                        if (!vTitleBarView.getVToolbarBlurSuccess()) {
                            vTitleBarView.setTitleDividerAlpha(alpha);
                        } else {
                            vTitleBarView.setVToolbarBlureAlpha(alpha);
                        }
                    }
                }

                @Override
                public void onScrollBottomCalculated(float alpha) {

                }
            };
            ScrollViewScrollBlur vWebViewScrollBlur = new ScrollViewScrollBlur();
            mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // The divider shows whenever the content is scrolled away from the top
                    // (scrollY != 0), and each scroll step recomputes the blur alpha through the
                    // callback above.
                    if (vTitleBarView != null) {
                        vTitleBarView.setTitleDividerVisibility(scrollY != 0);
                    }
                    vWebViewScrollBlur.updateScrollBlur(mScrollView, vTitleBarView, null, onScrollCalculatedListener);
                }
            });
        }
        if (CommonUtils2.getInstance().isEnableBlur(this)
                && vTitleBarView != null && mScrollView != null) {
            vTitleBarView.setVToolbarBlureAlpha(0);
            // Posted so the title bar has been measured before its height is read. The scroll view
            // gets that height as top padding with clipToPadding off, so content starts below the
            // bar but can scroll underneath it. Shifting the scroll position by minus the height
            // matches the target used by the title click handler in setupViews.
            vTitleBarView.post(new Runnable() {
                @Override
                public void run() {
                    mScrollView.setClipToPadding(false);
                    int titleBarHeight = vTitleBarView.getVToolbarMeasureHeight();
                    VViewUtils.setPaddingTop(mScrollView, titleBarHeight);
                    mScrollView.setScrollbarPadding(titleBarHeight, 0);
                    mScrollView.scrollBy(0, -titleBarHeight);
                }
            });
        }
    }

    /**
     * Injection fills the public fields from the route extras before the locale lookup.
     */
    private void initData() {
        ARouter.getInstance().inject(this);
        if (CommonUtils2.getInstance().isLite()) {
            mHtmlPath = SHARING_LIST_LITE_HTML_PATH_DEFAULT;
        } else {
            mHtmlPath = SHARING_LIST_HTML_PATH_DEFAULT;
        }
        Locale l = ThemeUtils.sLocale;
        String country = l.getCountry();
        String language = l.getLanguage();
        ThemeLog.v(TAG, "country = " + country + ", and language = " + language);
        // In China only Tibetan (bo) and Uyghur (ug) differ from the default: lite mode has its
        // own pages for them, and the full layout falls back to the English page. Every other
        // Chinese locale keeps the zh_cn default set above.
        if (TextUtils.equals(country, "CN")) {
            if (TextUtils.equals(language, "bo")) {
                if (CommonUtils2.getInstance().isLite()) {
                    mHtmlPath = SHARING_LIST_LITE_HTML_PATH_CN_BO;
                } else {
                    mHtmlPath = SHARING_LIST_HTML_PATH_EN;
                }
            } else if (TextUtils.equals(language, "ug")) {
                if (CommonUtils2.getInstance().isLite()) {
                    mHtmlPath = SHARING_LIST_LITE_HTML_PATH_CN_UG;
                } else {
                    mHtmlPath = SHARING_LIST_HTML_PATH_EN;
                }
            }
        } else {
            // Outside CN the name is built from the locale; for example fr_FR gives
            // sharing_list_fr_fr.html, becoming lite_sharing_list_fr_fr.html in lite mode or
            // collection_list_and_sharing_list/sharing_list_fr_fr.html otherwise.
            String fileName = "sharing_list_" + language.toLowerCase() + "_" + country.toLowerCase() + ".html";
            if (CommonUtils2.getInstance().isLite()) {
                fileName = "lite_" + fileName;
            } else {
                fileName = "collection_list_and_sharing_list/" + fileName;
            }

            InputStream in = null;
            try {
                in = getAssets().open(fileName);
            } catch (IOException e) {
                ThemeLog.d(TAG, "get file fail: " + fileName);
            } finally {
                // Opening the asset only tests that it exists. If it fails, the English page of
                // the matching variant is used, and the stream is closed in either case.
                if (in == null) {
                    if (CommonUtils2.getInstance().isLite()) {
                        mHtmlPath = SHARING_LIST_LITE_HTML_PATH_EN;
                    } else {
                        mHtmlPath = SHARING_LIST_HTML_PATH_EN;
                    }
                } else {
                    mHtmlPath = "file:///android_asset/" + fileName;
                }
                VivoIoUtils.closeSilently(in);
            }
        }
        // Every path, fallback included, gets the brand name as a device query parameter, for
        // example ...sharing_list_en_us.html?device= followed by the brand.
        mHtmlPath += "?device=" + ThemeUtils.getBrandName();
        ThemeLog.v(TAG, "final htmlPath is " + mHtmlPath);
    }

    private void initNavBarManager() {
        mNavBarManager = new NavBarManager(this);
        mIsNavBarOn = mNavBarManager.getNavBarOn();
        // Change callbacks are posted to the app's main handler before any window is touched.
        // Turning the bar on restores it and reapplies the system-ROM-15 colour, while turning it
        // off makes it transparent again.
        mNavBarManager.addListener(new Callback2() {
            @Override
            public void callback() {
                ThemeApp.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (mNavBarManager == null) {
                            return;
                        }

                        boolean navBarOn = mNavBarManager.getNavBarOn();
                        if (mIsNavBarOn != navBarOn) {
                            ThemeLog.d(TAG, "navBar change,real update layout");
                            if (navBarOn) {
                                TaskBarManager.restoreNavBar(CollectCheckListActivity.this);
                                setNavigationBarBgColorOS5();
                            } else {
                                TaskBarManager.updateNavigationBarInAndroidV(CollectCheckListActivity.this);
                                TaskBarManager.setNavigationBarBgColorTransparent(CollectCheckListActivity.this);
                            }
                            mIsNavBarOn = navBarOn;
                        }
                    }
                });
            }
        });
    }

    /**
     * Applies only on system ROM 15 running Android V or later. When the navigation bar is shown,
     * it gets the settings background colour with contrast enforcement off, and window failures
     * are logged, not thrown.
     */
    private void setNavigationBarBgColorOS5() {
        if (!OsVersionUtils.isSystemRom15Version() || !ThemeUtils.isAndroidVorLater()) {
            return;
        }
        if (mNavBarManager == null) {
            mNavBarManager = new NavBarManager(this);
        }
        if (mNavBarManager.getNavBarOn()) {
            try {
                Window window = getWindow();
                window.setNavigationBarColor(getColor(com.evmerel.theme.h5module.R.color.theme_settings_bg_color));
                window.setNavigationBarContrastEnforced(false);
            } catch (Exception e) {
                ThemeLog.e(TAG, "setNavigationBarBgColor updateNavigationBarInAndroidV err : ", e);
            }
        }
    }


    /**
     * Leaves the WebView invisible until MyHtmlWebViewClient.onPageFinished makes it visible.
     */
    @SuppressLint({"SetJavaScriptEnabled", "ObsoleteSdkInt", "ResourceAsColor"})
    private void setWebViewPro() {
        mWebView.setVisibility(View.INVISIBLE);
        mWebView.setBackgroundColor(getResources().getColor(com.evmerel.theme.h5module.R.color.wv_bg_color));
        mWebView.setScrollbarFadingEnabled(true);
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

        mWebView.setMapTrackballToArrowKeys(false); // use trackball directly
        mWebView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        mWebView.enableCookie(true);
        // From Android S on, the window and the WebView layer are switched to hardware
        // acceleration.
        if (ThemeUtils.isAndroidSorLater()) {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            mWebView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
        }

        mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        mWebView.getSettings().setAllowFileAccess(false);
        // Page scripts reach the nested LocalH5Interface under this name, and JavaScript is
        // enabled just below so they can call it.
        mWebView.addJavascriptInterface(new LocalH5Interface(), "LocalH5Interface");

        mWebView.getSettings().setJavaScriptEnabled(true);
        HtmlWebViewClient webViewClient = new MyHtmlWebViewClient(this, mWebView, mWebView);
        webViewClient.setFontMultiple(true, -1, FontSizeUtils.getMaxFontScaleRatio());
        mWebView.setWebViewClient(webViewClient);
        mWebView.setVerticalScrollBarEnabled(false);

    }

    /**
     * Reapplies night mode to the page and repeats the fold-screen title padding from setupViews,
     * so a rotation or screen switch keeps the two in step.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        H5NightModeUtils.changeDayNightMode(mWebView);
        if (CommonUtils2.getInstance().isFold() && vTitleBarView != null) {
            if (FoldScreenUtils.isInnerScreen() && FoldUtils.isScreenLandscape(this)) {
                vTitleBarView.setTitlePaddingStart(ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_16));
            } else {
                vTitleBarView.setTitlePaddingStart(ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_0));
            }
        }
    }

    /**
     * Builds the view tree in code: a RelativeLayout root holding the title bar and a scroll view,
     * with the WebView inside the scroll view.
     */
    private void setupViews() {
        LinearLayout.LayoutParams baseLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


        mWebViewLayout = new RelativeLayout(this);
        mWebViewLayout.setPadding(0, 0, 0, 0);

        mWebViewLayout.setBackgroundColor(getResources().getColor(com.evmerel.theme.h5module.R.color.wv_bg_color));
        setContentView(mWebViewLayout, baseLp);
        AndroidFeatureAdapterUtils.adaptStatusAndNavigationBar(mWebViewLayout, false, true);
        vTitleBarView = new VTitleBarView(this);
        vTitleBarView.setId(R.id.local_h5_title_id);
        vTitleBarView.setNavigationIcon(3909).setVToolbarFitSystemBarHeight(true)
                .setNavigationContentDescription().setOnTitleClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mScrollView != null) {
                            int blurH = 0;
                            // With blur on, the top of the content sits at minus the title height,
                            // matching the offset set in initBlur, so a title tap scrolls back to
                            // that point and not to 0.
                            if (CommonUtils2.getInstance().isEnableBlur(CollectCheckListActivity.this) && vTitleBarView != null) {
                                blurH = -vTitleBarView.getVToolbarMeasureHeight();
                            }
                            mScrollView.smoothScrollTo(0, blurH);
                        }
                    }
                }).setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        if (CommonUtils2.getInstance().isEnableBlur(this)) {
            vTitleBarView.setUseVToolbarOSBackground(true);
        } else {
            vTitleBarView.setBackgroundColor(Color.parseColor("#f2f2f5"));
        }
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mWebViewLayout.addView(vTitleBarView, titleParams);

        if (CommonUtils2.getInstance().isFold() && vTitleBarView != null) {
            if (FoldScreenUtils.isInnerScreen() && FoldUtils.isScreenLandscape(this)) {
                vTitleBarView.setTitlePaddingStart(ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_16));
            } else {
                vTitleBarView.setTitlePaddingStart(ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_0));
            }
        }
        RelativeLayout.LayoutParams webParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Without blur, the scroll view is placed below the title bar. With blur, it fills the
        // root from the top, and the title bar is brought to the front later so content scrolls
        // beneath it.
        if (!CommonUtils2.getInstance().isEnableBlur(this)) {
            webParams.addRule(RelativeLayout.BELOW, vTitleBarView.getId());
        }
        mScrollView = new VFastScrollView(this, null);
        mScrollView.setScrollBarEnabled(true);
        NestedScrollHelper.bindNestedScroll(this, mScrollView, true);
        mWebViewLayout.addView(mScrollView, webParams);
        // Built with the application context rather than the activity.
        mWebView = new MyWebView(getApplicationContext());
        mWebView.setHapticFeedbackEnabled(false);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mScrollView.addView(mWebView, lp);
        if (CommonUtils2.getInstance().isEnableBlur(this)) {
            vTitleBarView.bringToFront();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Exposed to page scripts by setWebViewPro; its methods are invoked from WebView threads, not
     * the main thread.
     */
    public class LocalH5Interface {
        private LocalH5Interface() {
        }

        /*
         * Returns the top and bottom padding for the page as a JSON string,
         * or an empty string when blur is not enabled.
         */
        @JavascriptInterface
        public String getPaddingTopAndBottom() {
            ThemeLog.d(TAG, "getPaddingTopAndBottom");
            // Also returns the empty string when the WebView no longer exists.
            if (mWebView == null || !CommonUtils2.getInstance().isEnableBlur(mWebView.getContext())) {
                ThemeLog.d(TAG, "getPaddingTopAndBottom  ,return  null str");
                return "";
            }
            try {
                JSONObject jsonObject = new JSONObject();
                float paddingTopDpFloat = 0;
                int paddingBottomDp = 0;
                int screenHeight = mWebView.getHeight();
                int titleHeight = vTitleBarView.getVToolbarMeasureHeight();
                ThemeLog.d(TAG, "screenHeightPx = " + screenHeight + " , titleHeightPx = " + titleHeight);


                // The top padding is written as a string with eight decimal places, the bottom
                // padding as an integer string.
                jsonObject.put("paddingTop", String.format("%.8f", paddingTopDpFloat)); // 使用格式化输入为小数点后八位
                jsonObject.put("paddingBottom", String.valueOf(paddingBottomDp));
                return jsonObject.toString();
            } catch (Exception e) {
                ThemeLog.e(TAG, "getPaddingTopAndBottom error", e);
            }

            return "";
        }


    }


    /**
     * Clears the WebView's children and scroll listener before destroying it, empties the root
     * layout, releases the navigation-bar manager, and deletes the WebView lock file once more.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.setOnScrollChangeListener(null);
            mWebView.destroy();
        }

        if (mWebViewLayout != null) {
            mWebViewLayout.removeAllViews();
        }

        if (mNavBarManager != null) {
            mNavBarManager.destroy();
        }

        forceRemoveWebviewLock();

    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    /**
     * Re-applies the transparent navigation bar and status-bar styling each time the page returns
     * to the foreground, then resumes the WebView.
     */
    @Override
    public void onResume() {
        super.onResume();
        TaskBarManager.updateNavigationBarInAndroidV(this);
        TaskBarManager.setNavigationBarBgColorTransparent(this);
        ThemeUtils.adaptStatusBar(this);
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Drives page-load visibility, night mode and renderer-crash handling. It supplies no account
     * data: every identity and cookie getter returns null, and isLogin returns false.
     */
    public class MyHtmlWebViewClient extends HtmlWebViewClient {
        public MyHtmlWebViewClient(Context context, IBridge bridge, CommonWebView commonWebView) {
            super(context,bridge,commonWebView);
        }

        @Override
        public boolean checkJsBridgeSource(WebView webView) {
            return true;
        }

        /**
         * Night mode is applied before the WebView is shown, and the view becomes visible 50 ms
         * after the load finishes, through the app's main handler.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            H5NightModeUtils.changeDayNightMode(mWebView);
            ThemeApp.getInstance().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mWebView.setVisibility(View.VISIBLE);
                }
            }, 50);
        }

        @Override
        public void doUpdateVisitedHistory(WebView webView, String str, boolean z) {
            super.doUpdateVisitedHistory(webView, str, z);
            H5NightModeUtils.changeDayNightMode(mWebView);
        }

        /**
         * Returning true tells WebView the crash was handled, so only this screen is closed and
         * the app process is not killed.
         */
        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            CollectCheckListActivity.this.finish();
            return true;
        }

        @Override
        public String getImei() {
            return null;
        }

        @Override
        public String getUfsid() {
            return null;
        }

        @Override
        public String getOpenId() {
            return null;
        }

        @Override
        public String getToken() {
            return null;
        }

        @Override
        public String getUserName() {
            return null;
        }

        @Override
        public String getValueForCookies(HashMap<String, String> hashMap) {
            return null;
        }

        @Override
        public boolean isLogin() {
            return false;
        }
    }
}
