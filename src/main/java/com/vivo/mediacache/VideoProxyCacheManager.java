package com.vivo.mediacache;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.mediabase.LogEx;
import com.vivo.mediabase.WorkerThreadHandler;
import com.vivo.mediabase.playinfo.VideoPlayInfo;
import com.vivo.mediacache.cronet.CronetManager;
import com.vivo.mediacache.listener.ConnectionChangedListener;
import com.vivo.mediacache.listener.GlobalListener;
import com.vivo.mediacache.listener.IProxyCacheListener;
import com.vivo.mediacache.manager.CacheInfoManager;
import com.vivo.mediacache.manager.ConnectionManager;
import com.vivo.mediacache.manager.PlayTaskManager;
import com.vivo.mediacache.manager.PreloadTaskManager;
import com.vivo.mediacache.okhttp.NetworkConfig;
import com.vivo.mediacache.okhttp.OkHttpManager;
import com.vivo.mediacache.task.VideoCacheTask;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * VideoProxyCacheManager provide several APIs. <br>
 * 1.Firstly, {@link #initConfig(VideoCacheConfig)} must be called, which setups necessary configurations <br>
 * 2.Secondly, {@link #createPlayTask(String uniqueKey, VideoPlayInfo videoPlayInfo)}, which creates a play task <br>
 * 3.Finally, {@link #startPlayTask} called to play the cache video.
 * <pre>
 *  // 1. Initialize the cache Manager with cache config
        VideoCacheConfig config = new VideoProxyCacheManager.Build(this).setCacheRoot(new File(getFilesDir(),"videocache")).buildConfig();
        VideoProxyCacheManager.getInstance().initConfig(config);
 *  // 2. create a play task
        VideoProxyCacheManager.getInstance().createPlayTask(taskKey, videoPlayInfo);
 *  // 3. start a play task
        VideoProxyCacheManager.getInstance().startPlayTask(taskKey,0);
 * </pre>
 *
 */
public class VideoProxyCacheManager {
    private static final String TAG = "VideoProxyCacheManager";
    private static volatile VideoProxyCacheManager sInstance;

    private VideoCacheConfig mCacheConfig;

    private VideoProxyCacheManager() {
    }

    /**
     * Get the Singleton Instance.
     *
     * @return the Singleton Instance of VideoProxyCacheManager
     */
    public static VideoProxyCacheManager getInstance() {
        // Double-checked locking. sInstance is volatile, so a thread that skips the lock never
        // sees a partly constructed instance.
        if (sInstance == null) {
            synchronized (VideoProxyCacheManager.class) {
                if (sInstance == null) {
                    sInstance = new VideoProxyCacheManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Set the connection changed listener to connection manager.
     *
     * @param listener connection changed listener
     */
    public void addConnectionListener(ConnectionChangedListener listener) {
        ConnectionManager.getInstance().addConnectionListener(listener);
    }

    /**
     * Reset a play task's download exception.
     *
     * @param uniqueKey task uniqueKey
     */
    public void clearException(String uniqueKey) {
        PlayTaskManager.getInstance().clearException(uniqueKey);
    }

    /**
     * create a play task.
     *
     * @param uniqueKey:     a unique task uniqueKey.
     * @param videoPlayInfo: video Play Info by {@link VideoPlayInfo}, Video`s original url must exist.
     */
    public synchronized void createPlayTask(String uniqueKey, VideoPlayInfo videoPlayInfo) {
        LogEx.i(TAG, " createPlayTask uniqueKey = " + uniqueKey);
        // Preload tasks are looked up by play URL. A preload task for the same URL is reused only
        // when its cache file name matches. Otherwise it stays in the preload manager and a
        // separate play task is created below.
        VideoCacheTask videoCacheTask = PreloadTaskManager.getInstance().getPreloadTask(videoPlayInfo.getPlayUrl());
        if (videoCacheTask != null) {
            if (TextUtils.equals(videoPlayInfo.getCacheFileName(), videoCacheTask.getCacheFileName())) {
                // The preload task is paused and then removed from the preload manager before it
                // is handed over. This way the same task is never tracked by both managers at
                // once.
                videoCacheTask.pauseCacheTask();//pause preload task
                PreloadTaskManager.getInstance().removePreloadTask(videoPlayInfo.getPlayUrl());//remove pause preload task
                //transfer preload task to play manager
                PlayTaskManager.getInstance().transferToPlayTask(uniqueKey, videoCacheTask, videoPlayInfo);
                return;
            } else {
                LogEx.i(TAG, "   url has multi cachekey !!!!");
            }

        }
        // Throws NullPointerException if initConfig has not been called yet, because mCacheConfig
        // is still null.
        PlayTaskManager.getInstance().createPlayTask(uniqueKey, mCacheConfig.getCacheRoot(), videoPlayInfo);
    }

    /**
     * delete all cache file.
     */
    public void deleteAllCacheFiles() {
        CacheInfoManager.getInstance().cleanVideoCacheDir();
    }

    /**
     * get the available position of a cache task.
     *
     * @param uniqueKey task uniqueKey
     * @param position  position to search
     * @return cached position(in Byte)
     */
    public long getAvailablePosition(String uniqueKey, long position) {
        return PlayTaskManager.getInstance().getAvailablePosition(uniqueKey, position);
    }

    /**
     * get the cache file path in disk by playUrl.
     *
     * @param playUrl the video url.
     * @return cache disk Path
     */
    public String getCachePath(String playUrl) {
        return CacheInfoManager.getInstance().getCachePath(playUrl);
    }

    /**
     * Get download exception info.
     *
     * @param uniqueKey task uniqueKey
     * @return downLoad exception;
     */
    public Exception getException(String uniqueKey) {
        return PlayTaskManager.getInstance().getException(uniqueKey);
    }

    /**
     * get max read cache to memory buffer size (in Byte).
     *
     * @return buffer size.
     */
    public long getLimitBufferSize() {
        // Falls back to 819200 bytes (800 KiB) before initConfig runs. The builder's own default
        // is 2097152 bytes (2 MiB), so the value returned changes once a config is set.
        return mCacheConfig != null ? mCacheConfig.getLimitBufferSize() : 819200L;
    }

    /**
     * get task video total length.
     *
     * @param uniqueKey task uniqueKey
     * @return total length(in bytes).
     */
    public long getTotalLength(String uniqueKey) {
        return PlayTaskManager.getInstance().getTotalLength(uniqueKey);
    }

    /**
     * get video cache root path.
     *
     * @return cache root path.
     */
    public String getVideoCacheRootPath() {
        return CacheInfoManager.getInstance().getVideoCacheRootPath();
    }

    /**
     * get video cache size（in Byte）.
     *
     * @return cacheSize(in Byte)
     */
    public long getVideoCacheSize(){
        return CacheInfoManager.getInstance().getVideoCacheSize();
    }

    /**
     * get video cache size for a url（in Byte）.
     *
     * @param playUrl cache url
     * @return cacheSize(in Byte)
     */
    public long getVideoCacheSize(String playUrl){
        return CacheInfoManager.getInstance().getVideoCacheSize(playUrl);
    }

    /**
     * check initConfig(VideoCacheConfig videoCacheConfig) method has been called.
     *
     * @return true config initialized,false otherwise.
     */
    public boolean hasCacheConfig() {
        return mCacheConfig != null;
    }

    /**
     * if task cache exists in memory
     *
     * @param uniqueKey task uniqueKey
     * @return true if cached in memory, false otherwise.
     */
    public boolean hasCacheInMemory(String uniqueKey) {
        return PlayTaskManager.getInstance().hasCacheInMemory(uniqueKey);
    }

    /**
     * init cache config.
     *
     * @param videoCacheConfig config like cache root,cacheSize,readTimeout to use.
     */
    public void initConfig(VideoCacheConfig videoCacheConfig) {
        // Only the first config takes effect. Later calls return here and are ignored, even when
        // they pass a different config.
        if (this.mCacheConfig != null) {
            return;
        }

        // The config is stored before the cache directory and the managers are set up. If any
        // later step throws, hasCacheConfig() already reports true, and a repeated initConfig
        // returns early without finishing setup.
        this.mCacheConfig = videoCacheConfig;
        // The cache root must be non-null here, so setCacheRoot must have been called on the
        // builder. File.mkdir creates only the last path element, so its parent directory must
        // already exist.
        if (!this.mCacheConfig.getCacheRoot().exists()) {
            this.mCacheConfig.getCacheRoot().mkdir();//create cache path
        }
        CacheInfoManager.getInstance().initCacheConfig(this.mCacheConfig);
        ConnectionManager.getInstance().initConfig(this.mCacheConfig);

        // Cronet is switched on only when QUIC support was requested. Otherwise CronetManager is
        // left as it is.
        if (mCacheConfig.supportQuic()) {
            CronetManager cronetManager = CronetManager.getInstance();
            // Stores the application context rather than the caller's context, so the long-lived
            // manager does not hold on to an Activity.
            cronetManager.context = mCacheConfig.getContext().getApplicationContext();
            cronetManager.enabled = true;
        }

        // set up the lru cache: trim down to 80% of the max cache size
        LruCacheManager lruCacheManager = LruCacheManager.getInstance();
        File cacheRoot = mCacheConfig.getCacheRoot();
        long cacheSize = mCacheConfig.getCacheSize();
        long expiredTime = mCacheConfig.getExpiredTime();
        lruCacheManager.rootDir = cacheRoot;
        lruCacheManager.maxSize = cacheSize;
        // Trim target is 80% of the maximum cache size, truncated by the cast to long. With the
        // builder default of 2147483648 bytes this gives 1717986918 bytes (1717986918.4
        // truncated).
        lruCacheManager.trimTarget = (long) (cacheSize * 0.8);
        lruCacheManager.expireDuration = expiredTime;
        // The LRU state always starts empty here: size 0 and a fresh insertion-ordered map.
        lruCacheManager.totalSize = 0L;
        lruCacheManager.entries = new LinkedHashMap<>();

        // The reference is not stored, so this line relies only on what the constructor sets up.
        new LocalProxyCacheServer(videoCacheConfig);

        // The third argument is always false here; all other network settings come from the
        // config.
        NetworkConfig networkConfig = new NetworkConfig(mCacheConfig.getReadTimeOut(), mCacheConfig.getConnTimeOut(),false,
                mCacheConfig.supportHttp2(),mCacheConfig.supportProxy(),mCacheConfig.supportDnsResolveFailedRetry(),
                mCacheConfig.httpdnsAccountId(), mCacheConfig.getPingInterval(), mCacheConfig.getStreamWindowSize());

        OkHttpManager.getInstance().initConfig(networkConfig, GlobalListener.getInstance().getHttpListener());
    }

    /**
     * Judge if the whole video has been cached.
     *
     * @param playUrl the video url
     * @return true cache completed,false otherwise.
     */
    public boolean isCacheCompleted(String playUrl) {
        return CacheInfoManager.getInstance().isCacheCompleted(playUrl);
    }

    /**
     * Judge if the specified video is ready to play.
     *
     * @param playUrl the video url
     * @return true exist,false otherwise.
     */
    public boolean isVideoReady(String playUrl) {
        return CacheInfoManager.getInstance().isVideoReady(playUrl);
    }

    /**
     * pre build connection.
     *
     * @param url cache key url
     * @param ip: the target ip to connect
     * @throws Exception
     */
    public void preconnect(String url, String ip) throws Exception {
        ConnectionManager.getInstance().preconnect(url, ip);
    }

    /**
     * retry download from position.
     *
     * @param uniqueKey the task to be retry
     * @param position:    the position to retry
     */
    public void retryDownload(String uniqueKey, long position) {
        PlayTaskManager.getInstance().retryDownload(uniqueKey, position);
    }

    /**
     * set the expire time of cache files(in ms).
     *
     * @param expireTime expire time(in ms)
     */
    public void setExpiredTime(long expireTime) {
        // Requires initConfig to have run first, otherwise mCacheConfig is null. The same holds
        // for the other config setters below.
        mCacheConfig.setExpiredTime(expireTime);
    }

    /**
     * set flow control.
     *
     * @param control: true support flow control,false otherwise
     */
    public void setFlowControl(boolean control) {
        mCacheConfig.setFlowControl(control);
    }

    /**
     * global proxy cache listener.
     *
     * @param globalListener cache listener
     */
    public void setGlobalProxyCacheListener(IProxyCacheListener globalListener) {
        GlobalListener.getInstance().setGlobalProxyCacheListener(globalListener);
    }

    /**
     * set a limit buffer size for playing task
     * <ul>read video to memory size</ul>
     *
     * @param limitSize buffer size(in Byte)
     */
    public void setLimitBufferSize(long limitSize) {
        mCacheConfig.setLimitBufferSize(limitSize);
    }

    /**
     * The hosts go to CronetManager whether or not QUIC support is enabled in the config.
     */
    public void setQuicHostList(List<String> hosts) {
        CronetManager.getInstance().setHosts(hosts);
    }

    /**
     * set switch for supporting redirect.
     *
     * @param support true support redirect,false otherwise
     */
    public void setSupportRedirect(boolean support) {
        mCacheConfig.setSupportRedirect(support);
    }
    /**
     * create a cache preload task.
     *
     * @param playUrl:  Video`s playUrl.
     * @param params   task params
     * @param httpHeaders  http headers of the request
     */
    public synchronized void startCacheTask(String playUrl, Map<String, Object> params, Map<String, String> httpHeaders) {
        LogEx.i(TAG, " startCacheTask url = " + playUrl);
        // A preload task is started only when the play task manager returns false. When it returns
        // true, no preload task is created for this URL.
        if(!PlayTaskManager.getInstance().mayUpdateCacheSize(playUrl,params)){
            // Needs initConfig to have run first, since the cache root comes from mCacheConfig.
            PreloadTaskManager.getInstance().startCacheTask(playUrl, GlobalListener.getInstance().getCacheTaskListener(), mCacheConfig.getCacheRoot(),params,httpHeaders);
        }
    }

    /**
     * starts to play the cache video by uniqueKey.
     * @param uniqueKey: task uniqueKey
     * @param startRequestPos:  request startPosition.
     */
    public synchronized void startPlayTask(String uniqueKey, long startRequestPos) {
        LogEx.i(TAG, "startPlayTask " + uniqueKey);
        PlayTaskManager.getInstance().startPlayTask(uniqueKey, startRequestPos);
    }

    /**
     * starts to play the cache video by uniqueKey, posted to the UI thread.
     * @param uniqueKey: task uniqueKey
     * @param startRequestPos:  request startPosition.
     */
    public void startPlayTaskByServer(String uniqueKey, long startRequestPos) {
        LogEx.i(TAG, "startPlayTaskByServer " + uniqueKey + " offset == " + startRequestPos);
        // Posts the work to the UI thread and returns at once, so the play task has not started
        // when this method returns. startPlayTask then runs on the UI thread under this instance's
        // lock.
        WorkerThreadHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startPlayTask(uniqueKey, startRequestPos);
            }
        });
    }

    /**
     * stop a cache task.
     * @param playUrl the video url
     */
    public synchronized void stopCacheTask(String playUrl){
        LogEx.i(TAG, " stopCacheTask url = " + playUrl);
        // Only removes the preload task for this URL. Unlike createPlayTask, no explicit pause is
        // issued here.
        PreloadTaskManager.getInstance().removePreloadTask(playUrl);
    }

    /**
     * stop a play task.
     * @param uniqueKey: task uniqueKey
     */
    public synchronized void stopPlayTask(String uniqueKey) {
        LogEx.i(TAG, " stopPlayTask uniqueKey = " + uniqueKey);
        PlayTaskManager.getInstance().stopPlayTask(uniqueKey);
    }

    /**
     * update play task url .
     * @param uniqueKey: task uniqueKey
     * @param realUrl the new url
     */
    public synchronized void updatePlayTask(String uniqueKey, String realUrl) {
        PlayTaskManager.getInstance().updatePlayTask(uniqueKey, realUrl);
    }

    /**
     * Cache config builder.
     *
     */
    public static class Build {

        /**
         * Has no default, so setCacheRoot must be called before the config is passed to
         * initConfig.
         */
        private File mCacheRoot;
        private boolean mFlowControl = false;
        private boolean mAutoClean = false;
        private boolean mSupportRedirect = false;
        /**
         * 2147483648 bytes is 2 GiB (2^31). This is one more than Integer.MAX_VALUE, which is why
         * the field is a long.
         */
        private long mCacheSize = 2147483648L;
        /**
         * The default timeouts are 60000 ms (60 s) each.
         */
        private int mReadTimeOut = 60000;
        private int mConnTimeOut = 60000;
        private int mSocketTimeOut = 60000;
        /**
         * 86400000 ms is 24 hours.
         */
        private long mExpiredTime = 86400000L;
        /**
         * 2097152 bytes is 2 MiB.
         */
        private long mLimitBufferSize = 2097152L;
        private int mPort = 5555;
        private boolean mUseOkHttp = true;
        private boolean mIgnoreHeader = false;
        private boolean mMp4Enable = false;
        private boolean mUseBlockingProxy = false;
        private boolean mSupportHttp2 = true;
        private boolean mSupportQuic = false;
        private boolean mSupportProxy = true;
        private boolean mSupportDnsResolveFailedRetry = false;
        private String mHttpdnsAccountId = "";
        private int mPingInterval = -1;
        private int mStreamWindowSize = -1;
        private Context mContext;

        public Build(Context context) {
            this.mContext = context;
        }

        /**
         * build config with set value.
         *
         * @return videoCacheConfig
         */
        public VideoCacheConfig buildConfig() {
            // Builds a new config from the current field values on each call, so the builder can
            // be changed and reused afterwards.
            return new
                    VideoCacheConfig(mContext, mCacheRoot, mCacheSize, mFlowControl, mAutoClean, mSupportRedirect,
                    mReadTimeOut, mConnTimeOut, mSocketTimeOut, mExpiredTime, mLimitBufferSize, mPort,
                    mUseOkHttp, mIgnoreHeader, mMp4Enable, mUseBlockingProxy, mSupportHttp2,mSupportProxy, mSupportDnsResolveFailedRetry,
                    mHttpdnsAccountId, mPingInterval, mStreamWindowSize, mSupportQuic);
        }

        /**
         * set the flag to auto clean the cache files.
         *
         * @param autoClean: true auto clean cache files,false otherwise.
         * @return this builder
         */
        public Build setAutoClean(boolean autoClean) {
            this.mAutoClean = autoClean;
            return this;
        }

        /**
         * set cache path.
         *
         * @param cacheRoot cache root path
         * @return this builder
         */
        public Build setCacheRoot(File cacheRoot) {
            this.mCacheRoot = cacheRoot;
            return this;
        }

        /**
         * set cache size(in bytes)
         *
         * @param cacheSize cache size(in bytes)
         * @return this builder
         */
        public Build setCacheSize(long cacheSize) {
            this.mCacheSize = cacheSize;
            return this;
        }

        /**
         * set the expire time of cache files(in ms).
         *
         * @param expireTime expire time(in ms)
         * @return this builder
         */
        public Build setExpiredTime(long expireTime) {
            this.mExpiredTime = expireTime;
            return this;
        }

        /**
         * set flow control.
         *
         * @param control: true support flow control,false otherwise
         * @return this builder
         */
        public Build setFlowControl(boolean control) {
            this.mFlowControl = control;
            return this;
        }

        public Build setHttpdnsAccountId(String accountId) {
            this.mHttpdnsAccountId = accountId;
            return this;
        }

        /**
         * set ignore header.
         *
         * @param ignore: true ignore header,false otherwise
         * @return this builder
         */
        public Build setIgnoreHeader(boolean ignore) {
            this.mIgnoreHeader = ignore;
            return this;
        }

        /**
         * set a limit buffer size for playing task
         * <ul>read video to memory size</ul>
         *
         * @param limitSize buffer size(in Byte)
         * @return this builder
         */
        public Build setLimitBufferSize(long limitSize) {
            this.mLimitBufferSize = limitSize;
            return this;
        }

        public Build setMp4Enable(boolean mp4Enable) {
            this.mMp4Enable = mp4Enable;
            return this;
        }
        public Build setPingInterval(int interval) {
            this.mPingInterval= interval;
            return this;
        }
        /**
         * set port for the local proxy server.
         *
         * @param port: server port
         * @return this builder
         */
        public Build setPort(int port) {
            this.mPort = port;
            return this;
        }

        public Build setStreamWindowSize(int streamWindowSize) {
            this.mStreamWindowSize = streamWindowSize;
            return this;
        }


        public Build setSupportDnsResolveFailedRetry(boolean enable) {
            this.mSupportDnsResolveFailedRetry= enable;
            return this;
        }

        public Build setSupportHttp2(boolean supportHttp2) {
            this.mSupportHttp2= supportHttp2;
            return this;
        }

        public Build setSupportProxy(boolean supportProxy) {
            this.mSupportProxy= supportProxy;
            return this;
        }

        public Build setSupportQuic(boolean enable) {
            this.mSupportQuic= enable;
            return this;
        }


        /**
         * set switch for supporting redirect.
         *
         * @param supportRedirect: true support redirect,false otherwise
         * @return this builder
         */
        public Build setSupportRedirect(boolean supportRedirect) {
            this.mSupportRedirect = supportRedirect;
            return this;
        }

        /**
         * set read, connect and socket timeouts.
         *
         * @param readTimeOut read timeout
         * @param connTimeOut connect timeout
         * @param socketTimeOut socket timeout
         * @return this builder
         */
        public Build setTimeOut(int readTimeOut, int connTimeOut, int socketTimeOut) {
            // All three timeouts are set together; none of them can be changed on its own.
            this.mReadTimeOut = readTimeOut;
            this.mConnTimeOut = connTimeOut;
            this.mSocketTimeOut = socketTimeOut;
            return this;
        }

        public Build setUseBlockingProxy(boolean useBlockingProxy) {
            this.mUseBlockingProxy= useBlockingProxy;
            return this;
        }

        public Build setUseOkHttp(boolean useOkHttp) {
            this.mUseOkHttp= useOkHttp;
            return this;
        }

    }

}
