/*
 * Keeps one preload task per play url in a concurrent map. A repeated start for the same url
 * reuses the task, raises its preload size and starts it again. The task stays in the map until a
 * caller removes it, which also pauses it. Every task is registered under its play url as the
 * unique key, with the preload flag set, so PlayTaskManager can later take it over.
 */
package com.vivo.mediacache.manager;

import com.vivo.mediabase.LogEx;
import com.vivo.mediacache.listener.IVideoCacheTaskListener;
import com.vivo.mediacache.model.VideoCacheInfo;
import com.vivo.mediacache.task.OkHttpVideoCacheTask;
import com.vivo.mediacache.task.VideoCacheTask;
import com.vivo.mediacache.utils.VideoProxyCacheUtils;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the preload tasks, one a play url, until a play task takes one over or it is removed.
 */
public class PreloadTaskManager {
    private static final String TAG = "PreloadTaskManager";
    // How many bytes a preload caches, when the params name it (a Number).
    public static final String PRELOAD_SIZE = "preload_size";

    private static final PreloadTaskManager INSTANCE = new PreloadTaskManager();

    private final Map<String, VideoCacheTask> mPreloadTasks = new ConcurrentHashMap<>();

    public static PreloadTaskManager getInstance() {
        return INSTANCE;
    }

    public synchronized void startCacheTask(String playUrl, IVideoCacheTaskListener listener, File cacheRoot,
                                            Map<String, Object> params, Map<String, String> headers) {
        // Absent or non-Number params give Long.MAX_VALUE, meaning the preload has no size limit.
        long preloadSize = params != null && params.get(PRELOAD_SIZE) instanceof Number
                ? ((Number) params.get(PRELOAD_SIZE)).longValue() : Long.MAX_VALUE;
        VideoCacheTask task = mPreloadTasks.get(playUrl);
        // Only a new task uses this call's listener, params and headers; for an existing task they
        // are ignored.
        if (task == null) {
            String cacheFileName = VideoProxyCacheUtils.getCacheFileName(playUrl);
            VideoCacheInfo info = VideoProxyCacheUtils.readProxyCacheInfo(new File(cacheRoot, cacheFileName));
            if (info == null) {
                info = new VideoCacheInfo(playUrl, cacheFileName);
            }
            task = new OkHttpVideoCacheTask(listener, cacheRoot, info, headers);
            task.setExtraInfo(params);
            task.setPreloadTask(true);
            task.setUniqueKey(playUrl);
            mPreloadTasks.put(playUrl, task);
        }
        LogEx.i(TAG, "startCacheTask " + playUrl + " size = " + preloadSize);
        // The size is raised on every call, including repeated ones, and the task is then started
        // from byte 0 each time.
        task.increasePreloadSize(preloadSize);
        task.startCacheTask(0);
    }

    public VideoCacheTask getPreloadTask(String playUrl) {
        // Guards the null key, which ConcurrentHashMap.get would reject.
        return playUrl == null ? null : mPreloadTasks.get(playUrl);
    }

    public synchronized void removePreloadTask(String playUrl) {
        // The task leaves the map before it is paused.
        VideoCacheTask task = playUrl == null ? null : mPreloadTasks.remove(playUrl);
        if (task != null) {
            task.pauseCacheTask();
        }
    }

    // The cached length of the preload task saved under that name, or -1 when none is.
    public long getCacheLength(String cacheFileName) {
        for (VideoCacheTask task : mPreloadTasks.values()) {
            // Returns the answer of the first task that knows the name.
            long length = task.getCacheLength(cacheFileName);
            if (length != -1) {
                return length;
            }
        }
        return -1;
    }
}
