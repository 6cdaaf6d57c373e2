/*
 * Receives page calls through BridgeCallback and turns them into task objects posted to the
 * manager's main handler. Landing clicks and download requests first require
 * webCallback.isAllowed() and a non-null ad model, report the click, check the ad style, and need
 * app info before any store work. Progress and state queries are posted without these checks.
 */
package com.vivo.adsdk.common.web.appstore;

import android.text.TextUtils;

import com.vivo.adsdk.common.model.ADAppInfo;
import com.vivo.adsdk.common.model.ADModel;
import com.vivo.adsdk.common.util.DataReportUtil;
import com.vivo.adsdk.common.web.h5.WebViewInfoHelper;

import org.json.JSONObject;

class JsBridge implements BridgeCallback {
    public final AppDownloadManager manager;

    public JsBridge(AppDownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDefaultClick() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("adClickAreaType", 0);
            onLandingClick(jsonObject.toString());
        } catch (Exception e) {
        }
    }

    @Override
    public void onProgressQuery(final String info) {
        AppDownloadManager.getMainHandler(manager).post(new ProgressQueryTask(this, info));
    }

    @Override
    public void onStateQuery(final String info) {
        AppDownloadManager.getMainHandler(manager).post(new StateQueryTask(this, info));

    }

    @Override
    public void onLandingClick(final String info) {
        if (!AppDownloadManager.getWebCallback(manager).isAllowed()) {
            return;
        }
        ADModel adModel = AppDownloadManager.getAdModel(manager);
        if (adModel == null) {
            return;
        }
        ADAppInfo appInfo = adModel.getAppInfo();
        DataReportUtil.clickLanding(AppDownloadManager.getSourceTag(manager), adModel, "1", AppDownloadManager.getActionLabel(manager, adModel, adModel.getAppInfo(),
                adModel.getAdStyle()));
        // 判断是否有下载权限
        boolean isCanDownload = false;
        int style = adModel.getAdStyle();
        if (style == 2 || style == 4 || style == 5 || style == 6) {
            isCanDownload = true;
        }
        // 无下载权限的情况
        if (!isCanDownload) {
            AppDownloadManager.getMainHandler(manager).post(new NoPermissionReportTask(this, adModel));
            return;
        }
        if (appInfo == null) {
            return;
        }
        AppDownloadManager.getMainHandler(manager).post(new QueryStateTask(this, adModel, info));
        // This runs before the posted QueryStateTask, because the post only queues that task.
        AppDownloadManager.reportH5Click(manager, 1, adModel);

    }

    @Override
    public void onDownloadRequest(String info) {
        if (!AppDownloadManager.getWebCallback(manager).isAllowed()) {
            return;
        }
        if (TextUtils.isEmpty(info)) {
            onDefaultClick();
            return;
        }
        ADModel adModel = AppDownloadManager.getAdModel(manager);
        if (adModel == null) {
            return;
        }
        ADAppInfo appInfo = adModel.getAppInfo();
        DataReportUtil.clickLanding(AppDownloadManager.getSourceTag(manager), adModel, "1", AppDownloadManager.getActionLabel(manager, adModel, appInfo, adModel.getAdStyle()));
        // 判断是否有下载权限
        boolean isCanDownload = false;
        int style = adModel.getAdStyle();
        if (style == 2 || style == 4 || style == 5 || style == 6 || style == 7) {
            isCanDownload = true;
        }
        // 无下载权限的情况
        if (!isCanDownload) {
            AppDownloadManager.getMainHandler(manager).post(new DenyReportTask(this, adModel));
            return;
        }
        if (appInfo == null) {
            return;
        }
        AppDownloadManager.getMainHandler(manager).post(new DownloadTask(this, info, adModel));
    }

    @Override
    public String getQueryInfo() {
        return AppDownloadManager.getQueryInfo(manager);
    }

    @Override
    public String getWebViewInfo() {
        return WebViewInfoHelper.getWebViewInfo(AppDownloadManager.getContext(manager));
    }
}
