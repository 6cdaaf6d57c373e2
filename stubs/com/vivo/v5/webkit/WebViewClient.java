package com.vivo.v5.webkit;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import com.vivo.ic.multiwebview.multi.adapter.ClientCertRequestAdapter;
import com.vivo.ic.multiwebview.multi.adapter.HttpAuthHandlerAdapter;
import com.vivo.ic.multiwebview.multi.adapter.RenderProcessGoneDetailAdapter;
import com.vivo.ic.multiwebview.multi.adapter.SslErrorHandlerAdapter;

// Stands in for com.vivo.v5.webkit.WebViewClient of the vendor SDK, which the build lacks.
public class WebViewClient {
    public void onReceivedError(WebView p0, int p1, String p2, String p3) {}
    public void onReceivedHttpError(WebView p0, WebResourceRequest p1, WebResourceResponse p2) {}
    public boolean shouldOverrideUrlLoading(WebView p0, String p1) { return false; }
    public void doUpdateVisitedHistory(WebView p0, String p1, boolean p2) {}
    public void onFormResubmission(WebView p0, Message p1, Message p2) {}
    public void onLoadResource(WebView p0, String p1) {}
    public void onPageFinished(WebView p0, String p1) {}
    public void onPageStarted(WebView p0, String p1, Bitmap p2) {}
    public void onReceivedLoginRequest(WebView p0, String p1, String p2, String p3) {}
    public void onScaleChanged(WebView p0, float p1, float p2) {}
    public void onTooManyRedirects(WebView p0, Message p1, Message p2) {}
    public void onUnhandledKeyEvent(WebView p0, KeyEvent p1) {}
    public boolean shouldOverrideKeyEvent(WebView p0, KeyEvent p1) { return false; }
    public WebResourceResponse shouldInterceptRequest(WebView p0, WebResourceRequest p1) { return null; }
    public void onReceivedClientCertRequest(WebView p0, Object p1) {}
    public void onReceivedHttpAuthRequest(WebView p0, Object p1, String p2, String p3) {}
    public boolean onRenderProcessGone(WebView p0, Object p1) { return false; }
    public void onReceivedSslError(WebView p0, SslErrorHandler p1, SslError p2) {}
}
