package com.vivo.ic.jsonparser;

import org.json.JSONObject;

// Stands in for com.vivo.ic.jsonparser.JsonParserUtil of the vendor SDK, which the build lacks:
// null-safe reads of a JSON object's fields.
public class JsonParserUtil {
    public static String getString(String key, JSONObject object) {
        return object == null || object.isNull(key) ? null : object.optString(key, null);
    }

    public static int getInt(String key, JSONObject object) {
        return object == null ? 0 : object.optInt(key, 0);
    }
}
