/*
 * Mirrors package status syncs from the app store into manager.appStateList and posts handler
 * messages for the UI by index. Statuses 5 and 6 post a retry message each time they arrive. Other
 * statuses post a message only when they differ from the stored state. Status 4 also posts a
 * finish message for each match and, once per call, refreshes the free-form app list.
 * syncPackageStatusBrowser does nothing.
 */
package app.cpd;

import android.os.Message;
import android.text.TextUtils;

import com.evmerel.appstore.openinterface.IClientInterface;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.rich.cpd.bean.AppDownLoadBean;
import com.evmerel.theme.utils.SmartWindowUtils;
import com.evmerel.theme.utils.ThemeLog;

public final class PackageStatusCallback extends IClientInterface.Stub {
  public final AppStoreServiceManager manager;

  public PackageStatusCallback(AppStoreServiceManager manager) {
    this.manager = manager;
  }

  @Override
  public void syncPackageStatus(String packageName, int packageStatus) {
    ThemeLog.d("AppStoreServiceManage", "kite-cpd syncPackageStatus: packageName = " + packageName + "; packageStatus = " + packageStatus);
    if(TextUtils.equals(packageName,AppStoreServiceManager.uiEnginePkgName)){
      return;
    }
    for (int i = 0; i < manager.packageDataList.size(); i++) {
      String recPackageName = manager.packageDataList.get(i).mPackageName;
      if (packageName.equals(recPackageName)) {
        // Statuses 5 and 6 skip the change test and never update the stored state. For example,
        // with state 1 stored, a 5 posts retry and state stays 1.
        if (packageStatus != 5 && packageStatus != 6) {
          if (packageStatus != (int) manager.appStateList.get(i).get("state")) {
            manager.appStateList.get(i).put("state", packageStatus);
            if (packageStatus == 0) {
              AppDownLoadBean downLoadBean = new AppDownLoadBean();
              downLoadBean.setAppPos(i);
              downLoadBean.setPackagerName(recPackageName);
              downLoadBean.setDownloadStatus(5);
              Message msg = manager.handler.obtainMessage();
              downLoadBean.setAppState(ThemeApp.getInstance().getString(R.string.res_cpd_get_app_install));
              msg.what = 5;
              // Requires cpdAppInfoList to align with packageDataList. If that list fits CPD
              // display and the app at index i has been opened, status 0 posts what=8 with the
              // success text; otherwise it posts what=5 with the install prompt.
              if (CpdUtils.isListSizeFitCpdShow(manager.cpdAppInfoList) && manager.cpdAppInfoList.get(i).isAppHasOpen()) {
                downLoadBean.setAppState(ThemeApp.getInstance().getString(R.string.res_cpd_get_app_success));
                msg.what = 8;
              }
              msg.obj = downLoadBean;
              manager.handler.sendMessage(msg);
            } else {
              AppDownLoadBean downLoadBean = new AppDownLoadBean();
              downLoadBean.setAppPos(i);
              downLoadBean.setPackagerName(recPackageName);
              downLoadBean.setAppState(CpdUtils.appstorePackageStatus2State(manager.themeApp, packageStatus));
              // Uses the last progress stored under "download_progress", which
              // DownloadStatusCallback writes during downloads.
              downLoadBean.setmProgress((Integer) manager.appStateList.get(i).get("download_progress"));
              downLoadBean.setDownloadStatus(2);
              Message msg = manager.handler.obtainMessage();
              msg.what = 2;
              msg.obj = downLoadBean;
              manager.handler.sendMessage(msg);
            }
          }
        } else {
          AppDownLoadBean downLoadBean = new AppDownLoadBean();
          downLoadBean.setAppPos(i);
          downLoadBean.setPackagerName(recPackageName);
          downLoadBean.setAppState(ThemeApp.getInstance().getString(R.string.empty_retry_text));
          downLoadBean.setDownloadStatus(5);
          Message msg = manager.handler.obtainMessage();
          msg.what = 5;
          msg.obj = downLoadBean;
          manager.handler.sendMessage(msg);
        }

        if (packageStatus == 4) {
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
      }
    }

    // Placed outside the loop, so status 4 triggers the refresh even for packages not in
    // packageDataList.
    if (packageStatus == 4) {
      SmartWindowUtils.queryFreeFormAppInfoList();
    }
  }

  @Override
  public void syncPackageStatusBrowser(String packageName, int state, String param) {

  }
}
