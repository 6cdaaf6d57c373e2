package com.vivo.upgradelibrary.common.upgrademode.download;

import android.content.Context;

// Stands in for com.vivo.upgradelibrary.common.upgrademode.download.DownloadHolder of the vendor SDK, which the build lacks.
// The upgrade service is absent here, so no download is ever running.
public class DownloadHolder {
    public static final DownloadHolder instance = new DownloadHolder();

    public boolean isDownloading() {
        return false;
    }

    public boolean isTaskRunning(Context context) {
        return false;
    }
}
