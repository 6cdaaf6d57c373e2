package com.vivo.adsdk.common.web.h5;

import com.vivo.adsdk.common.model.ADModel;

// Stands in for com.vivo.adsdk.common.web.h5.AdInfoBridge of the vendor SDK, which the build lacks.
public class AdInfoBridge {
    public AdInfoBridge() {
    }
    public AdInfoBridge(ADModel p0) {
    }
}
