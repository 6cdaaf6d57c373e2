/*
 * Web view client for the platform WebView that turns load failures into the ErrorListener codes
 * declared here. Generic errors count only when the failing URL contains the source URL given to
 * the constructor. HTTP errors count only for main-frame requests. Every SSL error cancels the
 * load and is reported. Navigations are loaded in the same view, and the optional listener is
 * attached through the chaining setter setWebViewClientListener.
 */
package com.vivo.webviewsdk.ui.client;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.webviewsdk.util.LogUtils;
import com.vivo.webviewsdk.util.NetworkManager;

public class SystemWebViewClient extends WebViewClient {
    /**
     * These are the codes passed to ErrorListener.onError; the code here sends only 0, 1, 3 and 4.
     */
    public static final int ERROR_TYPE_HTTP = 1;
    public static final int ERROR_TYPE_INVALID_URL = 2;
    public static final int ERROR_TYPE_SSL = 4;
    public static final int ERROR_TYPE_NETWORK = 0;
    public static final int ERROR_TYPE_RECEIVED = 3;
    private ErrorListener errorListener;
    boolean urlOverridden = true;
    /**
     * Substring that a failing URL must contain for its error to count as the shown page's error.
     */
    private String sourceUrl;

    public SystemWebViewClient(String str) {
        this.sourceUrl = str;
    }

    @Override // android.webkit.WebViewClient
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        return super.shouldInterceptRequest(webView, webResourceRequest);
    }

    @Override // android.webkit.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        LogUtils.debug("BaseSystemWebViewClient", "shouldOverrideUrlLoading request: " + str);
        // The URL is loaded in this same view and false is returned, so the navigation stays in
        // the WebView.
        this.urlOverridden = false;
        webView.loadUrl(str);
        return false;
    }

    @Override // android.webkit.WebViewClient
    public void onPageFinished(WebView webView, String str) {
        LogUtils.debug("BaseSystemWebViewClient", "onPageFinished");
    }

    @Override // android.webkit.WebViewClient
    public void onReceivedError(WebView webView, int i, String str, String str2) {
        super.onReceivedError(webView, i, str, str2);
        LogUtils.debug("BaseSystemWebViewClient", "onReceivedError s:" + str + " sourceurl:" + this.sourceUrl + "  s1:" + str2 + "  i:" + i);
        // Failures of other resources are only logged. For example, a failing URL equal to the
        // source URL with a query string appended still contains it and is reported.
        if (str2.contains(this.sourceUrl) && this.errorListener != null) {
            // If the network is available, the page itself failed and 3 (ERROR_TYPE_RECEIVED) is
            // sent; with no network, 0 (ERROR_TYPE_NETWORK) is sent.
            if (NetworkManager.getInstance().isNetworkAvailable()) {
                this.errorListener.onError(3);
            } else {
                this.errorListener.onError(0);
            }
        }
    }

    @Override // android.webkit.WebViewClient
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        // Subresource HTTP errors are only logged; a main-frame error reports 1, ERROR_TYPE_HTTP.
        if (webResourceRequest.isForMainFrame() && this.errorListener != null) {
            this.errorListener.onError(1);
        }
        LogUtils.info("BaseSystemWebViewClient", "onReceivedHttpError: mainframe url: " + webResourceRequest.getUrl().toString());
    }

    @Override // android.webkit.WebViewClient
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        LogUtils.info("BaseSystemWebViewClient", "onReceivedSslError: " + sslError.toString());
        // Cancelling stops the load rather than proceeding past the certificate problem; then 4,
        // ERROR_TYPE_SSL, is reported.
        sslErrorHandler.cancel();
        if (this.errorListener != null) {
            this.errorListener.onError(4);
        }
    }

    @Override // android.webkit.WebViewClient
    public WebResourceResponse shouldInterceptRequest(WebView webView, String str) {
        LogUtils.debug("BaseSystemWebViewClient", "shouldInterceptRequest " + str);
        return super.shouldInterceptRequest(webView, str);
    }

    public SystemWebViewClient setWebViewClientListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
        return this;
    }
}
