/*
 * Produces a signature from the values of URL query parameters and, optionally, an extra parameter
 * map. The values are collected, sorted, joined with ':' prefixes and stripped of 4-byte UTF-8
 * characters. The result is passed to SecurityCryptor.nativeWaveStringNet and URL-encoded with a
 * "2|" prefix. Only values are signed, never keys, and sorting makes the result independent of
 * parameter order. Invalid input yields an empty string rather than an exception.
 */
package com.vivo.security;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.security.jni.SecurityCryptor;
import com.vivo.security.util.Defaults;
import com.vivo.security.util.SecurityLog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SignUtil {
    private static final String TAG = Defaults.text + "Account.Wave";

    public static String signUrlWithParams(Context context, String url, HashMap<String, String>
            params) {
        if (TextUtils.isEmpty(url) || context == null) {
            SecurityLog.error(TAG, "url or context is empty ", new Throwable());
            return "";
        }
        // get condition url
        ArrayList<String> sortedparameters = parseQueryValues(url);

        // get condition param
        ArrayList<String> paramValues = collectParamValues(params);
        // Map values and query values go into one list and are sorted together later, so HashMap
        // iteration order does not affect the signature.
        if (!sortedparameters.isEmpty()) {
            paramValues.addAll(sortedparameters);
        }

        return signSortedValues(context, paramValues);
    }

    public static String signUrl(Context context, String url) {
        if (TextUtils.isEmpty(url) || context == null) {
            SecurityLog.error(TAG, "url is empty ", new Throwable());
            return "";
        }
        // get condition url
        ArrayList<String> sortedparameters = parseQueryValues(url);
        return signSortedValues(context, sortedparameters);
    }

    private static ArrayList<String> parseQueryValues(String keyurl) {
        ArrayList<String> sortedparameters = new ArrayList<String>();
        String q = null;
        if (keyurl.contains("?")) {
            try {
                q = keyurl.split("\\?")[1];
            } catch (Exception e) {
                e.printStackTrace();
                q = "";
            }
        } else {
            q = keyurl;
        }
        // A query with no '=' at all is treated as having no parameters and gives an empty list.
        if (TextUtils.isEmpty(q) || !q.contains("=")) {
            SecurityLog.error(TAG, "keyUrl is empty");
            return sortedparameters;
        }
        // get params
        String[] parameters = q.split("&");
        HashMap<String, String> map = new HashMap();
        String value;
        for (int i = 0; i < parameters.length; i++) {
            // Only the part after the first '=' is used: "a=b=c" gives "b", while "a=" splits to
            // one element and contributes an empty value.
            String[] nvp = parameters[i].split("=");
            if (nvp.length > 1) {
                if (TextUtils.isEmpty(nvp[1])) {
                    nvp[1] = "";
                }
                value = nvp[1];
                // Values are URL-decoded, so "x%20y" contributes "x y". An unsupported-encoding
                // failure keeps the raw text.
                try {
                    value = URLDecoder.decode(value, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // key 重复时移除先前记录的值
                if (map.containsKey(nvp[0])) {
                    sortedparameters.remove(map.get(nvp[0]));
                } else {
                    sortedparameters.add(value);
                }
                map.put(nvp[0], value);
            } else if (nvp.length == 1) {
                if (map.containsKey(nvp[0])) {
                    sortedparameters.remove(map.get(nvp[0]));
                } else {
                    sortedparameters.add("");
                }
                map.put(nvp[0], "");
            }
        }
        map.clear();
        return sortedparameters;
    }

    private static ArrayList<String> collectParamValues(HashMap<String, String> params) {
        ArrayList<String> paramValues = new ArrayList<String>();
        // get params values
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String value = entry.getValue();
                if (value == null) {
                    value = "";
                }
                paramValues.add(value);
            }
        }
        return paramValues;
    }

    private static String signSortedValues(Context context, ArrayList<String> sortedparameters) {
        String sign = "";
        if (sortedparameters != null && sortedparameters.size() > 0) {
            // Uses natural String order. A null or empty list returns "" without calling the
            // native code.
            Collections.sort(sortedparameters);
            String[] param = new String[sortedparameters.size()];
            for (int i = 0; i < sortedparameters.size(); i++) {
                param[i] = sortedparameters.get(i);
            }
            sign = computeSign(context, param);
        }
        return sign;
    }

    private static String computeSign(Context context, Object... array) {
        if (context == null) {
            SecurityLog.error(TAG, "getSign  params contains null!");
            return "";
        }
        try {
            StringBuffer keyValue = new StringBuffer();
            for (Object obj : array) {
                if (obj == null) {
                    obj = "";
                }
                // Each value is prefixed by a colon, so ["a","b"] becomes ":a:b".
                keyValue.append(":").append(obj.toString());
            }
            String data = SecurityCryptor.nativeWaveStringNet(stripFourByteChars(keyValue.toString()));
            return URLEncoder.encode("2|" + data, "utf-8");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    private static String stripFourByteChars(String keyValue) {
        try {
            List<Byte> list = new ArrayList<>();
            byte[] original = keyValue.getBytes("utf-8");
            int len = original.length;
            for (int i = 0; i < len; i++) {
                byte b = original[i];
                // A byte matching 11110xxx starts a 4-byte UTF-8 sequence, and it is dropped
                // together with the next three bytes. For example, "a😀" (61 F0 9F 98 80) becomes
                // "a". A lead byte with fewer than four bytes left is kept.
                if ((b & 0xF8) == 0xF0 && len - i >= 4) {
                    // skip 4-byte UTF-8 sequences
                    i = i + 3;
                } else {
                    list.add(b);
                }
            }
            byte[] handled = new byte[list.size()];
            for (int i = 0; i < handled.length; i++) {
                handled[i] = list.get(i);
            }
            return new String(handled, "utf-8");
        } catch (Exception e) {
            SecurityLog.error(TAG, e.getMessage(), new Throwable());
            return "";
        }
    }
}
