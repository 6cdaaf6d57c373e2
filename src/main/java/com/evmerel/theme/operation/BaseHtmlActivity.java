/*
 * Hosts a web page in a WebView and manages the native screen around it: the title bar, the status
 * bar, the loading and network-error views, and the JavaScript bridges. initData reads the launch
 * intent or a deep link into fields, setupView lays out the views and creates the WebView, and the
 * consent dialogs then decide when startLoadurl may run. The nested page client and chrome client
 * reach back into the activity through weak references to update its title, its failure flag and
 * its loading view. Several static flags are shared by every instance, and the lifecycle, network
 * and account callbacks either reload the page or pass state to its scripts.
 */
package com.evmerel.theme.operation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.app.AlertDialog;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.tryuse.TryUseConstants;
import com.evmerel.theme.utils.ResListReceiverManager;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.BBKTabTitleBarOld;
import com.evmerel.theme.widget.MyWebView;
import com.vivo.ic.webview.CommonJsBridge;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.ic.webview.HtmlWebChromeClient;
import com.vivo.ic.webview.HtmlWebViewClient;
import com.vivo.ic.webview.IBridge;
import com.vivo.ic.webview.WebCallBack;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import account2.VivoAccountManager;

import com.evmerel.theme.utils.ThemeAccountManager;
import common.CallbackHandler;
import common.NetworkReceiverManager;
import app.price.SecureUtils;
import app.util.LogUtils2;

import hybrid.AccountHybridBridge;
import hybrid.BrowserHybridBridge;
import hybrid.DownloadHybridBridge;
import hybrid.VivoHybridBridge;

public class BaseHtmlActivity extends VivoBaseActivity implements ThemeAccountManager.AccountCallback, NetworkReceiverManager.NetworkCallback, ResListReceiverManager.ListCallback {
    private static final String TAG = "H5-BaseHtmlActivity";
    protected BBKTabTitleBarOld mTitleView;
    protected CommonWebView mWebView;
    protected LinearLayout mWebViewLayout = null;
    private boolean isNeedClearHistory = false;
    /**
     * Start path passed to the enter and exit reports: -1 by default, 8 when the intent's
     * jumpsource is 401, and 4 for a themeurl deep link.
     */
    private int mStartPath = -1;
    /**
     * Package name taken from the deep link's pkg parameter; "faq" here changes how back and the
     * home indicator behave.
     */
    private String mFromPkgName = "";
    private boolean hideAppTitle = false;
    private boolean isLoaded = false;

    private static final String FONT_LOCAL_PATH = "system/fonts/Roboto-Regular.ttf";
    private static final String FONT_DOWNLOAD_URL_END = "/fonts/Roboto-Regular.ttf";

    private View mStatusBgView;
    private int mStatusBarColor;
    /**
     * These flags are static, so a later instance overwrites them for every instance; initData
     * resets them only when it is given a new intent.
     */
    protected static boolean isPoint = false, isVcard = false, isWallpaper = false;
    protected static WeakReference<BaseHtmlActivity> reference;
    /**
     * Only the stream handed out by the most recent font interception is kept, so it can be closed
     * before the next one opens and again in onDestroy.
     */
    private FileInputStream mLocaFontStream = null;
    protected ThemeDialogManager mDialogManager = null;
    protected Intent mIntent = null;
    protected String mTitle = null;
    protected boolean mNeedCookie = false;
    protected boolean mIsLoadFailed = false;
    protected boolean mUseBaseIntercept = true;
    protected RelativeLayout mEmptyLayout;
    protected TextView mLoadErrorView;
    protected TextView mLoadRetry;
    protected TextView mLoadNetworkSetting;
    protected ImageView mLoadErrorIcon;
    /**
     * What codes are sent to mHandler; MSG_H5_SHOWORHIND_LOADVIEW carries SHOW_LOADVIEW or
     * HIDE_LOADVIEW in arg1.
     */
    protected static final int MSG_H5_JUMP_PAGE = 2001;
    protected static final int MSG_H5_INIT_SATUS = 2002;
    protected static final int MSG_H5_SHOWORHIND_LOADVIEW = 2003;
    protected static final int MSG_H5_DELAYED_LOADPAGE = 2004;
    protected static final int MSG_H5_SHOW_NETWORKERROR = 2005;
    protected boolean mUseReceivedTitle = true;
    protected int mJumpSource = -1;
    protected DataGatherUtils.DataGatherInfo mGatherInfo = new DataGatherUtils.DataGatherInfo();
    protected JsInterface jsInterface = null;
    /**
     * JavaScript name under which downloadAdJsInterface is added for wallpaper pages and later
     * removed.
     */
    private static String downloadAdJsName = "downloadAdScript";

    protected JsInterface downloadAdJsInterface = null;
    protected CallbackHandler mHandler;
    protected RelativeLayout loadLayout = null;
    protected Window window;
    protected String mCurrentLoadUrl = "";
    protected boolean isFaq = false;
    protected String mWallpaperResId = "";
    protected boolean isTCoin = false;
    protected boolean isThemOwnUrl = false;
    /**
     * Static and set in initData to the inverse of isWallpaper, so night-mode CSS is applied to
     * wallpaper pages only, with isWallpaper reflecting the last instance that ran initData.
     */
    private static boolean isIgnoreNightMode = false;

    private NetworkReceiverManager mNetworkReceiverManager;
    private ThemeAccountManager mThemeAccountManager = new ThemeAccountManager();

