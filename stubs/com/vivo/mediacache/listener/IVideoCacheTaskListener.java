package com.vivo.mediacache.listener;

import com.vivo.mediacache.exception.CustomException;

// Stands in for the proxy cache SDK's listener of one cache task's progress and end.
public interface IVideoCacheTaskListener {
    void onTaskProgress(String uniqueKey, String url, float percent, long cachedLength, long totalLength);

    void onLimitCacheFinished(String uniqueKey, String url);

    void onTaskFinished(String uniqueKey, String url, long totalLength);

    void onTaskFailed(String uniqueKey, String url, CustomException exception);
}
