package com.vivo.ad.overseas;

import android.content.Context;
import androidx.core.util.Pair;
import com.vivo.ad.overseas.newnativead.VivoNativeAdModel;
import java.util.List;

// Stands in for com.vivo.ad.overseas.AdxRequester of the vendor SDK, which the build lacks.
public class AdxRequester {
    public static AdxRequester requester;
    public static Object instance;
    public List<Pair<Integer, String>> callToActionTexts;
    public boolean hasRequested(String p0) { return false; }
    public Object getAdxResponse(String p0) { return null; }
    public List<VivoNativeAdModel> getCachedAds(Object p0) { return null; }
    public Object getReportParam(String p0, int p1) { return null; }
    public Object request(Context p0, Object p1, String p2, String p3, boolean p4, boolean p5, int p6, int p7, Object p8, Object p9, Object p10, Object p11) { return null; }
    public static class AdxCallback {
        public void onSuccess(AdxResponse p0, String p1) {}
        public void onFailed(com.vivo.ad.overseas.vivohttp.Error p0) {}
    }

}
