package com.evmerel.theme.resdownload.service;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.os.IBinder;

import com.evmerel.theme.download.Downloads;
import com.evmerel.theme.download.facadeinterface.RealSystemFacade;
import com.evmerel.theme.download.facadeinterface.SystemFacade;
import com.evmerel.theme.download.utils.DownloadFileUtils;
import com.evmerel.theme.utils.ThemeLog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import download.update.DownloadObserver;
import download.update.UpdateThread;
import downloadinfo.DownloadCursorHelper;
import downloadinfo.DownloadInfo2;
import downloadstorage.DownloadStorage;

/**
 * The app's download engine. It watches the rows of the download provider
 * ("content://downloads/all_downloads"); each start, and each change of the rows, asks its
 * UpdateThread for a pass that reads every row into downloads (DownloadInfo2), hands the rows due
 * to run to DownloadHandler (which starts their DownloadThreads, five at most), drops what left
 * the provider, and schedules a wake-up for the next retry.
 */
public class DownloadService extends Service {
    private static final String TAG = "DownloadService";

    /** The running update thread, or null; guarded, like pendingUpdate, by DownloadService.class. */
    public static UpdateThread updateThread;
    /** Set by requestUpdate, cleared by the update thread before each pass. */
    public boolean pendingUpdate;
    /** The known downloads by row id; the update thread holds its lock during a pass. */
    public final Map<Long, DownloadInfo2> downloads = new HashMap<>();
    public SystemFacade clock;
    public DownloadNotifier notifier;
    public DownloadStorage storage;
    private DownloadObserver observer;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ThemeLog.v(TAG, "Service onCreate");
        if (clock == null) {
            clock = new RealSystemFacade(this);
        }
        storage = DownloadStorage.getInstance(this);
        notifier = new DownloadNotifier(clock);
        clock.cancelAllNotifications();
        observer = new DownloadObserver(this);
        getContentResolver().registerContentObserver(Downloads.Impl.ALL_DOWNLOADS_CONTENT_URI, true, observer);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ThemeLog.d(TAG, "onStartCommand startId=" + startId);
        int returnValue = super.onStartCommand(intent, flags, startId);
        requestUpdate();
        return returnValue;
    }

    @Override
    public void onDestroy() {
        if (observer != null) {
            getContentResolver().unregisterContentObserver(observer);
        }
        ThemeLog.v(TAG, "Service onDestroy");
        super.onDestroy();
    }

    /**
     * Asks for the download rows to be reconciled again (DownloadObserver calls it when the
     * provider changes): starts the update thread, or makes the running one do one more pass.
     */
    public void requestUpdate() {
        synchronized (DownloadService.class) {
            pendingUpdate = true;
            if (updateThread == null) {
                updateThread = new UpdateThread(this);
                clock.startThread(updateThread);
            }
        }
    }

    /** A row seen for the first time: kept in downloads and started if it is due. */
    public static DownloadInfo2 insertDownloadLocked(DownloadService service, DownloadCursorHelper helper, long now) {
        DownloadInfo2 info = helper.newDownloadInfo(service, service.clock, service.storage);
        service.downloads.put(info.id, info);
        info.startIfReady(now);
        return info;
    }

    /**
     * A known row read again and started if it is due (a finished row that no longer asks for a
     * notice loses its notification in DownloadNotifier, at the end of the pass).
     */
    public static void updateDownload(DownloadService service, DownloadCursorHelper helper, DownloadInfo2 info, long now) {
        helper.updateFromDatabase(info);
        info.startIfReady(now);
    }

    /**
     * A download whose row left the provider: a running one is marked canceled, so its
     * DownloadThread stops at its next check, and a file it left unfinished is deleted (a
     * finished file stays: the receivers delete the rows of the downloads they took over).
     */
    public static void deleteDownload(DownloadService service, Long id) {
        DownloadInfo2 info = service.downloads.get(id);
        if (info == null) {
            return;
        }
        synchronized (info) {
            if (info.status == 192) {
                info.status = Downloads.Impl.STATUS_CANCELED;
            }
        }
        if (info.fileName != null && !Downloads.Impl.isStatusSuccess(info.status)) {
            new File(info.fileName).delete();
        }
        service.clock.cancelNotification(info.id * 10);
        service.downloads.remove(id);
    }

    /** Asks the media scanner to index a finished file and marks the row scanned. */
    public void scanFile(DownloadInfo2 info) {
        if (info.fileName == null) {
            return;
        }
        DownloadFileUtils.scanMediaFile(this, new File(info.fileName));
        info.mediaScanned = 1;
        ContentValues values = new ContentValues();
        values.put("scanned", 1);
        try {
            getContentResolver().update(info.getAllDownloadsUri(), values, null, null);
        } catch (Exception e) {
            ThemeLog.e(TAG, "scanFile: " + e.getMessage());
        }
    }
}
