package com.vivo.webviewsdk.ui.client;

import android.net.http.SslError;

import com.vivo.v5.webkit.SslErrorHandler;
import com.vivo.v5.webkit.WebResourceRequest;
import com.vivo.v5.webkit.WebResourceResponse;
import com.vivo.v5.webkit.WebView;
import com.vivo.v5.webkit.WebViewClient;
import com.vivo.webviewsdk.util.LogUtils;
import com.vivo.webviewsdk.util.NetworkManager;

/**
 * Web view client for the com.vivo.v5.webkit WebView with the same failure reporting as
 * SystemWebViewClient, using the integer codes declared there. Generic errors are reported only
 * when the failing URL contains the constructor's source URL. HTTP errors are reported only for
 * main-frame requests. Every SSL error cancels the load and is reported. Navigations are loaded in
 * the same view.
 */
public class VivoWebViewClient extends WebViewClient {
    /**
     * Unlike the platform client's field, this one is public; it may be set directly or through
     * setWebViewClientListener, and null suppresses all reports.
     */
    public ErrorListener errorListener;
    boolean urlOverridden = true;
    private String sourceUrl;

    public VivoWebViewClient(String str) {
        this.sourceUrl = str;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        return super.shouldInterceptRequest(webView, webResourceRequest);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        LogUtils.debug("BaseWebViewClient", "shouldOverrideUrlLoading request: " + str);
        // The URL is loaded in this same view and false is returned, keeping the navigation inside
        // the WebView.
        this.urlOverridden = false;
        webView.loadUrl(str);
        return false;
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        LogUtils.debug("BaseWebViewClient", "onPageFinished");
    }

    @Override
    public void onReceivedError(WebView webView, int i, String str, String str2) {
        super.onReceivedError(webView, i, str, str2);
        LogUtils.debug("BaseWebViewClient", "onReceivedError s:" + str + " sourceurl:" + this.sourceUrl + "  s1:" + str2 + "  i:" + i);
        // Because sourceUrl is checked for null, a client built with a null source URL reports no
        // generic errors; failing URLs that do not contain the source URL are only logged.
        if (this.sourceUrl != null && str2.contains(this.sourceUrl) && this.errorListener != null) {
            // If the network is available, 3 (ERROR_TYPE_RECEIVED) is sent; otherwise 0
            // (ERROR_TYPE_NETWORK) is sent.
            if (NetworkManager.getInstance().isNetworkAvailable()) {
                this.errorListener.onError(3);
            } else {
                this.errorListener.onError(0);
            }
        }
    }

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        // Only main-frame HTTP errors report 1; subresource ones are just logged.
        if (webResourceRequest.isForMainFrame() && this.errorListener != null) {
            this.errorListener.onError(1);
        }
        LogUtils.info("BaseWebViewClient", "onReceivedHttpError: mainframe url: " + webResourceRequest.getUrl().toString());
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        LogUtils.info("BaseWebViewClient", "onReceivedSslError: " + sslError.toString());
        // The load is cancelled instead of proceeding, and then 4 (ERROR_TYPE_SSL) is reported.
        sslErrorHandler.cancel();
        if (this.errorListener != null) {
            this.errorListener.onError(4);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String str) {
        LogUtils.debug("BaseWebViewClient", "shouldInterceptRequest " + str);
        return super.shouldInterceptRequest(webView, str);
    }

    public VivoWebViewClient setWebViewClientListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
        return this;
    }
}
