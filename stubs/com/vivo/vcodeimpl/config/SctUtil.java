package com.vivo.vcodeimpl.config;

import org.json.JSONObject;

// Stands in for com.vivo.vcodeimpl.config.SctUtil of the vendor SDK, which the build lacks.
public class SctUtil {
    public static ModuleConfig parseModuleConfig(JSONObject p0, boolean p1) { return null; }
    public static boolean canRequest(String p0) { return false; }
    public static void getSct(String p0, String p1) {}
}
