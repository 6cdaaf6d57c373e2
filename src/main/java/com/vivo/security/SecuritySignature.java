/*
 * Builds a request signature from parameter values only, never keys. Values come from a map, a URL
 * query string, or both. They are sorted and joined as ':'-prefixed pieces, and 4-byte UTF-8
 * characters are stripped. The text is passed to a native routine, then prefixed with "2|" and
 * URL-encoded. The public getValueFor methods reject bad input with JVQException code 501, then
 * feed getPValue and parseUrl results into getMValue, which sorts and hands an array to getSign.
 * Failures during signing are logged and produce an empty string.
 */
package com.vivo.security;

import android.text.TextUtils;

import com.vivo.security.jni.SecurityCryptor;
import com.vivo.security.utils.SecurityLog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SecuritySignature {
    private static final int VERSION = 2;

    /**
     * Sorts the given list in place, so the caller's list is reordered, then copies it into an
     * array for getSign. For example, ["b","a"] becomes ":a:b" before native processing. A null or
     * empty list gives "" without reaching the native call.
     */
    private static String getMValue(ArrayList<String> list) {
        String sign;
        if (list == null || list.size() <= 0) {
            sign = "";
        } else {
            Collections.sort(list);
            String[] params = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                params[i] = (String) list.get(i);
            }
            sign = getSign(params);
        }
        return sign;
    }

    /**
     * Collects map values in the map's iteration order, since ordering happens later in getMValue.
     * A null value becomes "". When useDecode is true, each value is URL-decoded as UTF-8. A null
     * or empty map yields an empty list.
     */
    private static ArrayList<String> getPValue(HashMap<String, String> params, boolean useDecode) {
        ArrayList<String> temp = new ArrayList();
        if (!(params == null || params.isEmpty())) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String value = entry.getValue();
                value = value == null ? "" : value;
                if (useDecode) {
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
     * Appends ':' plus each argument's text, so {"a", null} becomes ":a:". The joined text goes
     * through getUtf8StringOnly and the native routine. Then the literal "2|" is prepended and the
     * whole is URL-encoded as UTF-8.
     */
    private static String getSign(Object... params) {
        if (params == null) {
            SecurityLog.logError(SecuritySdk.TAG, "getSign  params contains null!");
            return "";
        }
        try {
            StringBuffer strBuf = new StringBuffer();
            for (Object value : params) {
                if (value == null) {
                    value = "";
                }
                strBuf.append(":");
                strBuf.append(value.toString());
            }
            return URLEncoder.encode("2|" + SecurityCryptor.nativeWaveStringNet(getUtf8StringOnly(strBuf.toString())), "utf-8");
        } catch (Throwable e) {
            SecurityLog.logError(SecuritySdk.TAG, "getSign", e);
            return "";
        }
    }

    /**
     * Removes every complete 4-byte UTF-8 sequence, that is, code points above U+FFFF such as most
     * emoji, and keeps all other bytes. Example: "a😀" encodes as 61 F0 9F 98 80. At index 1 the
     * lead byte F0 matches and four bytes remain, so the index jumps past all four and the result
     * is "a".
     */
    public static String getUtf8StringOnly(String str) {
        String rs = "";
        byte[] res;
        try {
            ArrayList<Byte> alist = new ArrayList();
            byte[] utf8byte = str.getBytes("utf-8");
            int utf8Length = utf8byte.length;
            int index = 0;
            while (index < utf8Length) {
                byte b = utf8byte[index];
                // 248 masks the top five bits, and 240 is the 11110 pattern of a 4-byte lead byte.
                // The remaining-length check keeps a lead byte that lacks three following bytes
                // instead of stepping past the array end.
                if ((b & 248) != 240 || utf8Length - index < 4) {
                    alist.add(Byte.valueOf(b));
                } else {
                    // Together with the index++ below, this skips the lead byte and its three
                    // continuation bytes.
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
            // rs is only assigned after the byte copy finishes, so any failure returns "".
            SecurityLog.logError(SecuritySdk.TAG, e.getMessage(), new Throwable());
            return rs;
        }
    }

    /**
     * Cookie values are URL-decoded before signing. A null map throws code 501, while an empty map
     * signs to "".
     */
    public static String getValueForCookies(HashMap<String, String> params) throws JVQException {
        if (params == null) {
            throw new JVQException("invalid input params!", 501);
        }
        return getMValue(getPValue(params, true));
    }

    /**
     * Signs only the decoded query values. A URL whose query has no '=' yields an empty list and
     * therefore "".
     */
    public static String getValueForGetRequest(String url) throws JVQException {
        if (TextUtils.isEmpty(url)) {
            throw new JVQException("invalid input params!", 501);
        }
        return getMValue(parseUrl(url));
    }

    /**
     * POST values are taken as-is, while query values are decoded by parseUrl. Both lists are
     * merged and sorted together, so a value's source does not affect its position in the signed
     * text.
     */
    public static String getValueForPostRequest(String url, HashMap<String, String> params) throws JVQException {
        if (TextUtils.isEmpty(url) || params == null) {
            throw new JVQException("invalid input params!", 501);
        }
        ArrayList<String> mList = parseUrl(url);
        ArrayList<String> pList = getPValue(params, false);
        if (!(mList == null || mList.isEmpty())) {
            pList.addAll(mList);
        }
        return getMValue(pList);
    }

    /**
     * Turns the query into a list of decoded values. For example, "p?b=2&a=1" yields ["2","1"],
     * which getMValue later sorts. Only the segment between the first '?' and any second '?' is
     * used. A string without '?' is parsed whole as a query.
     */
    private static ArrayList<String> parseUrl(String url) {
        ArrayList<String> temp = new ArrayList();
        ArrayList<String> ps = temp;
        if (url.contains("?")) {
            try {
                // A URL ending in '?' splits into one element, so index 1 throws and the query is
                // treated as empty.
                url = url.split("\\?")[1];
            } catch (Exception e) {
                SecurityLog.logError(SecuritySdk.TAG, "parseUrl", e);
                url = "";
            }
        }
        if (TextUtils.isEmpty(url) || !url.contains("=")) {
            SecurityLog.logError(SecuritySdk.TAG, "keyUrl is empty or not contains=?");
            return ps;
        }
        String[] kv = url.split("&");
        HashMap<String, String> paramsMap = new HashMap();
        for (int i = 0; i < kv.length; i++) {
            // split drops trailing empty strings, so "k=" gives one element and reaches the
            // length-1 branch as an empty value. "k=a=b" keeps only "a". A bare "=" gives no
            // elements and is skipped.
            String[] values = kv[i].split("=");
            if (values.length > 1) {
                String value;
                if (TextUtils.isEmpty(values[1])) {
                    values[1] = "";
                }
                value = values[1];
                // A repeated key removes one list entry equal to the raw value stored for that key
                // and adds nothing. The map then records the latest raw value.
                if (paramsMap.containsKey(values[0])) {
                    ps.remove((String) paramsMap.get(values[0]));
                } else {
                    try {
                        ps.add(URLDecoder.decode(value, "UTF-8"));
                    } catch (UnsupportedEncodingException e2) {
                        SecurityLog.logError(SecuritySdk.TAG, "UnsupportedEncodingException", e2);
                    }
                }
                paramsMap.put(values[0], value);
            } else if (values.length == 1) {
                if (paramsMap.containsKey(values[0])) {
                    ps.remove((String) paramsMap.get(values[0]));
                } else {
                    try {
                        ps.add(URLDecoder.decode("", "UTF-8"));
                    } catch (UnsupportedEncodingException e22) {
                        SecurityLog.logError(SecuritySdk.TAG, "UnsupportedEncodingException", e22);
                    }
                }
                paramsMap.put(values[0], "");
            }
        }
        paramsMap.clear();
        return ps;
    }
}
