/*
 * getRequestUrl always gives null; each material request ignores its preload flag, calls onFail
 * once per call when a listener is set, and returns MATERIAL_UNAVAILABLE.
 */
package com.vivo.adsdk.common.net;

import com.vivo.adsdk.common.model.ADModel;
import java.util.List;
import java.util.concurrent.Callable;

// Stands in for com.vivo.adsdk.common.net.RequestTaskUtils of the vendor SDK, which the build lacks.
public class RequestTaskUtils {
    public static String getRequestUrl(int p0) { return null; }
    public static class ADMaterialsRequestListener {
        public void onSuccess(ADModel p0) {}
        public void onFail(int p0, long p1) {}
    }

    // Material download is not rebuilt: every request reports that the materials could not be
    // fetched, with this code.
    public static final int MATERIAL_UNAVAILABLE = 1;

    public static class ADMaterialsRequest implements Callable<Integer> {
        private final ADMaterialsRequestListener listener;

        public ADMaterialsRequest(boolean preload, ADModel model, ADMaterialsRequestListener listener) {
            this.listener = listener;
        }

        @Override
        public Integer call() {
            if (listener != null) {
                listener.onFail(MATERIAL_UNAVAILABLE, System.currentTimeMillis());
            }
            return MATERIAL_UNAVAILABLE;
        }
    }

    public static class ListADMaterialsRequest implements Callable<Integer> {
        private final List<ADModel> models;
        private final ListADMaterialsRequestListener listener;

        public ListADMaterialsRequest(boolean preload, List<ADModel> models, ListADMaterialsRequestListener listener) {
            this.models = models;
            this.listener = listener;
        }

        @Override
        public Integer call() {
            if (listener != null) {
                listener.onFail(models, MATERIAL_UNAVAILABLE);
            }
            return MATERIAL_UNAVAILABLE;
        }
    }

    public interface ListADMaterialsRequestListener {
        void onFail(List<ADModel> models, int errorCode);

        void onSuccess(List<ADModel> models);
    }

}
