/*
 * Opens an already installed app for DownloadTask, scheduled through runWithCheck code 100, using
 * the parsed package name and the manager's application context.
 */
package com.vivo.adsdk.common.web.appstore;

import com.vivo.adsdk.common.util.CommonHelper;

class OpenAppTask implements Runnable {
    public final DownloadTask parent;
    public final AppDownloadManager.DownloadPackageInfo info;

    public OpenAppTask(DownloadTask parent, AppDownloadManager.DownloadPackageInfo info) {
        this.parent = parent;
        this.info = info;
    }

    @Override
    public void run() {
        CommonHelper.openAppSafely(AppDownloadManager.getContext(parent.parent.manager), info.packageData.mPackageName);
    }
}
