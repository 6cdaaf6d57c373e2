package com.vivo.security.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * Splits URLs into their path and query parts and converts between query strings and maps. Parsing
 * splits on "&" and then on the first "=". Building joins key=value pairs with "&" and can
 * URL-encode them in UTF-8.
 */
public final class UrlUtils {
    public static HashMap<String, String> parseQuery(String query) {
        // Null or empty input returns null rather than an empty map.
        if (!TextUtils.isEmpty(query)) {
            HashMap<String, String> params = new HashMap<>();
            Scanner scanner = null;
            try {
                scanner = new Scanner(query);
                scanner.useDelimiter("&");
                while (scanner.hasNext()) {
                    // The limit of 2 keeps later "=" signs in the value, so "a=b=c" maps a to
                    // "b=c". A pair with no "=", such as "flag", stops parsing.
                    String[] pair = scanner.next().split("=", 2);
                    if (pair.length != 2) {
                        throw new IllegalArgumentException("bad parameter");
                    }
                    // When a key appears more than once, the last value wins.
                    params.put(pair[0], pair[1]);
                }
            } catch (Exception e) {
                // A malformed pair stops parsing; the pairs read so far are returned.
                e.printStackTrace();
            } finally {
                if (scanner != null) {
                    scanner.close();
                }
            }
            return params;
        }
        return null;
    }

    public static String stripQuery(String url) {
        if (TextUtils.isEmpty(url) || !url.contains("?")) {
            return url;
        }
        // Keeps only the text before the first "?", so "/p?x=1" gives "/p".
        return url.split("[?]")[0];
    }

    public static String extractQuery(String url) {
        StringBuilder stringBuilder = new StringBuilder();
        // Returns the text between the first and second "?", or an empty string when there is
        // none. "/p?a=1?b=2" gives "a=1", and "/p?" gives "".
        if (!(TextUtils.isEmpty(url) || !url.contains("?") || url.split("[?]").length <= 1)) {
            stringBuilder.append(url.split("[?]")[1]);
        }
        return stringBuilder.toString();
    }

    public static String buildQuery(Map<String, String> map, boolean encode) throws UnsupportedEncodingException {
        // Pairs follow the map's key iteration order.
        List keys = new ArrayList(map.keySet());
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            String key = (String) keys.get(i);
            String value = map.get(key);
            if (encode) {
                // Null or empty keys and values skip encoding.
                if (!TextUtils.isEmpty(key)) {
                    key = URLEncoder.encode(key, "utf-8");
                }
                if (!TextUtils.isEmpty(value)) {
                    value = URLEncoder.encode(value, "utf-8");
                }
            }
            // The last pair gets no trailing "&", so a map iterating a=1 then b=2 builds
            // "a=1&b=2".
            if (i == keys.size() - 1) {
                stringBuilder.append(key);
                stringBuilder.append("=");
                stringBuilder.append(value);
            } else {
                stringBuilder.append(key);
                stringBuilder.append("=");
                stringBuilder.append(value);
                stringBuilder.append("&");
            }
        }
        return stringBuilder.toString();
    }

    /**
     * When sort is true, keys are put in natural String order. Only values are encoded per pair,
     * and then the whole joined string is encoded again.
     */
    public static String buildSortedQuery(Map<String, String> map, boolean sort) throws UnsupportedEncodingException {
        List keys = new ArrayList(map.keySet());
        if (sort) {
            Collections.sort(keys);
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            String key = (String) keys.get(i);
            String value = map.get(key);
            if (!TextUtils.isEmpty(value)) {
                value = URLEncoder.encode(value, "utf-8");
            }
            if (i == keys.size() - 1) {
                stringBuilder.append(key);
                stringBuilder.append("=");
                stringBuilder.append(value);
            } else {
                stringBuilder.append(key);
                stringBuilder.append("=");
                stringBuilder.append(value);
                stringBuilder.append("&");
            }
        }
        // The second encoding escapes the separators too. With sort on, {b=2, a=x y} first gives
        // "a=x+y&b=2", which becomes "a%3Dx%2By%26b%3D2".
        return URLEncoder.encode(stringBuilder.toString(), "utf-8");
    }
}
