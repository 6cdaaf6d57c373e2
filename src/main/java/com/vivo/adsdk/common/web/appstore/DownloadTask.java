/*
 * Main-thread handler for a page download request. It parses package data from the request, checks
 * the page URL against the download whitelist, and then either opens an already installed app,
 * lets IDownloadCondition veto the download, or schedules a store download request. Without a
 * service it falls back to a default landing click, and any exception is logged.
 */
package com.vivo.adsdk.common.web.appstore;

import android.text.TextUtils;

import com.evmerel.theme.LogHelper;
import com.vivo.adsdk.common.model.ADModel;
import com.vivo.adsdk.common.net.request.ReportRequest;
import com.vivo.adsdk.common.ui.ToastUtil;
import com.vivo.adsdk.common.util.DataReportUtil;
import com.vivo.adsdk.common.util.VOpenLog;
import com.vivo.adsdk.common.web.whitelist.WhiteListManager;

import java.util.HashMap;

class DownloadTask implements Runnable {
    public final JsBridge parent;
    public final String jsCallback;
    public final ADModel model;

    public DownloadTask(JsBridge parent, String jsCallback, ADModel model) {
        this.parent = parent;
        this.jsCallback = jsCallback;
        this.model = model;
    }

    @Override
    public void run() {
        try {
            // The jsCallback field holds the whole request string from onDownloadRequest, not just
            // a callback name.
            AppDownloadManager.DownloadPackageInfo packageInfo = ReceiverManager.parsePackageInfo(jsCallback, model);
            if (packageInfo.packageData == null) {
                VOpenLog.d("AppDownLoadManager", "no down pack, return");
                return;
            }
            String url = AppDownloadManager.getH5Manager(parent.manager).getUrl();
            // A blocked URL shows a toast, sends a report with reason 11 and the package name, and
            // records a whitelist-block event with code 4; nothing else runs.
            if (!WhiteListManager.getInstance().isDownloadAllowed(url)) {
                ToastUtil.show(AppDownloadManager.getContext(parent.manager), "当前安全设置不允许该页面调用广告接口!", 1);
                HashMap<String, String> params = new HashMap<String, String>();
                ADModel.buildStatisticsData(model, params, "-1");
                params.put("url", AppDownloadManager.getH5Manager(parent.manager).getUrl());
                params.put("packageName", packageInfo.packageData.mPackageName);
                params.put("reason", "11");
                ReportRequest.from().setAppendGeneralInfo(true).setNeedCiper(true).
                        setUrl("https://adlog.example/h5_downloadApp")
                        .addPostParams(params).requestPost().submit();
                DataReportUtil.reportWebViewWhiteListBlock(AppDownloadManager.getSourceTag(parent.manager), model, 4, url);
                return;
            }
            if (AppDownloadManager.getServiceInterface(parent.manager) != null) {
                // 如果已经下载安装, 需要打开应用
                if (!TextUtils.isEmpty(packageInfo.packageData.mPackageName) && ("3".equals(packageInfo.packageStatus) || "4".equals(packageInfo.packageStatus))) {
                    VOpenLog.i("AppDownLoadManager", "app is installed, just open");
                    AppDownloadManager.getH5Manager(parent.manager).runWithCheck(new OpenAppTask(this, packageInfo), 100);
                    return;
                }
                // 进行过滤
                if (AppDownloadManager.getDownloadCondition(parent.manager) != null) {
                    if (!AppDownloadManager.getDownloadCondition(parent.manager).allowDownload(packageInfo.packageData.mPackageName, packageInfo.packageStatus, AppDownloadManager.getQueryInfo(parent.manager))) {
                        AppDownloadManager.getDownloadCondition(parent.manager).popWindow(packageInfo.packageData.mPackageName);
                        return;
                    }
                }
                try {
                    VOpenLog.d("AppDownLoadManager", "downLoadApp packageData : " + packageInfo.packageData);
                    // The catch only covers scheduling; RequestDownloadTask handles its own
                    // RemoteException when it runs later.
                    AppDownloadManager.getH5Manager(parent.manager).runWithCheck(new RequestDownloadTask(this, packageInfo), 102);

                } catch (Exception e) {
                    VOpenLog.i("AppDownLoadManager", "downLoadApp service error " + e);
                }

            } else {
                // onDefaultClick builds an area-0 click and re-enters onLandingClick, which
                // queries the state again or falls back.
                parent.onDefaultClick();
                VOpenLog.w("AppDownLoadManager", "downLoad app, service unavailable");
            }
        } catch (Exception e) {
            LogHelper.logWarnException(e, new StringBuilder(), "AppDownLoadManager");
        }
    }
}
