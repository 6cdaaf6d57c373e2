/*
 * Shows a privacy-policy web page bundled in the app's assets, inside a full-screen activity with
 * a custom title bar and a WebView placed below it. onCreate sets things up in a fixed order: it
 * removes a WebView lock file, resolves the asset URL for the current locale, builds the views,
 * adjusts the system bars, configures the WebView and scroll blur, and only then loads the page.
 * The WebView client and a JavaScript interface serve the page's bridge calls. The client reports
 * no account data. Night mode and the fold-screen title padding are re-applied on configuration
 * changes, and for night mode also after each page load.
 */
package com.evmerel.theme.h5module.settings;

import app.blur.ScrollBlurCallback;
import app.blur.ScrollBlurEffect;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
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
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.h5module.utils.H5NightModeUtils;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.utils.Callback2;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.TaskBarManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.AndroidFeatureAdapterUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.widget.MyWebView;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.ic.webview.HtmlWebViewClient;
import com.vivo.ic.webview.IBridge;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;

import app.fold.FoldScreenUtils;
import app.fold.FoldUtils;

import app.task.FontSizeUtils;

import imageload.PadUtils;

import org.json.JSONObject;

import vivo.restrictedusage.annotation.RestrictedUsage;

/**
 * Declares the router path used to open this screen.
 */
@Route(path = "/h5module/PrivacyPolicyActivity")
@RestrictedUsage(supportRegions = 1)
public class PrivacyPolicyActivity extends VivoBaseActivity {
    /**
     * Log tag used by every log call in this class, including those in the inner classes.
     */
    private static final String TAG = "PrivacyPolicyActivity";
    /**
     * Full-edition Chinese page, assigned by initData before the locale-specific asset is probed.
     */
    private static final String HTML_PATH_DEFAULT = "file:///android_asset/privacy_policy_and_user_instructions/privacy_policy_zh_cn.html";

    /**
     * Full-edition fallback, used when no asset matches the current locale's file name.
     */
    private static final String HTML_PATH_EN = "file:///android_asset/privacy_policy_and_user_instructions/privacy_policy_en_us.html";

    /**
     * Lite-edition counterpart of HTML_PATH_DEFAULT; assets of the lite edition sit at the asset
     * root with a "lite_" prefix.
     */
    private static final String LITE_HTML_PATH_DEFAULT = "file:///android_asset/lite_privacy_policy_zh_cn.html";

    private static final String LITE_HTML_PATH_EN = "file:///android_asset/lite_privacy_policy_en_us.html";

    /**
     * Root content view; the title bar and WebView are its children.
     */
    private RelativeLayout mWebViewLayout = null;
    private MyWebView mWebView = null;
    /**
     * Final URL to load, built by initData and read once by onCreate, including the "?device="
     * query suffix.
     */
    private String mHtmlPath = "";

    private VTitleBarView vTitleBarView;
    private NavBarManager mNavBarManager;
    /**
     * Last observed navigation-bar state, compared against the current state in the NavBarManager
     * listener so the layout is only updated on a real change.
     */
    private boolean mIsNavBarOn = false;
    /**
     * Path relative to the app's data directory (the parent of getFilesDir()), not to the files
     * directory itself.
     */
    private static final String WEBVIEW_LOCK_FILE = "app_webview/webview_data.lock";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so any redirect it makes happens before this activity builds
        // its views.
        PadUtils.tryPadFullScreenStartActivityIfNeed(this, getIntent());
        super.onCreate(savedInstanceState);
        // Runs before setupViews constructs the WebView, so the lock file is gone before this
        // activity's WebView exists.
        forceRemoveWebviewLock();

