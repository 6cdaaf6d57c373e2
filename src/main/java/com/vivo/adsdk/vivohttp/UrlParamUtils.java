/*
 * Appends query parameters to a URL, URL-encoding each key and value as UTF-8. appendParams adds
 * each pair as &key=value through appendParam. appendParam splits a value that holds further
 * &-separated pairs into extra parameters. Finally the first & becomes ? when the URL has no ?.
 */
package com.vivo.adsdk.vivohttp;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlParamUtils {

    /**
     * Matches key=value segments; find skips segments that have no =.
     */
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

    public static String appendParam(String url, String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return url;
        }

        String[] subValues = null;
        // Blank or null values are not split. split drops trailing empty strings, so x& yields one
        // piece and is encoded whole as x%26.
        if (value != null && value.trim().length() > 0) {
            subValues = value.split("&");
        }
        // 如果value中含有其他参数，会移花接木到url中。
        if (subValues != null && subValues.length > 1) {
            url = buildParam(url, key, subValues[0]);
            // Example: key k with value x&b=2 appends &k=x, then parses the rest, b=2, and appends
            // it as &b=2. Several extra pairs come out in HashMap order.
            url = appendParams(url, parseQuery(value.substring(subValues[0].length() + 1)));
            return url;
        }
        return buildParam(url, key, value);
    }

    private static Map<String, String> parseQuery(String params) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        if (params != null && params.trim().length() > 0) {
            Matcher m = PARAM_PATTERN.matcher(params);
            while (m.find()) {
                paramsMap.put(m.group(1), m.group(2));
            }
        }
        return paramsMap;
    }

    private static String buildParam(String url, String key, String value) {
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
        // A null value stays unencoded and is concatenated as the text null.
        return url + '&' + key + '=' + value;
    }
}