    @Override
    public void accountLogin() {
        // Sends login status "1" to the page's setLoginStatus function through callJsMethodOnUi,
        // which subclasses can override.
        callJsMethodOnUi("setLoginStatus", String.valueOf(1));
    }

    @Override
    public void accountLogoff() {
        // Same path as accountLogin, but sends status "0".
        callJsMethodOnUi("setLoginStatus", String.valueOf(0));
    }

    @Override
    public void accountNameChange() {

    }

    @Override
    public boolean useVivoCommonTitle() {
        return false;
    }

    public void callJsMethodOnUi(final String methodName, final String data) {

    }

    private class MyHtmlWebViewClient extends HtmlWebViewClient {

        private WeakReference<BaseHtmlActivity> reference = null;

        /**
         * The weak reference is set only when the context is an Activity; otherwise it stays null
         * and the callbacks that check it do nothing.
         */
        public MyHtmlWebViewClient(Context context, IBridge iBridge, CommonWebView commonWebView) {
            super(context, iBridge, commonWebView);
            if (context != null && context instanceof Activity) {
                reference = new WeakReference<BaseHtmlActivity>((BaseHtmlActivity) context);
            }
        }

        @Override
        public String getToken() {
            // When the account manager reports a login, the token comes from the account;
            // otherwise it falls back to an extra of the launch intent, or to an empty string when
            // no intent was stored.
            VivoAccountManager accountManager = VivoAccountManager.getInstance();
            if (accountManager.isLogin()) {
                return accountManager.getAccountInfo("vivotoken");
            }
            Intent mIntent = BaseHtmlActivity.this.mIntent;
            return mIntent != null ? SecureUtils.getStringExtra(mIntent, "vvc_r") : "";
        }

        @Override
        public String getOpenId() {
            // Same fallback order as getToken, applied to the open id.
            VivoAccountManager accountManager = VivoAccountManager.getInstance();
            if (accountManager.isLogin()) {
                return accountManager.getAccountInfo("openid");
            }
            Intent mIntent = BaseHtmlActivity.this.mIntent;
            return mIntent != null ? SecureUtils.getStringExtra(mIntent, "vvc_openid") : "";
        }

        @Override
        public String getUserName() {
            return "";
        }

        @Override
        public String getImei() {
            return ThemeUtils.getDefaultId();
        }

        @Override
        public String getUfsid() {
            return "";
        }

        @Override
        public boolean isLogin() {
            return false;
        }

        @Override
        public CommonJsBridge buildJsInterface() {
            return new CommonJsBridge() {
                @Override
                public void webViewFull(String string, String string1) {
                    // A page request for full screen is passed to the chrome client's fullScreen
                    // helper with the hosting activity.
                    HtmlWebChromeClient.fullScreen(reference.get(), false, null);
                }

                @Override
                public void login(String string, String string1) {

                }

                @Override
                public void share(String string, String string1) {

                }
            };
        }

        @Override
        public String getElapsedtime() {
            return String.valueOf(SystemClock.elapsedRealtime());
        }

        @Override
        public void setWebCallBack(WebCallBack webCallBack) {
            super.setWebCallBack(webCallBack);
        }

        @Override
        public void setBaseCookies(String str) {
            super.setBaseCookies(str);
        }

        @Override
        public Map<String, String> getExtraCookies() {
            return super.getExtraCookies();
        }

        @Override
        public void doUpdateVisitedHistory(WebView webView, String str, boolean z) {
            super.doUpdateVisitedHistory(webView, str, z);
            // Night-mode CSS is injected again after every history update, because a newly
            // navigated page starts without it.
            H5NightModeUtils.loadNightCss(mWebView, isIgnoreNightMode);
            // Set by retry, by a network reconnect and by onNewIntent; clearing the history after
            // the first update of the reload means back will not return to pages from before it.
            if (reference.get().isNeedClearHistory) {
                reference.get().isNeedClearHistory = false;
                webView.clearHistory();
            }
        }

        @Override
        public HashMap<String, String> getSchemeMaps() {
            return super.getSchemeMaps();
        }

        @Override
        public void addIntentFlag(String str, Intent intent) {
            super.addIntentFlag(str, intent);
        }

        @Override
        public String getValueForCookies(HashMap<String, String> hashMap) {
            return null;
        }

        @Override
        public String getEncode(String str, String str2, Map<String, String> map) {
            return super.getEncode(str, str2, map);
        }

        @Override
        public String getMimeType(String str, String str2, Map<String, String> map) {
            return super.getMimeType(str, str2, map);
        }

        @Override
        public Bitmap createBitmap(String str, String str2, Map<String, String> map) {
            return super.createBitmap(str, str2, map);
        }

