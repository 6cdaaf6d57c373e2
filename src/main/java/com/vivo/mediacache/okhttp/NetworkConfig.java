/*
 * Holds one immutable set of network options: timeouts, certificate handling, HTTP/2, proxy, DNS
 * retry, an HTTP DNS account id, ping interval and stream window. It also keeps a process-wide
 * flag for capturing private information. The constructor fixes the instance values, which getters
 * expose. HttpClientFactory.buildClient reads the static flag each time it builds a client.
 */
package com.vivo.mediacache.okhttp;

public class NetworkConfig {
    private final int mReadTimeOut;
    private final int mConnTimeOut;
    private final boolean mIgnoreCert;
    private final boolean mSupportHttp2;
    private final boolean mSupportProxy;
    private final boolean mSupportDnsResolveFailedRetry;
    private final String mHttpdnsAccountId;
    private final int mPingInterval;
    private final int mStreamWindowSize;

    /**
     * Static, so there is one value for the whole process rather than one per config; it stays
     * false until setCapturePrivateInfoEnable changes it.
     */
    private static boolean mCapturePrivateInfoEnable = false;

    public static boolean isCapturePrivateInfoEnable() {
        return mCapturePrivateInfoEnable;
    }

    public static void setCapturePrivateInfoEnable(boolean enable) {
        mCapturePrivateInfoEnable = enable;
    }

    /**
     * No values are checked here, so zero or negative numbers and a null account id are stored as
     * given.
     */
    public NetworkConfig(
        int readTimeOut,
        int connTimeOut,
        boolean ignoreCert,
        boolean supportHttp2,
        boolean supportProxy,
        boolean supportDnsResolveFailedRetry,
        String httpdnsAccountId,
        int pingInterval,
        int streamWindowSize
    ) {
        mReadTimeOut = readTimeOut;
        mConnTimeOut = connTimeOut;
        mIgnoreCert = ignoreCert;
        mSupportHttp2 = supportHttp2;
        mSupportProxy = supportProxy;
        mSupportDnsResolveFailedRetry = supportDnsResolveFailedRetry;
        mHttpdnsAccountId = httpdnsAccountId;
        mPingInterval = pingInterval;
        mStreamWindowSize = streamWindowSize;
    }

    /**
     * buildClient applies a ping interval, in milliseconds, only when HTTP/2 is on and the value
     * is above 0.
     */
    public int getPingInterval() {
        return mPingInterval;
    }

    public int getStreamWindowSize() {
        return mStreamWindowSize;
    }

    /**
     * buildClient passes its timeout arguments with TimeUnit.MILLISECONDS, so these values are
     * read as milliseconds there.
     */
    public int getConnTimeOut() {
        return mConnTimeOut;
    }

    public int getReadTimeOut() {
        return mReadTimeOut;
    }

    public boolean ignoreCert() {
        return mIgnoreCert;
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
}
