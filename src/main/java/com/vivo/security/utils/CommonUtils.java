/*
 * Turns "&"-joined key=value strings into maps and back, for request parameters.
 * parseRequestParams parses a string into a map; the joinMapString variants join a map with
 * optional key sorting and URL encoding, and joinMapString picks one of them; encodeParameters and
 * getBaseUrl split a URL at "?" into its query and its base. Every method is static and only reads
 * the caller's map.
 */
package com.vivo.security.utils;

import android.text.TextUtils;

import androidx.compose.material.ripple.n_2;

import com.vivo.security.SecuritySdk;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import util.StringBuilderUtils;

public class CommonUtils {
    public static HashMap<String, String> parseRequestParams(String params) {
        if (TextUtils.isEmpty(params)) {
            // Null or empty input gives null, not an empty map.
            return null;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        Scanner scanner = null;
        try {
            scanner = new Scanner(params);
            scanner.useDelimiter("&");
            while (scanner.hasNext()) {
                // The limit of 2 splits at the first "=" only, so "b=x=y" stores b as "x=y"; a
                // repeated key keeps its last value.
                String[] split = scanner.next().split("=", 2);
                if (split.length != 2) {
                    throw new IllegalArgumentException("bad parameter");
                }
                hashMap.put(split[0], split[1]);
            }
        } catch (Exception e) {
            // A pair without "=" stops parsing; the exception is only logged, and the pairs read
            // so far are returned, so "a=1&b" gives {a=1}.
            SecurityLog.logError(SecuritySdk.TAG, "parseRequestParams", e);
        } finally {
            if (scanner != null) {
                scanner.close();
            }
        }
        return hashMap;
    }

    public static String joinMapString_new(Map<String, String> map, boolean sort, boolean urlEncode) throws UnsupportedEncodingException {
        ArrayList arrayList = new ArrayList(map.keySet());
        // Sorting uses natural String order; without it, the map's iteration order is kept.
        if (sort) {
            Collections.sort(arrayList);
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < arrayList.size(); i++) {
            String key = (String) arrayList.get(i);
            String value = map.get(key);
            // Only non-empty values are encoded here; keys go out as they are.
            if (urlEncode && !TextUtils.isEmpty(value)) {
                value = URLEncoder.encode(value, "utf-8");
            }
            if (i == arrayList.size() - 1) {
                n_2.A(sb, key, "=", value);
            } else {
                StringBuilderUtils.appendAll(sb, key, "=", value, "&");
            }
        }
        // The joined string is encoded once more, so a value "x y" becomes "x+y" in the loop and
        // "x%2By" here, and "=" and "&" become %3D and %26.
        return URLEncoder.encode(sb.toString(), "utf-8");
    }

    public static String joinMapString_old(Map<String, String> map, boolean sort, boolean urlEncode) throws UnsupportedEncodingException {
        ArrayList arrayList = new ArrayList(map.keySet());
        if (sort) {
            Collections.sort(arrayList);
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < arrayList.size(); i++) {
            String key = (String) arrayList.get(i);
            String value = map.get(key);
            // Keys are encoded too, and unlike the new form the joined result is not encoded
            // again.
            if (urlEncode) {
                if (!TextUtils.isEmpty(key)) {
                    key = URLEncoder.encode(key, "utf-8");
                }
                if (!TextUtils.isEmpty(value)) {
                    value = URLEncoder.encode(value, "utf-8");
                }
            }
            if (i == arrayList.size() - 1) {
                n_2.A(sb, key, "=", value);
            } else {
                StringBuilderUtils.appendAll(sb, key, "=", value, "&");
            }
        }
        return sb.toString();
    }

    /**
     * Joins the URL-encoded entries, sorted by key when sort is set; v2 takes the new form (the
     * whole string encoded again), otherwise the old one.
     */
    public static String joinMapString(Map<String, String> map, boolean sort, boolean v2) throws UnsupportedEncodingException {
        return v2 ? joinMapString_new(map, sort, true) : joinMapString_old(map, sort, true);
    }

    /** A copy of the parameters that signing may change without touching the caller's map. */
    public static HashMap<String, String> copyParams(Map<String, String> map) {
        return new HashMap<>(map);
    }

    public static String encodeParameters(String url, Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        // Only the text between the first and second "?" is kept, e.g. "h?a=1?b=2" gives "a=1".
        if (!TextUtils.isEmpty(url) && url.contains("?")) {
            // a URL ending in "?" has no query part after the split
            String[] parts = url.split("[?]");
            if (parts.length > 1) {
                sb.append(parts[1]);
            }
        }
        if (map == null || map.isEmpty()) {
            return sb.toString();
        }
        // Entries follow the map's iteration order and are not encoded; a null value appears as
        // the text "null".
        for (Map.Entry<String, String> entry : map.entrySet()) {
            sb.append(entry.getKey());
            sb.append('=');
            sb.append(entry.getValue());
            sb.append('&');
        }
        int length = sb.length();
        if (length != 0) {
            int i = length - 1;
            sb.deleteCharAt(i);
        }
        return sb.toString();
    }

    /**
     * The map must not be null; {a=1} builds "a=1&" and the trailing "&" is removed, while an
     * empty map gives "".
     */
    public static String encodeParameters(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            sb.append(entry.getKey());
            sb.append('=');
            sb.append(entry.getValue());
            sb.append('&');
        }
        int length = sb.length();
        if (length != 0) {
            int i = length - 1;
            sb.deleteCharAt(i);
        }
        return sb.toString();
    }

    public static String getBaseUrl(String url) {
        return (TextUtils.isEmpty(url) || !url.contains("?")) ? url : url.split("[?]")[0];
    }
}