        TaskBarManager.updateNavigationBarInAndroidV(this);
        initData();
        setupViews();
        TaskBarManager.setNavigationBarBgColorTransparent(this);
        // Despite its name, this holds uiMode; masking with UI_MODE_NIGHT_MASK and comparing to
        // UI_MODE_NIGHT_YES yields true only in dark mode.
        int orientation = this.getResources().getConfiguration().uiMode;
        boolean nightMode = (orientation & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        TaskBarManager.updateHomeIndicatorState(ThemeApp.getInstance(), nightMode ,getWindow());
        // Applies only inside the setup wizard on Android V or later, when the up-slide navigation
        // bar is supported; any exception is logged and the rest of onCreate still runs.
        if (ThemeUtils.isInSetupWizard() && ThemeUtils.isAndroidVorLater() && TaskBarManager.isSupportUpSliderNavBar(ThemeApp.getInstance())) {
            try {
                Window window = this.getWindow();
                //强制显示不自动隐藏
                window.getAttributes().setFitInsetsTypes(window.getAttributes().getFitInsetsTypes() & ~WindowInsets.Type.navigationBars());
                // ORs the flag into the existing visibility bits so flags already set on the decor
                // view are kept.
                int decorSysUiVis = window.getDecorView().getSystemUiVisibility();
                window.getDecorView().setSystemUiVisibility(decorSysUiVis | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
                window.setNavigationBarColor(Color.TRANSPARENT);
                com.evmerel.theme.apply.tryuse.DisplayCompatUtils.disableNavigationBarContrast(window);
            } catch (Exception e){
                ThemeLog.e(TAG,"init NarBar err :",e);
            }
        }
        // Must run after setupViews: initBlur and loadUrl dereference mWebView, and initData must
        // have set mHtmlPath before loadUrl.
        initNavBarManager();
        setNavigationBarBgColorOS5();
        setWebViewPro();

        initBlur();

        mWebView.loadUrl(mHtmlPath);
    }


    /**
     * Empty override: the base class's permission check is not performed on this screen.
     */
    @Override
    public void startCheckPermission() {

    }

    /**
     * Empty override, so the user agreement dialog is never requested from this screen.
     */
    @Override
    public void requestUserAgreementDialog() {
    }

    /**
     * Deletes the file only if it exists; the boolean result of delete is ignored, so a failed
     * delete is silent.
     */
    private void forceRemoveWebviewLock() {
        File file = new File(getApplicationContext().getFilesDir().getParent(), WEBVIEW_LOCK_FILE);
        if (file.exists()){//文件存在
            file.delete();
        }
    }

    private int getScreenHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        ThemeLog.d(TAG, "screenWidth=" + screenWidth + ", creenHeight=" + screenHeight);
        return (screenWidth > screenHeight) ? screenWidth : screenHeight;
    }

    @Override
    public boolean useVivoCommonTitle() {
        return false;
    }


    /**
     * Links WebView scrolling to the title bar: the divider is hidden at scroll position 0, and
     * ScrollBlurEffect computes an alpha that is passed to the toolbar blur or, if blur setup did
     * not succeed, to the divider.
     */
    private void initBlur() {
        if (mWebView != null) {
            // Only the top alpha is used; the bottom callback is intentionally a no-op because
            // there is no bottom bar to fade.
            ScrollBlurCallback onScrollChangeCall = new ScrollBlurCallback() {
                @Override
                public void onScrollTopCalculated(float alpha) {
                    if (vTitleBarView != null) {
                        if (vTitleBarView.getVToolbarBlurSuccess()) {//控制标题栏参与模糊，设置完全透明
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
                        // scrollY of 0 means the page is at its top, so the divider is hidden
                        // there and shown for any positive offset.
                        vTitleBarView.setTitleDividerVisibility(scrollY == 0 ? false : true);
                    }
                    vWebViewScrollBlur.applyBlur(mWebView, vTitleBarView, null, onScrollChangeCall);
                }
            });
        }
        // vTitleBarView is dereferenced here without a null check; it is always non-null because
        // setupViews runs before initBlur.
        if (CommonUtils2.getInstance().isEnableBlur(this)) {
            //默认情况下控制标题栏参与模糊，只要有消息去模糊就会变为不透明，先设置完全透明
            vTitleBarView.setVToolbarBlureAlpha(0);
        }
    }

