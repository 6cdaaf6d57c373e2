package com.evmerel.theme.h5module.cache;

/**
 * How the web pages' resources are cached: DEFAULT leaves it to the WebView; NORMAL and FORCE
 * load them through WebViewCacheImpl, and FORCE also keeps them on disk.
 */
public enum FastCacheMode {
    DEFAULT,
    NORMAL,
    FORCE
}
