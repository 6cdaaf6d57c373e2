/*
 * Builds a request signature and encodes text through a native library that is loaded on demand.
 * getSign URL-decodes each map value, with null counted as empty, then sorts the values and joins
 * them with a leading colon before each. It strips 4-byte UTF-8 sequences from that string, passes
 * it with the context to the native waveStringNet, and returns the literal "2", a "|" and that
 * number, all URL-encoded. encodeText URL-encodes its input and passes it to the native
 * waveStringEnd. Both first call loadNativeLibrary, which shares the static loaded flag and
 * attempt counter, and both return an empty string when the library is unavailable.
 */
package com.vivo.libs.scrolleffect;

import android.content.Context;

import com.evmerel.theme.utils.ThemeLog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.util.EncodingUtils;

public abstract class Wave {
    /**
     * Set once System.loadLibrary succeeds; loadNativeLibrary then returns at once without
     * retrying.
     */
    public static boolean loaded;

    static {
        // Tries the load when the class initializes; later calls may retry until the attempt
        // limit.
        loadNativeLibrary();
    }

    public static String getSign(Context context, HashMap<String, String> map) {
        if (!loadNativeLibrary()) {
            return "";
        }
        String str = "2";
        String str2 = "";
        List arrayList = new ArrayList();
        // Keys are ignored and only values take part. Example: values "b" and "a%20c" decode to
        // "b" and "a c", sort to "a c" then "b", and join as ":a c:b".
        if (!map.isEmpty()) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String str3 = (String) entry.getValue();
                if (str3 == null) {
                    str3 = "";
                }
                try {
                    // If the decode throws, the raw value is kept.
                    str3 = URLDecoder.decode(str3, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                arrayList.add(str3);
            }
        }
        // An empty map produces the empty string.
        if (arrayList.size() > 0) {
            Collections.sort(arrayList);
            String[] strArr = new String[arrayList.size()];
            for (int i = 0; i < arrayList.size(); i++) {
                strArr[i] = (String) arrayList.get(i);
            }
            // A null context skips the native call, logs an error and leaves the result empty.
            if (context != null) {
                try {
                    StringBuffer stringBuffer = new StringBuffer();
                    for (String str32 : strArr) {
                        if (str32 == null) {
                            str32 = str2;
                        }
                        stringBuffer.append(":").append(str32.toString());
                    }
                    // String concatenation renders the long from waveStringNet in decimal.
                    String stringBuilder = new StringBuilder(String.valueOf(str)).append("|").append(waveStringNet(context, removeEmoji(stringBuffer.toString()))).toString();
                    // If any step throws, str2 is still empty and the empty string is returned.
                    str2 = URLEncoder.encode(stringBuilder, "utf-8");
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            } else {
                ThemeLog.error("Wave", "getSign  params contains null!");
            }
        }
        return str2;
    }

    public static String encodeText(String str) {
        if (!loadNativeLibrary()) {
            return "";
        }
        String encoded = "";
        try {
            encoded = URLEncoder.encode(str, "UTF-8");
            return EncodingUtils.getString(waveStringEnd(encoded).getBytes(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // Reached only if URL encoding throws, so encoded is still empty here.
            return encoded;
        }
    }

    /**
     * After five failed attempts, loadNativeLibrary stops retrying and keeps returning false.
     */
    public static int loadAttempts;
    public static boolean loadNativeLibrary() {
        if (loaded || loadAttempts >= 5) {
            return loaded;
        }
        loadAttempts++;
        try {
            System.loadLibrary("vivo_store_wave");
            loaded = true;
        } catch (Throwable ex) {
            ThemeLog.error("Wave", "load failed ", ex);
            loaded = false;
        }
        return loaded;
    }


    // Drops 4-byte UTF-8 sequences such as emoji.
    public static String removeEmoji(String content) {
        try {
            List<Byte> bytes = new ArrayList<>();
            byte[] srcType = content.getBytes("utf-8");
            int len = srcType.length;
            for (int i = 0; i < len; i++) {
                byte d = srcType[i];
                // A lead byte of the form 11110xxx starts a 4-byte sequence. It and its three
                // continuation bytes are skipped when at least four bytes remain. Example: "a😀" is
                // 61 F0 9F 98 80; F0 & F8 is F0, so four bytes drop and "a" is left.
                if ((d & 0xf8) == 0xf0 && len - i >= 4) {
                    i += 3;
                    continue;
                }
                bytes.add(d);
            }
            int size = bytes.size();
            byte[] newBytes = new byte[size];
            for (int i = 0; i < size; i++) {
                newBytes[i] = bytes.get(i);
            }
            return new String(newBytes, "utf-8");
        } catch (Exception e) {
            // On failure the empty string is returned, and getSign then passes it to the native
            // call.
            ThemeLog.error("Wave", e.getMessage(), new Throwable());
            return "";
        }
    }

    /**
     * Callers must check loadNativeLibrary first; both public methods do.
     */
    private static native String waveStringEnd(String str);

    private static native long waveStringNet(Context context, String str);
}
