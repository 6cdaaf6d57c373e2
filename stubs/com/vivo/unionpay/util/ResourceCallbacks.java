package com.vivo.unionpay.util;

import org.json.JSONObject;

// Stands in for com.vivo.unionpay.util.ResourceCallbacks of the vendor SDK, which the build lacks: null-safe reads
// of a JSON object's fields.
public class ResourceCallbacks {
    public static String getString(JSONObject object, String key) {
        return object == null || object.isNull(key) ? null : object.optString(key, null);
    }

    public static int getInt(JSONObject object, String key) {
        return object == null ? 0 : object.optInt(key, 0);
    }
}
