/*
 * Follows the same signing pipeline as SecuritySignature, but every entry point takes a Context
 * and reports problems by logging and returning "" instead of throwing. Values come from a cookie
 * map, a URL query, or a POST map plus query. getMValue sorts them, and getSign joins them with
 * ':' prefixes and drops 4-byte UTF-8 characters. It then runs the native routine, prefixes
 * VERSION and '|', and URL-encodes the result. The context is only checked for null and otherwise
 * unused.
 */
package com.vivo.security;

import app.format.TextHelper;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.security.jni.SecurityCryptor;
import com.vivo.security.utils.SecurityConstants;
import com.vivo.security.utils.SecurityLog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class Wave {
    /**
     * Tag for most of this class's log messages; some paths log under SecuritySdk.TAG instead.
     */
    private static final String TAG = TextHelper.buildString(new StringBuilder(), SecurityConstants.DEFAULT_ENCODING_TAG, "Account.Wave");
    private static final int VERSION = 2;

    /**
     * Empty or null entries become "", and the others are URL-decoded when isUrl is true. An entry
     * whose decoding throws is dropped, so the result can be shorter than the input.
     */
    private static ArrayList<String> checkList(ArrayList<String> list, boolean isUrl) {
        ArrayList<String> temp = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            try {
                String value = (String) list.get(i);
                if (TextUtils.isEmpty(value)) {
                    temp.add("");
                } else if (isUrl) {
                    temp.add(URLDecoder.decode(value, "UTF-8"));
                } else {
                    temp.add(value);
                }
            } catch (UnsupportedEncodingException e) {
                SecurityLog.logError(TAG, "UnsupportedEncodingException while getM2");
            }
        }
        return temp;
    }

    /**
     * Sorts the caller's list in place, copies it to an array and signs it. A null or empty list
     * gives "" before getSign, even when context is null.
     */
    private static String getMValue(Context context, ArrayList<String> list) {
        if (list == null || list.size() <= 0) {
            return "";
        }
        Collections.sort(list);
        String[] params = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            params[i] = (String) list.get(i);
        }
        return getSign(context, params);
    }

    /**
     * Collects values in map iteration order, replacing null with "". Values are URL-decoded only
     * when isUrl is true.
     */
    private static ArrayList<String> getPValue(HashMap<String, String> map, boolean isUrl) {
        ArrayList<String> temp = new ArrayList();
        if (!(map == null || map.isEmpty())) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String value = entry.getValue();
                value = value == null ? "" : value;
                if (isUrl) {
                    try {
                        value = URLDecoder.decode(value, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        SecurityLog.logError(SecuritySdk.TAG, "UnsupportedEncodingException", e);
                    }
                }
                temp.add(value);
            }
        }
        return temp;
    }

    /**
     * A null context or argument array is logged and yields "". A null element becomes "", so
     * {"1", null} joins as ":1:".
     */
    private static String getSign(Context context, Object... args) {
        if (context == null || args == null) {
            SecurityLog.logError(TAG, "getSign  params contains null!");
            return "";
        }
        try {
            StringBuffer text = new StringBuffer();
            for (Object j : args) {
                Object j2 = j;
                if (j2 == null) {
                    j2 = "";
                }
                text.append(":").append(j2.toString());
            }
            // VERSION is 2, so the prefix is "2|", the same literal SecuritySignature uses.
            return URLEncoder.encode(VERSION + "|" + SecurityCryptor.nativeWaveStringNet(getUtf8StringOnly(text.toString())), "utf-8");
        } catch (Throwable e) {
            SecurityLog.logError(SecuritySdk.TAG, "getSign", e);
            return "";
        }
    }

    /**
     * Same filter as SecuritySignature.getUtf8StringOnly: each 4-byte UTF-8 sequence with all four
     * bytes present is skipped, and every other byte is kept. Any failure returns "".
     */
    private static String getUtf8StringOnly(String text) {
        String rs = "";
        byte[] res;
        try {
            ArrayList<Byte> alist = new ArrayList();
            byte[] utf8byte = text.getBytes("utf-8");
            int utf8Length = utf8byte.length;
            int index = 0;
            while (index < utf8Length) {
                byte b = utf8byte[index];
                if ((b & 248) != 240 || utf8Length - index < 4) {
                    alist.add(Byte.valueOf(b));
                } else {
                    index += 3;
                }
                index++;
            }
            res = new byte[alist.size()];
            for (index = 0; index < res.length; index++) {
                res[index] = ((Byte) alist.get(index)).byteValue();
            }
            rs = new String(res, "utf-8");
            return rs;
        } catch (Exception e) {
            SecurityLog.logError(TAG, e.getMessage(), new Throwable());
            return rs;
        }
    }

    /**
     * Cookie values are URL-decoded. A null map is logged with a stack trace and gives "". A null
     * context is caught only later, in getSign.
     */
    public static String getValueForCookies(Context context, HashMap<String, String> params) {
        if (params != null) {
            return getMValue(context, getPValue(params, true));
        }
        SecurityLog.logError(TAG, "cookiesParams is null", new Throwable());
        return "";
    }

    /**
     * Returns "" for an empty URL or null context. Otherwise it signs the decoded query values.
     */
    public static String getValueForGetRequest(Context context, String url) {
        if (TextUtils.isEmpty(url) || context == null) {
            SecurityLog.logError(TAG, "url is empty ", new Throwable());
            return "";
        }
        return getMValue(context, parseUrl(url));
    }

    /**
     * POST values are taken raw, while query values are decoded by parseUrl. The two lists are
     * merged and then sorted together in getMValue.
     */
    public static String getValueForPostRequest(Context context, String url, HashMap<String, String> params) {
        if (TextUtils.isEmpty(url) || context == null) {
            SecurityLog.logError(TAG, "url or context is empty ", new Throwable());
            return "";
        } else if (params == null) {
            SecurityLog.logError(TAG, "postParams is null", new Throwable());
            return "";
        } else {
            ArrayList<String> mList = parseUrl(url);
            ArrayList<String> pList = getPValue(params, false);
            if (!(mList == null || mList.isEmpty())) {
                pList.addAll(mList);
            }
            return getMValue(context, pList);
        }
    }

    /**
     * Unlike SecuritySignature's version, each value is decoded before the repeated-key check. The
     * map therefore stores exactly the string that went into the list. The same '?' and '='
     * splitting rules apply.
     */
    private static ArrayList<String> parseUrl(String keyUrl) {
        ArrayList<String> temp = new ArrayList();
        ArrayList<String> ps = temp;
        String url = keyUrl;
        if (url.contains("?")) {
            try {
                url = url.split("\\?")[1];
            } catch (Exception e) {
                SecurityLog.logError(SecuritySdk.TAG, "parseUrl", e);
                url = "";
            }
        }
        if (TextUtils.isEmpty(url) || !url.contains("=")) {
            SecurityLog.logError(TAG, "keyUrl is empty");
            return ps;
        }
        String[] kv = url.split("&");
        HashMap<String, String> paramsMap = new HashMap();
        for (int i = 0; i < kv.length; i++) {
            // "k=" splits to one element and counts as an empty value. "k=a=b" keeps only "a".
            String[] values = kv[i].split("=");
            if (values.length > 1) {
                if (TextUtils.isEmpty(values[1])) {
                    values[1] = "";
                }
                String value = values[1];
                try {
                    value = URLDecoder.decode(value, "UTF-8");
                } catch (UnsupportedEncodingException e2) {
                    SecurityLog.logError(SecuritySdk.TAG, "UnsupportedEncodingException", e2);
                }
                // A repeated key removes the earlier value from the list and adds nothing, so
                // "a=1&a=2" leaves no value for a. The map still records the latest value.
                if (paramsMap.containsKey(values[0])) {
                    ps.remove((String) paramsMap.get(values[0]));
                } else {
                    ps.add(value);
                }
                paramsMap.put(values[0], value);
            } else if (values.length == 1) {
                // A valueless key adds "", or on repetition removes the key's earlier value.
                if (paramsMap.containsKey(values[0])) {
                    ps.remove((String) paramsMap.get(values[0]));
                } else {
                    ps.add("");
                }
                paramsMap.put(values[0], "");
            }
        }
        paramsMap.clear();
        return ps;
    }
}
