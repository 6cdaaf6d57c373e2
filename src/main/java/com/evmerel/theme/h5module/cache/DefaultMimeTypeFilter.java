/*
 * Answers the cache's filter question with a fixed allow-list of MIME types filled in the
 * constructor; any type outside the set, or no type at all, is left to the WebView.
 */
package com.evmerel.theme.h5module.cache;

import java.util.HashSet;
import java.util.Set;

/**
 * Caches pages' static resources: scripts, style sheets, images and fonts.
 */
public class DefaultMimeTypeFilter implements MimeTypeFilter {
    /**
     * Protected so subclasses can edit the set in their own constructors, which run after this
     * one, as NoImageMimeTypeFilter does.
     */
    protected final Set<String> cachedTypes = new HashSet<>();

    public DefaultMimeTypeFilter() {
        cachedTypes.add("text/css");
        cachedTypes.add("text/javascript");
        cachedTypes.add("application/javascript");
        cachedTypes.add("application/x-javascript");
        cachedTypes.add("image/png");
        cachedTypes.add("image/jpeg");
        cachedTypes.add("image/gif");
        cachedTypes.add("image/webp");
        cachedTypes.add("image/bmp");
        cachedTypes.add("image/svg+xml");
        cachedTypes.add("image/x-icon");
        cachedTypes.add("font/ttf");
        cachedTypes.add("font/otf");
        cachedTypes.add("font/woff");
        cachedTypes.add("font/woff2");
        cachedTypes.add("application/font-woff");
        cachedTypes.add("application/x-font-ttf");
    }

    @Override
    public boolean isFilter(String mimeType) {
        // Exact, case-sensitive match: "text/CSS" or "text/css; charset=utf-8" counts as excluded.
        return mimeType == null || !cachedTypes.contains(mimeType);
    }
}
