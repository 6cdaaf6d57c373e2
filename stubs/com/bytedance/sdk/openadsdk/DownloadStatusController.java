package com.bytedance.sdk.openadsdk;

// Stands in for the Pangle ad SDK class of this name, which no registry serves; it loads no ads.
public interface DownloadStatusController {
    void changeDownloadStatus();

    void cancelDownload();
}
