/*
 * A singleton facade keyed by one string per video playback. It keeps its own concurrent map from
 * key to VideoPlayInfo, used for cache strategy and last-request time. It forwards flow-control
 * calls to DownloadFlowManager, lock calls to VideoLoadLockManager, and server error bookkeeping
 * to LocalServerManager. Callers use the same key across all of these, and generateUniquekey
 * builds one from a prefix and a suffix. Add and remove calls must be paired per key, or entries
 * remain in the map.
 */
package com.vivo.mediabase.playinfo;

import android.os.ConditionVariable;
import android.text.TextUtils;

import androidx.compose.material.ripple.n_2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VideoPlayInfoManager {
    private static final String TAG = "VideoPlayInfoManager";
    private static volatile VideoPlayInfoManager sInstance;
    /**
     * ConcurrentHashMap rejects null keys, so get, put, remove and containsKey throw
     * NullPointerException for a null key. Only getCacheStrategy guards against this.
     */
    private Map<String, VideoPlayInfo> mVideoPlayInfoMap = new ConcurrentHashMap();

    public static String generateUniquekey(String prefix, String suffix) {
        return n_2.k(prefix, "_", suffix);
    }

    public static VideoPlayInfoManager getInstance() {
        if (sInstance == null) {
            synchronized (VideoPlayInfoManager.class) {
                if (sInstance == null) {
                    sInstance = new VideoPlayInfoManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * The returned object comes from VideoLoadLockManager and should be handed back through
     * releaseLock with the same key.
     */
    public Object acquireLock(String key) {
        return VideoLoadLockManager.getInstance().acquireLock(key);
    }

    public void addServerInfo(String key, LocalServerManager.ServerExceptionListener serverExceptionListener) {
        LocalServerManager.getInstance().addServerInfo(key, serverExceptionListener);
    }

    public void addVideoPlayInfo(String key, VideoPlayInfo videoPlayInfo) {
        this.mVideoPlayInfoMap.put(key, videoPlayInfo);
    }

    public void continueLoading(String key, int type) {
        DownloadFlowManager.getInstance().continueLoading(key, type);
    }

    public void createFlowInfo(String key) {
        DownloadFlowManager.getInstance().createFlowInfo(key);
    }

    public CacheStrategy getCacheStrategy(String key) {
        VideoPlayInfo videoPlayInfo;
        // A null or empty key returns null before reaching the map, which avoids the
        // ConcurrentHashMap null-key exception.
        if (!TextUtils.isEmpty(key) && (videoPlayInfo = this.mVideoPlayInfoMap.get(key)) != null) {
            return videoPlayInfo.getCacheStrategy();
        }
        return null;
    }

    public long getLastRequestTime(String key) {
        VideoPlayInfo videoPlayInfo = this.mVideoPlayInfoMap.get(key);
        if (videoPlayInfo != null) {
            return videoPlayInfo.getLastRequestTime();
        }
        // -1 marks a key with no registered play info, which sets it apart from any real
        // timestamp.
        return -1L;
    }

    public ConditionVariable getLimitConditionVariable(String key) {
        return DownloadFlowManager.getInstance().getLimitConditionVariable(key);
    }

    public ConditionVariable getSuspendConditionVariable(String key) {
        return DownloadFlowManager.getInstance().getSuspendConditionVariable(key);
    }

    public VideoPlayInfo getVideoPlayInfo(String key) {
        return this.mVideoPlayInfoMap.get(key);
    }

    public boolean hasServerException(String key) {
        return LocalServerManager.getInstance().hasServerException(key);
    }

    /**
     * This is true for as long as any VideoPlayInfo is registered for the key, from
     * addVideoPlayInfo until removeVideoPlayInfo.
     */
    public boolean isRequestingMd5(String key) {
        return this.mVideoPlayInfoMap.containsKey(key);
    }

    public void maybeContinueLoading(String key, int type, long position) {
        DownloadFlowManager.getInstance().maybeContinueLoading(key, type, position);
    }

    public synchronized void releaseLock(String key) {
        VideoLoadLockManager.getInstance().releaseLock(key);
    }

    public void removeFlowInfo(String key) {
        DownloadFlowManager.getInstance().removeFlowInfo(key);
    }

    public void removeServerInfo(String key) {
        LocalServerManager.getInstance().removeServerInfo(key);
    }

    /**
     * After removal, isRequestingMd5 returns false and getLastRequestTime returns -1 for this key.
     */
    public void removeVideoPlayInfo(String key) {
        this.mVideoPlayInfoMap.remove(key);
    }

    public boolean shouldContinueLoading(String key, long position) {
        return DownloadFlowManager.getInstance().shouldContinueLoading(key, position);
    }

    public void updateBufferSize(String key, long size, long limit) {
        DownloadFlowManager.getInstance().updateBufferSize(key, size, limit);
    }

    public void updateCachedPosition(String key, long position) {
        DownloadFlowManager.getInstance().updateCachedPosition(key, position);
    }

    public void updateCurrentPosition(String key, int type, long position) {
        DownloadFlowManager.getInstance().updateCurrentPosition(key, type, position);
    }

    public void updateLastRequestTime(String key, long time) {
        // An update for a key with no registered info is silently dropped rather than creating an
        // entry.
        VideoPlayInfo videoPlayInfo = this.mVideoPlayInfoMap.get(key);
        if (videoPlayInfo != null) {
            videoPlayInfo.updateLastRequestTime(time);
        }
    }

    public void updateResponseIdentity(String key, int identity, long time) {
        DownloadFlowManager.getInstance().updateResponseIdentity(key, identity, time);
    }

    public void updateServerInfo(String key, long start, long end, Exception exception) {
        LocalServerManager.getInstance().updateServerInfo(key, start, end, exception);
    }

    /**
     * This looks up the server record by proxy URL instead of by playback key.
     */
    public void updateServerInfoByProxyUrl(String proxyUrl, long start, long end, Exception exception) {
        LocalServerManager.getInstance().updateServerInfoByProxyUrl(proxyUrl, start, end, exception);
    }

    public void updateSuspendConditionVariable(String key, boolean suspend) {
        DownloadFlowManager.getInstance().updateSuspendConditionVariable(key, suspend);
    }
}
