/*
 * Process-wide singleton holding one shared map of request parameters, reached through getInstance
 * and filled or read via getParams.
 */
package com.vivo.adsdk.vivohttp;

import java.util.HashMap;

/**
 * HTTP request configuration
 *
 */
public class RequestConfig {
    private static volatile RequestConfig sInstance;

    private HashMap<String, String> params = new HashMap<>();

    public static RequestConfig getInstance() {
        // Double-checked locking; the volatile field keeps other threads from seeing a half-built
        // instance.
        if (sInstance == null) {
            synchronized (RequestConfig.class) {
                if (sInstance == null) {
                    sInstance = new RequestConfig();
                }
            }
        }
        return sInstance;
    }

    private RequestConfig() {
        new HashMap<>();
    }

    public HashMap<String, String> getParams() {
        return this.params;
    }

    public RequestConfig setCacheEnabled(boolean cacheEnabled) {
        return this;
    }
}
