/*
 * Main-thread task for a landing click. It checks the page URL against the query whitelist,
 * shortens the app name, and asks the store for the package state as a type-2 query whose reply
 * goes through QueryStateCallback. Without a service it hands statistics to the H5 fallback.
 */
package com.vivo.adsdk.common.web.appstore;

import com.vivo.adsdk.common.model.ADModel;
import com.vivo.adsdk.common.net.request.ReportRequest;
import com.vivo.adsdk.common.ui.ToastUtil;
import com.vivo.adsdk.common.util.DataReportUtil;
import com.vivo.adsdk.common.util.VOpenLog;
import com.vivo.adsdk.common.web.whitelist.WhiteListManager;

import java.util.HashMap;

class QueryStateTask implements Runnable {
    public final JsBridge parent;
    public final ADModel model;
    public final String jsCallback;

    public QueryStateTask(JsBridge parent, ADModel model, String jsCallback) {
        this.parent = parent;
        this.model = model;
        this.jsCallback = jsCallback;
    }

    @Override
    public void run() {
        String url = AppDownloadManager.getH5Manager(parent.manager).getUrl();
        // A blocked URL shows a toast, sends a report with reason 1, and records a whitelist-block
        // event with code 3.
        if (!WhiteListManager.getInstance().isQueryAllowed(url)) {
            ToastUtil.show(AppDownloadManager.getContext(parent.manager), "当前安全设置不允许该页面调用广告接口!", 1);
            HashMap<String, String> params = new HashMap<String, String>();
            ADModel.buildStatisticsData(model, params, "-1");
            params.put("url", AppDownloadManager.getH5Manager(parent.manager).getUrl());
            params.put("reason", "1");
            ReportRequest.from().setAppendGeneralInfo(true).setNeedCiper(true).
                    setUrl("https://adlog.example/h5_streamDownloadApp")
                    .addPostParams(params).requestPost().submit();
            DataReportUtil.reportWebViewWhiteListBlock(AppDownloadManager.getSourceTag(parent.manager), model, 3, url);
            return;
        }
        String appName = model.getAppName();
        // Example: "Super Puzzle Adventures" becomes "Super Puzzle A..."; a name of exactly 14
        // characters also gets "..." appended.
        if (appName.length() >= 14) {
            appName = appName.substring(0, 14) + "...";
        }
        String info = String.format("{\"info\":{\"value\":[{\"package_name\":\"%s\"}]}}", model.getAppPackage());
        if (AppDownloadManager.getServiceInterface(parent.manager) != null) {
            // A remote error is only logged, so no state reply and no fallback follow.
            try {
                AppDownloadManager.getServiceInterface(parent.manager).queryPackageInfo(2, info, new
                        QueryStateCallback(this, appName));
            } catch (Exception e) {
                VOpenLog.w("AppDownLoadManager", "update progress failed " + e);
            }
        } else {
            VOpenLog.w("AppDownLoadManager", "query state, service unavailable 2");
            HashMap<String, String> params = new HashMap<String, String>();
            // Statistics here use the manager's ad model, not this task's model field.
            ADModel.buildStatisticsData(AppDownloadManager.getAdModel(parent.manager), params, "-1");
            params.put("url", AppDownloadManager.getH5Manager(parent.manager).getUrl());
            AppDownloadManager.getH5Manager(parent.manager).handleFallback(params);
        }
    }
}
