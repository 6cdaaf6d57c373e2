package downloadinfo;

import android.content.ContentValues;
import android.content.Context;

import com.evmerel.theme.download.Downloads;
import com.evmerel.theme.download.common.Constants;
import com.evmerel.theme.download.facadeinterface.SystemFacade;
import com.evmerel.theme.resdownload.thread.DownloadThread;
import com.evmerel.theme.utils.ThemeLog;

import java.util.Random;

import app.download3.DownloadHandler;
import downloadstorage.DownloadStorage;

/**
 * A download as DownloadService keeps it between update passes: the row (DownloadInfo) plus what
 * the service decides from it: whether it is deleted, scanned, due to (re)start, and when to look
 * again. DownloadHandler queues it and starts its DownloadThread.
 */
public class DownloadInfo2 extends DownloadInfo {
    private static final Random RANDOM = new Random();

    public boolean deleted;
    /** "scanned": 1 once the media scanner was asked to index the finished file. */
    public int mediaScanned;
    /** "position": 1 once a successful download was marked as such by the update pass. */
    public int position;
    /** "delete_state": 0 while the deletion of a deleted row is not finished. */
    public int deleteState;

    public final DownloadStorage storage;
    /** Spreads the retries of several failed downloads (0..999 ms a step). */
    public final int fuzz = RANDOM.nextInt(1001);

    public DownloadInfo2(Context context, SystemFacade systemFacade, DownloadStorage storage) {
        super(context, systemFacade);
        this.storage = storage;
    }

    /** A finished download to a public place (destinations 0, 4 and 6) not yet scanned. */
    public boolean shouldScanFile() {
        return mediaScanned == 0
                && (destination == 0 || destination == 4 || destination == 6)
                && Downloads.Impl.isStatusSuccess(status);
    }

    /** A finished download whose visibility (1) asks for a notice on completion. */
    public boolean hasCompletionNotification() {
        return Downloads.Impl.isStatusCompleted(status) && visibility == 1;
    }

    /**
     * When the row is due again: the stored delay after a 503 ("method"), else 10 s doubled for
     * each failure, from the last change.
     */
    public long restartTime(long now) {
        if (numFailed == 0) {
            return now;
        }
        if (retryAfter > 0) {
            return lastMod + retryAfter;
        }
        return lastMod + Constants.RETRY_FIRST_DELAY * (1000L + fuzz) * (1L << (numFailed - 1));
    }

    /**
     * Milliseconds until this download needs the service again: -1 never (finished), 0 now, else
     * the wait until its retry.
     */
    public long nextAction(long now) {
        if (Downloads.Impl.isStatusCompleted(status)) {
            return -1;
        }
        if (status != Downloads.Impl.STATUS_WAITING_TO_RETRY) {
            return 0;
        }
        long when = restartTime(now);
        if (when <= now) {
            return 0;
        }
        return when - now;
    }

    public boolean isReadyToStart(long now) {
        if (DownloadHandler.getInstance().hasDownloadInQueue(id)) {
            return false;
        }
        // control 1: paused by the owner
        if (control == 1) {
            return false;
        }
        switch (status) {
            case 0:
            case 190:
            case 192:
                return true;
            case 195:
            case 196:
                return checkCanUseNetwork() == NETWORK_OK;
            case 194:
                return restartTime(now) <= now;
            default:
                return false;
        }
    }

    /** Marks the row running and hands it to DownloadHandler when it is due. */
    public void startIfReady(long now) {
        if (!isReadyToStart(now)) {
            return;
        }
        ThemeLog.v("DownloadManager", "Service spawning thread to handle download " + id);
        if (status != 192) {
            status = 192;
            ContentValues values = new ContentValues();
            values.put("status", status);
            context.getContentResolver().update(getAllDownloadsUri(), values, null, null);
        }
        DownloadHandler.getInstance().enqueueDownload(this);
    }

    public void startDownloadThread() {
        systemFacade.startThread(new DownloadThread(context, systemFacade, this, storage));
    }
}
