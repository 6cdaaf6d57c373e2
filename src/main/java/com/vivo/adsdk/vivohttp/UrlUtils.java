/*
 * Appends query parameters to a URL: appendParams walks a map and hands each entry to appendParam,
 * which URL-encodes one pair through appendEncodedParam. A value containing '&' is split, its
 * first piece kept for the key and the rest parsed by parseQuery and fed back into appendParams.
 * Each pair is added with a leading '&'.
 */
package com.vivo.adsdk.vivohttp;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A URL utility class to concatenate and decompose the URL
 *
 */
public class UrlUtils {
    /** A regular expression for decomposing parameters */
    private static final Pattern PARAM_PATTERN = Pattern.compile("([^&]*)[=]([^&]*)");

    public static String appendParams(String url, Map<String, String> params) {
        if (url == null || params == null) {
            return url;
        }
        for (Map.Entry<String, String> param : params.entrySet()) {
            String key = param.getKey();
            String value = param.getValue();
            if (key != null) {
                url = appendParam(url, key, value);
            }
        }
        if (!url.contains("?")) {
            url = url.replaceFirst("&", "?");
        }
        return url;
    }

    /**
     * Concatenate parameters
     */
    private static String appendEncodedParam(String url, String key, String value) {
        if (key == null) {
            return url;
        }
        try {
            key = URLEncoder.encode(key, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (value != null) {
            try {
                value = URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return url + "&" + key + "=" + value;
    }

    public static String appendParam(String url, String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return url;
        }
        String[] params = null;
        // Example: key a with value "1&b=2" splits to ["1","b=2"], appending "&a=1" then "&b=2";
        // "1&" yields one piece, so the whole value is encoded.
        if (value != null && value.trim().length() > 0) {
            params = value.split("&");
        }
        return url = params != null && params.length > 1 ?
                appendParams(appendEncodedParam(url, key, params[0]), parseQuery(value.substring(params[0].length() + 1))) :
                appendEncodedParam(url, key, value);
    }

    private static Map<String, String> parseQuery(String queryString) {
        HashMap<String, String> map = new HashMap<>();
        if (queryString != null && queryString.trim().length() > 0) {
            Matcher matcher = PARAM_PATTERN.matcher(queryString);
            // Each match is a key=value run between '&'s; pieces without '=' are skipped and a
            // repeated key keeps its last value.
            while (matcher.find()) {
                map.put(matcher.group(1), matcher.group(2));
            }
        }
        return map;
    }
}
