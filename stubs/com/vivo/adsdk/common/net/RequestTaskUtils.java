package com.vivo.adsdk.common.net;

import com.vivo.adsdk.common.model.ADModel;
import java.util.List;

// Stands in for com.vivo.adsdk.common.net.RequestTaskUtils of the vendor SDK, which the build lacks.
public class RequestTaskUtils {
    public static String getRequestUrl(int p0) { return null; }
    public static class ADMaterialsRequestListener {
        public void onSuccess(ADModel p0) {}
        public void onFail(int p0, long p1) {}
    }

    public static class ADMaterialsRequest {
        public ADMaterialsRequest() {
        }
        public ADMaterialsRequest(boolean p0, ADModel p1, Object p2) {
        }
        public void onSuccess(ADModel p0) {}
        public void onFail(int p0, long p1) {}
    }

    public static class ListADMaterialsRequest {
        public ListADMaterialsRequest() {
        }
        public ListADMaterialsRequest(boolean p0, List<ADModel> p1, Object p2) {
        }
    }

    public static class ListADMaterialsRequestListener {
    }

}
