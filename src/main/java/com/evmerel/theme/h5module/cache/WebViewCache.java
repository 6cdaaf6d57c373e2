package com.evmerel.theme.h5module.cache;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

/**
 * A cache for a WebView's resource requests; getResource answers null for what the WebView
 * should load itself.
 */
public interface WebViewCache {
    WebResourceResponse getResource(WebResourceRequest request, int webViewCacheMode, String userAgent);

    void setCacheMode(FastCacheMode mode, CacheConfig config);

    void addResourceInterceptor(ResourceInterceptor interceptor);

    void destroy();
}
