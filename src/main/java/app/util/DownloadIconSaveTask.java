package app.util;

import java.io.File;

/**
 * Downloads a notify icon into its cache file.
 */
public class DownloadIconSaveTask implements Runnable {
    public final String url;
    public final File target;

    public DownloadIconSaveTask(String url, File target) {
        this.url = url;
        this.target = target;
    }

    @Override
    public void run() {
        DownloadUtils.download(url, target);
    }
}
