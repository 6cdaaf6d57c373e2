package com.vivo.adsdk.ads.group.tt.base;

// Stands in for com.vivo.adsdk.ads.group.tt.base.DownloadListener of the vendor SDK, which the build lacks.
public interface DownloadListener {
    void onDownloadActive(long p0, long p1, String p2, String p3);
    void onDownloadPaused(long p0, long p1, String p2, String p3);
    void onDownloadFailed(long p0, long p1, String p2, String p3);
    void onDownloadFinished(long p0, String p1, String p2);
    void onInstalled(String p0, String p1);
    void onDownloadIdle();
}
