package http;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Helpers of the pay SDK's requests: the ext-info JSON object of a pay order read as a map.
 */
public final class ApiHelper {
    private ApiHelper() {
    }

    /** The request addresses of the pay SDK, rebuilt from getBaseUrl when the country code is set. */
    public static final class Urls {
        public static String gatewayUrl = "";
        public static String comboPayUrl = "";
        public static String googleQueryUrl = "";
        public static String googleReportUrl = "";
        public static String queryAccountsUrl = "";
        public static String sdkGatewayUrl = "";
    }

    /** The base address of the pay servers; this build configures none. */
    public static String getBaseUrl() {
        return "";
    }

    /** The pay service is a stand-in here: nothing is sent, and the callback hears of a failure. */
    public static void request(String url, Map<String, String> params, core.AccountsResponseCallback callback) {
        callback.onFailure("-2", "pay service unavailable");
    }

    // Each key of the JSON object with its value as a string; an empty map for an empty or bad string.
    public static Map<String, String> jsonToMap(String json) {
        Map<String, String> map = new HashMap<>();
        if (json == null || json.isEmpty()) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
        } catch (JSONException ignored) {
        }
        return map;
    }
}
