package com.vivo.ic.jsonparser;

import org.json.JSONObject;

// Stands in for com.vivo.ic.jsonparser.JsonParserUtil of the vendor SDK, which the build lacks.
public class JsonParserUtil {
    public static String getString(String p0, JSONObject p1) { return null; }
    public static int getInt(String p0, JSONObject p1) { return 0; }
}
