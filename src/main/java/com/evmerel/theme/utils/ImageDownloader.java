package com.evmerel.theme.utils;

import java.util.Locale;

/**
 * Image sources by uri scheme: a plain file path is wrapped as "file://path" for the image
 * loaders, and ofUri tells which source a uri names.
 */
public interface ImageDownloader {

    enum Scheme {
        HTTP("http"), HTTPS("https"), FILE("file"), CONTENT("content"), ASSETS("assets"), DRAWABLE("drawable"), UNKNOWN("");

        private final String scheme;
        private final String uriPrefix;

        Scheme(String scheme) {
            this.scheme = scheme;
            this.uriPrefix = scheme + "://";
        }

        // UNKNOWN for null or a uri with none of the known prefixes, such as a bare path.
        public static Scheme ofUri(String uri) {
            if (uri != null) {
                for (Scheme s : values()) {
                    if (s != UNKNOWN && s.belongsTo(uri)) {
                        return s;
                    }
                }
            }
            return UNKNOWN;
        }

        private boolean belongsTo(String uri) {
            return uri.toLowerCase(Locale.US).startsWith(uriPrefix);
        }

        // For example FILE.wrap("/sdcard/a.png") gives "file:///sdcard/a.png".
        public String wrap(String path) {
            return uriPrefix + path;
        }

        // Removes this scheme's prefix; a uri of another scheme is an error.
        public String crop(String uri) {
            if (!belongsTo(uri)) {
                throw new IllegalArgumentException(String.format("URI [%1$s] doesn't have expected scheme [%2$s]", uri, scheme));
            }
            return uri.substring(uriPrefix.length());
        }
    }
}
