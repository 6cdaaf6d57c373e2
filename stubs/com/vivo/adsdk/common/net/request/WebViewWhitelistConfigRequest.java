package com.vivo.adsdk.common.net.request;

import android.content.Context;

import com.vivo.adsdk.vivohttp.RequestCallback;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

// Stands in for com.vivo.adsdk.common.net.request.WebViewWhitelistConfigRequest of the vendor SDK,
// which the build lacks: the request for the web view's whitelist config. A plain stand-in: no ad
// server is asked, so every request fails at once and gives no config.
public class WebViewWhitelistConfigRequest {
    /** The error code of a request that got no config. */
    public static final int NO_CONFIG = -1;

    private RequestCallback<String> callback;

    public static WebViewWhitelistConfigRequest from(Context context) {
        return new WebViewWhitelistConfigRequest();
    }

    public WebViewWhitelistConfigRequest setUrl(String url) { return this; }
    public WebViewWhitelistConfigRequest requestGet() { return this; }

    public WebViewWhitelistConfigRequest setRequestCallback(RequestCallback<String> callback) {
        this.callback = callback;
        return this;
    }

    /** Reports the failure to the callback; the future holds no config. */
    public Future<String> submit() {
        if (callback != null) {
            callback.onFailed(NO_CONFIG, 0L);
        }
        return CompletableFuture.completedFuture(null);
    }
}
