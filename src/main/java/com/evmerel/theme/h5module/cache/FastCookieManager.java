package com.evmerel.theme.h5module.cache;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the cookie interceptors that CookieJarImpl runs on the cookies it loads for a request and
 * on those it saves from a response.
 */
public class FastCookieManager {
    private static final FastCookieManager INSTANCE = new FastCookieManager();

    private final List<CookieInterceptor> requestCookieInterceptors = new ArrayList<>();
    private final List<CookieInterceptor> responseCookieInterceptors = new ArrayList<>();

    private FastCookieManager() {
    }

    public static FastCookieManager getInstance() {
        return INSTANCE;
    }

    public List<CookieInterceptor> getRequestCookieInterceptors() {
        return requestCookieInterceptors;
    }

    public List<CookieInterceptor> getResponseCookieInterceptors() {
        return responseCookieInterceptors;
    }
}
