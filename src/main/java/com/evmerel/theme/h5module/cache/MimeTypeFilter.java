package com.evmerel.theme.h5module.cache;

/**
 * Decides by MIME type which resources WebViewCacheImpl leaves to the WebView.
 */
public interface MimeTypeFilter {
    /**
     * True when resources of this type are not loaded or kept by the cache.
     */
    boolean isFilter(String mimeType);
}
