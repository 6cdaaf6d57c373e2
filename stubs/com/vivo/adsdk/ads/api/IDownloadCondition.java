package com.vivo.adsdk.ads.api;

// Stands in for com.vivo.adsdk.ads.api.IDownloadCondition of the vendor SDK, which the build lacks.
public class IDownloadCondition {
    public void updateCount(int p0) {}
    public boolean allowDownload(String p0, String p1, String p2) { return false; }
    public void popWindow(String p0) {}
}
