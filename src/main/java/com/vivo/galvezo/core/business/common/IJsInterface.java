/*
 * Declares the calls a web page may make on a bridge object. Each method carries
 * @JavascriptInterface, which is what makes a WebView expose it to page scripts, and is also
 * tagged @JsApi. Every call takes one string from the page, except browserDownloadApp, which takes
 * a package and a URL.
 */
package com.vivo.galvezo.core.business.common;

import android.webkit.JavascriptInterface;

import jsapi.JsApi;

public interface IJsInterface {
    @JavascriptInterface
    @JsApi
    void doLogin(String str);

    @JavascriptInterface
    @JsApi
    void downloadApp(String str);

    @JavascriptInterface
    @JsApi
    void getAppUsage(String str);

    @JavascriptInterface
    @JsApi
    void getAppVersion(String str);

    @JavascriptInterface
    @JsApi
    void getDownloadStatus(String str);

    @JavascriptInterface
    @JsApi
    void getPackageStatus(String str);

    @JavascriptInterface
    @JsApi
    void getGalveZoVersion(String str);

    @JavascriptInterface
    @JsApi
    void getRandomNum(String str);

    @JavascriptInterface
    @JsApi
    void getRandomNumV2(String str);

    @JavascriptInterface
    @JsApi
    void getSecurityString(String str);

    @JavascriptInterface
    @JsApi
    void getSecurityStringV2(String str);

    @JavascriptInterface
    @JsApi
    void openApp(String str);

    @JavascriptInterface
    @JsApi
    void reportClickMonitor(String str);

    @JavascriptInterface
    @JsApi
    void reportDspMonitor(String str);

    @JavascriptInterface
    @JsApi
    void sendEvent(String str);

    @JavascriptInterface
    @JsApi
    void startBridge(String str);

    /**
     * The default body is empty, so implementations need not override it and a script call to it
     * does nothing.
     */
    @JavascriptInterface
    @JsApi
    default void browserDownloadApp(String pkg, String url) {
    }
}
