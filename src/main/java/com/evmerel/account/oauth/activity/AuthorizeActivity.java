/*
 * Shows the OAuth authorization page in a WebView and returns its outcome through a static
 * OauthCallback that is shared by all instances. onCreate checks that launch is allowed, builds
 * the view, sets the openid cookies from the intent, loads the intent's URL and registers a
 * WebViewMonitor as the "android" JavaScript interface. AuthorizeWebViewClient watches for the
 * redirect URI and calls setResultAndFinish with the parsed values, while the back keys and header
 * button cancel. setResultAndFinish, onDestroy and setOauthCallback each answer a pending callback
 * before they clear or replace it. The client also reads mIsWebLoadFinished so that each page load
 * reports its timing or its error only once.
 */
package com.evmerel.account.oauth.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.account.base.AccountReportManager;
import com.evmerel.account.oauth.OauthCallback;
import com.evmerel.account.oauth.OauthResult;
import com.evmerel.account.oauth.util.LaunchChecker;
import com.evmerel.account.oauth.util.ResourceHelper;
import com.evmerel.account.oauth.constant.Constant;
import com.vivo.log.Logger;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

public class AuthorizeActivity extends BaseOauthActivity {
    public static final String TAG = "AuthorizeActivity";
    protected RelativeLayout mWebviewLayout;
    protected RelativeLayout mLayoutErrorPage;
    protected TextView mRetryBtn;
    protected WebProgressBar mWebProgressBar;

    /**
     * Matches http, https and file URLs written with "://", and the inline, data, about and
     * javascript schemes followed by ":", in any letter case.
     */
    public static final Pattern ACCEPTED_URI_SCHEMA = Pattern.compile(
            "(?i)((?:http|https|file):\\/\\/|(?:inline|data|about|javascript):)(.*)");
    WebView mWebView;
    /**
     * Static, so the callback stays alive across activity instances until a result, an abort or
     * clearCallback clears it.
     */
    private static OauthCallback mCallback;

    private boolean mKeepCookies = false;
    /**
     * The value -1 equals Activity.RESULT_OK and 0 equals Activity.RESULT_CANCELED;
     * setResultAndFinish treats 0 as cancel and any other value as success.
     */
    public static int RESULT_SUCCESS = -1;
    public static int RESULT_CANCEL = 0;

    /**
     * Set to false when a page starts, and to true once its timing, load error or SSL cancel has
     * been reported.
     */
    AtomicBoolean mIsWebLoadFinished = new AtomicBoolean(false);
    WebViewMonitor mWebViewMonitor;

    private int pageFrom;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isLaunchSuccess = new LaunchChecker().canLaunch(this);
        // When launch is refused the activity finishes with mWebView and mResourceHelper still
        // null; onDestroy checks for a null WebView.
        if(!isLaunchSuccess){
            finish();
        }else {
            mResourceHelper = new ResourceHelper(this);
            setContentView(getLayoutID("oauth_authorizelayout"));

            // The WebView is built in code and added with -1 by -1 layout params, which is
            // MATCH_PARENT in both directions.
            mWebView = new WebView(this);
            mWebviewLayout = (RelativeLayout) findViewById(getID("webview_layout"));
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -1);
            mWebviewLayout.addView(mWebView, lp);

