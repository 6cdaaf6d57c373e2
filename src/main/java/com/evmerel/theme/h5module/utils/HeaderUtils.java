/*
 * Flattens HTTP headers into maps with one string per header name. One overload reads OkHttp
 * Headers and the other reads a map from names to lists of values.
 */
package com.evmerel.theme.h5module.utils;

import android.text.TextUtils;
import android.util.ArraySet;

import okhttp3.Headers;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class HeaderUtils {

    public static Map<String, String> generateHeadersMap(Headers headers) {
        Map<String, String> headersMap = new HashMap<>();
        // The case-insensitive TreeSet merges names that differ only by case, so Content-Type and
        // content-type give one key, spelled as first seen; headers.values also matches names
        // without regard to case.
        Set<String> names = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        int size = headers.size();
        for (int i = 0; i < size; i++) {
            names.add(headers.name(i));
        }
        for (String name : Collections.unmodifiableSet(names)) {
            List<String> values = headers.values(name);

            StringBuilder builder = new StringBuilder();
            // ArraySet drops duplicate values before they are joined with spaces, so a, b, a gives
            // a and b. They come out in the set's own order, which need not match the received
            // order.
            for (String value : listToSet(values)) {
                if (!TextUtils.isEmpty(builder)) {
                    builder.append(" ");
                }
                builder.append(value);
            }
            headersMap.put(name, builder.toString().trim());
        }
        return headersMap;
    }

    /**
     * Joins each key's values with commas and no spaces, keeping duplicates and list order; e.g.
     * [a, b] gives "a,b", and an empty list gives an empty string.
     */
    public static Map<String, String> generateHeadersMap(Map<String, List<String>> headers) {
        Map<String, String> headerMap = new HashMap<>();
        for (String key : headers.keySet()) {
            StringBuilder stringBuilder = new StringBuilder();
            int index = 0;
            for (String value : headers.get(key)) {
                if (index > 0) {
                    stringBuilder.append(",");
                }
                stringBuilder.append(value);
                index++;
            }
            headerMap.put(key, stringBuilder.toString());
        }
        return headerMap;
    }

    private static Set<String> listToSet(List<String> list) {
        Set<String> set = new ArraySet<>(list.size());
        set.addAll(list);
        return set;
    }
}
