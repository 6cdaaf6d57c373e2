package com.vivo.analytics.util;

import org.json.JSONObject;

// Stands in for com.vivo.analytics.util.o of the vendor SDK, which the build lacks.
public class o {
    public static boolean b(String p0, JSONObject p1) { return false; }
    public static String a(String p0, JSONObject p1) { return null; }
    public static int d(String p0, JSONObject p1) { return 0; }
    public static JSONObject c(String p0, JSONObject p1) { return null; }
}
