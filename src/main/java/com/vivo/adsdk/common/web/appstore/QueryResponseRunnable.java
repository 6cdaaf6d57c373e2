/*
 * Main-thread half of the query round trip: it takes the downloader, model and appName saved in
 * the originating QueryPackageRunnable and passes them, with the response, to
 * AppStoreDownloader.handlePackageInfoResponse.
 */
package com.vivo.adsdk.common.web.appstore;

class QueryResponseRunnable implements Runnable {
    final QueryResponseCallback queryResponseCallback;
    final String response;

    public QueryResponseRunnable(QueryResponseCallback queryResponseCallback, String response) {
        this.queryResponseCallback = queryResponseCallback;
        this.response = response;
    }

    @Override
    public void run() {
        QueryPackageRunnable aRunnable = queryResponseCallback.queryPackageRunnable;
        AppStoreDownloader.handlePackageInfoResponse(aRunnable.downloader, response, aRunnable.adModel, aRunnable.appName);
    }
}
