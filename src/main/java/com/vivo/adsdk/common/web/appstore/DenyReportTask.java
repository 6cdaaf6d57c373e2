/*
 * Posted by JsBridge.onDownloadRequest when the ad style has no download rights. It sends a
 * download-app report with status "-1", the page URL and reason "13", and then shows a short toast
 * saying the page has no download permission.
 */
package com.vivo.adsdk.common.web.appstore;

import com.vivo.adsdk.common.model.ADModel;
import com.vivo.adsdk.common.net.request.ReportRequest;
import com.vivo.adsdk.common.ui.ToastUtil;

import java.util.HashMap;

class DenyReportTask implements Runnable {
    public final JsBridge parent;
    public final ADModel model;

    public DenyReportTask(JsBridge parent, ADModel model) {
        this.parent = parent;
        this.model = model;
    }

    @Override
    public void run() {
        HashMap<String, String> params = new HashMap<String, String>();
        ADModel.buildStatisticsData(model, params, "-1");
        params.put("url", AppDownloadManager.getH5Manager(parent.manager).getUrl());
        params.put("reason", "13");
        ReportRequest.from().setAppendGeneralInfo(true).setNeedCiper(true).
                setUrl("https://adlog.example/h5_downloadApp")
                .addPostParams(params).requestPost().submit();
        // The toast comes after the report here; NoPermissionReportTask uses the reverse order.
        ToastUtil.show(AppDownloadManager.getContext(parent.manager), "该页面无应用下载权限!", 1);
    }
}
