/*
 * Posted by JsBridge.onLandingClick for ad styles without download rights. It shows a permission
 * toast and then sends a stream-download report with status "-1", the page URL, action "4" and
 * reason "13".
 */
package com.vivo.adsdk.common.web.appstore;

import com.vivo.adsdk.common.model.ADModel;
import com.vivo.adsdk.common.net.request.ReportRequest;
import com.vivo.adsdk.common.ui.ToastUtil;

import java.util.HashMap;

class NoPermissionReportTask implements Runnable {
    public final JsBridge parent;
    public final ADModel model;

    public NoPermissionReportTask(JsBridge parent, ADModel model) {
        this.parent = parent;
        this.model = model;
    }

    @Override
    public void run() {
        ToastUtil.show(AppDownloadManager.getContext(parent.manager), "该页面无应用下载权限!", 1);
        HashMap<String, String> params = new HashMap<String, String>();
        ADModel.buildStatisticsData(model, params, "-1");
        params.put("url", AppDownloadManager.getH5Manager(parent.manager).getUrl());
        params.put("streamDownloadAppAction", "4");
        params.put("reason", "13");
        ReportRequest.from().setAppendGeneralInfo(true).setNeedCiper(true).
                setUrl("https://adlog.example/h5_streamDownloadApp")
                .addPostParams(params).requestPost().submit();
    }
}