        @Override
        public Bitmap.CompressFormat bitmapFormat(String str) {
            return super.bitmapFormat(str);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (reference != null && reference.get() != null) {
                LogUtils2.d(TAG, "MyHtmlWebViewClient onReceivedError errorCode=" + errorCode + ", description=" + description + ", failingUrl=" + failingUrl);
                // Hands the raw WebView error code to onReceivedErrorCode, which subclasses can
                // override to react to failures.
                reference.get().onReceivedErrorCode(errorCode);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // The host check runs before the reference check and decides both whether cookies are
            // enabled and how the URL is routed.
            boolean isVivoUrl = Utils.isVivoUrlHost(url);
            if (reference == null || reference.get() == null) {
                // Returning true when the activity is gone tells the WebView not to load the URL.
                return true;
            } else {
                // A new navigation clears any earlier failure and shows the WebView again.
                reference.get().mIsLoadFailed = false;
                if (mWebView != null) {
                    mWebView.setVisibility(View.VISIBLE);
                    mWebView.enableCookie(isVivoUrl);
                }
                if (mLoadErrorView != null)
                    mLoadErrorView.setVisibility(View.GONE);

                LogUtils2.d(TAG, "shouldOverrideUrlLoading url: " + url);
                if (isVivoUrl) {
                    CookieHelper.setCookies(reference.get(), url, null, isFaq);
                }

                if (isVivoUrl) {
                    if (url.startsWith("http")) {
                        return false;
                    }
                    return super.shouldOverrideUrlLoading(webView, url);
                } else {
                    return super.shouldOverrideUrlLoading(webView, url);
                }
            }
        }

        @Override
        public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
            super.onPageStarted(webView, str, bitmap);
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // Returning true marks the renderer crash as handled, so the app process is not
            // killed; the activity closes because its WebView can no longer be used.
            finish();
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (reference == null || reference.get() == null) {
                return;
            }
            LogUtils2.d(TAG, "onPageFinished ==== " + new Date().getTime());
            if (webViewShow != null) {
                // Notifies the show callback held by the superclass, if one is registered, with
                // its callback id.
                webViewShow.onShow(showCallBackId);
            }
            H5NightModeUtils.loadNightCss(mWebView, isIgnoreNightMode);
            if (reference.get().mUseReceivedTitle && reference.get().mTitleView != null) {
                // Page titles ending in this suffix are skipped, so the title bar keeps its
                // current text.
                if (!view.getTitle().endsWith(".vendor.example")) {
                    reference.get().mTitleView.setTitle(view.getTitle());
                }
            }
            // The URL is recorded only while the field is non-null, so the current URL tracks
            // redirects and in-page navigation.
            if (reference.get().mCurrentLoadUrl != null) {
                reference.get().mCurrentLoadUrl = url;
            }
            // The WebView is made visible again only when the load has not failed and it had been
            // hidden.
            if (!reference.get().mIsLoadFailed && reference.get().mWebView != null && reference.get().mWebView.getVisibility() == View.GONE) {
                reference.get().mWebView.setVisibility(View.VISIBLE);
                reference.get().mWebView.requestFocus();
            }

            LogUtils2.d(TAG, "MyHtmlWebViewClient onPageFinished url: " + url + " ;mHandler = " + mHandler);
            // When isThemOwnUrl is set the loading view is not hidden here. Pending show or hide
            // messages are removed first, so only this latest request is delivered.
            if (mHandler != null && !isThemOwnUrl) {
                Message msg = mHandler.obtainMessage();
                msg.arg1 = HIDE_LOADVIEW;
                msg.what = MSG_H5_SHOWORHIND_LOADVIEW;
                mHandler.removeMessages(MSG_H5_SHOWORHIND_LOADVIEW);
                mHandler.sendMessage(msg);
            }

        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();

            // Font requests are answered locally first; a null result lets the superclass handle
            // the request normally.
            WebResourceResponse response = interceptFontLoadUrl(view, url);
            if (response != null) {
                return response;
            }
            return super.shouldInterceptRequest(view, request);
        }

    }

    private static class HtmlWebChrome extends HtmlWebChromeClient {

