package com.vivo.adsdk.ads.api.download;

// Stands in for com.vivo.adsdk.ads.api.download.DownloadData of the vendor SDK, which the build lacks.
public class DownloadData {
    public String getPackageName() { return null; }
}
