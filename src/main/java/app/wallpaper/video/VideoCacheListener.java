/*
 * Watches proxy cache events of type 3 for URLs ending in mp4 and finds each one's cached file. If
 * the file and its parent folder exist, it posts a FileActionTask for that folder to a background
 * thread and records the URL in the helper, so each URL is handled at most once. It ignores every
 * other event type, and it logs exceptions rather than throwing them.
 */
package app.wallpaper.video;

import android.text.TextUtils;

import app.format.TextHelper;
import com.evmerel.theme.common.FileActionTask;
import com.evmerel.theme.utils.ThreadManager;
import com.vivo.mediacache.VideoProxyCacheManager;
import com.vivo.mediacache.listener.IProxyCacheListener;

import java.io.File;
import java.util.Map;

public final class VideoCacheListener implements IProxyCacheListener {
    public final VideoCacheHelper helper;

    public VideoCacheListener(VideoCacheHelper videoCacheHelper) {
        this.helper = videoCacheHelper;
    }

    @Override
    public final void onProxyCacheInfo(int type, Map<String, Object> map) {
        String cachePath;
        if (type == 3) {
            String url = (String) map.get("url");
            VideoCacheHelper videoCacheHelper = this.helper;
            // The known-URL check runs first, so repeat events for a handled URL return without
            // touching the cache manager.
            if (videoCacheHelper.cachedUrls.contains(url)) {
                return;
            }
            // Matching is by suffix only, so a URL such as "a.mp4?x=1" is skipped.
            if (TextUtils.isEmpty(url) || !url.endsWith("mp4")) {
                return;
            }
            VideoProxyCacheManager videoProxyCacheManager = VideoProxyCacheManager.getInstance();
            if (TextUtils.isEmpty(cachePath = videoProxyCacheManager.getCachePath(url))) {
                return;
            }
            try {
                File file = new File(cachePath);
                // If the file is not there yet the URL stays unrecorded, so a later type 3 event
                // can try again.
                if (file.exists()) {
                    File parentFile = file.getParentFile();
                    if (!parentFile.exists()) {
                        return;
                    }
                    // Recorded before posting, so duplicates are blocked even while the task waits
                    // in the queue.
                    videoCacheHelper.cachedUrls.add(url);
                    FileActionTask fileActionTask = new FileActionTask(parentFile, 3);
                    ThreadManager.getInstance().postRunnable(fileActionTask);
                }
            } catch (Exception e) {
                StringBuilder ex = new StringBuilder("chmodCacheFile error : ");
                TextHelper.logExceptionError(e, ex, "VideoCacheConfigUtils");
            }
        }
    }
}
