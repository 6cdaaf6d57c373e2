package com.vivo.adsdk.ads;

import com.vivo.adsdk.common.model.BackUrlInfo;

// Stands in for com.vivo.adsdk.ads.AdRequestParams of the vendor SDK, which the build lacks:
// what an ad is requested with; the settings classes give the media and position.
public class AdRequestParams {
    public String getMediaId() {
        return null;
    }

    public String getPositionID() {
        return null;
    }

    // No caller sets a back link.
    public BackUrlInfo getBackUrlInfo() {
        return null;
    }
}
