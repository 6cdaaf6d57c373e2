/*
 * Serializable bag of playback settings that players read through getters: the URL or a file
 * descriptor, caching and proxy switches, probe and analysis limits, timeouts, volume levels and
 * preload options. The one-argument constructor fills tuned defaults. The three-argument
 * constructor sets only URL, bookmark and title, so any object built through it alone keeps Java
 * zero values. Most setters store their argument unchecked; setPreloadMode filters its input and
 * setTimeout scales it. Several fields, such as share URL, trace ID and the proxy buffer bounds,
 * are only read here and keep their field defaults.
 */
package com.vivo.playersdk.model;

import androidx.annotation.FloatRange;

import java.io.FileDescriptor;
import java.io.Serializable;

public class PlayerParams implements Serializable {

    /**
     * Pinned to 1 so the serialized form keeps one stable version number instead of one derived
     * from the class shape.
     */
    private static final long serialVersionUID = 1L;

    public static final int PRELOAD_MODE_SHORT_PERIOD = 0;       // 适合短时间预加载
    public static final int PRELOAD_MODE_MEDIUM_PERIOD = 1;      // 适合较快的场景使用
    public static final int PRELOAD_MODE_LONG_PERIOD = 2;        // 适合大批量 ，长时间的预加载场景（等同于 PRELOAD_MODE_DEFAULT）；
    /**
     * Shares the value 2 with PRELOAD_MODE_LONG_PERIOD, so getPreloadMode cannot tell the two
     * apart.
     */
    public static final int PRELOAD_MODE_DEFAULT = 2;            // 等同于PRELOAD_MODE_LONG_PERIOD；

    /**
     * Applied to connect and read timeouts only by the one-argument constructor; other paths leave
     * 0.
     */
    public static final int DEFAULT_CONNECT_TIMEOUT_MILLIS = 8000;

    public static final int DEFAULT_READ_TIMEOUT_MILLIS = 8000;

    /**
     * contentId, cacheKey and title stay null until set, except that the constructors copy the URL
     * into title.
     */
    private String contentId;

    private String cacheKey;

    private String playUrl;

    private String title;

    private int bookmarkPoint;

    private boolean supportUrlRedirect = false;

    private boolean openTrafficStat = false;

    private boolean cacheMedia = false;

    private boolean disableProxy = false;

    private boolean useCustomLoadControl = false;
    /**
     * Starts at 2, the long-period mode, which is also the top of the range setPreloadMode
     * accepts.
     */
    private int preloadMode = PRELOAD_MODE_DEFAULT;

    private boolean mUseProxyCache = false;
    private boolean mReportEnable = false;
    /**
     * -1 until setCallerType stores a value, which it does without any range check.
     */
    private int mCallerType = -1;

    private long mProbeSize;

    private long mAnalyzeDuration;

    private boolean mShouldFlushPackets;

    private boolean mShouldPacketBuffering;

    private int mFrameDropCount;

    private int mFirstFrameLoadCount;

    private int mAnalyzeFrameCount;

    private int mSkipLoopFilter;

    private boolean mDisableVideo;

    private long mTimeout;

    private float mMeanVolume;

    private float mMaxVolume;

    private float mBaseVolume;

    private int mMoovLoc;

    private boolean mShouldStartProxyCache;

    private int mConnectTimeOutMillis;

    private int mReadTimeOutMillis;

    private boolean mIsPreload;

    private boolean mRunInWorkThread;

    private boolean mCheckSurfaceTexture;

    private int mClearSurfaceSwitch = -1;

    /** The local proxy URL that ProxyPlayer puts in place of the play URL; null plays the URL itself. */
    private String mProxyUrl;

    private String mShareUrl;

    private String mTraceId;

    /**
     * Defaults to true, unlike the other boolean flags here, which default to false or are set by
     * the one-argument constructor.
     */
    private boolean mRetryWhenPreloadTimeOut = true;

    /** Proxy buffer bounds handed to the download flow; 0 leaves the maximum unlimited. */
    private long mMinProxyBufferSizeBytes;

    private long mMaxProxyBufferSizeBytes;

    /**
     * Chains through the one-argument constructor with an empty URL, so defaults are applied and
     * both playUrl and title are empty strings.
     */
    public PlayerParams() {
        this("");
    }

