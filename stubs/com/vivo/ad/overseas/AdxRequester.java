package com.vivo.ad.overseas;

import androidx.core.util.Pair;
import java.util.List;

// Stands in for com.vivo.ad.overseas.AdxRequester of the vendor SDK, which the build lacks.
public class AdxRequester {
    public static AdxRequester requester;
    public static Object instance;
    public List<Pair<Integer, String>> callToActionTexts;
    public boolean hasRequested(String p0) { return false; }
    public boolean getAdxResponse(String p0) { return false; }
    public static class AdxCallback {
        public void onSuccess(AdxResponse p0, String p1) {}
        public void onFailed(com.vivo.ad.overseas.vivohttp.Error p0) {}
    }

}
