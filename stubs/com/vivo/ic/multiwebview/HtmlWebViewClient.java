/*
 * Keeps only the context, bridge and web view given to its constructor; every getter returns null,
 * isLogin, shouldStartApp and onRenderProcessGone return false, shouldInterceptRequest returns
 * null, and the callbacks do nothing.
 */
package com.vivo.ic.multiwebview;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import com.vivo.ic.webkit.RenderProcessGoneDetail;
import com.vivo.ic.webkit.SslErrorHandler;
import com.vivo.ic.webkit.WebResourceRequest;
import com.vivo.ic.webkit.WebResourceResponse;
import com.vivo.ic.webkit.WebView;
import java.util.HashMap;
import java.util.Map;

// Stands in for com.vivo.ic.multiwebview.HtmlWebViewClient of the vendor SDK, which the build lacks:
// the page client of the common web view, which keeps the view, its bridge and context.
public class HtmlWebViewClient extends com.vivo.ic.webkit.WebViewClient {
    public CommonWebView mCommonWebView;
    public Context mContext;
    public IBridge mBridge;
    public HtmlWebViewClient() {
    }
    public HtmlWebViewClient(Context context, IBridge bridge, CommonWebView webView) {
        mContext = context;
        mBridge = bridge;
        mCommonWebView = webView;
    }
    public String getUserName() { return null; }
    public String getToken() { return null; }
    public String getOpenId() { return null; }
    public String getElapsedtime() { return null; }
    public String getUfsid() { return null; }
    public String getImei() { return null; }
    public String getOaid() { return null; }
    public String getVaid() { return null; }
    public String getAaid() { return null; }
    public boolean isLogin() { return false; }
    public Map<String, String> getExtraCookies() { return null; }
    public String getValueForCookies(HashMap<String, Object> p0) { return null; }
    public void onConfigurationChanged() {}
    public void onPageFinished(WebView p0, String p1) {}
    public void onReceivedError(WebView p0, int p1, String p2, String p3) {}
    public void onReceivedHttpError(WebView p0, WebResourceRequest p1, WebResourceResponse p2) {}
    public void onReceivedSslError(WebView p0, SslErrorHandler p1, SslError p2) {}
    public boolean shouldStartApp(Intent p0) { return false; }
    public boolean onRenderProcessGone(WebView p0, RenderProcessGoneDetail p1) { return false; }
    public WebResourceResponse shouldInterceptRequest(WebView p0, WebResourceRequest p1) { return null; }
    public void setBaseCookies(Object p0) {}
}
