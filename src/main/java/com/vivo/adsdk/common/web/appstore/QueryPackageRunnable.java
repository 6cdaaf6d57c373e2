/*
 * showOpenTip posts this onto the downloader's main handler. It sends a type-2 query for the
 * model's package and routes the answer through QueryResponseCallback and QueryResponseRunnable
 * back to handlePackageInfoResponse, along with the truncated appName used in the toasts. Its
 * query string leaves out the callback fields that requestSyncDownloadState adds.
 */
package com.vivo.adsdk.common.web.appstore;

import com.vivo.adsdk.common.model.ADModel;
import com.vivo.adsdk.common.util.VOpenLog;

// 查询应用状态后处理结果；服务不可用时直接打开应用
class QueryPackageRunnable implements Runnable {
    final AppStoreDownloader downloader;
    final ADModel adModel;
    final String appName;

    public QueryPackageRunnable(AppStoreDownloader downloader, ADModel adModel, String appName) {
        this.downloader = downloader;
        this.adModel = adModel;
        this.appName = appName;
    }

    @Override
    public void run() {
        String info;
        info = String.format("{\"info\":{\"value\":[{\"package_name\":\"%s\"}]}}", adModel.getAppPackage());
        // The proxy is read when the runnable runs, not when it is posted, so a disconnect in
        // between leads to the open branch. A query that throws is only logged, and nothing opens.
        if(AppStoreDownloader.getServiceInterface(downloader) != null) {
            try {
                AppStoreDownloader.getServiceInterface(downloader).queryPackageInfo(2, info, new QueryResponseCallback(this));
            } catch (Exception e) {
                VOpenLog.w(AppStoreDownloader.getTag(), "update progress failed " + e);
            }
        }else {
            VOpenLog.w(AppStoreDownloader.getTag(), "query state, service unavailable " + 2);
            if(AppStoreDownloader.getActionDismiss(downloader) != null) {
                // The hook gets argument 100, as the other open paths do.
                AppStoreDownloader.getActionDismiss(downloader).doActionDismiss(new OpenAppRunnable(this), 100);
            }else {
                VOpenLog.w(AppStoreDownloader.getTag(), "mActionDismiss == null");
                downloader.openApp();
            }
        }
    }
}
