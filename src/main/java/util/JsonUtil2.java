package util;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * JSON helpers of the event stores: the string parameter maps that go into and come out of the
 * "params" column, and flag lookups keyed by module id.
 */
public final class JsonUtil2 {
    private JsonUtil2() {
    }

    /** The map as a JSON object; a null map gives an empty object. */
    public static JSONObject toJson(Map<String, String> map) {
        JSONObject json = new JSONObject();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (entry.getKey() == null) {
                    continue;
                }
                try {
                    json.put(entry.getKey(), entry.getValue());
                } catch (JSONException e) {
                    Logger.error("JsonUtil2", "toJson error: " + e.getMessage());
                }
            }
        }
        return json;
    }

    /** The string values of a JSON object; empty or malformed text gives an empty map. */
    public static Map<String, String> parseMap(String json) {
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(json)) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
        } catch (JSONException e) {
            Logger.error("JsonUtil2", "parseMap error: " + e.getMessage());
        }
        return map;
    }

    public static Map<String, String> toMap(String json) {
        return parseMap(json);
    }

    /** The flag of key, or defaultValue when the map is null or has none. */
    public static boolean getOrDefault(Map<String, Boolean> map, String key, boolean defaultValue) {
        if (map == null || key == null) {
            return defaultValue;
        }
        Boolean value = map.get(key);
        return value != null ? value : defaultValue;
    }
}
