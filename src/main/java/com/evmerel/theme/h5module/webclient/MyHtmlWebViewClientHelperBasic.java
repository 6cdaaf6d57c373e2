/*
 * Contract for the web-client cache helper: register an interceptor, look up a resource by
 * request, width and type, set the cache mode, and destroy.
 */
package com.evmerel.theme.h5module.webclient;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.evmerel.theme.h5module.cache.CacheConfig;
import com.evmerel.theme.h5module.cache.FastCacheMode;

public interface MyHtmlWebViewClientHelperBasic {
    void addResourceInterceptor();

    void destroy();

    WebResourceResponse getResource(WebResourceRequest request, int width, String resType);

    void setCacheMode(FastCacheMode mode, CacheConfig config);
}
