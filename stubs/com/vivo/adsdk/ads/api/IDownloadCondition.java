package com.vivo.adsdk.ads.api;

// Stands in for com.vivo.adsdk.ads.api.IDownloadCondition of the vendor SDK, which the build lacks.
public class IDownloadCondition {
    public void updateCount(int p0) {}
}
