package com.vivo.adsdk.common.net.request;

// Stands in for com.vivo.adsdk.common.net.request.AdInfoRequest of the vendor SDK, which the build lacks.
public class AdInfoRequest {
    public Object from() { return null; }
}
