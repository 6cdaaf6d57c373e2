package com.vivo.adsdk.ads.api;

import com.vivo.adsdk.common.model.ADModel;

// Stands in for com.vivo.adsdk.ads.api.AppDownloadListener of the vendor SDK, which the build lacks.
public class AppDownloadListener {
    public void startDownload(ADModel p0) {}
}