            mWebProgressBar = (WebProgressBar) findViewById(getID("web_progress"));
            mLayoutErrorPage = (RelativeLayout) findViewById(getID("layout_error_page"));
            mLayoutErrorPage.setVisibility(View.GONE);
            mRetryBtn = (TextView) findViewById(getID("comm_retry_btn"));
            mRetryBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry does anything only when there is an active network; without one the
                    // error page stays. The WebView is hidden during the reload, and
                    // onPageFinished makes it visible again.
                    ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                    if (activeNetInfo != null) {
                        mLayoutErrorPage.setVisibility(View.GONE);
                        mWebView.reload();
                        mWebView.setVisibility(View.INVISIBLE);
                    }
                }
            });
            setStatusBarFullScreen(this);
            setTitleView();
            Intent intent = getIntent();
            String url = intent.getStringExtra("url");
            String vvc_openid = intent.getStringExtra("vvc_openid");
            String vvc_r = intent.getStringExtra("vvc_r");

            // A missing auth_from counts as 1, the authorization page; it selects which report
            // codes setResultAndFinish sends.
            pageFrom = intent.getIntExtra("auth_from", 1);
            //授权页拉起上报
            AccountReportManager.getInstance(this).getReportParams().openid= vvc_openid;
            AccountReportManager.getInstance(getApplicationContext()).reportShowAuthPage();

            // Cookies are cleared only on a fresh start, so a recreated activity keeps the session
            // of the page it is restoring.
            if (savedInstanceState == null) {
                removeCookiesIfNeeded();
            }
            final String redirectUri = intent.getStringExtra("redirect_uri");

            WebSettings webSettings = mWebView.getSettings();
            webSettings.setCacheMode(android.webkit.WebSettings.LOAD_DEFAULT);
            webSettings.setDomStorageEnabled(true);
            webSettings.setDatabaseEnabled(true);
            webSettings.setBuiltInZoomControls(false);
            webSettings.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setSavePassword(false);
            webSettings.setTextSize(android.webkit.WebSettings.TextSize.NORMAL);
            // 通过反射允许 https 页面加载 http 资源
            try {
                Method meth = webSettings.getClass().getMethod("setMixedContentMode", int.class);
                meth.invoke(webSettings, WebSettings.MIXED_CONTENT_ALWAYS_ALLOW); //MIXED_CONTENT_ALWAYS_ALLOW为0
            } catch (Exception e) {
            }
            // The client needs redirectUri to tell the final redirect apart from ordinary page
            // navigation.
            mWebView.setWebViewClient(new AuthorizeWebViewClient(this, redirectUri));
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    Logger.i(TAG, "----onProgressChanged(), newProgress:" + newProgress);
                    if (mWebProgressBar != null) {
                        mWebProgressBar.setProgress(newProgress);
                    }
                }
            });
            // Cookies are set before loadUrl so that the first request to the authorize page
            // already carries them.
            setCookies(vvc_openid, vvc_r);
            mWebView.loadUrl(url);

            //性能监控
            mWebViewMonitor = new WebViewMonitor(this, this);
            // The name "android" must match JS_INTERFACE_NAME in AuthorizeWebViewClient, whose
            // injected script calls sendResource on it.
            mWebView.addJavascriptInterface(mWebViewMonitor, "android");

            Logger.d(TAG, "webview loadurl: " + url);
        }
    }

    protected void setTitleView() {
        setStatusBarViewLayout(findViewById(getID("top_layout")));
        // The colour is opaque ARGB with the light grey 0xf6f6f6.
        setStatusBarColor(this, 0xFFf6f6f6);
        HeaderView headerView = (HeaderView) findViewById(getID("title_bar"));
        headerView.setBackgroundResource(android.R.color.transparent);
        headerView.setTitle(this.getStringID("authorize"));
        headerView.setTitleColor(Color.BLACK);
        headerView.setLeftButtonBackground(getDrawableID("back_btn_drawable"));
        headerView.setLeftButtonVisibility(View.VISIBLE);
        headerView.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AuthorizeActivity.this.setResultAndFinish(AuthorizeActivity.RESULT_CANCEL, (Bundle) null);
            }
        });
    }


    /**
     * Drops the callback without notifying it, unlike setOauthCallback and onDestroy.
     */
    public static void clearCallback() {
        mCallback = null;
    }

    /**
     * A callback still waiting from an earlier flow is told the user aborted before the new one
     * takes its place.
     */
    public static void setOauthCallback(OauthCallback callback) {
        if (mCallback != null) {
            onFailedCallback();
        }

        mCallback = callback;
    }

    /**
     * Sends onEndLoading and then a STATUS_USER_ABORT result, but leaves mCallback set; every
     * caller clears or replaces it afterwards.
     */
    private static void onFailedCallback() {
        if (mCallback != null) {
            OauthResult result = new OauthResult();
            result.setStatusCode(Constant.STATUS.STATUS_USER_ABORT);
            result.setStatusMsg("operation abort");
            mCallback.onEndLoading();
            mCallback.onResult(result);
            Logger.d(TAG, "onFailedCallback result: " + result);
        } else {
            Logger.e(TAG, "call back is null");
        }


    }

    /**
     * The two cookies are set only as a pair: if either value is empty, no cookie is written,
     * though acceptance is still turned on and sync still runs.
     */
    private void setCookies(String vvc_openid, String vvc_r) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        Map<String, String> cookieMap = new HashMap<>();
        if (!TextUtils.isEmpty(vvc_openid) && !TextUtils.isEmpty(vvc_r)) {
            cookieMap.put("vvc_openid", vvc_openid);
            cookieMap.put("vvc_r", vvc_r);
        }
        for (Map.Entry<String, String> entry : cookieMap.entrySet()) {
            cookieManager.setCookie("https://passport.example/oauth/2.0/authorize", entry.getKey() + "=" + entry.getValue() + ";path=/;");
        }
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Back moves through the WebView history first and cancels only when no earlier page is left.
     */
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            setResultAndFinish(RESULT_CANCEL, (Bundle) null);
        }

    }


    /**
     * A resultOk of 0 reports an abort; any other value reads the result fields from bundle, so
     * bundle must not be null in that case. The activity result is set whether or not a callback
     * is pending.
     */
    void setResultAndFinish(int resultOk, Bundle bundle) {
        Intent result = new Intent();
        if (bundle != null) {
            result.putExtras(bundle);
        }

        setResult(resultOk, result);
        if (mCallback != null) {
            if (resultOk == 0) {
                onFailedCallback();
                // Failure report code 3 is used when the page came from auth_from 1, and 4
                // otherwise.
                if (pageFrom == 1)
                    AccountReportManager.getInstance(getApplicationContext()).reportAuthFailed(3);
                else
                    AccountReportManager.getInstance(getApplicationContext()).reportAuthFailed(4);
            } else {
                mCallback.onEndLoading();
                OauthResult oauthResult = new OauthResult();
                String accessToken = bundle.getString("access_token");
                String code = bundle.getString("code");
                oauthResult.setAccesstoken(accessToken);
                // A missing or non-numeric expires_in leaves 0; for example "7200" gives 7200, and
                // null throws NumberFormatException and stays 0.
                int expiresIn = 0;
                try {
                    expiresIn = Integer.parseInt(bundle.getString("expires_in"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                oauthResult.setExpireIn(expiresIn);
                oauthResult.setScope(bundle.getString("scope"));
                oauthResult.setCode(code);
                // A redirect that carries neither an access token nor a code is delivered as
                // STATUS_OTHER_ERROR, with the page's error parameter as the message.
                if (TextUtils.isEmpty(accessToken) && TextUtils.isEmpty(code)) {
                    oauthResult.setStatusCode(Constant.STATUS.STATUS_OTHER_ERROR);
                    oauthResult.setStatusMsg(bundle.getString("error"));
                } else {
                    oauthResult.setStatusCode(Constant.STATUS.STATUS_SUCCESS);
                }
                mCallback.onResult(oauthResult);
                Logger.d(TAG, "oncallback success");
                // Success is reported with code 3 for auth_from 1, and with code 1 otherwise.
                if (pageFrom == 1)
                    AccountReportManager.getInstance(getApplicationContext()).reportAuthSuccess(3);   //授权页
                else
                    AccountReportManager.getInstance(getApplicationContext()).reportAuthSuccess(1);   //登录页获取code
            }
            // Clearing the callback here stops onDestroy from sending a second, abort result after
            // the real one.
            mCallback = null;
        }

        // Cookies are removed after both success and cancel, whenever mKeepCookies is false.
        removeCookiesIfNeeded();

        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.e(TAG, "on newIntent");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is removed from its parent before destroy(); it is null when the launch
        // check failed.
        if (mWebView != null) {
            ViewParent parent = mWebView.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ViewGroup viewParent = (ViewGroup) parent;
                viewParent.removeView(mWebView);
            }
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        // If the activity is destroyed with no result delivered, the waiting caller still gets a
        // user abort.
        if (mCallback != null) {
            onFailedCallback();
        }
        Logger.d(TAG, "onDestory");
        // Important to null this. Otherwise we have a memory leak.
        mCallback = null;
    }

    /**
     * CookieSyncManager.createInstance is called first because the cookie sync API needs that
     * instance before use.
     */
    private void removeCookiesIfNeeded() {
        if (!mKeepCookies) {
            CookieSyncManager.createInstance(this);
            CookieManager.getInstance().removeAllCookie();
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Cancels the SSL handler and reports "SSLError" only if this load has not reported yet;
     * setting the flag also stops onPageFinished from injecting the timing script.
     */
    final void handleSSLErrorCancel(SslErrorHandler handler, WebView view) {
        if (handler != null) {
            handler.cancel();
        }
        if (view != null && mWebViewMonitor != null && !mIsWebLoadFinished.get()) {
            mWebViewMonitor.setPageUrl(view.getUrl());
            mWebViewMonitor.sendError("SSLError");
        }
        mIsWebLoadFinished.set(true);
    }

    /**
     * Assigned in onCreate only after the launch check passes; every resource lookup below depends
     * on it.
     */
    private ResourceHelper mResourceHelper;

    /**
     * Resource IDs are looked up by name through ResourceHelper rather than through generated R
     * constants.
     */
    private int getID(String name) {
        return mResourceHelper.getId(name);
    }

    private int getLayoutID(String name) {
        return mResourceHelper.getLayoutId(name);
    }

    private int getDrawableID(String name) {
        return mResourceHelper.getDrawableId(name);
    }

    final int getStringID(String name) {
        return mResourceHelper.getStringId(name);
    }
}
