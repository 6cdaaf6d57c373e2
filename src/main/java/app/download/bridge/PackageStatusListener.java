/*
 * Listens for download events from the app-store service; registerCallback registers it. Each
 * event goes to every non-null callback in the manager's list, looping over a snapshot.
 * onPackageStatusChange passes only the package name and progress to onDownloadProgressChange,
 * leaving out the status code. syncPackageStatus passes name and status to onPackageStatusChange.
 * syncPackageStatusBrowser does nothing.
 */
package app.download.bridge;

import com.vivo.appstore.downloadinterface.DownloadPackageData;
import com.vivo.galvezo.listener.IAppDownloadCallback;

import java.util.concurrent.CopyOnWriteArrayList;

import appstore.PackageStatusCallback;
import app.task.Logger2;
import app.util.display.ThemeUiUtils;

public final class PackageStatusListener implements PackageStatusCallback {
    public final AppDownloadManager manager;

    public PackageStatusListener(final AppDownloadManager appDownloadManager) {
        this.manager = appDownloadManager;
    }

    @Override // appstore.PackageStatusCallback
    public final void onPackageStatusChange(int status, DownloadPackageData packageData) {
        // packageData must be non-null, because its fields are read for this log before anything
        // else.
        StringBuilder message = new StringBuilder();
        message.append("onPackageStatusChange packageName:");
        message.append(packageData.mPackageName);
        message.append(",packageStatus:");
        message.append(status);
        message.append(",progress:");
        message.append(packageData.mProgress);
        Logger2.info("AppDownloadManager", message.toString());
        AppDownloadManager appDownloadManager = this.manager;
        // With no callbacks the event is only logged.
        if (ThemeUiUtils.isEmptyCollection(appDownloadManager.downloadCallbacks)) {
            Logger2.debug("AppDownloadManager", "downloadCallbacks is empty");
            return;
        }
        // Iterates a snapshot, so callbacks added or removed meanwhile do not affect this pass.
        for (IAppDownloadCallback iAppDownloadCallback : (CopyOnWriteArrayList<IAppDownloadCallback>) appDownloadManager.downloadCallbacks) {
            if (iAppDownloadCallback == null) {
                continue;
            } else {
                iAppDownloadCallback.onDownloadProgressChange(packageData.mPackageName, packageData.mProgress);
            }
        }
    }

    @Override // appstore.PackageStatusCallback
    public final void syncPackageStatus(String packageName, int status) {
        // Status-only updates carry no progress value.
        Logger2.info("AppDownloadManager", "syncPackageStatus packageName:" + packageName + ",packageStatus:" + status);
        AppDownloadManager appDownloadManager = this.manager;
        if (ThemeUiUtils.isEmptyCollection(appDownloadManager.downloadCallbacks)) {
            Logger2.debug("AppDownloadManager", "downloadCallbacks is empty");
            return;
        }
        for (IAppDownloadCallback iAppDownloadCallback : (CopyOnWriteArrayList<IAppDownloadCallback>) appDownloadManager.downloadCallbacks) {
            if (iAppDownloadCallback == null) {
                continue;
            } else {
                iAppDownloadCallback.onPackageStatusChange(packageName, status);
            }
        }
    }

    @Override // appstore.PackageStatusCallback
    public final void syncPackageStatusBrowser(String packageName, int status, String extra) {

    }
}
