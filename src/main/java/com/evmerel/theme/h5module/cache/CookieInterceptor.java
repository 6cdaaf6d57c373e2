/*
 * Hook that takes a URL and its cookie list and returns the list to use in its place.
 */
package com.evmerel.theme.h5module.cache;

import com.vivo.network.okhttp3.Cookie;
import com.vivo.network.okhttp3.HttpUrl;

import java.util.List;

public interface CookieInterceptor {

    List<Cookie> newCookies(HttpUrl url, List<Cookie> cookies);
}
