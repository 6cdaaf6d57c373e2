package app.util;

import java.io.File;

import app.galvezo.PointManager;

/**
 * Downloads a task icon into the icon cache, and tells the callback when that fails.
 */
public class DownloadIconShowTask implements Runnable {
    public final String url;
    public final DownloadUtils.ImageCallback callback;

    public DownloadIconShowTask(String url, DownloadUtils.ImageCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        File target = new File(DownloadUtils.getIconCacheDir(PointManager.Holder.INSTANCE.context), DownloadUtils.getFileName(url));
        if (!target.exists() && !DownloadUtils.download(url, target) && callback != null) {
            callback.onDownloadFailed();
        }
    }
}
