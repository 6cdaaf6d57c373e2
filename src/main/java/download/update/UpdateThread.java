/*
 * Runs the download service's background sync loop. Each pass reads every row from the downloads
 * provider, inserts or updates the matching in-memory entries, drops entries whose rows are gone,
 * refreshes notifications and deletes files of deleted downloads. Passes repeat while the
 * service's pendingUpdate flag is set. That flag is checked and cleared under the DownloadService
 * class lock, and each pass holds the lock on the service's downloads map. When no update is
 * pending, the thread clears the service's static updateThread, stops the service unless the last
 * pass asked to keep it, and sets an alarm for the earliest future action.
 */
package download.update;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;

import com.evmerel.theme.download.common.Constants;
import com.evmerel.theme.download.Downloads;
import com.evmerel.theme.download.utils.DownloadFileUtils;
import com.evmerel.theme.resdownload.receiver.DownloadReceiver;
import com.evmerel.theme.resdownload.service.DownloadService;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.ThemeLog;

import java.io.File;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import downloadfile.FileDeleter;
import downloadinfo.DownloadCursorHelper;
import downloadinfo.DownloadInfo2;

public final class UpdateThread extends Thread {
    public final DownloadService service;


    public UpdateThread(final DownloadService service) {
        super("Download Service");
        this.service = service;
    }

