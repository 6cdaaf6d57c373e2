package com.vivo.unionpay.utils;

import org.json.JSONObject;

// Stands in for com.vivo.unionpay.utils.JsonUtils of the vendor SDK, which the build lacks.
public class JsonUtils {
    public static boolean getString(JSONObject p0, String p1) { return false; }
    public static Object getInt(JSONObject p0, String p1) { return null; }
}
