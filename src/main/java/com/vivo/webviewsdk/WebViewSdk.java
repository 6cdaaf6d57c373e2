/*
 * Process-wide holder for WebView configuration: the Android context, the v5 and platform
 * android.webkit settings and clients, string parameters, flags and an extras map. Every field is
 * public and mutable, so callers share this one object and write into it directly. getInstance
 * creates it lazily, while peekInstance only reads it and returns null until getInstance has run.
 */
package com.vivo.webviewsdk;

import android.content.Context;

import com.vivo.v5.webkit.WebChromeClient;
import com.vivo.v5.webkit.WebSettings;
import com.vivo.v5.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

public class WebViewSdk {

    public static WebViewSdk instance;
    public Context context;
    public WebSettings webSettings;
    public android.webkit.WebSettings nativeWebSettings;
    public WebViewClient webViewClient;
    public android.webkit.WebViewClient nativeWebViewClient;
    public WebChromeClient webChromeClient;
    public android.webkit.WebChromeClient nativeWebChromeClient;
    public String[] stringParams;
    public String appVersion;
    public String channel;
    public boolean cacheEnabled;
    public boolean debugMode;
    public boolean optimizeSettings;
    public Map<String, Object> extras = new HashMap<>();

    /**
     * Double-checked creation: the outer null test skips locking once the object exists, and the
     * inner test stops two racing threads from each creating one.
     */
    public static WebViewSdk getInstance() {
        if (instance == null) {
            synchronized (WebViewSdk.class) {
                if (instance == null) {
                    instance = new WebViewSdk();
                }
            }
        }
        return instance;
    }

    public static WebViewSdk peekInstance() {
        return instance;
    }

    /**
     * Clears the extras and drops the v5 clients and settings
     */
    public final void reset() {
        extras.clear();
        webViewClient = null;
        webChromeClient = null;
        webSettings = null;

    }

}
