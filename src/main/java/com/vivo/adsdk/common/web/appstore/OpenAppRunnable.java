/*
 * Deferred open action given to IActionDismiss when the store service is unavailable; running it
 * calls openApp on the downloader held by its QueryPackageRunnable.
 */
package com.vivo.adsdk.common.web.appstore;

class OpenAppRunnable implements Runnable {
    final QueryPackageRunnable queryPackageRunnable;

    public OpenAppRunnable(QueryPackageRunnable queryPackageRunnable) {
        this.queryPackageRunnable = queryPackageRunnable;
    }

    @Override
    public void run() {
        queryPackageRunnable.downloader.openApp();
    }
}
