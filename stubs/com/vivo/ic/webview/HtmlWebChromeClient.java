package com.vivo.ic.webview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import com.evmerel.theme.h5module.activity.BaseHtmlActivity;

// Stands in for com.vivo.ic.webview.HtmlWebChromeClient of the vendor SDK, which the build lacks.
public class HtmlWebChromeClient {
    public Object mContext;
    public Object mCustomView;
    public Object mCustomViewCallback;
    public String COVER_SCREEN_PARAMS;
    public HtmlWebChromeClient() {
    }
    public HtmlWebChromeClient(Context p0) {
    }
    public void onReceivedTitle(WebView p0, String p1) {}
    public boolean onJsBeforeUnload(WebView p0, String p1, String p2, JsResult p3) { return false; }
    public Object fullScreen(BaseHtmlActivity p0, boolean p1, Object p2) { return null; }
    public void onGeolocationPermissionsShowPrompt(String p0, GeolocationPermissions.Callback p1) {}
    public void onHideCustomView() {}
    public void onProgressChanged(WebView p0, int p1) {}
    public void onShowCustomView(View p0, WebChromeClient.CustomViewCallback p1) {}
    public ViewGroup getCustomView() { return null; }
}
