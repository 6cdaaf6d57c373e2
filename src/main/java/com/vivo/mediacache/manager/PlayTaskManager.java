/*
 * Keeps the caching task behind each playback in a map keyed by the player's unique key. A task is
 * either created fresh from the saved cache info or taken over from a preload, and it is then
 * registered under that key. Later calls find it by the same key, and an unknown or null key makes
 * them do nothing or return a neutral value. Only the two registering methods are synchronized;
 * the other methods rely on the concurrent map.
 */
package com.vivo.mediacache.manager;

import com.vivo.mediabase.LogEx;
import com.vivo.mediabase.playinfo.VideoPlayInfo;
import com.vivo.mediacache.listener.GlobalListener;
import com.vivo.mediacache.model.VideoCacheInfo;
import com.vivo.mediacache.task.OkHttpVideoCacheTask;
import com.vivo.mediacache.task.VideoCacheTask;
import com.vivo.mediacache.utils.VideoProxyCacheUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the play tasks by the player's unique key: creates them (or takes over a preload task),
 * starts, retries, renames and stops them, and answers what each has cached.
 */
public class PlayTaskManager {
    private static final String TAG = "PlayTaskManager";

    private static final PlayTaskManager INSTANCE = new PlayTaskManager();

    /**
     * A ConcurrentHashMap, so lookups and iteration from unsynchronized methods are safe against
     * concurrent puts, but it rejects null keys.
     */
    private final Map<String, VideoCacheTask> mPlayTasks = new ConcurrentHashMap<>();

    public static PlayTaskManager getInstance() {
        return INSTANCE;
    }

    public synchronized void createPlayTask(String uniqueKey, File cacheRoot, VideoPlayInfo playInfo) {
        String cacheFileName = playInfo.getCacheFileName();
        // When saved info exists under the cache file name, the new task starts from it; otherwise
        // it starts from a fresh info holding only the url and file name.
        VideoCacheInfo info = VideoProxyCacheUtils.readProxyCacheInfo(new File(cacheRoot, cacheFileName));
        if (info == null) {
            info = new VideoCacheInfo(playInfo.getPlayUrl(), cacheFileName);
        }
        // A play task is built with an empty header map, unlike a preload task, which receives the
        // caller's headers.
        VideoCacheTask task = new OkHttpVideoCacheTask(GlobalListener.getInstance().getCacheTaskListener(), cacheRoot,
                info, new HashMap<>());
        addPlayTask(uniqueKey, task, playInfo);
    }

    public synchronized void transferToPlayTask(String uniqueKey, VideoCacheTask task, VideoPlayInfo playInfo) {
        // Clears the preload flag so the task now counts as a play task. It is then registered
        // under the player's key, not under its play url.
        task.setPreloadTask(false);
        addPlayTask(uniqueKey, task, playInfo);
    }

    private void addPlayTask(String uniqueKey, VideoCacheTask task, VideoPlayInfo playInfo) {
        // The task gets a new extra-info map holding only the share content id under SHARE_URL.
        Map<String, Object> extraInfo = new HashMap<>();
        extraInfo.put(VideoProxyCacheUtils.SHARE_URL, playInfo.getShareContentId());
        task.setExtraInfo(extraInfo);
        task.setUniqueKey(uniqueKey);
        // A second task under the same key replaces the first in the map.
        mPlayTasks.put(uniqueKey, task);
        LogEx.i(TAG, "play task " + uniqueKey + " -> " + task.getCacheFileName());
    }

    public void startPlayTask(String uniqueKey, long startRequestPos) {
        VideoCacheTask task = task(uniqueKey);
        if (task != null) {
            task.startCacheTask(startRequestPos);
        }
    }

    public void stopPlayTask(String uniqueKey) {
        // The task is removed before it is paused, so no lookup made after this point can find a
        // task that is being stopped.
        VideoCacheTask task = uniqueKey == null ? null : mPlayTasks.remove(uniqueKey);
        if (task != null) {
            task.pauseCacheTask();
        }
    }

    public void updatePlayTask(String uniqueKey, String realUrl) {
        VideoCacheTask task = task(uniqueKey);
        if (task != null) {
            task.updateUrl(realUrl);
        }
    }

    public void retryDownload(String uniqueKey, long position) {
        VideoCacheTask task = task(uniqueKey);
        if (task != null) {
            task.retryDownload(position);
        }
    }

    // A play task of that url caches on as far as the params ask (true); else (false) the caller
    // preloads it itself.
    public boolean mayUpdateCacheSize(String playUrl, Map<String, Object> params) {
        for (VideoCacheTask task : mPlayTasks.values()) {
            if (playUrl != null && playUrl.equals(task.getUrl())) {
                // A missing or non-Number size becomes Long.MAX_VALUE, so the play task may cache
                // without limit. Integer 1048576 raises it by that many bytes. Only the first task
                // whose url matches is raised.
                Object size = params == null ? null : params.get(PreloadTaskManager.PRELOAD_SIZE);
                task.increasePreloadSize(size instanceof Number ? ((Number) size).longValue() : Long.MAX_VALUE);
                return true;
            }
        }
        return false;
    }

    public long getAvailablePosition(String uniqueKey, long position) {
        VideoCacheTask task = task(uniqueKey);
        // An unknown key reports position 0 and, below, length 0, the same values as nothing
        // cached.
        return task == null ? 0 : task.getAvailablePosition(position);
    }

    public long getTotalLength(String uniqueKey) {
        VideoCacheTask task = task(uniqueKey);
        return task == null ? 0 : task.getTotalLength();
    }

    public boolean hasCacheInMemory(String uniqueKey) {
        VideoCacheTask task = task(uniqueKey);
        return task != null && task.hasCacheInMemory();
    }

    public Exception getException(String uniqueKey) {
        VideoCacheTask task = task(uniqueKey);
        return task == null ? null : task.getException();
    }

    public void clearException(String uniqueKey) {
        VideoCacheTask task = task(uniqueKey);
        if (task != null) {
            task.clearException();
        }
    }

    // The cached length of the play task saved under that name, or -1 when none is.
    public long getCacheLength(String cacheFileName) {
        for (VideoCacheTask task : mPlayTasks.values()) {
            // Returns the answer of the first task that knows the name.
            long length = task.getCacheLength(cacheFileName);
            if (length != -1) {
                return length;
            }
        }
        return -1;
    }

    private VideoCacheTask task(String uniqueKey) {
        // The null check is needed because ConcurrentHashMap.get throws NullPointerException on a
        // null key.
        return uniqueKey == null ? null : mPlayTasks.get(uniqueKey);
    }
}
