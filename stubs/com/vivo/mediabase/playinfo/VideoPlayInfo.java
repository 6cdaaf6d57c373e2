// Stands in for the vendor media base SDK's com.vivo.mediabase.playinfo.VideoPlayInfo: what the
// proxy cache knows of one playing video (its keys and URLs, whether it plays, how much of it
// may be cached and when it was last requested).
package com.vivo.mediabase.playinfo;

public class VideoPlayInfo {
    private final String mUniqueKey;
    private volatile String mPlayUrl;
    private final String mCacheKey;
    private final String mCacheFileName;
    private final String mContentId;
    private final String mTraceId;
    private final String mShareContentId;
    private final CacheStrategy mCacheStrategy;
    private volatile boolean mPlayWhenReady;
    private volatile long mLastRequestTime = -1L;

    public VideoPlayInfo(String uniqueKey, String playUrl, String cacheKey, String cacheFileName, long cacheSize, String contentId, String traceId, String shareContentId) {
        mUniqueKey = uniqueKey;
        mPlayUrl = playUrl;
        mCacheKey = cacheKey;
        mCacheFileName = cacheFileName;
        mCacheStrategy = new CacheStrategy(cacheSize);
        mContentId = contentId;
        mTraceId = traceId;
        mShareContentId = shareContentId;
    }

    public String getUniqueKey() {
        return mUniqueKey;
    }

    public String getPlayUrl() {
        return mPlayUrl;
    }

    public void updatePlayUrl(String playUrl) {
        mPlayUrl = playUrl;
    }

    public String getCacheKey() {
        return mCacheKey;
    }

    public String getCacheFileName() {
        return mCacheFileName;
    }

    public String getContentId() {
        return mContentId;
    }

    public String getTraceId() {
        return mTraceId;
    }

    public String getShareContentId() {
        return mShareContentId;
    }

    public boolean isPlayWhenReady() {
        return mPlayWhenReady;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        mPlayWhenReady = playWhenReady;
        if (playWhenReady) {
            mCacheStrategy.open();
        }
    }

    public void increaseCacheSize(long size) {
        mCacheStrategy.increase(size);
    }

    public CacheStrategy getCacheStrategy() {
        return mCacheStrategy;
    }

    public long getLastRequestTime() {
        return mLastRequestTime;
    }

    public void updateLastRequestTime(long time) {
        mLastRequestTime = time;
    }
}
