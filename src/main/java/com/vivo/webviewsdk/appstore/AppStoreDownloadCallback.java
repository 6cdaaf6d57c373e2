/*
 * Binder stub for download progress from the app store: each onPackageStatusChange passes the
 * DownloadPackageData to the PackageDataListener given at construction.
 */
package com.vivo.webviewsdk.appstore;

import android.os.RemoteException;

import com.vivo.appstore.downloadinterface.DownloadPackageData;
import com.evmerel.appstore.openinterface.IDownloadCallback;
import com.vivo.webviewsdk.util.LogUtils;

public final class AppStoreDownloadCallback extends IDownloadCallback.Stub {

    final AppStoreDownloadController controller;
    final AppStoreDownloadController.PackageDataListener listener;

    public AppStoreDownloadCallback(AppStoreDownloadController controller, AppStoreDownloadController.PackageDataListener listener) {
        this.controller = controller;
        this.listener = listener;
    }

    @Override
    public final void onPackageStatusChange(final int packageStatus, final DownloadPackageData packageData) throws RemoteException {
        // The log reads packageData.mProgress before any check, so packageData must be non-null
        // even when no listener is set.
        LogUtils.debug("AppStoreDownloadController", "onPackageStatusChange progress = " + packageData.mProgress + " IDownloadCallback = " + this);
        if (listener != null) {
            listener.onPackageData(packageData);
        }
    }

}
