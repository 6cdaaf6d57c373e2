package com.vivo.vcard.net;

// Stands in for com.vivo.vcard.net.StringUtils of the vendor SDK, which the build lacks.
public class StringUtils {
    /** The URL for a log line: everything before its query, which may hold private values. */
    public static String processUrl(String url) {
        if (url == null) {
            return "";
        }
        int query = url.indexOf('?');
        return query < 0 ? url : url.substring(0, query);
    }
}
