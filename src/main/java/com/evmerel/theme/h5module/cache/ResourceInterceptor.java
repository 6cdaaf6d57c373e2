package com.evmerel.theme.h5module.cache;

/**
 * One step of the cache's chain: answers a request itself, or passes it on with chain.process.
 */
public interface ResourceInterceptor {
    WebResource load(Chain chain);
}