        public HtmlWebChrome(Context context) {
            super(context);
            if (context != null && context instanceof Activity) {
                // Holds the hosting activity only weakly so the chrome client does not keep it
                // alive.
                reference = new WeakReference<BaseHtmlActivity>((BaseHtmlActivity) context);
            }
        }

        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
            // For vcard pages the before-unload prompt is confirmed automatically, so the page can
            // be left without a dialog.
            if (isVcard) {
                result.confirm();
                return true;
            }
            return super.onJsBeforeUnload(view, url, message, result);
        }


        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Titles with this suffix are ignored, matching the same check in onPageFinished.
            if (title.endsWith(".vendor.example")) {
                return;
            }
            if (reference != null && reference.get() != null && reference.get().mUseReceivedTitle &&
                    reference.get().mTitleView != null) {
                reference.get().mTitleView.setTitle(title);
            }
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin,
                                                       final GeolocationPermissions.Callback callback) {
            if (reference != null && reference.get() != null) {
                // Asks the user whether the page origin may use location and passes the answer
                // back to the WebView.
                AlertDialog.Builder builder = new AlertDialog.Builder(reference.get());
                builder.setTitle(R.string.learn_more);
                builder.setMessage(ThemeApp.getInstance().getString(R.string.allow) + " "
                        + origin + " " + ThemeApp.getInstance().getString(R.string.permission_privacy));
                builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null)
                            callback.invoke(origin, false, false);

                    }
                });
                builder.setPositiveButton(R.string.allow, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null)
                            callback.invoke(origin, true, true);
                    }
                });
                Dialog dialog = builder.create();
                // show can throw if the activity window is no longer valid; the exception is
                // caught so the prompt simply does not appear.
                try {
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    protected void onReceivedErrorCode(int errorCode) {

    }

    /**
     * Requires mWebViewLayout to be set, which is why setupView calls this last.
     */
    private void initWebView() {
        mWebView = new MyWebView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mWebViewLayout.addView(mWebView, params);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setGeolocationEnabled(true);
        mWebView.setWebChromeClient(new HtmlWebChrome(this));
        // All file access is disabled, so pages cannot read local files through file URLs.
        mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        mWebView.getSettings().setAllowFileAccess(false);
        // The WebView is passed as both the bridge and the view for the client.
        mWebView.setWebViewClient(new MyHtmlWebViewClient(this, mWebView, mWebView));
        if (jsInterface != null) {
            mWebView.addJavascriptInterface(jsInterface, jsInterface.getJsInterfaceName());
            LogUtils2.d(TAG, "JsInterfaceName: " + jsInterface.getJsInterfaceName());
        }

        // The ad-download bridge is added only for wallpaper pages that supplied one, and those
        // pages use the default cache mode.
        if (isWallpaper && downloadAdJsInterface != null) {
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            mWebView.addJavascriptInterface(downloadAdJsInterface, downloadAdJsName);
        }
        // Each bridge is exposed to page scripts under the name passed here; pages must call these
        // exact names.
        mWebView.addJavascriptInterface(
                new VivoHybridBridge(this, mWebView),
                "vivoHybird");

        mWebView.addJavascriptInterface(
                new AccountHybridBridge(this,mWebView),
                "vivoAccountHybrid");

        mWebView.addJavascriptInterface(
                new BrowserHybridBridge(this),
                "vivoBrowserHybrid");

        mWebView.addJavascriptInterface(
                new DownloadHybridBridge(this,mWebView),
                "vivoDownloadHybrid");

        mWebView.setClickable(true);
        // Cookies follow mNeedCookie as it stands after initData, which clears it for URLs whose
        // host fails the check.
        mWebView.enableCookie(mNeedCookie);
        try {
            // Remote debugging of web contents is switched off; a failure here is only logged.
            WebView.setWebContentsDebuggingEnabled(false);
        } catch (Exception e) {
            LogUtils2.v(TAG, "setWebContentsDebuggingEnabled error e = " + e.getMessage());
        }
    }

    protected void initData(Intent intent) {
        // The dialog manager is created once and reused when initData runs again.
        if (mDialogManager == null) {
            mDialogManager = new ThemeDialogManager(this, this);
        }
        // A null intent means reuse the launch intent and keep the static flags; a new intent
        // resets isVcard, isPoint and isWallpaper before they are read again.
        if (intent == null) {
            mIntent = getIntent();
        }  else {
            mIntent = intent;
            isVcard = false;
            isPoint = false;
            isWallpaper = false;
        }
        mNeedCookie = SecureUtils.getBooleanExtra(mIntent, "needCookie", false);
        needHidnTitleView = SecureUtils.getBooleanExtra(mIntent, "needHidnTitleView", false);
        isTCoin = SecureUtils.getBooleanExtra(mIntent, "isTCoin", false);
        isThemOwnUrl = SecureUtils.getBooleanExtra(mIntent, "isThemeOwnUrl", false);

        Uri uri = mIntent.getData();
        String scheme = uri != null ? uri.getScheme() : "";
        Object obj = ThemeUtils.getThemeSerializableExtra(mIntent, "gatherInfo");

        mJumpSource = SecureUtils.getIntExtra(mIntent, "jumpsource", -1);
        // A jumpsource of 401 maps to start path 8 for the enter report; a deep link overrides
        // this below with start path 4.
        if (mJumpSource == 401) {
            mStartPath = 8;
        }
        mWallpaperResId = SecureUtils.getStringExtra(mIntent, "wallpaperResId");
        if (obj != null && (obj instanceof DataGatherUtils.DataGatherInfo)) {
            mGatherInfo = (DataGatherUtils.DataGatherInfo) obj;
        }

        // A themeurl deep link always needs cookies and takes its URL and source package from the
        // URI, and mJumpSource 6 later makes back close the whole task.
        if (TextUtils.equals(scheme, "themeurl")) {
            mNeedCookie = true;
            if (uri != null) {
                mStartPath = 4;
                mJumpSource = 6;
                mCurrentLoadUrl = createAnchorUrl(uri);
                if (TextUtils.isEmpty(mCurrentLoadUrl)) {
                    LogUtils2.v(TAG, "deeplink url is wrong, finish.");
                    // finish only schedules the close, so the rest of initData still runs with the
                    // empty URL.
                    finish();
                }
                mFromPkgName = uri.getQueryParameter("pkg");  // 外部跳转传入的包名用于日志上报
                LogUtils2.d(TAG, "dl->url:" + mCurrentLoadUrl + ", pkg:" + mFromPkgName);
                if (TextUtils.isEmpty(mFromPkgName)) {
                    LogUtils2.v(TAG, "deeplink url must include pkg! or will make the logi wrong.");
                    finish();
                }
            }
        } else if(TextUtils.equals(scheme, "themevcardentrance")) {
            mNeedCookie = true;
            // The vcard entrance scheme sets the flag directly and reads no title or URL, so
            // mCurrentLoadUrl keeps its previous value.
            isVcard = true;
        } else {
            // Plain launches take the title, URL and page-type flags from intent extras.
            mTitle = SecureUtils.getStringExtra(mIntent, "title");
            mCurrentLoadUrl = SecureUtils.getStringExtra(mIntent, "loadUrl");
            isVcard = SecureUtils.getBooleanExtra(mIntent, "isVcard", false);
            isPoint = SecureUtils.getBooleanExtra(mIntent, "isPoint", false);
            isWallpaper = SecureUtils.getBooleanExtra(mIntent, "iswallpaper", false);
        }

        if (!TextUtils.isEmpty(mCurrentLoadUrl) && !mCurrentLoadUrl.startsWith("http")) {
        	if(mCurrentLoadUrl.startsWith("//")) {
        		mCurrentLoadUrl = "http:"+mCurrentLoadUrl;
        	} else if(mCurrentLoadUrl.startsWith("/")) {
        		mCurrentLoadUrl = "http:/"+mCurrentLoadUrl;
        	} else {
        		mCurrentLoadUrl = "http://"+mCurrentLoadUrl;
        	}
        }
        mIsLoadFailed = false;
        LogUtils2.d(TAG, "mCurrentLoadUrl: " + mCurrentLoadUrl);
        hideAppTitle = SecureUtils.getBooleanExtra(mIntent, "hideAppTitle", false);
        isFaq = SecureUtils.getBooleanExtra(mIntent, "isFaq", false);
        mStatusBarColor = SecureUtils.getIntExtra(mIntent, "statusBarColor", -1);
        mFitsSystemWindows = SecureUtils.getBooleanExtra(mIntent, "fitsSystemWindows", false);

        // Cookies are set only for URLs whose host passes the check; any other URL turns cookies
        // off even when the caller asked for them.
        if (mNeedCookie) {
            if (!Utils.isVivoUrlHost(mCurrentLoadUrl)) {
                mNeedCookie = false;
                LogUtils2.d(TAG, "vendor host not in url, not testmode, no cookies.");
            } else {
                CookieHelper.setCookies(this, mCurrentLoadUrl, mIntent, isFaq);
            }
        }
        LogUtils2.d(TAG, "needCookie = " + mNeedCookie + " mCurrentLoadUrl = " + mCurrentLoadUrl);
        isIgnoreNightMode = !isWallpaper;
        mThemeAccountManager.setCallback(this);
        // An enter report with flag 0; onDestroy sends the matching report with -1 and the
        // duration.
        DataGatherUtils.reportUserEnter(ThemeApp.getInstance(), 0, mStartPath, 0L, mFromPkgName);
    }

    private String createAnchorUrl(Uri uri) {
        if (uri == null) {
            return "";
        }
        String uriString = uri.toString();
        String ancString = "";
        int index = uriString.lastIndexOf("#");
        if (index >= 0 && index < uriString.length()) {
            ancString = uriString.substring(index);
        }
        return uri.getQueryParameter("url") + ancString;
    }

    /**
     * Read from the intent in initData; when true, setupView hides both the title bar and the
     * status background.
     */
    protected boolean needHidnTitleView;

    @SuppressLint("SetJavaScriptEnabled")
    protected void setupView() {
        mTitleView = (BBKTabTitleBarOld) findViewById(R.id.content_view_titleview);
        mStatusBgView = findViewById(R.id.status_bg);
        loadLayout = (RelativeLayout) findViewById(R.id.load_rel_layout);

        // setupView must run after setContentView, because every view is looked up here by id.
        mTitleView.setTitle(mTitle);
        LogUtils2.d(TAG, "setupView: needHidnTitleView = " + needHidnTitleView);
        if (needHidnTitleView) {
            if (mStatusBgView != null) {
                mStatusBgView.setVisibility(View.GONE);
            }
            if (mTitleView != null) {
                mTitleView.setVisibility(View.GONE);
            }
        }

        mTitleView.setLeftButtonEnable(true);
        mTitleView.setLeftButtonBackground(R.drawable.ic_back);
        mTitleView.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleLeftbuttonClick();
            }
        });

        LogUtils2.d(TAG, "hideAppTitle:" + hideAppTitle);
        // While the network is up and hideAppTitle is set, the title bar is hidden and the URL
        // flags below are not read; otherwise "sink=1" or "sink=2" in the URL turns on the
        // full-screen layout.
        if (hideAppTitle && !NetworkUtilities.isNetworkDisConnect()) {
            mTitleView.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(mCurrentLoadUrl)) {
            if (mCurrentLoadUrl.contains("sink=1")) {
                hideAppTitle = true;
                mFitsSystemWindows = true;
            } else if (mCurrentLoadUrl.contains("sink=2")) {
                hideAppTitle = true;
                mFitsSystemWindows = true;
            }
            // "statusbar=1" or "statusbar=2" in the URL overrides the status-bar value from the
            // intent; 1 requests light status text and 2 dark.
            if (mCurrentLoadUrl.contains("statusbar=1")) {
                mStatusBarColor = 1;
            } else if (mCurrentLoadUrl.contains("statusbar=2")) {
                mStatusBarColor = 2;
            }
        }

        LogUtils2.d(TAG, "mStatusBarColor ==== " + mStatusBarColor);
        if (mStatusBarColor == 1) {
            updateStatusBarTextColor(false);
        } else if (mStatusBarColor == 2) {
            updateStatusBarTextColor(true);
        }

        mEmptyLayout = (RelativeLayout) findViewById(R.id.network_error_layout);
        mLoadErrorView = (TextView) findViewById(R.id.loading_error_text);
        mWebViewLayout = (LinearLayout) findViewById(R.id.web_view_layout);
        mLoadNetworkSetting = (TextView) findViewById(R.id.jump_network_setting);
        mLoadErrorIcon = (ImageView) findViewById(R.id.loading_error_img);
        mLoadRetry = (TextView) findViewById(R.id.load_retry);
        mLoadNetworkSetting = (TextView) findViewById(R.id.jump_network_setting);
        // With no network or an abnormal one the error layout is shown at once; otherwise the
        // loading view is requested through the handler.
        if (NetworkUtilities.isNetworkNotConnected()) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mLoadErrorView.setText(R.string.no_network_connection);
            mLoadErrorIcon.setBackgroundResource(R.drawable.no_network_icon);
        } else if (NetworkUtilities.isNetworkConnectAbnormal()) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mLoadErrorView.setText(R.string.network_connection_abnormal);
            mLoadErrorIcon.setBackgroundResource(R.drawable.no_loading_icon);
        } else {
            if (mHandler != null) {
                Message msg = mHandler.obtainMessage();
                msg.arg1 = SHOW_LOADVIEW;
                msg.what = MSG_H5_SHOWORHIND_LOADVIEW;
                mHandler.removeMessages(MSG_H5_SHOWORHIND_LOADVIEW);
                mHandler.sendMessage(msg);
            }
        }


        // Retry re-reads the launch intent, marks the history to be cleared and shows the loading
        // view, then posts the delayed page load after 1000 ms.
        mLoadRetry.setOnClickListener(v -> {
            initData(null);
            isNeedClearHistory = true;
            isLoaded = false;
            LogUtils2.d(TAG, "setupView: mEmptyLayout = " + mEmptyLayout);
            showLoadingView(SHOW_LOADVIEW);
            if (mEmptyLayout != null) {
                mEmptyLayout.setVisibility(View.GONE);
            }
            mHandler.sendEmptyMessageDelayed(MSG_H5_DELAYED_LOADPAGE, 1000);
        });
        mLoadNetworkSetting.setOnClickListener(view -> {
            ThemeUtils.gotoNetworkSetting(getApplicationContext());
        });

        // The status background is sized to the real status-bar height so the title bar sits below
        // it.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mStatusBgView.getLayoutParams();
        int statusBarHeight = ResListUtils.getStatusBarHeight(ThemeApp.getInstance());
        params.height = statusBarHeight;
        mStatusBgView.setLayoutParams(params);

        // In full-screen layout the status background is hidden, the title bar is pushed down by
        // the status-bar height and the web layout's BELOW rule is changed; only this mode
        // registers the network and package receivers.
        if (mFitsSystemWindows) {
            mStatusBgView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams statusbarerParams = (RelativeLayout.LayoutParams) mTitleView.getLayoutParams();
            statusbarerParams.topMargin = statusBarHeight;
            mTitleView.setLayoutParams(statusbarerParams);
            RelativeLayout.LayoutParams webviewParams = (RelativeLayout.LayoutParams) mWebViewLayout.getLayoutParams();
            webviewParams.addRule(RelativeLayout.BELOW,-1);
            mWebViewLayout.setLayoutParams(webviewParams);
            mNetworkReceiverManager = new NetworkReceiverManager(this);
            mNetworkReceiverManager.registerReceiver(this);
            ThemeUtils.registerPackageReceivers(this, new String[]{
                    Intent.ACTION_PACKAGE_ADDED, Intent.ACTION_PACKAGE_REMOVED}, mPackageReceiver);
        }

        // A failure while creating the WebView is logged and not rethrown, so the activity stays
        // open without a page.
        try {
            initWebView();
        } catch (Exception e) {
            LogUtils2.e(TAG, "initWebView  error is : " + e.getMessage());
        }
    }

    private BroadcastReceiver mPackageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            // Every valid package add or remove broadcast calls updateApkStatus, which subclasses
            // can override to refresh app state on the page.
            if (arg1 == null) {
                LogUtils2.v(TAG, "onReceive intent null.");
                return;
            }
            String action = arg1.getAction();
            if (TextUtils.isEmpty(action)) {
                LogUtils2.v(TAG, "onReceive action empty.");
                return;
            }
            LogUtils2.v(TAG, "onReceive action:" + action);
            updateApkStatus();
        }
    };

    protected void handleLeftbuttonClick() {

        // Order of checks: point pages always close; otherwise the WebView goes back if it can;
        // then mNeedFinished forces a plain finish; and a deep link from any package except "faq"
        // closes the whole task.
        if (isPoint) {
            finish();
        } else {
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                if (mNeedFinished) {
                    finish();
                } else {
                    if (!TextUtils.equals("faq", mFromPkgName) && mJumpSource == 6) {
                        finishAffinity();
                    } else {
                        finish();
                    }
                }
            }
        }
    }

    public void updateApkStatus() {

    }

    protected void changeTitle(final String title) {
        mTitle = title;
        LogUtils2.d(TAG, "changeTitle, " + title);
        // The update is posted so it runs on the UI thread; it reads mTitle when it runs, so the
        // last of several quick calls wins.
        mTitleView.post(new Runnable() {
            @Override
            public void run() {
                mTitleView.setTitle(mTitle);
                setTitle(mTitle);
            }
        });

    }

    /**
     * Flag values placed in msg.arg1 and passed to showLoadingView.
     */
    protected int HIDE_LOADVIEW = 0;
    protected int SHOW_LOADVIEW = 1;
    protected boolean mNeedFinished = false;

    protected void showLoadingView(int visibility) {
        LogUtils2.d(TAG, "showOrHideLoadView flag = " + visibility);
        // Both branches set the same edge-to-edge window flags; only hiding also makes the status
        // bar transparent. loadLayout must already be found by setupView.
        if (visibility == SHOW_LOADVIEW) {
            if (window != null) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
            loadLayout.setVisibility(View.VISIBLE);
            if (mWebViewLayout != null)
                mWebViewLayout.setVisibility(View.GONE);
        } else {
            if (window != null) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
            loadLayout.setVisibility(View.GONE);
            if (mWebViewLayout != null)
                mWebViewLayout.setVisibility(View.VISIBLE);
        }
        ThemeUtils.changeNavigationAndStatusBarColor(window, this);
    }

    /**
     * Shows the empty layout in place of the web layout; the loading view is handled separately by
     * the caller.
     */
    protected void showNetErrorView() {
        ThemeUtils.adaptStatusBar(this);
        if (mEmptyLayout != null)
            mEmptyLayout.setVisibility(View.VISIBLE);
        if (mWebViewLayout != null) {
            mWebViewLayout.setVisibility(View.GONE);
        }
    }

    protected void startLoadurl() {
        // Without a network the loading view is swapped for the error view and no load is tried.
        if (NetworkUtilities.isNetworkDisConnect()) {
            showLoadingView(HIDE_LOADVIEW);
            LogUtils2.d(TAG, "startLoadurl: mEmptyLayout = " + mEmptyLayout);
            showNetErrorView();
        } else {
            LogUtils2.d(TAG, "startLoadurl: mCurrentLoadUrl = " + mCurrentLoadUrl);
            if (mWebView != null)
                mWebView.loadUrl(mCurrentLoadUrl);
        }
    }

    private void permissionHandle() {
        // The load path continues only when the forbidden-use dialog is not shown and every
        // permission is granted.
        if (!mDialogManager.showFobiddenUseDialog(this) && isALLPerMissionAllow()) {
            storagePermissionGrantedWrapper();
        }
    }

    @Override
    public void storagePermissionGrantedWrapper() {
        // Each dialog that appears stops the load here; the load then resumes from onDialogResult
        // or releaseUserInstructionsDialog once the user answers.
        if (mDialogManager.showUserInstructionsDialog(ThemeDialogManager.H, 0)) {
            return;
        }
        if (mDialogManager.showPrivacyStatementDialog()) {
            return;
        }

        startLoadurl();
    }

    private void releaseUserInstructionsDialog() {
        // Run on every resume: the page loads only when the agreement dialog is no longer needed
        // and was actually dismissed.
        if (!ThemeDialogManager.needShowUserAllAgreementDialog() && mDialogManager.dismissUserAllAgreementDialog()) {
            startLoadurl();
        }
    }

    @Override
    public void onDialogResult(ThemeDialogManager.DialogResult result) {
        // Results that arrive while the activity is finishing are ignored so no load starts on a
        // closing screen.
        if (isFinishing()) {
            return;
        }
        if (result == ThemeDialogManager.DialogResult.USERINSTRUCTION_CONTINUE) {
            startLoadurl();
        } else if (result == ThemeDialogManager.DialogResult.CANCEL_FINISH) {
            finish();
        }
    }

    protected boolean mFitsSystemWindows = false;

    @Override
    public void onPopDialogResult(ThemeDialogManager.DialogResult result, TextView tv) {

    }

    private ResListReceiverManager mReceiverManager = null;

    @Override
    public void onStop() {
        super.onStop();
        LogUtils2.d(TAG, "onStop: mWebView = " + mWebView);
        if (mWebView != null) {
            // Tells the page the activity stopped by calling its onActivityStopOrStart with 0;
            // onStart sends 1.
            mWebView.loadUrl("javascript:onActivityStopOrStart(0)");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils2.d(TAG, "onStart: mWebView = " + mWebView);
        if (mWebView != null) {
            mWebView.loadUrl("javascript:onActivityStopOrStart(1)");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy; its stored network state is what
        // onNetworkChange compares against.
        mReceiverManager = new ResListReceiverManager(this);
        mReceiverManager.registerReceiver(this, 0);
        // The window is captured before setupView, because showLoadingView uses it.
        window = getWindow();
        ThemeUtils.forceRemoveWebViewLock(this);
        // initData must run before setupView, which reads the title, URL and layout flags that it
        // sets.
        initData(null);
        setContentView(R.layout.content_wv_layout);
        setupView();
        // Runs after setupView has created the WebView, since it may start the load at once.
        permissionHandle();
        if (isFaq) {
            ThemeUtils.setHomeIndicatorState(getWindow(), -1);
        } else if(TextUtils.equals("faq", mFromPkgName)) {
            ThemeUtils.setHomeIndicatorState(getWindow(), 1);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // FAQ pages switch their own night mode; all other pages reload the night CSS with the
        // shared ignore flag.
        if (isFaq) {
            H5NightModeUtils.toggleFaqNightMode(mWebView);
        } else {
            H5NightModeUtils.loadNightCss(mWebView, isIgnoreNightMode);
        }
    }

    @Override
    public void onRingPlayingStateChange(String type) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent replaces the stored one and the static flags, then reloads and clears the
        // old history after the first update.
        initData(intent);
        isNeedClearHistory = true;
        isLoaded = false;
        startLoadurl();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here while the WebView has history, clearing any error state first;
        // with no history, or with mUseBaseIntercept false, the normal back handling runs.
        if (mUseBaseIntercept && keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView != null) {
                if (mWebView.canGoBack()) {
                    if (mLoadErrorView != null)
                        mLoadErrorView.setVisibility(View.GONE);
                    if (mIsLoadFailed) {
                        mIsLoadFailed = false;
                    }
                    mWebView.goBack();
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // The superclass finishes this activity first; for a deep link from any package except
        // "faq" the whole task is then closed.
        super.onBackPressed();
        LogUtils2.d(TAG, "mFromPkgName:" + mFromPkgName + " mJumpSource:" + mJumpSource);
        if (!TextUtils.equals("faq", mFromPkgName) && mJumpSource == 6) {
            finishAffinity();
        }
    }

    @Override
    public void onNetworkChange(int networkState) {
        // Only a change from state 0 to a connected state reloads the page, e.g. 0 to 1 reloads
        // while 1 to 2 only hides the loading view.
        if (mReceiverManager.getOldNetworkState() == 0 && networkState != 0) {
            initData(null);
            isNeedClearHistory = true;
            isLoaded = false;
            if (mEmptyLayout != null)
                mEmptyLayout.setVisibility(View.GONE);
            showLoadingView(SHOW_LOADVIEW);
            LogUtils2.d(TAG, "onNetworkChange: mCurrentLoadUrl = " + mCurrentLoadUrl);
            startLoadurl();
        } else {
            LogUtils2.d(TAG, "onNetworkChange: HIDE_LOADVIEW ! ");
            showLoadingView(HIDE_LOADVIEW);
        }

        if (mWebView != null) {
            LogUtils2.d(TAG, "onNetworkChange: initChangeNotification = " + ThemeUtils.getAppStateForH5(networkState));
            // Every network change is also passed to the page's initChangeNotification with the
            // app state mapped from networkState.
            mWebView.evaluateJavascript("javascript:initChangeNotification(" + ThemeUtils.getAppStateForH5(networkState) + " )", null);
        }
    }

    /**
     * Serves the requested Roboto font from the local system fonts instead of the network.
     */
    public WebResourceResponse interceptFontLoadUrl(WebView webView, String url) {
        WebResourceResponse response = null;

        // Any URL containing the font path is served from the system font file with permissive
        // CORS headers; if the file cannot be opened, null is returned and the request goes to the
        // network.
        if (url.contains(FONT_DOWNLOAD_URL_END)) {
            Map<String, String> corsMap = new HashMap<String, String>();
            try {
                // The previous stream is closed before a new one opens, so at most one font stream
                // stays open.
                if (mLocaFontStream != null) {
                    mLocaFontStream.close();
                }
                mLocaFontStream = new FileInputStream(
                        new File(FONT_LOCAL_PATH));
                LogUtils2.d(TAG, "interceptFontLoadUrl: url = " + url + " ;mLocaFontStream = " + mLocaFontStream);
                corsMap.put("Access-Control-Allow-Origin", "*");
                corsMap.put("Access-Control-Allow-Headers", "Content-Type");
                response = new WebResourceResponse("font/ttf", "UTF-8",
                        HttpURLConnection.HTTP_OK, "OK", corsMap,
                        mLocaFontStream);
            } catch (IOException e) {
                e.printStackTrace();
            }
            LogUtils2.d(TAG, "interceptFontLoadUrl: url = " + url + " ;response = " + response);
        }
        return response;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
            // pauseTimers acts on all WebViews in the process, and onResume restores them.
            mWebView.pauseTimers();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.resumeTimers();
            mWebView.onResume();
        }
        // Gives a dismissed agreement dialog its chance to start the load each time the activity
        // returns.
        releaseUserInstructionsDialog();
    }

    @Override
    protected void onDestroy() {
        // The exit report uses flag -1, the start path and the duration from TryUseConstants.
        DataGatherUtils.reportUserEnter(ThemeApp.getInstance(), -1, mStartPath,
                TryUseConstants.sDuration, mFromPkgName);

        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.removeAllViews();
            // Bridges and clients are detached and the view is removed from its parent before
            // destroy, so no page callback reaches the activity after this point.
            if (jsInterface != null) {
                mWebView.removeJavascriptInterface(jsInterface.getJsInterfaceName());
            }
            if (downloadAdJsInterface != null) {
                mWebView.removeJavascriptInterface(downloadAdJsName);
            }
            mWebView.setWebChromeClient(null);
            mWebView.setWebViewClient(null);
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.destroy();
            mWebView = null;
        }
        ThemeUtils.forceRemoveWebViewLock(this);

        if (mWebViewLayout != null) {
            mWebViewLayout.removeAllViews();
        }
        if (mDialogManager != null) {
            mDialogManager.resetCallback();
        }
        // Closes the last stream handed out by font interception.
        if (mLocaFontStream != null) {
            try {
                mLocaFontStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (mThemeAccountManager != null) {
            mThemeAccountManager.resetCallback();
        }
        if (mReceiverManager != null) {
            mReceiverManager.unRegisterReceiver(this);
        }
        ThemeDialogManager.release();

        super.onDestroy();
    }

    @Override
    public void onHomeKey() {

    }

    @Override
    public void onLocalResStateChange() {

    }
}
