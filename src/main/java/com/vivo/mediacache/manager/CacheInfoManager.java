/*
 * Answers questions about the on-disk video cache from one shared instance: total size, cached
 * length per url, whether a url can be played through the proxy, whether it is complete, and its
 * file path. Each per-url query turns the url into a cache file name with
 * VideoProxyCacheUtils.getCacheFileName and looks under the configured cache root. When the
 * config, the root or the url is missing, a query returns 0, false or an empty string instead of
 * failing. initCacheConfig must run before use, and cleanup runs on WorkerThreadHandler with
 * failures only logged.
 */
package com.vivo.mediacache.manager;

import app.format.TextHelper;

import android.text.TextUtils;

import com.vivo.mediabase.LogEx;
import com.vivo.mediabase.WorkerThreadHandler;
import com.vivo.mediacache.VideoCacheConfig;
import com.vivo.mediacache.model.VideoCacheInfo;
import com.vivo.mediacache.utils.StorageUtils;
import com.vivo.mediacache.utils.VideoProxyCacheUtils;

import java.io.File;

public class CacheInfoManager {
    private static final String TAG = "CacheInfoManager";
    /**
     * volatile so that a thread passing the unlocked check in getInstance sees a fully built
     * instance.
     */
    private static volatile CacheInfoManager sInstance;

    /**
     * Null until initCacheConfig runs; every query except getVideoCacheRootPath treats null as an
     * empty cache.
     */
    private VideoCacheConfig mCacheConfig;

    private CacheInfoManager() {
    }

    public static CacheInfoManager getInstance() {
        // Double-checked locking: the outer check avoids the lock once the instance exists, and
        // the inner one stops two threads that both saw null from making two instances.
        if (sInstance == null) {
            synchronized (CacheInfoManager.class) {
                if (sInstance == null) {
                    sInstance = new CacheInfoManager();
                }
            }
        }
        return sInstance;
    }

    public void initCacheConfig(VideoCacheConfig mCacheConfig) {
        this.mCacheConfig = mCacheConfig;
    }

    public String getVideoCacheRootPath() {
        // Unlike the other queries this has no null checks, so initCacheConfig must have run with
        // a config whose root is set.
        return mCacheConfig.getCacheRoot().getAbsolutePath();
    }

    /**
     * 获取缓存目录大小
     */
    public long getVideoCacheSize() {
        if (mCacheConfig == null) {
            return 0;
        }
        final File cacheRoot = mCacheConfig.getCacheRoot();
        // A root that does not exist yet means nothing is cached, so 0 is returned without walking
        // the disk.
        if (cacheRoot == null || !cacheRoot.exists()) {
            return 0;
        }
        return StorageUtils.countTotalSize(cacheRoot);
    }

    /**
     * 获取缓存指定url的大小
     */
    public long getVideoCacheSize(String url) {
        if (mCacheConfig == null) {
            return 0;
        }
        final File cacheRoot = mCacheConfig.getCacheRoot();
        if (cacheRoot == null || !cacheRoot.exists()) {
            return 0;
        }
        if (TextUtils.isEmpty(url)) {
            return 0;
        }
        // The same name is the key for the play and preload task managers and the entry name under
        // the cache root.
        final String cacheFileName = VideoProxyCacheUtils.getCacheFileName(url);
        // 优先从正在播放或者预加载的任务中读取
        long cacheLength = PlayTaskManager.getInstance().getCacheLength(cacheFileName);
        // -1 means the manager has no task for this name; any other value, including 0, is
        // returned as is.
        if (cacheLength != -1) {
            return cacheLength;
        }
        cacheLength = PreloadTaskManager.getInstance().getCacheLength(cacheFileName);
        if (cacheLength != -1) {
            return cacheLength;
        }
        // The stored info is read only when neither task manager knows the name; with no stored
        // info the result is 0, the same as an empty cache.
        final VideoCacheInfo cacheInfo = VideoProxyCacheUtils.readProxyCacheInfo(new File(mCacheConfig.getCacheRoot(), cacheFileName));
        if (cacheInfo != null) {
            return cacheInfo.getCacheLength();
        }
        return 0;
    }

