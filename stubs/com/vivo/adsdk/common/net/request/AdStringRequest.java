package com.vivo.adsdk.common.net.request;

// Stands in for com.vivo.adsdk.common.net.request.AdStringRequest of the vendor SDK, which the build lacks.
public class AdStringRequest {
    public static Object from() { return null; }
}
