/*
 * Lazily creates one process-wide instance that configures the video proxy cache and player SDK on
 * the first init() call. init makes sure the cache folder exists, posts a permission task, builds
 * and installs the cache config, and registers a global listener. When the listener reports state
 * 3 for a URL not yet handled, chmodCacheFile posts a file-action task on the cached file's parent
 * folder and records the URL so each one is handled once.
 */
package app.init;

import android.text.TextUtils;

import com.evmerel.theme.DataGather.StartupTaskRunnable;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.FileActionRunnable;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeDirUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.vivo.mediacache.VideoCacheConfig;
import com.vivo.mediacache.VideoProxyCacheManager;
import com.vivo.mediacache.listener.IProxyCacheListener;
import com.vivo.playersdk.common.PlaySDKConfig;

import java.io.File;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import text2.ConcatUtils;

public class VideoCacheManager {

    /**
     * Volatile, so the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    public volatile static VideoCacheManager instance = null;

    /**
     * URLs whose cache folder has been queued for the file-action task; entries are never removed,
     * so each URL is processed once per process.
     */
    public Set<String> cachedUrls = new HashSet<>();
    public VideoCacheConfig cacheConfig = null;


    public static VideoCacheManager getInstance() {
        if (instance == null) {
            synchronized (VideoCacheManager.class) {
                if (instance == null) {
                    instance = new VideoCacheManager();
                }
            }
        }
        return instance;
    }

    public void init() {
        // cacheConfig doubles as the done-once flag: once set, later calls return at once.
        if (null == cacheConfig) {
            // 初始化视频缓存路径特殊处理
            File videoCacheFolder = new File(StorageManagerWrapper.getInstance().getVideoCachePath());
            if (!videoCacheFolder.exists()) {
                ThemeDirUtils.mkThemeDirs(videoCacheFolder);
            }
            ThreadManager.getInstance().postRunnable(StartupTaskRunnable.CHMOD_LIVE_PAPER);
            // setExpiredTime is called twice; the value passed last is 1000*60*60*24 = 86,400,000
            // ms, the 24 hours the comment names. All three timeouts are 60000.
            cacheConfig = new VideoProxyCacheManager.Build(ThemeApp.getInstance())
                    .setCacheRoot(videoCacheFolder) // 设置视频缓存目录
                    .setCacheSize(512000000L) // 设置缓存大小
                    .setSupportRedirect(false) // 是否支持重定向
                    .setFlowControl(true)
                    .setLimitBufferSize(8192000L) // MP4 缓存队列大小
                    .setAutoClean(true) // 是否使用自动清理机制
                    .setUseBlockingProxy(true) // 是否使用同步代理
                    .setExpiredTime(1471228928L)
                    .setMp4Enable(true)
                    .setIgnoreHeader(true)
                    .setExpiredTime(1000 * 60 * 60 * 24) // 缓存的Mp4有效时间是24小时
                    .setUseOkHttp(true)
                    .setSupportHttp2(false)
                    .setTimeOut(60000, 60000, 60000)
                    .buildConfig();

            VideoProxyCacheManager.getInstance().initConfig(cacheConfig);
            VideoProxyCacheManager.getInstance().setGlobalProxyCacheListener(new IProxyCacheListener() {
                @Override
                public void onProxyCacheInfo(int state, Map<String, Object> map) {
                    if (state == 3) {
                        String url = (String) map.get("url");
                        // Skips URLs whose folder was already queued, so repeated events for one
                        // video post no extra tasks.
                        if (cachedUrls.contains(url)) {
                            return;
                        }
                        chmodCacheFile(url);
                    }
                }
            });
            //设置底层库的日志输出
            PlaySDKConfig.getInstance().setDebugLogEnabled(ThemeUtils.DEBUG());
            PlaySDKConfig.getInstance().setReusePlayer(true);
            //使用同步代理
            PlaySDKConfig.getInstance().setUseBlockingProxy(true);
        }
    }


    //设置Mp4视频文件权限
    private void chmodCacheFile(String url) {
        // Only URLs ending in "mp4" pass, so ".../a.mp4" is handled while ".../a.mp4?x=1" is not.
        if(TextUtils.isEmpty(url) || !url.endsWith("mp4")) {
            return;
        }
        String cachePathUrl = VideoProxyCacheManager.getInstance().getCachePath(url);
        if (TextUtils.isEmpty(cachePathUrl)) {
            return;
        }
        try {
            File cacheFile = new File(cachePathUrl);
            if (cacheFile.exists()) {
                File cacheParentFile = cacheFile.getParentFile();
                // The URL is recorded only once the folder exists, so a missing file lets a later
                // state-3 event try again.
                if (cacheParentFile.exists()) {
                    cachedUrls.add(url);
                    ThreadManager.getInstance().postRunnable(new FileActionRunnable(cacheParentFile, 3));
                }
            }
        } catch (Exception e) {
            // Any failure while resolving or queueing is logged under the "VideoCacheConfigUtils"
            // tag instead of reaching the listener.
            androidx.recyclerview.widget.a_2.z(e, ConcatUtils.newBuilderWith("chmodCacheFile error : "),
                    "VideoCacheConfigUtils");
        }
    }
}
