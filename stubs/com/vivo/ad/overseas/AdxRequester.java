package com.vivo.ad.overseas;

import android.content.Context;
import androidx.core.util.Pair;
import com.vivo.ad.overseas.newnativead.VivoNativeAdModel;
import java.util.ArrayList;
import java.util.List;

// Stands in for com.vivo.ad.overseas.AdxRequester of the vendor SDK, which the build lacks.
public class AdxRequester {
    public static final AdxRequester instance = new AdxRequester();
    public static final AdxRequester requester = instance;
    public List<Pair<Integer, String>> callToActionTexts;
    public boolean hasRequested(String p0) { return false; }
    public AdxResponse getAdxResponse(String posId) { return null; }
    public List<VivoNativeAdModel> getCachedAds(Object p0) { return null; }
    public String getReportParam(String p0, int p1) { return null; }
    public boolean hasCache(String posId) { return false; }
    public List<VivoNativeAdModel> getModels(String posId) { return new ArrayList<>(); }
    public int getAdxSource(String posId, int source) { return source; }
    public void markNotInstalled(String appPackage) {}

    /** No ad service here: every request fails at once. */
    public void request(Context context, String appId, String posId, String reqId, boolean reportLoad, boolean preload,
            int clientScene, int requestSource, String clientExtParam, AdxCallback callback) {
        if (callback != null) {
            com.vivo.ad.overseas.vivohttp.Error error = new com.vivo.ad.overseas.vivohttp.Error();
            error.setErrorMessage("no ad service");
            callback.onFailed(error);
        }
    }

    public Object request(Context p0, Object p1, String p2, String p3, boolean p4, boolean p5, int p6, int p7, Object p8, Object p9, Object p10, Object p11) { return null; }
    public static class AdxCallback {
        public void onSuccess(AdxResponse p0, String p1) {}
        public void onFailed(com.vivo.ad.overseas.vivohttp.Error p0) {}
    }

}
