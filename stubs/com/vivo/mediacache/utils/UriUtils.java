package com.vivo.mediacache.utils;

import android.net.Uri;

// Stands in for the proxy cache SDK's url helper: the host of a url ("" when it has none).
public final class UriUtils {
    private UriUtils() {
    }

    public static String getHost(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        return host == null ? "" : host;
    }
}