    /**
     * Wakes DownloadReceiver through a broadcast n milliseconds from now, measured on the
     * service's own clock. If no alarm manager is available it only logs, and no wakeup will come.
     */
    public final void scheduleRetry(final long n) {
        final DownloadService service = this.service;
        final AlarmManager alarmManager = (AlarmManager) service.getSystemService("alarm");
        if (alarmManager == null) {
            ThemeLog.e("DownloadManager", "couldn't get alarm manager");
            return;
        }
        if (Constants.LOGV) {
            ThemeLog.v("DownloadManager", "scheduling retry in " + n + "ms");
        }
        final Intent intent = new Intent("android.intent.action.DOWNLOAD_WAKEUP");
        intent.setClassName("com.evmerel.theme", DownloadReceiver.class.getName());
        alarmManager.set(0, service.clock.currentTimeMillis() + n, PendingIntent.getBroadcast(service, 0, intent, 1140850688));
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(10);
        // results of the previous pass decide whether the service stops and when it wakes up again
        boolean b = false;
        long n = Long.MAX_VALUE;
        while (true) {
            synchronized (DownloadService.class) {
                // Only the thread registered in the static field may run passes; a second live
                // UpdateThread is treated as a broken invariant.
                if (DownloadService.updateThread != this) {
                    throw new IllegalStateException("multiple UpdateThreads in DownloadService");
                }
                // The flag is cleared before the pass starts, so a change that arrives during the
                // pass sets it again and causes one more pass instead of being lost.
                if (!this.service.pendingUpdate) {
                    DownloadService.updateThread = null;
                    if (!b) {
                        this.service.stopSelf();
                    }
                    if (n != Long.MAX_VALUE) {
                        this.scheduleRetry(n);
                    }
                    return;
                }
                this.service.pendingUpdate = false;
            }
            Cursor updateCursor = null;
            synchronized (this.service.downloads) {
                final long currentTimeMillis = this.service.clock.currentTimeMillis();
                // Starts as every known id; each id seen in the cursor is removed, so the ids left
                // at the end are downloads whose rows no longer exist. Example: known {1,2,3} and
                // rows 1 and 3 leave {2}, which is deleted below.
                final HashSet<Long> revisedKeys = new HashSet<Long>(this.service.downloads.keySet());
                // Reset per pass, so the stop and alarm decisions at exit reflect only the most
                // recent pass.
                b = false;
                n = Long.MAX_VALUE;
                try {
                    try {
                        updateCursor = this.service.getContentResolver().
                                query(Downloads.Impl.ALL_DOWNLOADS_CONTENT_URI, null, null, null, null);
                        if (updateCursor != null) {
                            DownloadCursorHelper updateCursorHelper = new DownloadCursorHelper(this.service.getContentResolver(), updateCursor);
                            final int columnIndexOrThrow = updateCursor.getColumnIndexOrThrow("_id");
                            DownloadInfo2 downloadInfo=null;
                            ContentValues contentValues = null;
                            ThemeLog.d("DownloadService", "in run() try{} " + this.hashCode());
                            updateCursor.moveToFirst();
                            while (!updateCursor.isAfterLast()) {
                                final long long1 = updateCursor.getLong(columnIndexOrThrow);
                                revisedKeys.remove(long1);
                                downloadInfo = (DownloadInfo2) this.service.downloads.get(long1);
                                if (downloadInfo == null) {
                                    ThemeLog.d("DownloadService", "run() insertDownloadLocked " + long1);
                                    downloadInfo = DownloadService.insertDownloadLocked(this.service, updateCursorHelper, currentTimeMillis);
                                } else {
                                    ThemeLog.d("DownloadService", "run() updateDownload " + long1);
                                    DownloadService.updateDownload(this.service,updateCursorHelper, downloadInfo, currentTimeMillis);
                                }
                                if (downloadInfo != null) {
                                    contentValues = new ContentValues();
                                    // A successful download whose position is still 0 is marked 1
                                    // in the provider. An update failure is only printed and does
                                    // not end the pass.
                                    if (downloadInfo.position == 0 && Downloads.Impl.isStatusSuccess(downloadInfo.status)) {
                                        contentValues.put("position", 1);
                                        try {
                                            this.service.getContentResolver().update(downloadInfo.getAllDownloadsUri(), contentValues, null, null);
                                        } catch (Throwable t) {
                                            t.printStackTrace();
                                        }
                                    }
                                    ThemeLog.d("DownloadService", "in run() 1");
                                    if (downloadInfo.shouldScanFile()) {
                                        this.service.scanFile(downloadInfo);
                                    }
                                    if (downloadInfo.hasCompletionNotification()) {
                                        b = true;
                                    }
                                    // Zero means the download needs action now, which keeps the
                                    // service alive. Positive values compete for the earliest
                                    // retry. Example: 5000, 0 and 2000 set b to true and n to
                                    // 2000.
                                    final long nextAction = downloadInfo.nextAction(currentTimeMillis);
                                    if (nextAction == 0L) {
                                        b = true;
                                    } else if (nextAction > 0L && nextAction < n) {
                                        n = nextAction;
                                    }
                                }
                                updateCursor.moveToNext();
                            }
                        } else {
                            // no cursor: start over without touching the known downloads
                            continue;
                        }
                    } catch (Exception e) {
                        ThemeLog.e("DownloadService", e.toString());
                    }
                } finally {
                    VivoIoUtils.closeSilently(updateCursor);
                }
                // Runs after the cursor is closed but still under the downloads lock, so the map
                // is not read by other code while entries are removed.
                for (final Long n2 : revisedKeys) {
                    DownloadService.deleteDownload(this.service, n2);
                }
                // Even with no pending action, a deleted download whose deleteState is still 0
                // keeps the service alive for its cleanup.
                if (b == false) {
                    final Iterator<DownloadInfo2> iterator2 = this.service.downloads.values().iterator();
                    do {
                        if (!iterator2.hasNext()) {
                            break;
                        }
                        final DownloadInfo2 downloadInfo2 = iterator2.next();
                        if (downloadInfo2.deleted && downloadInfo2.deleteState == 0) {
                            b = true;
                            break;
                        }
                    } while (true);
                }
                // After any pass that reaches here b ends up true, so the exit path will not stop
                // the service. Only a pass ended early by a null cursor leaves b false.
                if (!b) {
                    ThemeLog.v("DownloadService", "auto update not complete, keep service alive");
                    b = true;
                }
                // Built from the whole map after stale entries are deleted, so removed downloads
                // drop out of the notification.
                this.service.notifier.updateNotification(this.service.downloads.values());
                boolean b2 = false;
                for (final DownloadInfo2 downloadInfo3 : (Collection<DownloadInfo2>) this.service.downloads.values()) {
                    if (!downloadInfo3.deleted) {
                        continue;
                    }
                    // b2 only guards the media check: after the first media file is found, later
                    // files are not tested, but every deleted entry still has its file removed.
                    if (!b2 && downloadInfo3.fileName != null && downloadInfo3.fileName.length() > 0 && DownloadFileUtils.isMediaFile(new File(downloadInfo3.fileName))) {
                        ThemeLog.i("DownloadService", "UpdateThread needScanSdCard fileName=" + downloadInfo3.fileName);
                        b2 = true;
                    }
                    FileDeleter.deleteFile(this.service.getContentResolver(), downloadInfo3.id, downloadInfo3.fileName);
                }
                // At most one full media scan per pass, however many deleted media files there
                // were.
                if (b2) {
                    DownloadFileUtils.scanAllMediaFile(this.service);
                }

            }
        }
    }
}
