package com.evmerel.theme.resdownload.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.evmerel.theme.utils.ThemeLog;

/**
 * The service that the download rows' resume and wake-up paths start. It holds no download
 * queue of its own yet (DownloadThread does not build): each start is logged and the service
 * stops again.
 */
public class DownloadService extends Service {
    private static final String TAG = "DownloadService";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ThemeLog.d(TAG, "onStartCommand startId=" + startId);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /**
     * Asks for the download rows to be reconciled again (DownloadObserver calls it when the
     * provider changes); with no queue here, the request is only logged.
     */
    public void requestUpdate() {
        ThemeLog.d(TAG, "requestUpdate");
    }
}
