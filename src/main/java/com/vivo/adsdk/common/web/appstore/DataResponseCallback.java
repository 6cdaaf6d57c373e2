/*
 * Binder reply handler for AppDownloadManager.queryPackageInfo that keeps the page callback name
 * and reposts each reply to the manager's main handler as a DataResponseTask, so that
 * handleDataResponse runs on the main looper.
 */
package com.vivo.adsdk.common.web.appstore;

import com.evmerel.appstore.openinterface.IDataCallback;
import com.vivo.adsdk.common.util.VOpenLog;

class DataResponseCallback extends IDataCallback.Stub {
    public final AppDownloadManager manager;
    public final String jsCallback;

    public DataResponseCallback(AppDownloadManager manager, String jsCallback) {
        this.manager = manager;
        this.jsCallback = jsCallback;
    }

    @Override
    public void onDataResponse(final int type, final String result) {
        VOpenLog.d("AppDownLoadManager", "onDataResponse package : type=" + type + ", info=" + result + ", jsCallback=" + jsCallback);
        // Because the reply is posted rather than handled here, release() can still drop it before
        // it runs.
        AppDownloadManager.getMainHandler(manager).post(new DataResponseTask(this, type, result));
    }
}
