package com.vivo.adsdk.ads.api.download;

// Stands in for com.vivo.adsdk.ads.api.download.IDownloadListener of the vendor SDK, which the build lacks.
public class IDownloadListener {
    public void onPackageStatusChange(int p0, int p1, DownloadData p2) {}
    public void syncPackageStatus(int p0, String p1, int p2) {}
}
