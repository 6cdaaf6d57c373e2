/*
 * Forwards a login request from page JavaScript, together with the stored activity, to whatever
 * account bridge the SDK singleton holds when the call arrives. resumeBridge passes the WebView
 * and its client on only when that bridge is a SafeAccountBridge. Both methods do nothing when no
 * bridge is set.
 */
package com.vivo.adsdk.common.web;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.vivo.adsdk.ads.api.IAccountBridge;
import com.vivo.adsdk.ads.api.impl.SafeAccountBridge;
import com.vivo.adsdk.common.sdk.AdSdkImpl;
import com.vivo.ic.webview.HtmlWebViewClient;

public class AccountJsBridge {

    private Activity activity;

    public AccountJsBridge(Activity activity, WebView webview) {
        this.activity = activity;
    }

    public void resumeBridge(WebView webview, HtmlWebViewClient htmlWebViewClient) {
        IAccountBridge bridgeImpl = AdSdkImpl.getInstance().getAccountBridge();
        if (bridgeImpl != null && bridgeImpl instanceof SafeAccountBridge) {
            ((SafeAccountBridge) bridgeImpl).onResume(webview, htmlWebViewClient);
        }
    }

    @JavascriptInterface
    public void gotoLogin(String data) {
        IAccountBridge bridgeImpl = AdSdkImpl.getInstance().getAccountBridge();
        if (bridgeImpl != null) {
            bridgeImpl.gotoLogin(activity, data);
        }
    }

}
