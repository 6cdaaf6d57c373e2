/*
 * Asks the app store to download the parsed package (appRequest with 2), and only after that call
 * returns adds the package to the SDK's list of apps awaiting install; a RemoteException is logged
 * and nothing is recorded.
 */
package com.vivo.adsdk.common.web.appstore;

import com.vivo.adsdk.common.imp.VivoADSDKImp;

class RequestDownloadTask implements Runnable {
    public final DownloadTask parent;
    public final AppDownloadManager.DownloadPackageInfo info;

    public RequestDownloadTask(DownloadTask parent, AppDownloadManager.DownloadPackageInfo info) {
        this.parent = parent;
        this.info = info;
    }

    @Override
    public void run() {
        try {
            AppDownloadManager.getServiceInterface(parent.parent.manager).appRequest(2, info.packageData);
        } catch (android.os.RemoteException e) {
            // the app store service is gone: nothing is requested, so nothing is recorded
            android.util.Log.w("RequestDownloadTask", "appRequest failed: " + e);
            return;
        }
        VivoADSDKImp.getInstance().getLocalNeedInstalledAppNameList().add(info.packageData.mPackageName);
    }
}
