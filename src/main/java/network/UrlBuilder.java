/*
 * Joins protocol, "://", host and "/" into a base URL; any other protocol or an empty host gives
 * an empty string.
 */
package network;

import android.text.TextUtils;

import text2.ConcatUtils;

/** @noinspection all*/
public class UrlBuilder {

    public static String buildUrl(String host, String protocol) {
        String url = "";
        if (("http".equals(protocol) || "https".equals(protocol)) && !TextUtils.isEmpty(host)) {
            url = ConcatUtils.concatFour(protocol, "://", host, "/");
        }
        return url;
    }
}
