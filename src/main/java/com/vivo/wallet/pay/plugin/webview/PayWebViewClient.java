/*
 * Routes the payment WebView's navigation and page events to the hosting activity, which must be a
 * PayWebActivity because every listener use casts to it. With a listener set, each link the page
 * follows is handed to the activity instead of being loaded by the WebView; without one, the
 * default WebViewClient behaviour applies. When the page itself fails to load, a bundled offline
 * page replaces it, while failures of other requests are only logged.
 */
package com.vivo.wallet.pay.plugin.webview;

import android.annotation.TargetApi;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.themeprocess.plugins.MultiTaskRunnable;

public class PayWebViewClient extends WebViewClient {
    /**
     * Null until setPayWebViewClientListener is called; each callback checks it before casting.
     */
    public PayWebViewClientListener listener;

    public interface PayWebViewClientListener {
    }

    public void setPayWebViewClientListener(PayWebViewClientListener listener) {
        this.listener = listener;
    }

    @Override // android.webkit.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        Log.d("PayWebViewClient", "shouldOverrideUrlLoading");
        PayWebViewClientListener payWebViewClientListener = this.listener;
        if (payWebViewClientListener != null) {
            PayWebActivity activity = (PayWebActivity) payWebViewClientListener;
            // Returning true stops the WebView from loading the URL itself, leaving navigation to
            // the activity.
            activity.shouldOverrideUrlLoading(url);
            return true;
        }
        return super.shouldOverrideUrlLoading(webView, url);
    }

    @Override // android.webkit.WebViewClient
    @TargetApi(24)
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
        Log.d("PayWebViewClient", "shouldOverrideUrlLoading WebResourceRequest request");
        PayWebViewClientListener payWebViewClientListener = this.listener;
        if (payWebViewClientListener != null) {
            Uri uri = request.getUrl();
            String url = uri.toString();
            PayWebActivity activity = (PayWebActivity) payWebViewClientListener;
            activity.shouldOverrideUrlLoading(url);
            return true;
        }
        return super.shouldOverrideUrlLoading(webView, request);
    }

    @Override // android.webkit.WebViewClient
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        PayWebViewClientListener payWebViewClientListener = this.listener;
        if (payWebViewClientListener != null) {
            PayWebActivity activity = (PayWebActivity) payWebViewClientListener;
            // Schedules a task on the progress bar 500 ms after each finished page and reapplies
            // night mode to that page.
            activity.progressBar.postDelayed(new MultiTaskRunnable(6, activity), 500L);
            activity.refreshNightMode();
        }
        Log.d("PayWebViewClient", "onPageFinished");
    }

    @Override // android.webkit.WebViewClient
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        Log.d("PayWebViewClient", errorCode + "  errorcode " + description);
        // Comparing with the WebView's current and original URL limits the offline fallback to the
        // page itself; an empty failingUrl is skipped.
        if (!TextUtils.isEmpty(failingUrl) && (failingUrl.equals(view.getUrl()) || failingUrl.equals(view.getOriginalUrl()))) {
            view.loadUrl("file:///android_asset/offline.html");
        }
    }

    @Override // android.webkit.WebViewClient
    @TargetApi(23)
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        Log.d("PayWebViewClient", "onReceivedError" + error.getErrorCode() + "  " + ((Object) error.getDescription()));
        if (request != null && request.getUrl() != null) {
            String url = request.getUrl().toString();
            // Example: a failed request for the loaded page URL matches getUrl() and loads
            // offline.html; a failed request for an image with a different URL does not.
            if (!TextUtils.isEmpty(url) && (url.equals(view.getUrl()) || url.equals(view.getOriginalUrl()))) {
                view.loadUrl("file:///android_asset/offline.html");
            }
        }
    }

    @Override // android.webkit.WebViewClient
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The base WebViewClient cancels the load on an SSL error, so such a page is not shown;
        // this override only adds logging.
        super.onReceivedSslError(view, handler, error);
        Log.d("PayWebViewClient", "onReceivedSslError " + error.toString());
    }
}
