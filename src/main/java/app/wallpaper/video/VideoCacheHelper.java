/*
 * Holds one process-wide helper that sets up the video proxy cache and player options, and
 * remembers which video URLs already had their cache folder handed to a file task. getInstance
 * creates it lazily under a class lock. init must run before the cache is used, and it does
 * nothing after a config has been built. VideoCacheListener shares the cachedUrls set with this
 * class.
 */
package app.wallpaper.video;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeLog;
import com.vivo.mediacache.VideoCacheConfig;
import com.vivo.mediacache.VideoProxyCacheManager;
import com.vivo.playersdk.common.PlaySDKConfig;

import java.io.File;
import java.util.HashSet;

import wallpaper2.WallpaperTaskRunnable;

public final class VideoCacheHelper {
    /**
     * volatile makes a thread that sees a non-null instance also see the fields set just before it
     * was published.
     */
    public static volatile VideoCacheHelper instance;
    public VideoCacheConfig cacheConfig;
    /**
     * VideoCacheListener adds each handled mp4 URL here so its folder task is posted at most once
     * per process.
     */
    public HashSet cachedUrls;

    public static VideoCacheHelper getInstance() {
        if (instance == null) {
            synchronized (VideoCacheHelper.class) {
                if (instance == null) {
                    VideoCacheHelper helper = new VideoCacheHelper();
                    helper.cacheConfig = null;
                    helper.cachedUrls = new HashSet<>();
                    instance = helper;
                }
            }
        }
        return instance;
    }

    public final void init() {
        // cacheConfig doubles as the done marker, so the cache folder, proxy and player are
        // configured only on the first call.
        if (this.cacheConfig == null) {
            File file = new File(StorageManagerWrapper.getInstance().getVideoCachePath());
            if (!file.exists()) {
                ThemeFileUtils.mkThemeDirs(file);
            }
            ThreadManager.getInstance().postRunnable(new WallpaperTaskRunnable(20));
            // Cache size 524288000 is 500 × 1024 × 1024 bytes, and the buffer limit is 8192000
            // bytes. 86400000 ms is one day, and each of the three timeouts is 60000 ms, that is
            // 60 seconds.
            this.cacheConfig = new VideoProxyCacheManager.Build(ThemeApp.getInstance()).setCacheRoot(file).setCacheSize(524288000L).setSupportRedirect(false).setFlowControl(true).setLimitBufferSize(8192000L).setAutoClean(true).setUseBlockingProxy(true).setExpiredTime(31536000000L).setMp4Enable(true).setIgnoreHeader(true).setExpiredTime(86400000L).setUseOkHttp(true).setSupportHttp2(false).setTimeOut(60000, 60000, 60000).buildConfig();
            VideoProxyCacheManager.getInstance().initConfig(this.cacheConfig);
            // Routes proxy cache events to VideoCacheListener, which shares this helper's URL set.
            VideoProxyCacheManager.getInstance().setGlobalProxyCacheListener(new VideoCacheListener(this));
            PlaySDKConfig.getInstance().setDebugLogEnabled(ThemeLog.LOG_ENABLED);
            PlaySDKConfig.getInstance().setReusePlayer(true);
            PlaySDKConfig.getInstance().setUseBlockingProxy(true);
        }
    }
}
