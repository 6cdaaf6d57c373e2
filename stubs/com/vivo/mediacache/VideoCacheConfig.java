// Stands in for the vendor media cache SDK's com.vivo.mediacache.VideoCacheConfig: the settings
// of the local video proxy cache, made by VideoProxyCacheManager.Build.
package com.vivo.mediacache;

import android.content.Context;

import java.io.File;

public class VideoCacheConfig {
    private final Context mContext;
    private final File mCacheRoot;
    private final long mCacheSize;
    private boolean mFlowControl;
    private final boolean mAutoClean;
    private boolean mSupportRedirect;
    private final int mReadTimeOut;
    private final int mConnTimeOut;
    private final int mSocketTimeOut;
    private long mExpiredTime;
    private long mLimitBufferSize;
    private final int mPort;
    private final boolean mUseOkHttp;
    private final boolean mIgnoreHeader;
    private final boolean mMp4Enable;
    private final boolean mUseBlockingProxy;
    private final boolean mSupportHttp2;
    private final boolean mSupportProxy;
    private final boolean mSupportDnsResolveFailedRetry;
    private final String mHttpdnsAccountId;
    private final int mPingInterval;
    private final int mStreamWindowSize;
    private final boolean mSupportQuic;

    public VideoCacheConfig(Context context, File cacheRoot, long cacheSize, boolean flowControl, boolean autoClean, boolean supportRedirect,
                            int readTimeOut, int connTimeOut, int socketTimeOut, long expiredTime, long limitBufferSize, int port,
                            boolean useOkHttp, boolean ignoreHeader, boolean mp4Enable, boolean useBlockingProxy, boolean supportHttp2,
                            boolean supportProxy, boolean supportDnsResolveFailedRetry, String httpdnsAccountId, int pingInterval,
                            int streamWindowSize, boolean supportQuic) {
        mContext = context;
        mCacheRoot = cacheRoot;
        mCacheSize = cacheSize;
        mFlowControl = flowControl;
        mAutoClean = autoClean;
        mSupportRedirect = supportRedirect;
        mReadTimeOut = readTimeOut;
        mConnTimeOut = connTimeOut;
        mSocketTimeOut = socketTimeOut;
        mExpiredTime = expiredTime;
        mLimitBufferSize = limitBufferSize;
        mPort = port;
        mUseOkHttp = useOkHttp;
        mIgnoreHeader = ignoreHeader;
        mMp4Enable = mp4Enable;
        mUseBlockingProxy = useBlockingProxy;
        mSupportHttp2 = supportHttp2;
        mSupportProxy = supportProxy;
        mSupportDnsResolveFailedRetry = supportDnsResolveFailedRetry;
        mHttpdnsAccountId = httpdnsAccountId;
        mPingInterval = pingInterval;
        mStreamWindowSize = streamWindowSize;
        mSupportQuic = supportQuic;
    }

    public Context getContext() {
        return mContext;
    }

    public File getCacheRoot() {
        return mCacheRoot;
    }

    public long getCacheSize() {
        return mCacheSize;
    }

    public boolean isFlowControl() {
        return mFlowControl;
    }

    public void setFlowControl(boolean flowControl) {
        mFlowControl = flowControl;
    }

    public boolean isAutoClean() {
        return mAutoClean;
    }

    public boolean isSupportRedirect() {
        return mSupportRedirect;
    }

    public void setSupportRedirect(boolean supportRedirect) {
        mSupportRedirect = supportRedirect;
    }

    public int getReadTimeOut() {
        return mReadTimeOut;
    }

    public int getConnTimeOut() {
        return mConnTimeOut;
    }

    public int getSocketTimeOut() {
        return mSocketTimeOut;
    }

    public long getExpiredTime() {
        return mExpiredTime;
    }

    public void setExpiredTime(long expiredTime) {
        mExpiredTime = expiredTime;
    }

    public long getLimitBufferSize() {
        return mLimitBufferSize;
    }

    public void setLimitBufferSize(long limitBufferSize) {
        mLimitBufferSize = limitBufferSize;
    }

    public int getPort() {
        return mPort;
    }

    public boolean useOkHttp() {
        return mUseOkHttp;
    }

    public boolean ignoreHeader() {
        return mIgnoreHeader;
    }

    public boolean mp4Enable() {
        return mMp4Enable;
    }

    public boolean useBlockingProxy() {
        return mUseBlockingProxy;
    }

    public boolean supportHttp2() {
        return mSupportHttp2;
    }

    public boolean supportProxy() {
        return mSupportProxy;
    }

    public boolean supportDnsResolveFailedRetry() {
        return mSupportDnsResolveFailedRetry;
    }

    public String httpdnsAccountId() {
        return mHttpdnsAccountId;
    }

    public int getPingInterval() {
        return mPingInterval;
    }

    public int getStreamWindowSize() {
        return mStreamWindowSize;
    }

    public boolean supportQuic() {
        return mSupportQuic;
    }
}
