package com.vivo.ic.webview;

import android.content.Context;
import android.view.ViewParent;
import android.webkit.WebSettings;
import app.point.ui.PopWinWebViewClient;
import com.vivo.adsdk.common.web.AccountJsBridge;
import com.vivo.adsdk.common.web.AdHtmlWebChromeClient;
import com.vivo.adsdk.common.web.h5.ShareBridge;
import com.vivo.ic.webview.immersive.ImmNavigationBar;
import com.vivo.tipshelper.util.TipsJsInterface;
import welvetia.feedback.ProgressChromeClient;
import welvetia.feedback.TipsWebViewClient;

// Stands in for com.vivo.ic.webview.CommonWebView of the vendor SDK, which the build lacks.
public class CommonWebView extends android.webkit.WebView implements IBridge {
    public CommonWebView(android.content.Context p0) {
        super(p0);
    }
    public CommonWebView(android.content.Context p0, android.util.AttributeSet p1) {
        super(p0, p1);
    }
    public CommonWebView(android.content.Context p0, android.util.AttributeSet p1, int p2) {
        super(p0, p1, p2);
    }
    public int computeVerticalScrollOffset() { return 0; }
    public ImmNavigationBar getImmNavigationView() { return null; }
    public void enableCookie(boolean p0) {}
    private final java.util.Map<String, CallBack> mJavaHandlers = new java.util.HashMap<>();

    /** Keeps the handler that the page's bridge calls under this name. */
    public void addJavaHandler(String name, CallBack handler) { mJavaHandlers.put(name, handler); }

    /** Calls the page's function with one string argument. */
    public void callJs(String function, CallBack callback, String data) {
        if (function == null || function.isEmpty()) {
            return;
        }
        evaluateJavascript(function + "(" + org.json.JSONObject.quote(data) + ")", null);
    }
    /** The web view is its own JavaScript bridge. */
    public IBridge getBridge() { return this; }
}