    /**
     * The title is set to the URL itself and the bookmark to 0 before the defaults below are
     * assigned.
     */
    public PlayerParams(String url) {
        this(url, 0, url);

        mProbeSize = 10240;
        mAnalyzeDuration = 100;
        mShouldFlushPackets = true;
        mShouldPacketBuffering = false;
        mFrameDropCount = 5;
        mFirstFrameLoadCount = 2;
        mAnalyzeFrameCount = 2;
        // Equals what setTimeout(60) stores, because setTimeout multiplies its argument by one
        // million.
        mTimeout = 60000000;
        mSkipLoopFilter = 0;
        mDisableVideo = false;
        // All three volume levels start at -12, inside the -120 to 120 range the setters declare.
        mBaseVolume = -12;
        mMeanVolume = -12;
        mMaxVolume = -12;
        mMoovLoc = 1;
        // The proxy cache start flag defaults to true here, while mUseProxyCache stays false until
        // setUseProxyCache is called.
        mShouldStartProxyCache = true;
        mConnectTimeOutMillis = DEFAULT_CONNECT_TIMEOUT_MILLIS;
        mReadTimeOutMillis = DEFAULT_READ_TIMEOUT_MILLIS;
        mIsPreload = false;
        mRunInWorkThread = false;
        mCheckSurfaceTexture = false;
    }

    /**
     * Sets only these three fields, so on this path alone mProbeSize, both network timeouts and
     * mMoovLoc are 0, and mShouldFlushPackets and mShouldStartProxyCache are false.
     */
    public PlayerParams(String url, int bookmark, String title) {
        this.bookmarkPoint = bookmark;
        this.playUrl = url;
        this.title = title;
    }

    // A local file to play in place of the URL; not serialized with the rest.
    private transient FileDescriptor fileDescriptor;

    public FileDescriptor getFileDescriptor() {
        return fileDescriptor;
    }

