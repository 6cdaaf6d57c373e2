package com.vivo.adsdk.common.util;

// Stands in for com.vivo.adsdk.common.util.JsonProcessUtil of the vendor SDK, which the build lacks.
public class JsonProcessUtil {
    public static void processJson(String p0) {}
}
