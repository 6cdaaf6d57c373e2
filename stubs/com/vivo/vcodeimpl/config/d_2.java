package com.vivo.vcodeimpl.config;

import org.json.JSONObject;

// Stands in for com.vivo.vcodeimpl.config.d_2 of the vendor SDK, which the build lacks.
public class d_2 {
    public static ModuleConfig b(JSONObject p0, boolean p1) { return null; }
    public static JSONObject b(ModuleConfig p0) { return null; }
    /** Whether quality reports and uploads may run; the stand-in never allows them. */
    public static boolean a() { return false; }
}
