package com.vivo.adsdk.common.adview;

// Stands in for com.vivo.adsdk.common.adview.DownloadStateListener of the vendor SDK, which the build lacks.
public interface DownloadStateListener {
}
