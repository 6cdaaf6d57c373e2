/*
 * Shares cookies between the network client and the WebView CookieManager store. For a request, it
 * reads the WebView cookie string for the URL, parses each part, and passes the list through each
 * interceptor from FastCookieManager's response list in turn. For a response, it passes the
 * cookies through the request list's interceptors, then writes each one to the WebView store. Both
 * methods are synchronized on this jar.
 */
package com.evmerel.theme.h5module.cache;

import android.annotation.NonNull;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.network.okhttp3.Cookie;
import com.vivo.network.okhttp3.CookieJar;
import com.vivo.network.okhttp3.HttpUrl;

import java.util.ArrayList;
import java.util.List;

public class CookieJarImpl implements CookieJar {
    private FastCookieManager mCookieManager = FastCookieManager.getInstance();

    @NonNull
    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<Cookie>(); // get cookie from webview.
        String cookie = CookieManager.getInstance().getCookie(String.valueOf(url.d));
        // A null or empty cookie string leaves the list empty, but the interceptors still run on
        // it.
        if (!TextUtils.isEmpty(cookie)) {
            String[] cookieArray = cookie.split(";");
            for (String singleCookieString : cookieArray) {
                Cookie newCookie = Cookie.parse(url, singleCookieString);
                // Parts that Cookie.parse cannot read come back null and are dropped.
                if (newCookie != null) {
                    cookies.add(newCookie);
                }
            }
        }
        List<CookieInterceptor> interceptors = mCookieManager.getResponseCookieInterceptors();  // intercept native cookies.
        if (interceptors != null && !interceptors.isEmpty()) {
            for (CookieInterceptor interceptor : interceptors) {
                // Each interceptor receives the previous one's output, so registration order
                // decides the final list.
                cookies = interceptor.newCookies(url, cookies);
            }
        }
        return cookies;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {

        List<CookieInterceptor> interceptors = mCookieManager.getRequestCookieInterceptors();
        if (interceptors != null && !interceptors.isEmpty()) {
            for (CookieInterceptor interceptor : interceptors) {
                cookies = interceptor.newCookies(url, cookies);
            }
        }

        CookieManager cookieManager = CookieManager.getInstance();
        // Cookie acceptance is switched on before writing, so the writes below are not refused by
        // that setting.
        cookieManager.setAcceptCookie(true);      //允许cookie
        for (Cookie item : cookies) {
            // Each cookie is written in its toString form under url.h.
            cookieManager.setCookie(url.h, item.toString());
        }
    }
}
