/*
 * Binder callback the app store calls as a package download progresses. For each matching tracked
 * package it updates manager.appStateList and posts AppDownLoadBean messages on manager.handler.
 * It sends what=2 on a status change, what=4 when the status is 4, and what=3 with the progress
 * while the status is 0 or 1 and the progress is positive. Updates for the uiEnginePkgName package
 * are ignored.
 */
package app.cpd;

import android.os.Message;
import android.text.TextUtils;

import com.vivo.appstore.downloadinterface.DownloadPackageData;
import com.evmerel.appstore.openinterface.IDownloadCallback;
import com.evmerel.theme.rich.cpd.bean.AppDownLoadBean;

public final class DownloadStatusCallback extends IDownloadCallback.Stub {
  public final AppStoreServiceManager manager;

  public DownloadStatusCallback(AppStoreServiceManager manager) {
    this.manager = manager;
  }

  @Override
  public void onPackageStatusChange(int status, DownloadPackageData packageData) {
    if (TextUtils.equals(packageData.mPackageName,AppStoreServiceManager.uiEnginePkgName)){
        return;
    }
    for (int i = 0; i < manager.packageDataList.size(); i++) {
      String recPackageName = manager.packageDataList.get(i).mPackageName;
      if (packageData.mPackageName.equals(recPackageName)) {
        // Change detection means a repeated status posts no further what=2 message.
        if (status != (int) manager.appStateList.get(i).get("state")) {
          manager.appStateList.get(i).put("state", status);
          AppDownLoadBean downLoadBean = new AppDownLoadBean();
          downLoadBean.setAppPos(i);
          downLoadBean.setPackagerName(recPackageName);
          downLoadBean.setAppState(CpdUtils.appstorePackageStatus2State(manager.themeApp, status));
          downLoadBean.setmProgress(packageData.mProgress);
          downLoadBean.setDownloadStatus(2);
          Message msg = manager.handler.obtainMessage();
          msg.what = 2;
          msg.obj = downLoadBean;
          manager.handler.sendMessage(msg);
        }
        // Checked independently of the change test, so a status-4 report posts what=2 (if the
        // state changed) and then what=4.
        if (status == 4) {
          AppDownLoadBean appDownLoadBean = new AppDownLoadBean();
          appDownLoadBean.setAppPos(i);
          appDownLoadBean.setPackagerName(recPackageName);
          appDownLoadBean.setAppState(CpdExperimentManager.getInstance().getAppDownloadFinishedStr());
          appDownLoadBean.setDownloadStatus(4);
          Message message = manager.handler.obtainMessage();
          message.what = 4;
          message.obj = appDownLoadBean;
          manager.handler.sendMessage(message);
        }
        // The progress is also stored under "download_progress", which PackageStatusCallback reads
        // later. For example, status 1 with progress 40 posts what=3 with 40, while progress 0
        // posts nothing.
        if ((status == 0 || status == 1) && packageData.mProgress > 0) {
          AppDownLoadBean appDownLoadBean = new AppDownLoadBean();
          appDownLoadBean.setAppPos(i);
          appDownLoadBean.setPackagerName(recPackageName);
          appDownLoadBean.setmProgress(packageData.mProgress);
          manager.appStateList.get(i).put("download_progress", packageData.mProgress);
          appDownLoadBean.setDownloadStatus(3);
          Message message = manager.handler.obtainMessage();
          message.what = 3;
          message.obj = appDownLoadBean;
          manager.handler.sendMessage(message);
        }
      }
    }
  }
}
