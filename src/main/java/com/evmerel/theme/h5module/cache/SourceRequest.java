/*
 * Copies the url, method, user agent and headers of a CacheRequest at construction and adds
 * whether the load is for the main frame; later setter calls on the CacheRequest don't change it,
 * though the headers map is the same object.
 */
package com.evmerel.theme.h5module.cache;

import java.util.Map;

/**
 * A request to load from the network, made from a CacheRequest.
 */
public class SourceRequest {
    private final String url;
    private final String method;
    private final String userAgent;
    private final Map<String, String> headers;
    private final boolean forMainFrame;

    public SourceRequest(CacheRequest request, boolean forMainFrame) {
        this.url = request.getUrl();
        this.method = request.getMethod();
        this.userAgent = request.getUserAgent();
        this.headers = request.getHeaders();
        this.forMainFrame = forMainFrame;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public boolean isForMainFrame() {
        return forMainFrame;
    }
}