    public void setFileDescriptor(FileDescriptor fileDescriptor) {
        this.fileDescriptor = fileDescriptor;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getBookmarkPoint() {
        return bookmarkPoint;
    }

    public void setBookmarkPoint(int bookmarkPoint) {
        this.bookmarkPoint = bookmarkPoint;
    }

    public boolean isSupportUrlRedirect() {
        return supportUrlRedirect;
    }

    public void setSupportUrlRedirect(boolean supportUrlRedirect) {
        this.supportUrlRedirect = supportUrlRedirect;
    }

    public boolean isOpenTrafficStat() {
        return openTrafficStat;
    }

    public void setOpenTrafficStat(boolean openTrafficStat) {
        this.openTrafficStat = openTrafficStat;
    }

    public boolean isCacheMedia() {
        return cacheMedia;
    }

    public void setCacheMedia(boolean cacheMedia) {
        this.cacheMedia = cacheMedia;
    }

    public boolean isDisableProxy() {
        return disableProxy;
    }

    public void setDisableProxy(boolean disableProxy) {
        this.disableProxy = disableProxy;
    }

    /**
     * 设置是否使用自定义的加载控制参数，默认是 false。
     */
    public void setUseCustomLoadControl(boolean useCustomLoadControl) {
        this.useCustomLoadControl = useCustomLoadControl;
    }

    public boolean isUseCustomLoadControl() {
        return useCustomLoadControl;
    }


    /**
     * 设置播放器预加载模式；默认：PRELOAD_MODE_LONG_PERIOD。超出 PRELOAD_MODE_SHORT_PERIOD 到 PRELOAD_MODE_LONG_PERIOD 范围的值会被忽略。
     */

    public void setPreloadMode(int mode) {
        // For example, setPreloadMode(1) stores 1, while setPreloadMode(3) or setPreloadMode(-1)
        // leaves the current mode unchanged.
        if (0 <= mode && mode <= PRELOAD_MODE_LONG_PERIOD) {
            this.preloadMode = mode;
        }
    }

    public int getPreloadMode() {
        return this.preloadMode;
    }

    public void setUseProxyCache(boolean useProxyCache) {
        this.mUseProxyCache = useProxyCache;
    }

    public boolean useProxyCache() {
        return mUseProxyCache;
    }

    public void setMediaReportEnable(boolean enable) {
        this.mReportEnable = enable;
    }

    public boolean mediaReportEnable() {
        return mReportEnable;
    }

    public void setCallerType(int type) {
        this.mCallerType = type;
    }

    public int getCallerType() {
        return mCallerType;
    }

    public void setProbeSize(long probeSize) {
        mProbeSize = probeSize;
    }

    public long getProbeSize() {
        return mProbeSize;
    }

    public void setAnalyzeDuration(long duration) {
        mAnalyzeDuration = duration;
    }

    public long getAnalyzeDuration() {
        return mAnalyzeDuration;
    }

    public void setShouldFlushPackets(boolean enable) {
        mShouldFlushPackets = enable;
    }

    public boolean shouldFlushPackets() {
        return mShouldFlushPackets;
    }

    public void setShouldPacketBuffering(boolean enable) {
        mShouldPacketBuffering = enable;
    }

    public boolean shouldPacketBuffering() {
        return mShouldPacketBuffering;
    }

    public void setFrameDropCount(int count) {
        mFrameDropCount = count;
    }

    public int frameDropCount() {
        return mFrameDropCount;
    }

    public void setFirstFrameLoadCount(int count) {
        mFirstFrameLoadCount = count;
    }

    public int firstFrameLoadCount() {
        return mFirstFrameLoadCount;
    }

    public void setAnalyzeFrameCount(int count) {
        mAnalyzeFrameCount = count;
    }

    public int getAnalyzeFrameCount() {
        return mAnalyzeFrameCount;
    }

    public void setSkipLoopFilter(int skiploop) {
        mSkipLoopFilter = skiploop;
    }

    public int getSkipLoopFilter() {
        return  mSkipLoopFilter;
    }

    public void setDisableVideo(boolean disable) {
        mDisableVideo = disable;
    }

    public boolean getDisableVideo() {
        return mDisableVideo;
    }

    public void setTimeout(int timeout) {
        // Scales by one million: setTimeout(60) stores 60000000, the same value as the constructor
        // default.
        mTimeout = timeout * 1000 * 1000L;
    }

    public long getTimeout() {
        return mTimeout;
    }

    /**
     * FloatRange is only an annotation checked by tooling, so any float passed here is stored as
     * given; the same holds for the max and base setters.
     */
    public void setMeanAudioVolume(@FloatRange(from = -120.0, to = 120.0) float meanVolume) {
        mMeanVolume = meanVolume;
    }

    public float getMeanAudioVolume() {
        return mMeanVolume;
    }

    public void setMaxAudioVolume(@FloatRange(from = -120.0, to = 120.0) float maxVolume) {
        mMaxVolume = maxVolume;
    }

    public float getMaxAudioVolume() {
        return mMaxVolume;
    }

    public void setBaseAudioVolume(@FloatRange(from = -120.0, to = 120.0) float baseVolume) {
        mBaseVolume = baseVolume;
    }

    public float getBaseAudioVolume() {
        return mBaseVolume;
    }

    public void setMoovLoc(int moovLoc) {
        mMoovLoc = moovLoc;
    }

    public int getMoovLoc() {
        return mMoovLoc;
    }

    /**
     * Independent of useProxyCache; each flag is set and read separately.
     */
    public boolean shouldStartProxyCache() {
        return mShouldStartProxyCache;
    }

    public void setStartProxyCache(boolean start) {
        mShouldStartProxyCache = start;
    }

    /**
     * Zero or negative values are stored as given, with no fallback to
     * DEFAULT_CONNECT_TIMEOUT_MILLIS; the read timeout setter behaves the same way.
     */
    public void setConnectTimeoutMillis(int timeoutMillis) {
        mConnectTimeOutMillis = timeoutMillis;
    }

    public int getConnectTimeOutMillis() {
        return mConnectTimeOutMillis;
    }

    public void setReadTimeoutMillis(int timeoutMillis) {
        mReadTimeOutMillis = timeoutMillis;
    }

    public int getReadTimeOutMillis() {
        return mReadTimeOutMillis;
    }

    public void setIsPreload(boolean isPreload) {
        mIsPreload = isPreload;
    }

    public boolean isPreload() {
        return mIsPreload;
    }

    public void setRunInWorkThread(boolean workThread) {
        mRunInWorkThread = workThread;
    }

    public boolean runInWorkThread() {
        return mRunInWorkThread;
    }

    public void setCheckSurfaceTexture(boolean check) {
        mCheckSurfaceTexture = check;
    }

    public boolean checkSurfaceTexture() {
        return mCheckSurfaceTexture;
    }

    /** -1 defers clearing the surface on reset to PlaySDKConfig, 1 always clears it, others keep it. */
    public int getClearSurfaceSwitch() {
        return mClearSurfaceSwitch;
    }

    public void setProxyUrl(String proxyUrl) {
        mProxyUrl = proxyUrl;
    }

    public String getProxyUrl() {
        return mProxyUrl;
    }

    public String getShareUrl() {
        return mShareUrl;
    }

    public String getTraceId() {
        return mTraceId;
    }

    public boolean getRetryWhenPreloadTimeOut() {
        return mRetryWhenPreloadTimeOut;
    }

    public long getMinProxyBufferSizeBytes() {
        return mMinProxyBufferSizeBytes;
    }

    public long getMaxProxyBufferSizeBytes() {
        return mMaxProxyBufferSizeBytes;
    }
}