    /**
     * Builds the page URL from the locale, e.g. language "zh" and country "CN" give
     * "privacy_policy_zh_cn.html". In the full edition the probed asset is
     * "privacy_policy_and_user_instructions/privacy_policy_zh_cn.html", and in lite it is
     * "lite_privacy_policy_zh_cn.html".
     */
    private void initData() {
        if (CommonUtils2.getInstance().isLite()) {
            mHtmlPath = LITE_HTML_PATH_DEFAULT;
        } else {
            mHtmlPath = HTML_PATH_DEFAULT;
        }
        // Reads the locale from ThemeUtils.sLocale rather than from this activity's Configuration.
        Locale locale = ThemeUtils.sLocale;
        String countryStr = locale.getCountry();
        String languageStr = locale.getLanguage();
        ThemeLog.v(TAG, "country = " + countryStr + ", and language = " + languageStr);
        //拼接名字
        String htmlFileName = "privacy_policy_" + languageStr.toLowerCase() + "_" + countryStr.toLowerCase() + ".html";
        String htmlAssetPath = "";
        if (CommonUtils2.getInstance().isLite()) {
            htmlAssetPath = "lite_" + htmlFileName;
        } else {
            htmlAssetPath = "privacy_policy_and_user_instructions/" + htmlFileName;
        }
        // Opening the asset stream is only an existence probe; the content is never read, and the
        // stream is closed in finally.
        InputStream stream = null;
        try {
            stream = getAssets().open(htmlAssetPath);
        } catch (IOException e) {
            //默认使用英文版本
            ThemeLog.d(TAG, "get file fail: " + htmlAssetPath);
        } finally {
            if (stream == null) {
                if (CommonUtils2.getInstance().isLite()) {
                    mHtmlPath = LITE_HTML_PATH_EN;
                } else {
                    mHtmlPath = HTML_PATH_EN;
                }
            } else {
                mHtmlPath = "file:///android_asset/" + htmlAssetPath;
            }
            ThemeLog.v(TAG, "final htmlPath is " + mHtmlPath);
            VivoIoUtils.closeSilently(stream);
        }
        // Appends the brand name as a query parameter; a URL such as
        // ".../privacy_policy_en_us.html" becomes ".../privacy_policy_en_us.html?device=<brand>".
        mHtmlPath = mHtmlPath + "?device=" + ThemeUtils.getBrandName();
    }

