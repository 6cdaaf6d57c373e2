/*
 * Keeps a cache directory under a size limit by deleting the least recently recorded files.
 * submitFile lazily starts one background HandlerThread. Its EvictHandler first loads the files
 * already on disk, after expiring old ones. Then, for each submitted file, it re-records the file
 * at the tail of the entry map and trims from the head. entries and totalSize must agree: each
 * insert adds the entry's length and each removal subtracts it.
 */
package com.vivo.mediacache;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import com.vivo.mediabase.LogEx;
import com.vivo.mediacache.utils.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class LruCacheManager {
    private static volatile LruCacheManager instance;
    private HandlerThread evictorThread;
    private EvictHandler evictorHandler;
    /**
     * Eviction follows iteration order: trimToSize deletes from the head, and recordFile's
     * remove-then-put always leaves a recorded file at the tail.
     */
    LinkedHashMap<String, CacheFileEntry> entries;

    File rootDir;
    long maxSize;
    long expireDuration;
    long totalSize;
    long trimTarget;

    public static LruCacheManager getInstance() {
        if (instance == null) {
            synchronized (LruCacheManager.class) {
                if (instance == null) {
                    instance = new LruCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * Handled as message 0. Entries are added in listFiles order, not by modification time, so
     * that order becomes the first eviction order. A failed expiry cleanup is only logged and
     * loading goes on.
     */
    public static void initCache(LruCacheManager cacheManager) {
        if (cacheManager.rootDir == null || !cacheManager.rootDir.exists()) {
            return;
        }
        File[] files;

        try {
            StorageUtils.cleanExpiredCache(cacheManager.rootDir, cacheManager.expireDuration);
        } catch (Exception e) {
            LogEx.i("LeastRecentlyUsedCacheManager", " cleanExpiredCache error", e);
        }
        files = cacheManager.rootDir.listFiles();
        if (files == null) {
            LogEx.d("LeastRecentlyUsedCacheManager", "init , no files under rootDir.");
        } else {
            for (File file : files) {
                if (file == null) {
                    continue;
                }

                CacheFileEntry entry = new CacheFileEntry(file.getAbsolutePath(),
                        file.lastModified(), StorageUtils.countTotalSize(file));
                cacheManager.putEntry(entry.absolutePath, entry);
            }
            cacheManager.trimToSize();
        }
    }

    /**
     * Handled as message 1. Removing the old entry first keeps totalSize from counting the file
     * twice. The size is recounted each time, so a file that changed on disk is charged its
     * current size.
     */
    public static void recordFile(LruCacheManager cacheManager, File file) throws IOException {
        if (file == null || !file.exists()) {
            return;
        }

        StorageUtils.setLastModifiedNow(file);
        String key = file.getAbsolutePath();
        CacheFileEntry old = cacheManager.entries.remove(key);
        if (old != null) {
            cacheManager.totalSize -= old.length;
        }
        CacheFileEntry entry =
                new CacheFileEntry(key, file.lastModified(), StorageUtils.countTotalSize(file));

        cacheManager.putEntry(entry.absolutePath, entry);

        cacheManager.trimToSize();
    }

    public final void submitFile(File file) {
        ensureEvictorThread();
        Message message = evictorHandler.obtainMessage();
        message.obj = file;
        message.what = 1;
        evictorHandler.sendMessage(message);
    }

    private void putEntry(String key, CacheFileEntry entry) {
        totalSize += entry.length;
        entries.put(key, entry);
    }

    /**
     * Synchronized so that concurrent first calls start only one thread; init message 0 is queued
     * before this returns, so it runs ahead of every message 1 from submitFile.
     */
    private synchronized void ensureEvictorThread() {
        if (evictorThread == null) {
            evictorThread = new HandlerThread("LruCacheEvictor:Handler",
                    Process.THREAD_PRIORITY_BACKGROUND);
            evictorThread.start();
            evictorHandler = new EvictHandler(evictorThread.getLooper());
            evictorHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Once totalSize exceeds maxSize, deletes from the head until totalSize is at most trimTarget.
     * It returns when the fetched entry is the last one, so the tail entry is never deleted. An
     * entry whose file fails to delete stays counted and is skipped. Example: maxSize 100,
     * trimTarget 80, A=40, B=30, C=50 (total 120): deleting A leaves 80 and the loop stops.
     */
    private void trimToSize() {
        if (totalSize > maxSize) {
            Iterator<Map.Entry<String, CacheFileEntry>> iterator = entries.entrySet().iterator();
            if (!iterator.hasNext()) {
                return;
            }
            while (totalSize > trimTarget) {
                Map.Entry<String, CacheFileEntry> itemEntry = iterator.next();
                if (!iterator.hasNext()) {
                    return;
                }
                String key = itemEntry.getKey();
                CacheFileEntry cacheEntry = itemEntry.getValue();
                File file = new File(key);
                if (StorageUtils.deleteFile(file)) {
                    totalSize -= cacheEntry.length;
                    iterator.remove();
                }
            }
        }
    }

    public static final class CacheFileEntry {
        public String absolutePath;
        public long length;
        public long lastModified;

        public CacheFileEntry(String absolutePath, long lastModifiedTs, long length) {
            this.absolutePath = absolutePath;
            this.lastModified = lastModifiedTs;
            this.length = length;
        }

        @Override
        public final String toString() {
            return "mAbsolutePath = " + absolutePath + ", mLastModified = " + lastModified + ", " +
                    "mLength = " + length;
        }
    }

    public final class EvictHandler extends Handler {
        public EvictHandler(Looper looper) {
            super(looper);
        }

        /**
         * Exceptions, including IOException from recordFile, are logged rather than thrown, so the
         * looper thread keeps serving later messages.
         */
        @Override
        public final void handleMessage(Message message) {
            try {
                super.handleMessage(message);
                switch (message.what) {
                    case 0:
                        LruCacheManager.initCache(LruCacheManager.this);
                        break;
                    case 1:
                        File file = (File) message.obj;
                        LruCacheManager.recordFile(LruCacheManager.this, file);
                        break;
                }
            } catch (Exception e) {
                LogEx.i("LeastRecentlyUsedCacheManager", " internal error e = ", e);
            }
        }
    }
}
