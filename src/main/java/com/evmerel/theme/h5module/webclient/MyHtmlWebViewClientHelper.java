/*
 * Wraps a WebViewCache so callers can register a preload-aware resource interceptor, look up
 * cached responses, set the cache mode and release the cache. The cache is built once in the
 * constructor, and only when the context is valid. If it is not, every method logs an error and
 * does nothing, and getResource returns null. The static intercept step checks the preload
 * starter's disk cache before passing the request on down the chain.
 */
package com.evmerel.theme.h5module.webclient;

import android.content.Context;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.evmerel.theme.h5module.cache.CacheConfig;
import com.evmerel.theme.h5module.cache.CacheRequest;
import com.evmerel.theme.h5module.cache.Chain;
import com.evmerel.theme.h5module.cache.DefaultPreloadUriStarter;
import com.evmerel.theme.h5module.cache.FastCacheMode;
import com.evmerel.theme.h5module.cache.WebResource;
import com.evmerel.theme.h5module.cache.WebViewCache;
import com.evmerel.theme.h5module.cache.WebViewCacheImpl;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ContextUtils2;

public class MyHtmlWebViewClientHelper implements MyHtmlWebViewClientHelperBasic {
    public static final String TAG = "MyHtmlWebViewClientHelper-IM";
    /**
     * Stays null when the constructor gets an invalid context, so each method checks it before
     * use.
     */
    private WebViewCache mWebViewCache;

    public MyHtmlWebViewClientHelper(Context context) {
        if (ContextUtils2.isContextValid(context)) {
            mWebViewCache = new WebViewCacheImpl(context);
        }
    }

    /**
     * Interceptor step. A preloaded URL is served from the disk cache when an entry is found. A
     * cache miss, or any URL that was not preloaded, is handed to chain.process so later steps
     * produce the result.
     */
    public static WebResource intercept(Chain chain) {
        CacheRequest request = chain.getRequest();
        String url = request.getUrl();
        DefaultPreloadUriStarter preloadUriStarter = DefaultPreloadUriStarter.INSTANCE;
        if (preloadUriStarter.isPreload(url)) {
            WebResource webResource = preloadUriStarter.getPreloadHelper().getFromDiskCache(url);
            if (webResource == null) {
                return chain.process(request);
            }
            return webResource;
        }
        return chain.process(request);
    }

    @Override
    public void addResourceInterceptor() {
        if (mWebViewCache != null) {
            // Registers the static intercept as a method reference, since that step needs no
            // instance state.
            mWebViewCache.addResourceInterceptor(MyHtmlWebViewClientHelper::intercept);
        } else {
            ThemeLog.e(TAG, "addResourceInterceptor err : mWebViewCache is null");
        }
    }

    @Override
    public void destroy() {
        if (mWebViewCache != null) {
            mWebViewCache.destroy();
        } else {
            ThemeLog.e(TAG, "destroy err : mWebViewCache is null");
        }
    }

    @Override
    public WebResourceResponse getResource(WebResourceRequest request, int width, String resType) {
        if (mWebViewCache != null) {
            return mWebViewCache.getResource(request, width, resType);
        }
        ThemeLog.e(TAG, "getResource err : mWebViewCache is null");
        return null;
    }

    @Override
    public void setCacheMode(FastCacheMode mode, CacheConfig config) {
        if (mWebViewCache != null) {
            mWebViewCache.setCacheMode(mode, config);
        } else {
            ThemeLog.e(TAG, "setCacheMode err : mWebViewCache is null");
        }
    }
}
