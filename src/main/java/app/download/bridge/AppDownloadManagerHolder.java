/*
 * Holds the one shared AppDownloadManager, created at class initialization, which also starts its
 * thread.
 */
package app.download.bridge;

public abstract class AppDownloadManagerHolder {

    public static final AppDownloadManager INSTANCE = new AppDownloadManager();
}
