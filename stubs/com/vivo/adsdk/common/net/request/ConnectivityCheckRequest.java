package com.vivo.adsdk.common.net.request;

// Stands in for com.vivo.adsdk.common.net.request.ConnectivityCheckRequest of the vendor SDK, which the build lacks.
public class ConnectivityCheckRequest {
    public static Object newInstance() { return null; }
}
