package com.vivo.adsdk.common.net;

// Stands in for com.vivo.adsdk.common.net.RequestTaskUtils of the vendor SDK, which the build lacks.
public class RequestTaskUtils {
    public static String getRequestUrl(int p0) { return null; }
    public static class ADMaterialsRequestListener {
    }

    public static class ADMaterialsRequest {
    }

    public static class ListADMaterialsRequest {
    }

    public static class ListADMaterialsRequestListener {
    }

}
