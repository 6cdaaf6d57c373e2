/*
 * Wraps an account bridge so that every call out to it is guarded: exceptions are logged and
 * replaced by an empty string or false. It also drives a login round trip for a WebView. gotoLogin
 * records the JavaScript callback name and marks a login as pending. The next onResume clears that
 * mark, reloads the page and reports the login result to the page script.
 */
package com.vivo.adsdk.ads.api.impl;

import text2.ConcatUtils;

import android.app.Activity;
import android.text.TextUtils;

import com.evmerel.theme.LogHelper;
import com.vivo.adsdk.ads.api.IAccountBridge;
import com.vivo.ic.webview.HtmlWebViewClient;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

public class SafeAccountBridge implements IAccountBridge {
    private static final String LOGIN_FAIL = "0";
    private static final String LOGIN_SUCCESS = "1";
    public static final String TAG = "SafeAccountBridge";
    private IAccountBridge mAccountBridge;
    private String mCallbackFunction;
    /**
     * True between a gotoLogin call and the next onResume; while it is set, further gotoLogin
     * calls are ignored.
     */
    private boolean mHasGoToLogin = false;
    private WeakReference<WebView> mWebViewRef;

    public SafeAccountBridge(IAccountBridge iAccountBridge) {
        this.mAccountBridge = iAccountBridge;
    }

    /**
     * Sets the client's base cookies from the page's current URL before reloading, so the reload
     * carries them.
     */
    private void reload(WebView webView, HtmlWebViewClient htmlWebViewClient) {
        if (webView != null) {
            try {
                if (htmlWebViewClient != null) {
                    htmlWebViewClient.setBaseCookies(webView.getUrl());
                }
                webView.reload();
            } catch (Exception e) {
                LogHelper.logError(e, ConcatUtils.newBuilderWith("reload: "), TAG);
            }
        }
    }

    /**
     * Calls the page's JavaScript with 1 for logged in or 0 otherwise, e.g. javascript:fn(1) when
     * gotoLogin was given fn; with no recorded name, the page's onResume function is called.
     */
    public void callbackLoginResult(WebView webView, boolean z) {
        if (webView != null) {
            String result = z ? "1" : "0";
            String callbackFunction = this.mCallbackFunction;
            try {
                if (TextUtils.isEmpty(callbackFunction)) {
                    webView.loadUrl("javascript:onResume(" + result + ")");
                } else {
                    webView.loadUrl("javascript:" + callbackFunction + "(" + result + ")");
                }
            } catch (Exception e) {
                LogHelper.logError(e, ConcatUtils.newBuilderWith("callbackLoginResult: "), TAG);
            }
        }
    }

    public String getOpenId() {
        try {
            return this.mAccountBridge.getOpenId();
        } catch (Exception e) {
            LogHelper.logError(e, ConcatUtils.newBuilderWith("getOpenId: "), TAG);
            return "";
        }
    }

    public String getToken() {
        try {
            return this.mAccountBridge.getToken();
        } catch (Exception e) {
            LogHelper.logError(e, ConcatUtils.newBuilderWith("getToken: "), TAG);
            return "";
        }
    }

    public String getUserName() {
        try {
            return this.mAccountBridge.getUserName();
        } catch (Exception e) {
            LogHelper.logError(e, ConcatUtils.newBuilderWith("getUserName: "), TAG);
            return "";
        }
    }

    public void gotoLogin(Activity activity, String str) {
        if (!this.mHasGoToLogin) {
            this.mCallbackFunction = str;
            try {
                this.mAccountBridge.gotoLogin(activity, str);
            } catch (Exception e) {
                LogHelper.logError(e, ConcatUtils.newBuilderWith("gotoLogin: "), TAG);
            }
            // Set even when the delegate throws, so a failed attempt still blocks new login calls
            // until onResume runs.
            this.mHasGoToLogin = true;
        }
    }

    public boolean isAccountExpired() {
        try {
            return this.mAccountBridge.isAccountExpired();
        } catch (Exception e) {
            LogHelper.logError(e, ConcatUtils.newBuilderWith("isAccountExpired: "), TAG);
            return false;
        }
    }

    public boolean isLogin() {
        try {
            return this.mAccountBridge.isLogin();
        } catch (Exception e) {
            LogHelper.logError(e, ConcatUtils.newBuilderWith("isLogin: "), TAG);
            return false;
        }
    }

    public void onResume(WebView webView, HtmlWebViewClient htmlWebViewClient) {
        if (this.mHasGoToLogin) {
            this.mHasGoToLogin = false;
            boolean isLogin = isLogin();
            // Only the case of being logged in with an expired account skips the reload and
            // callback. Logged in and not expired reloads and reports 1; logged out reloads and
            // reports 0.
            if (!isAccountExpired() || !isLogin) {
                reload(webView, htmlWebViewClient);
                callbackLoginResult(webView, isLogin);
            }
        }
    }
}