    /**
     * 指定url的缓存是否已可代理播放
     */
    public boolean isVideoReady(String url) {
        if (mCacheConfig == null) {
            return false;
        }
        final File cacheRoot = mCacheConfig.getCacheRoot();
        if (cacheRoot == null || !cacheRoot.exists()) {
            return false;
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        final String cacheFileName = VideoProxyCacheUtils.getCacheFileName(url);
        // Unlike getVideoCacheSize(String), this reads only the stored info and never asks the
        // play or preload task managers.
        final VideoCacheInfo cacheInfo = VideoProxyCacheUtils.readProxyCacheInfo(new File(cacheRoot, cacheFileName));
        if (cacheInfo != null) {
            return cacheInfo.isProxyReady();
        }
        return false;
    }

    /**
     * 缓存数据是否完整
     */
    public boolean isCacheCompleted(String url) {
        if (mCacheConfig == null) {
            return false;
        }
        final File cacheRoot = mCacheConfig.getCacheRoot();
        if (cacheRoot == null || !cacheRoot.exists()) {
            return false;
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        final String cacheFileName = VideoProxyCacheUtils.getCacheFileName(url);
        final VideoCacheInfo cacheInfo = VideoProxyCacheUtils.readProxyCacheInfo(new File(cacheRoot, cacheFileName));
        // Missing or unreadable stored info counts as not complete.
        if (cacheInfo != null) {
            return cacheInfo.isCompleted();
        }
        return false;
    }


    /**
     * 清理过期文件
     */
    private void cleanExpiredCache() {
        if (mCacheConfig == null) {
            return;
        }
        final File cacheRoot = mCacheConfig.getCacheRoot();
        if (cacheRoot == null || !cacheRoot.exists()) {
            return;
        }
        // The root is captured now, but the expiry time is read from mCacheConfig when the task
        // runs, so a config set in between supplies its time.
        WorkerThreadHandler.submitRunnableTask(new Runnable() {
            @Override
            public final void run() {
                try {
                    StorageUtils.cleanExpiredCache(cacheRoot, mCacheConfig.getExpiredTime());
                } catch (Exception e) {
                    LogEx.w(TAG, "cleanExpiredCache failed, exception = " + e);
                }
            }
        });
    }

    /**
     * 清理缓存目录下的文件
     */
    public void cleanVideoCacheDir() {
        if (mCacheConfig == null) {
            return;
        }
        final File cacheRoot = mCacheConfig.getCacheRoot();
        if (cacheRoot == null || !cacheRoot.exists()) {
            return;
        }
        // The method returns at once, so files may still be present right after it returns; any
        // exception is only logged at warn level.
        WorkerThreadHandler.submitRunnableTask(new Runnable() {
            @Override
            public final void run() {
                try {
                    StorageUtils.cleanVideoCacheDir(cacheRoot);
                } catch (Exception e) {
                    LogEx.w(TAG, "cleanVideoCacheDir failed, exception = " + e);
                }
            }
        });
    }

    /**
     * 根据url获取文件的路径
     */
    public String getCachePath(String url) {
        if (mCacheConfig == null) {
            return "";
        }
        final File cacheRoot = mCacheConfig.getCacheRoot();
        if (cacheRoot == null || !cacheRoot.exists()) {
            return "";
        }
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        final String cacheFileName = VideoProxyCacheUtils.getCacheFileName(url);
        // The builder holds the root, a slash, the name and a slash, and appendTwoStrings gets the
        // name and ".video"; for root /data/cache and name abc the pieces are /data/cache/abc/,
        // abc and .video.
        return TextHelper.appendTwoStrings(new StringBuilder().append(mCacheConfig.getCacheRoot().getAbsolutePath()).append("/").append(cacheFileName).append("/"), cacheFileName, ".video");
    }
}