    /**
     * Records the initial navigation-bar state, then listens for changes; each callback is posted
     * to the app handler so the window updates run there rather than on the caller's thread.
     */
    private void initNavBarManager() {
        mNavBarManager = new NavBarManager(this);
        mIsNavBarOn = mNavBarManager.getNavBarOn();
        mNavBarManager.addListener(new Callback2() {
            @Override
            public void callback() {
                ThemeApp.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (mNavBarManager == null) {
                            return;
                        }
                        boolean curIsOn = mNavBarManager.getNavBarOn();
                        // Repeated callbacks with an unchanged state do nothing; only a real
                        // toggle restores or hides the bar and updates mIsNavBarOn.
                        if (mIsNavBarOn != curIsOn) {
                            ThemeLog.d(TAG, "navBar change,real update layout");
                            if (curIsOn){
                                TaskBarManager.restoreNavBar(PrivacyPolicyActivity.this);
                                setNavigationBarBgColorOS5();
                            } else {
                                TaskBarManager.updateNavigationBarInAndroidV(PrivacyPolicyActivity.this);
                                TaskBarManager.setNavigationBarBgColorTransparent(PrivacyPolicyActivity.this);
                            }
                            mIsNavBarOn = curIsOn;
                        }
                    }
                });
            }
        });
    }

    /**
     * Only on the ROM 15 line with Android V or later, and only while the navigation bar is shown:
     * it sets the settings background color and turns off contrast enforcement. Creates the
     * manager lazily if initNavBarManager has not run yet.
     */
    private void setNavigationBarBgColorOS5() {
        if (OsVersionUtils.isSystemRom15Version() && ThemeUtils.isAndroidVorLater()) {
            if (mNavBarManager == null){
                mNavBarManager = new NavBarManager(PrivacyPolicyActivity.this);
            }
            boolean isNavBarOn = mNavBarManager.getNavBarOn();
            if (isNavBarOn) {
                try {
                    Window window = this.getWindow();
                    window.setNavigationBarColor(this.getColor(com.evmerel.theme.h5module.R.color.theme_settings_bg_color));
                    window.setNavigationBarContrastEnforced(false);
                } catch (Exception e) {
                    ThemeLog.e(TAG,"setNavigationBarBgColor updateNavigationBarInAndroidV err : ",e);
                }
            }
        }
    }

    /**
     * Configures appearance, scrolling, security settings, the JavaScript bridge and the client on
     * the WebView created in setupViews, so it must run after setupViews.
     */
    @SuppressLint({"SetJavaScriptEnabled", "ObsoleteSdkInt", "ResourceAsColor"})
    private void setWebViewPro() {
        mWebView.setBackgroundColor(getResources().getColor(com.evmerel.theme.h5module.R.color.wv_bg_color));
        mWebView.setScrollbarFadingEnabled(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.setMapTrackballToArrowKeys(false);
        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mWebView.enableCookie(true);
        // 屏蔽长按
        mWebView.setOnLongClickListener(v -> true);
        //Android S及以上开启硬件加速
        if (ThemeUtils.isAndroidSorLater()) {
            // Flags and mask are the same value, so exactly that window flag bit is set and no
            // other flags change.
            getWindow().setFlags(16777216, 16777216);
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        mWebView.getSettings().setAllowFileAccess(false);
        // Exposes LocalH5Interface to page scripts under the global name "LocalH5Interface";
        // JavaScript is enabled right after so the page can call it.
        mWebView.addJavascriptInterface(new LocalH5Interface(), "LocalH5Interface");
        mWebView.getSettings().setJavaScriptEnabled(true);
        // mWebView is passed both as the bridge and as the CommonWebView argument.
        HtmlWebViewClient htmlWvClient = new MyHtmlWebViewClient(this, mWebView, mWebView);
        // The maximum ratio comes from FontSizeUtils and is applied to the page's font scaling.
        htmlWvClient.setFontMultiple(true, -1, FontSizeUtils.getMaxFontScaleRatio());
        mWebView.setWebViewClient(htmlWvClient);

        mWebView.setVerticalScrollBarEnabled(false);
    }

    /**
     * Builds a RelativeLayout holding the title bar at the top and the WebView below it.
     */
    private void setupViews() {
        LinearLayout.LayoutParams params;
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mWebViewLayout = new RelativeLayout(this);
        mWebViewLayout.setPadding(0, 0, 0, 0);
        mWebViewLayout.setBackgroundColor(this.getResources().getColor(R.color.wv_bg_color));
        this.setContentView(mWebViewLayout, params);

        AndroidFeatureAdapterUtils.adaptStatusAndNavigationBar(mWebViewLayout, false, true);

        vTitleBarView = new VTitleBarView(this);
        // The id must be set before the WebView's BELOW rule references it; without it the WebView
        // would overlap the title bar.
        vTitleBarView.setId(R.id.local_h5_title_id);
        vTitleBarView.setNavigationIcon(3909)
                .setVToolbarFitSystemBarHeight(true)
                .setNavigationContentDescription()
                .setOnTitleClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mWebView != null) {
                            mWebView.scrollToTop();
                        }
                    }
                })
                .setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        // With blur on, the toolbar uses the OS background, which initBlur then makes fully
        // transparent; otherwise a fixed opaque color is used.
        if (CommonUtils2.getInstance().isEnableBlur(this)) {
            vTitleBarView.setUseVToolbarOSBackground(true);
        } else {
            vTitleBarView.setBackgroundColor(Color.parseColor("#f2f2f5"));
        }

        // Fold-screen padding: 16 on the inner screen in landscape, 0 in every other case;
        // onConfigurationChanged repeats the same choice.
        if (CommonUtils2.getInstance().isFold()) { //适配折叠屏
            if (vTitleBarView != null) {
                if (FoldScreenUtils.isInnerScreen() && FoldUtils.isScreenLandscape(this)) {
                    vTitleBarView.setTitlePaddingStart(ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_16));
                } else {
                    vTitleBarView.setTitlePaddingStart(ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_0));
                }
            }
        }

        RelativeLayout.LayoutParams titleBarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleBarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        vTitleBarView.bringToFront();
        mWebViewLayout.addView(vTitleBarView, titleBarParams);

        RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Built with the application context rather than the activity.
        mWebView = new MyWebView(getApplicationContext());
        webViewParams.addRule(RelativeLayout.BELOW, vTitleBarView.getId());
        mWebView.setHapticFeedbackEnabled(false);
        mWebViewLayout.addView(mWebView, webViewParams);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the day or night style to the already loaded page, since the page is not
        // reloaded on configuration changes.
        H5NightModeUtils.changeDayNightMode(mWebView);
        if (CommonUtils2.getInstance().isFold()) { //适配折叠屏
            if (vTitleBarView != null) {
                if (FoldScreenUtils.isInnerScreen() && FoldUtils.isScreenLandscape(this)) {
                    vTitleBarView.setTitlePaddingStart(ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_16));
                } else {
                    vTitleBarView.setTitlePaddingStart(ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_0));
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the system-bar adjustments on every resume, so changes made while this screen
        // was in the background are overridden again.
        ThemeUtils.adaptStatusBar(this);
        TaskBarManager.updateNavigationBarInAndroidV(this);
        TaskBarManager.setNavigationBarBgColorTransparent(this);
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    /**
     * Detaches the scroll listener and destroys the WebView, then clears the layout and releases
     * the nav-bar manager. Finally it deletes the lock file again, as onCreate did.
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
    public boolean statusBarTranslucent(){
        return true;
    }

    /**
     * Object the page calls through the JavaScript bridge; its constructor is private, so only
     * this activity creates it.
     */
    public class LocalH5Interface {
        private LocalH5Interface() {
        }

        @JavascriptInterface
        public String getPaddingTopAndBottom() {
            ThemeLog.d(TAG, "getPaddingTopAndBottom");
            if (null == mWebView || !CommonUtils2.getInstance().isEnableBlur(mWebView.getContext())) {//暂不支持非模糊化高斯换取高度
                ThemeLog.d(TAG, "getPaddingTopAndBottom  ,return  null str");
                return "";
            }
            String resultStr = "";
            try {
                JSONObject jsObj = new JSONObject();
                int titleHeightPx = vTitleBarView.getVToolbarMeasureHeight();
                ThemeLog.d(TAG, "screenHeightPx = " + mWebView.getHeight() + " , titleHeightPx = " + titleHeightPx);
                // String.format uses the default locale, so the decimal separator of the top value
                // follows it.
                jsObj.put("paddingTop", String.format("%.8f", 0.0f));
                //由于存在机型输出了自动隐藏结果与顶部高的，固定为0处理
                jsObj.put("paddingBottom", String.valueOf(0));
                resultStr = jsObj.toString();
            } catch (Exception e) {
                ThemeLog.e(TAG, "getPaddingTopAndBottom error", e);
            }
            return resultStr;
        }
    }

    public class MyHtmlWebViewClient extends HtmlWebViewClient {
        public MyHtmlWebViewClient(Context context, IBridge bridge, CommonWebView webView) {
            super(context, bridge, webView);
        }

        /**
         * Returning true lets the bridge serve pages loaded from local asset files.
         */
        @Override
        public boolean checkJsBridgeSource(WebView view) {
            //支持本地文件中使用jsbridge
            return true;
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            finish();
            return true;
        }

        /**
         * This and the other account getters below return null or false, so the page receives no
         * identity, login, token or cookie data.
         */
        @Override
        public String getOpenId() {
            return null;
        }

        @Override
        public boolean isLogin() {
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Applies the night style after each page load, since the loaded page does not carry
            // it.
            H5NightModeUtils.changeDayNightMode(mWebView);
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            // Also reapplies it on in-page navigation, which may not fire onPageFinished.
            H5NightModeUtils.changeDayNightMode(mWebView);
        }

        @Override
        public String getImei() {
            return null;
        }

        @Override
        public String getValueForCookies(HashMap<String, String> hashMap) {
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
        public String getUfsid() {
            return null;
        }
    }
}
