/*
 * Relays download progress and package status updates from the download callback interface to
 * every WebViewWrapper held as a value in PointManager.webViewWrappers; the map keys are not used.
 * Each method reads the shared manager on every call, so wrappers registered later still receive
 * updates.
 */
package app.download.bridge;

import com.vivo.galvezo.listener.ICustomAppDownloadCallback;
import point.task.PointHolder;
import point.task.PointManager;
import app.task.Logger2;

import java.util.Map;
import java.util.Set;

public final class DownloadStatusListener implements ICustomAppDownloadCallback.IUpdateDownloadStatusCallback {

    @Override
    public final void updateDownloadProgress(String packageName, int progress) {
        PointManager manager = PointHolder.instance;
        Logger2.debug("PointManager", "updateDownloadProgress call");
        // Forward the progress to every registered web view
        for (Map.Entry entry : (Set<Map.Entry>) manager.webViewWrappers.entrySet()) {
            ((WebViewWrapper) entry.getValue()).onDownloadProgressChange(packageName, progress);
            // This debug line is logged once per wrapper, so the number of log entries equals the
            // number of registered web views.
            Logger2.debug("PointManager", "updateDownloadProgress syncPackageStatus");
        }
    }

    @Override
    public final void updatePackageStatus(String packageName, int status) {
        PointManager manager = PointHolder.instance;
        Logger2.debug("PointManager", "updatePackageStatus call");
        // Forward the status to every registered web view
        for (Map.Entry entry : (Set<Map.Entry>) manager.webViewWrappers.entrySet()) {
            ((WebViewWrapper) entry.getValue()).onPackageStatusChange(packageName, status);
            // As with progress, this line is logged once for each wrapper notified.
            Logger2.debug("PointManager", "updatePackageStatus syncPackageStatus");
        }
    }
}
