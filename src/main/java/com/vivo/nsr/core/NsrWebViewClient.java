/*
 * WebView client for one NsrData. Account and cookie queries are answered from the configured
 * account provider. Page, error, SSL, HTTP and render-process events are each passed to
 * manager.buildNsrEventJson and then to ByteUtils2.onNsrEventReported. The fourth argument tells
 * the cases apart: 0 for page finished, 1 for SSL error, 2 for load error, 3 for HTTP error, 4 for
 * render process gone; TemplateLoadCallback uses 5. A lost render process also drops the NsrData
 * and removes its template from the manager's cache.
 */
package com.vivo.nsr.core;

import android.app.Application;
import android.content.Intent;
import android.net.http.SslError;
import android.text.TextUtils;

import androidx.transition.c0_2;

import app.http.ByteUtils2;
import belvelia.TaggedDelegate;

import com.vivo.ic.multiwebview.CommonWebView;
import com.vivo.ic.multiwebview.HtmlWebViewClient;
import com.vivo.ic.multiwebview.IBridge;
import com.vivo.ic.webkit.RenderProcessGoneDetail;
import com.vivo.ic.webkit.SslErrorHandler;
import com.vivo.ic.webkit.WebResourceRequest;
import com.vivo.ic.webkit.WebResourceResponse;
import com.vivo.ic.webkit.WebView;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class NsrWebViewClient extends HtmlWebViewClient {

   public final NsrData data;
   public final NsrManager manager;
   /**
    * Always false, and passed through to every reported event.
    */
   public final boolean debug;

   public NsrWebViewClient(NsrManager manager, Application application, IBridge bridge, CommonWebView view, NsrData data ) {
       super(application, bridge, view);
       this.manager=manager;
       this.data = data;
       this.debug = false;
   }

    /**
     * This getter and the other account getters read accountProvider at call time, so it must be
     * assigned before the page asks; NsrConfigHolder starts it as null.
     */
    @Override
    public String getAaid() {
        return NsrConfigHolder.configuration.accountProvider.getAaid();
    }

    @Override
    public Map<String, String> getExtraCookies() {
        return NsrConfigHolder.configuration.accountProvider.getExtraCookies();
    }

    @Override
    public String getImei() {
        return NsrConfigHolder.configuration.accountProvider.getImei();
    }

    @Override
    public String getOaid() {
        return NsrConfigHolder.configuration.accountProvider.getOaid();
    }

    @Override
    public String getOpenId() {
        return NsrConfigHolder.configuration.accountProvider.getOpenId();
    }

    @Override
    public String getToken() {
        return NsrConfigHolder.configuration.accountProvider.getToken();
    }

    @Override
    public String getUfsid() {
        return NsrConfigHolder.configuration.accountProvider.getUfsid();
    }

    @Override
    public String getUserName() {
        return NsrConfigHolder.configuration.accountProvider.getUserName();
    }

    @Override
    public String getVaid() {
        return NsrConfigHolder.configuration.accountProvider.getVaid();
    }

    @Override
    public String getValueForCookies(HashMap<String, Object> extra) {
        return NsrConfigHolder.configuration.accountProvider.getValueForCookies(extra);
    }

    @Override
    public boolean isLogin() {
        return NsrConfigHolder.configuration.accountProvider.isLogin();
    }

    @Override
    public void onConfigurationChanged() {
        // The base configuration handling runs only while JS injection is enabled.
        if (NsrConfigHolder.configuration.jsInjectEnabled) {
            super.onConfigurationChanged();
        }
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        // A finished page has no error code, so -10087 is passed in that slot, as in the other
        // events that lack one.
        manager.buildNsrEventJson(data.source, data.name, url, 0, -10087, System.currentTimeMillis(), debug);
        ByteUtils2.onNsrEventReported();
    }

    @Override
    public void onReceivedError(WebView webView, int i, String s, String s1) {
        super.onReceivedError(webView, i, s, s1);
        // Reports s1 as the URL and i as the code.
        manager.buildNsrEventJson(data.source, data.name, s1, 2, i, System.currentTimeMillis(), debug);
        ByteUtils2.onNsrEventReported();
    }

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        // Null checks fall back to an empty URL when the view is missing and to -10087 when the
        // response is missing.
        manager.buildNsrEventJson(data.source, data.name, webView != null ? webView.getUrl() : "", 3, webResourceResponse != null ? webResourceResponse.getStatusCode() : -10087, System.currentTimeMillis(), debug);
        ByteUtils2.onNsrEventReported();
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
        // The code slot carries SslError.getPrimaryError(), or -10087 when there is no error
        // object.
        manager.buildNsrEventJson(data.source, data.name, webView != null ? webView.getUrl() : "", 1, sslError != null ? sslError.getPrimaryError() : -10087, System.currentTimeMillis(), debug);
        ByteUtils2.onNsrEventReported();
    }

    @Override
    public boolean shouldStartApp(Intent intent) {
        // Returns false for every intent.
        return false;
    }


    @Override
    public boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
        c0_2.logH5Turbo("RendaRelManager","nsr "+data.hashCode()+ " onRenderProcessGone "+webView);
        // The URL is read here, before drop() destroys the WebView.
        manager.buildNsrEventJson(data.source, data.name, webView != null ? webView.getUrl() : "", 4, -10087, System.currentTimeMillis(), debug);
        ByteUtils2.onNsrEventReported();
        data.drop();
        // 渲染进程崩溃后从缓存中移除该模板
        TaggedDelegate cache=(TaggedDelegate)manager.data;
        String templateName=data.name;
        if(!TextUtils.isEmpty(templateName)){
            ((LinkedHashMap)cache.value).remove(templateName);
        }
        // Returning true tells the WebView the crash was handled, so the app keeps running without
        // this view.
        return true;
    }

   @Override
   public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
       // Defers to the base class unchanged.
       return super.shouldInterceptRequest(webView, webResourceRequest);
   }



}
