package com.vivo.secboxsdk;

import android.util.Log;

import java.net.URLEncoder;
import java.util.Map;

// Stands in for the secure box SDK's logger and query helper of the vendor SDK, which the build
// lacks: logs through android.util.Log and builds URL query strings.
public class SecBoxLogger {
    public static void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logException(String tag, String msg, Throwable e) {
        Log.e(tag, String.valueOf(msg), e);
    }

    /** "k1=v1&k2=v2" in the map's order, values URL-encoded as UTF-8. */
    public static String buildQuery(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(entry.getKey()).append('=');
            try {
                sb.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "utf-8"));
            } catch (Exception e) {
                sb.append(entry.getValue());
            }
        }
        return sb.toString();
    }
}
