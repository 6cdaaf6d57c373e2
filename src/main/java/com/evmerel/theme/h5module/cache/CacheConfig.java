/*
 * Holds an immutable pair of cache folder and MIME filter, made only through Builder, whose
 * constructor needs a Context for the default folder and whose setters can be chained before
 * build.
 */
package com.evmerel.theme.h5module.cache;

import android.content.Context;

import java.io.File;

/**
 * Where WebViewCacheImpl keeps resources and which types it keeps.
 */
public class CacheConfig {
    private final String cacheDir;
    private final MimeTypeFilter filter;

    private CacheConfig(Builder builder) {
        cacheDir = builder.cacheDir;
        filter = builder.filter;
    }

    public String getCacheDir() {
        return cacheDir;
    }

    public MimeTypeFilter getFilter() {
        return filter;
    }

    public static class Builder {
        private String cacheDir;
        private MimeTypeFilter filter = new DefaultMimeTypeFilter();

        public Builder(Context context) {
            // The default folder is the app's cache dir plus webview_cache, e.g.
            // <cache>/webview_cache; WebViewCacheImpl creates it on its first write.
            cacheDir = context.getCacheDir() + File.separator + "webview_cache";
        }

        public Builder setCacheDir(String cacheDir) {
            // A null argument keeps the current value, so the defaults survive.
            if (cacheDir != null) {
                this.cacheDir = cacheDir;
            }
            return this;
        }

        public Builder setExtensionFilter(MimeTypeFilter filter) {
            if (filter != null) {
                this.filter = filter;
            }
            return this;
        }

        public CacheConfig build() {
            return new CacheConfig(this);
        }
    }
}
