/*
 * Methods exposed to page JavaScript for account state: a login check, a login flow that reports
 * back through a named JS function, an openId lookup and a region check. Results reach the page as
 * javascript: URLs loaded into the stored view on the activity's UI thread, because
 * JavascriptInterface methods run off the UI thread. gotoLogin connects to AccountManager through
 * its single callback field and accountListener, and getOpenId reuses the openId that this
 * listener caches.
 */
package com.vivo.webviewsdk.jsbridge;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.evmerel.account.base.BBKAccountManager;
import com.evmerel.account.base.OnAccountInfoResultListener;
import com.vivo.webviewsdk.account.AccountActivityProxy;
import com.vivo.webviewsdk.account.AccountManager;
import com.vivo.webviewsdk.util.LogUtils;
import com.vivo.webviewsdk.util.WebViewLoader;

import org.json.JSONObject;

/**
 * @ClassName:AccountJsInterface
 * @Description 账户相关的JS接口
 */
public final class AccountJsInterface {

    Activity activity;
    /**
     * Held as a plain View so that both the v5 WebView and other views fit; only the v5 type gets
     * the destroyed and paused checks.
     */
    View webView;

    public AccountJsInterface(Activity activity, View webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @JavascriptInterface
    public final boolean isLogin() {
        boolean result = AccountManager.getInstance().isLogin();
        LogUtils.debug("AccountJsInterface", "isLogin = " + result);
        return  result;
    }

    /**
     * @brief 跳转到vivo账户登录页面，登录状态变化后回调callbackFunction
     */
    @JavascriptInterface
    public final void gotoLogin(final String callbackFunction) {
        LogUtils.debug("AccountJsInterface", "gotoLogin callBackFunc = " + callbackFunction);
        AccountManager accountManagerInstance = AccountManager.getInstance();
        // The listener is registered before login starts, so it catches the account change that
        // the login page causes.
        AccountManager.accountManager.registBBKAccountsUpdateListener(accountManagerInstance.accountListener);
        // The callback field holds only one callback, so a second gotoLogin call replaces the
        // first and only the latest callbackFunction gets an answer.
        AccountManager.getInstance().callback = new AccountManager.AccountCallback() {

            @Override
            public void onAccountChanged() {
                // A logged-in state reports 1 and any other state reports 0; for example, a user
                // who completes login makes JsCallbackRunnable call callbackFunction('1').
                if (AccountManager.getInstance().isLogin()) {
                    if (webView != null) {
                        boolean isDestroyed = false;
                        // A view that is not a v5 WebView counts as not destroyed and gets the
                        // callback without a resume.
                        if (webView instanceof com.vivo.v5.webkit.WebView) {
                            com.vivo.v5.webkit.WebView v5WebView = (com.vivo.v5.webkit.WebView) webView;
                            isDestroyed = v5WebView.isDestroyed();
                        }
                        if (!isDestroyed) {
                            if (webView instanceof com.vivo.v5.webkit.WebView) {
                                com.vivo.v5.webkit.WebView myWebView = (com.vivo.v5.webkit.WebView) webView;
                                // A paused view is resumed and its timers restarted so that the
                                // page can run the callback script.
                                if (myWebView.isPaused()) {
                                    myWebView.onResume();
                                    myWebView.resumeTimers();
                                }
                            }
                            activity.runOnUiThread(new JsCallbackRunnable(AccountJsInterface.this, callbackFunction, "1"));
                        }
                    }

                    // The listener is removed only after a login. After a logout update it stays
                    // registered, so a later login still reaches this callback.
                    AccountManager.accountManager.unRegistBBKAccountsUpdateListener(AccountManager.getInstance().accountListener);
                } else {
                    if (webView != null) {
                        boolean isDestroyed = false;
                        if (webView instanceof com.vivo.v5.webkit.WebView) {
                            com.vivo.v5.webkit.WebView v5WebView = (com.vivo.v5.webkit.WebView) webView;
                            isDestroyed = v5WebView.isDestroyed();
                        }
                        if (!isDestroyed) {
                            if (webView instanceof com.vivo.v5.webkit.WebView) {
                                com.vivo.v5.webkit.WebView myWebView = (com.vivo.v5.webkit.WebView) webView;
                                if (myWebView.isPaused()) {
                                    myWebView.onResume();
                                    myWebView.resumeTimers();
                                }
                            }
                            activity.runOnUiThread(new JsCallbackRunnable(AccountJsInterface.this, callbackFunction, "0"));
                        }
                    }
                }
            }
        };
        AccountManager.login(new AccountActivityProxy(activity));
    }

    /**
     * @param callbackFunction
     * @brief 获取openID
     */
    @JavascriptInterface
    public final void getOpenId(final String callbackFunction) {
        LogUtils.debug("AccountJsInterface", "getOpenId  callbackFunction = " + callbackFunction);
        final String openId = AccountManager.getInstance().openId;
        // An empty cached openId, as after a logout or before any listener update, causes a direct
        // query to the account SDK.
        if (TextUtils.isEmpty(openId)) {
            BBKAccountManager.setSecuritySDKEnable(false);
            BBKAccountManager.getInstance(activity).getAccountInfoForResult(true, activity, new OnAccountInfoResultListener() {

                @Override
                public void onAccountInfoResult(final String str) {

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String openid = "";
                            try {
                                // The result is parsed as JSON and its openid field is sent to the
                                // page; for example, {"openid":"abc"} leads to
                                // callbackFunction('abc'). A parse failure or a missing field is
                                // logged and no callback runs.
                                JSONObject object = new JSONObject(str);
                                openid = object.getString("openid");
                                if (!TextUtils.isEmpty(callbackFunction)) {
                                    WebViewLoader.loadUrl2(webView, "javascript:" + callbackFunction + "('" + openid + "')");
                                }
                            } catch (Exception e) {
                                LogUtils.info("AccountJsInterface", "empty cache getOpenId e " + e.getMessage());
                                return;
                            }
                        }
                    });

                }
            });
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // With an empty callbackFunction there is no function to call, so the cached
                    // value is not delivered.
                    if (!TextUtils.isEmpty(callbackFunction)) {
                        try {
                            WebViewLoader.loadUrl2(webView, "javascript:" + callbackFunction + "('" + openId + "')");
                        } catch (Exception e) {
                            LogUtils.info("AccountJsInterface", "getOpenId e " + e.getMessage());
                            return;
                        }
                    }
                }
            });
        }
    }

    /**
     * @brief 是否国行账号
     */
    @JavascriptInterface
    public final boolean isCNAccount() {
        LogUtils.debug("AccountJsInterface", "isCNAccount");
        BBKAccountManager accountManager = AccountManager.getInstance().getAccountManager();
        // If there is no BBKAccountManager yet, the result is false.
        if (accountManager == null) {
            return false;
        }
        int accountVersion = accountManager.getVersion();
        LogUtils.debug("AccountJsInterface", "isCNAccount accountVersion = " + accountVersion);
        // Versions below 5000 return true without reading the region. For example, 4100 gives
        // true, while 5100 gives true with region CN and false with HK or an empty code.
        if (accountVersion < 5000) {
            return true;
        } else {
            String regionCode = accountManager.getAccountRegionCode();
            LogUtils.debug("AccountJsInterface", "isCNAccount regionCode = " + regionCode);
            if (!TextUtils.isEmpty(regionCode)) {
                return TextUtils.equals(regionCode, "CN");
            } else {
                return false;
            }
        }
    }
}
