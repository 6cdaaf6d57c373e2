package com.evmerel.theme.h5module.cache;

import java.util.List;

/**
 * Runs a request through the interceptors in order; process hands it to the next one, and past
 * the last one the answer is null.
 */
public class Chain {
    private final List<ResourceInterceptor> interceptors;
    private final int index;
    private final CacheRequest request;

    public Chain(List<ResourceInterceptor> interceptors, int index, CacheRequest request) {
        this.interceptors = interceptors;
        this.index = index;
        this.request = request;
    }

    public CacheRequest getRequest() {
        return request;
    }

    public WebResource process(CacheRequest request) {
        if (index >= interceptors.size()) {
            return null;
        }
        return interceptors.get(index).load(new Chain(interceptors, index + 1, request));
    }
}
