package com.vivo.unionpay.util;

import org.json.JSONObject;

// Stands in for com.vivo.unionpay.util.ResourceCallbacks of the vendor SDK, which the build lacks.
public class ResourceCallbacks {
    public static boolean getString(JSONObject p0, String p1) { return false; }
    public static boolean getInt(JSONObject p0, String p1) { return false; }
}
