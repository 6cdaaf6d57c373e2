// Stands in for the web view SDK's UrlUtil: the address of the page loading now, and which
// addresses may reach the SDK's JS objects (https pages only).
package com.vivo.webviewsdk.util;

import android.net.Uri;

public class UrlUtil {
    public static String currentUrl;

    public static boolean isAllowedUrl(String url) {
        if (url == null || url.isEmpty()) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "https".equalsIgnoreCase(scheme);
    }
}
