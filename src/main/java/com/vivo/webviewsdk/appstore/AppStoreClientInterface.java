/*
 * Binder stub that the app store calls to push package status updates. Each update goes to the
 * PackageStatusListener supplied at construction. The listener runs on whatever thread delivers
 * the binder call, not necessarily the main thread.
 */
package com.vivo.webviewsdk.appstore;

import android.os.RemoteException;

import com.evmerel.appstore.openinterface.IClientInterface;
import com.vivo.webviewsdk.util.LogUtils;

public final class AppStoreClientInterface extends IClientInterface.Stub {

    final AppStoreDownloadController controller;
    final AppStoreDownloadController.PackageStatusListener listener;

    public AppStoreClientInterface(AppStoreDownloadController controller, AppStoreDownloadController.PackageStatusListener listener) {
        this.controller = controller;
        this.listener = listener;
    }

    @Override
    public final void syncPackageStatus(final String packageName, final int packageStatus) throws RemoteException {
        LogUtils.debug("AppStoreDownloadController", "syncPackageStatus packageStatus = " + packageStatus + " IClientInterface = " + this);
        // With a null listener an update only produces a log line.
        if (listener != null) {
            listener.onStatusChanged(packageName, packageStatus);
        }
    }

    // The browser variant carries an extra string that this listener does not use.
    @Override
    public final void syncPackageStatusBrowser(final String packageName, final int packageStatus, final String extra) throws RemoteException {
        syncPackageStatus(packageName, packageStatus);
    }
}
