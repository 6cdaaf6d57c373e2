/*
 * Singleton download scheduler that lets at most five downloads run at once. New downloads wait in
 * an insertion-ordered queue keyed by id, and startDownloadThreads moves entries from that queue
 * into the in-progress map as slots free up. enqueueDownload adds an entry and tries to start it
 * right away. dequeueDownload frees the slot of a finished id, refills the free slots from the
 * queue, and wakes threads waiting on this object once both maps are empty. Every method shown
 * synchronizes on the instance.
 */
package app.download3;

import com.evmerel.theme.download.common.Constants;
import com.evmerel.theme.utils.ThemeLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import downloadinfo.DownloadInfo2;

public final class DownloadHandler {
    public static final DownloadHandler INSTANCE = new DownloadHandler();
    private static final String TAG = "DownloadHandler";
    public final LinkedHashMap<Long, DownloadInfo2> downloadsQueue = new LinkedHashMap<>();
    public final HashMap<Long, DownloadInfo2> downloadsInProgress = new HashMap<>();

    public static DownloadHandler getInstance() {
        return INSTANCE;
    }

    public final synchronized void startDownloadThreads() {

        // Started ids are collected here and removed from the queue after the loop, because
        // removing from the map while walking its key iterator would throw
        // ConcurrentModificationException.
        Iterator<Long> iterator = downloadsQueue.keySet().iterator();
        List<Long> ids = new ArrayList<>();
        ThemeLog.d(TAG, "startDownloadThread:mDownloadsInProgress.size()="
                + downloadsInProgress.size() + ", mDownloadsQueue.size()=" + downloadsQueue.size());
        // Example: with 3 downloads in progress and 4 queued, the first two queued entries start
        // and the other two stay queued in order.
        while (downloadsInProgress.size() < 5 && iterator.hasNext()) {
            Long id = iterator.next();
            downloadsQueue.get(id).startDownloadThread();
            ids.add(id);
            downloadsInProgress.put(id, downloadsQueue.get(id));
            ThemeLog.i(TAG, "startDownloadThread id: " + id);
        }
        ThemeLog.d(TAG, "startDownloadThread: ids=" + ids.toString());
        for (Long id : ids) {
            downloadsQueue.remove(id);
        }
    }

    public synchronized void dequeueDownload(long mId) {
        ThemeLog.d(TAG, "dequeueDownload: mId=" + mId);
        downloadsInProgress.remove(mId);
        startDownloadThreads();
        // Threads that called wait() on this instance are woken only when nothing is queued or
        // running.
        if (downloadsInProgress.size() == 0 && downloadsQueue.size() == 0) {
            notifyAll();
        }
    }

    public synchronized void enqueueDownload(DownloadInfo2 info) {
        ThemeLog.d(TAG, "enqueueDownload: info=" + info);
        // An id already waiting in the queue is ignored, so enqueuing it twice starts nothing new.
        if (!downloadsQueue.containsKey(info.id)) {
            if (Constants.LOGV) {
                ThemeLog.i(TAG, "enqueued download. id: " + info.id + ", uri: " + info.uri);
            }
            ThemeLog.d(TAG, "enqueueDownload: info.mId=" + info.id);
            downloadsQueue.put(info.id, info);
            startDownloadThreads();
        }
    }

    public synchronized boolean hasDownloadInQueue(long mId) {
        ThemeLog.d(TAG, "hasDownloadInQueue: id=" + mId + " mDownloadsQueue:" + downloadsQueue.containsKey(mId) + ", mDownloadsInProgress:" + downloadsInProgress.containsKey(mId));
        // True while an id is either waiting or running.
        return downloadsQueue.containsKey(mId) || downloadsInProgress.containsKey(mId);
    }
}
