/*
 * Receives download status and progress, and handles the no-Wi-Fi prompt and count.
 */
package com.vivo.ad.overseas.common;

public interface IDownloadProgressListener {

    void onDownloadStatusChanges(int code, int progress);

    void popWindowOnNoWifi(Runnable startDownload);

    void updateNoWifiDownloadCount(int i);
}
