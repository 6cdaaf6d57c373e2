/*
 * Binder-side receiver for the QueryPackageRunnable query. It ignores the type sent back and
 * reposts the raw response to the downloader's main handler, so parsing never happens on the
 * binder thread.
 */
package com.vivo.adsdk.common.web.appstore;

import com.evmerel.appstore.openinterface.IDataCallback;

class QueryResponseCallback extends IDataCallback.Stub {
    final QueryPackageRunnable queryPackageRunnable;

    public QueryResponseCallback(QueryPackageRunnable queryPackageRunnable) {
        this.queryPackageRunnable = queryPackageRunnable;
    }

    @Override
    public void onDataResponse(int type, String info) {
        AppStoreDownloader.getHandler(queryPackageRunnable.downloader).post(new QueryResponseRunnable(this, info));
    }
}
