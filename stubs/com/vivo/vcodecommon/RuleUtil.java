package com.vivo.vcodecommon;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

// Stands in for com.vivo.vcodecommon.RuleUtil of the vendor SDK, which the build lacks:
// log tags and the checks on module ids, event ids, file sizes and upload URIs.
public class RuleUtil {
    private static final int MAX_FILE_SIZE = 5 * 1024 * 1024;

    public static String genTag(String name) { return "VCode/" + name; }

    public static String genTag(Class<?> cls) { return genTag(cls.getSimpleName()); }

    public static boolean isLegalModuleId(String moduleId) {
        return !TextUtils.isEmpty(moduleId) && moduleId.length() <= 64;
    }

    public static boolean isLegalEventId(String eventId) {
        return !TextUtils.isEmpty(eventId) && eventId.length() <= 128;
    }

    public static boolean isLegalFileSize(int size) { return size > 0 && size <= MAX_FILE_SIZE; }

    public static boolean isLegalDataSize(byte[] data, int size) {
        return data != null && size > 0 && size <= data.length && isLegalFileSize(size);
    }

    public static boolean isLegalFileUri(String uri) {
        return !TextUtils.isEmpty(uri) && (uri.startsWith("http://") || uri.startsWith("https://"));
    }

    /** Parses a flat JSON object into a map of strings; null when the text is no JSON object. */
    public static HashMap<String, String> toMap(String tag, String json) {
        try {
            JSONObject object = new JSONObject(json);
            HashMap<String, String> map = new HashMap<>();
            for (Iterator<String> it = object.keys(); it.hasNext(); ) {
                String key = it.next();
                map.put(key, object.optString(key));
            }
            return map;
        } catch (Exception e) {
            com.vivo.vcodecommon.logcat.LogUtil.e(tag, "toMap error", e);
            return null;
        }
    }
}
