package com.vivo.mediacache.model;

import java.io.Serializable;

// Stands in for the proxy cache SDK's record of one cached video: its urls, type, lengths and
// where it is saved; VideoProxyCacheUtils keeps it in the video's cache folder.
public class VideoCacheInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String mUrl;
    private String mFinalUrl;
    private final String mFileMd5;
    private String mSaveDir;
    private String mMimeType;
    private int mVideoType;
    private int mRedirectCount;
    private long mTotalLength;
    private long mCacheLength;
    private boolean mProxyReady;
    private boolean mCompleted;

    public VideoCacheInfo(String url, String fileMd5) {
        mUrl = url;
        mFileMd5 = fileMd5;
    }

    public String getUrl() { return mUrl; }
    public String getFinalUrl() { return mFinalUrl; }
    public void setFinalUrl(String finalUrl) { mFinalUrl = finalUrl; }
    public String getFileMd5() { return mFileMd5; }
    public String getSaveDir() { return mSaveDir; }
    public void setSaveDir(String saveDir) { mSaveDir = saveDir; }
    public String getMimeType() { return mMimeType; }
    public void setMimeType(String mimeType) { mMimeType = mimeType; }
    public int getVideoType() { return mVideoType; }
    public void setVideoType(int videoType) { mVideoType = videoType; }
    public int getRedirectCount() { return mRedirectCount; }
    public void setRedirectCount(int redirectCount) { mRedirectCount = redirectCount; }
    public long getTotalLength() { return mTotalLength; }
    public void setTotalLength(long totalLength) { mTotalLength = totalLength; }
    public long getCacheLength() { return mCacheLength; }
    public void setCacheLength(long cacheLength) { mCacheLength = cacheLength; }
    public boolean isProxyReady() { return mProxyReady; }
    public void setProxyReady(boolean proxyReady) { mProxyReady = proxyReady; }

    // Complete once the whole known length is cached.
    public boolean isCompleted() {
        return mCompleted || (mTotalLength > 0 && mTotalLength != Long.MAX_VALUE && mCacheLength >= mTotalLength);
    }

    public void setCompleted(boolean completed) { mCompleted = completed; }
}
