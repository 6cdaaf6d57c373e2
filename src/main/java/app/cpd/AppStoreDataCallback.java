/*
 * Turns app store query results into shared state on AppStoreServiceManager and into handler
 * messages for the CPD UI. Data type 6 sets the static isCpdVersionSupport flag from the store's
 * silent-download answer. Type 5 records the package names the store reports in storeDownloadApps.
 * Type 2 compares each reported package status with manager.appStateList and posts AppDownLoadBean
 * messages on manager.handler. packageDataList, appStateList and cpdAppInfoList are read with the
 * same index, so they must stay aligned.
 */
package app.cpd;

import android.os.Message;
import android.text.TextUtils;

import com.evmerel.appstore.openinterface.IDataCallback;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.rich.cpd.bean.AppDownLoadBean;
import com.evmerel.theme.utils.ThemeLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * As a binder stub it receives remote calls on a binder thread. That is why UI changes are posted
 * through manager.handler and not applied here.
 */
public final class AppStoreDataCallback extends IDataCallback.Stub {
  public final AppStoreServiceManager manager;

  public AppStoreDataCallback(AppStoreServiceManager manager) {
    this.manager = manager;
  }

  @Override
  public void onDataResponse(int dataType, String queryPackageStatus) {
    // CPD 回调之后的业务处理逻辑
    androidx.profileinstaller.c_2.p("kite-cpd onDataResponse: dataType = ", dataType, " queryPackageStatus = ",
        queryPackageStatus, "AppStoreServiceManage");
    // Type 6 answers whether the store supports silent download.
    if (dataType == 6) {
      // 查询商店是否是适配版本的
      if (!TextUtils.isEmpty(queryPackageStatus)) {
        JSONArray array;
        try {
          array = new JSONArray(queryPackageStatus);
          // Only the first element is checked, and the key must be present with a value of exactly
          // 1. For example, [] or [{"isSupportSilentDownload":0}] falls to the else branch and
          // clears the flag.
          if (array.length() > 0 && array.getJSONObject(0).has("isSupportSilentDownload")
              && array.getJSONObject(0).optInt("isSupportSilentDownload") == 1) {
            ThemeLog.d("AppStoreServiceManage", "kite-cpd onDataResponse: multipleAppRequest " + dataType);
            // The flag becomes true only while a service interface is held. If serviceInterface is
            // null, the flag keeps its previous value.
            if (manager.serviceInterface != null) {
              ThemeLog.d("AppStoreServiceManage", "kite-cpd onDataResponse: mIServiceInterfaceV2 != null ");
              AppStoreServiceManager.isCpdVersionSupport = true;
            }
          } else {
            AppStoreServiceManager.isCpdVersionSupport = false;
          }
        } catch (JSONException e) {
          // A parse failure leaves isCpdVersionSupport unchanged. The edition callback below still
          // fires.
          e.printStackTrace();
        }
      } else {
        AppStoreServiceManager.isCpdVersionSupport = false;
      }

      // Runs after an empty answer, a parsed answer or a failed parse alike, so the caller always
      // hears back for type 6.
      if (manager.callback != null) {
        manager.callback.getAppStoreEditionSuccess();
      }
    } else if (dataType == 5) {
      // 保存商店返回的包名列表
      if (!TextUtils.isEmpty(queryPackageStatus)) {
        JSONArray checkArray;
        try {
          checkArray = new JSONArray(queryPackageStatus);
          // packageNameList is one comma-separated string in the first element. For example, "a,b"
          // stores keys "a" and "b". Parts are not trimmed, so "a, b" stores " b", and duplicate
          // names overwrite the same key.
          if (checkArray.length() > 0) {
            JSONObject checkObj = checkArray.getJSONObject(0);
            if (!checkObj.isNull("packageNameList")) {
              String nameList = checkObj.optString("packageNameList");
              if (!TextUtils.isEmpty(nameList)) {
                String[] packageNames = nameList.split(",");
                for (int i = 0; i < packageNames.length; i++) {
                  manager.storeDownloadApps.put(packageNames[i], "packageName");
                }
              }
            }
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

      if (manager.callback != null) {
        manager.callback.getAppStoreDownAppSuccess();
      }
    } else if (dataType == 2) {
      // Type 2 has no emptiness check. An empty string makes the JSONArray constructor throw
      // JSONException, which the catch below logs.
      JSONArray array;
      try {
        array = new JSONArray(queryPackageStatus);
        if (array.length() > 0) {
          for (int i = 0; i < array.length(); i++) {
            // 返回的数据包含 packageName、packageStatus两个属性
            JSONObject obj = array.getJSONObject(i);
            // Entries missing either key are skipped without a message.
            if (obj != null && !obj.isNull("package_name") && !obj.isNull("package_status")) {
              String packageName = obj.optString("package_name");
              int packageState = obj.optInt("package_status");
              // Linear scan by index. If the same package name appears at two positions, both
              // positions are updated.
              for (int statePos = 0; statePos < manager.packageDataList.size(); statePos++) {
                String recPackageName = manager.packageDataList.get(statePos).mPackageName;
                if (packageName.equals(recPackageName)) {
                  // Requires every appStateList entry to hold an Integer under "state". Messages
                  // are posted only when the status differs from the stored one.
                  if (packageState != (int) manager.appStateList.get(statePos).get("state")) {
                    manager.appStateList.get(statePos).put("state", packageState);
                    // Status 0 shows the install prompt; 5 and 6 show the retry text. All three
                    // are sent as what=5.
                    if (packageState == 0 || packageState == 5 || packageState == 6) {
                      AppDownLoadBean appDownLoadBean = new AppDownLoadBean();
                      appDownLoadBean.setAppPos(statePos);
                      appDownLoadBean.setPackagerName(recPackageName);
                      if (packageState == 0) {
                        appDownLoadBean.setAppState(ThemeApp.getInstance().getString(R.string.res_cpd_get_app_install));
                      } else {
                        appDownLoadBean.setAppState(ThemeApp.getInstance().getString(R.string.empty_retry_text));
                      }
                      appDownLoadBean.setDownloadStatus(5);
                      Message message = manager.handler.obtainMessage();
                      message.what = 5;
                      message.obj = appDownLoadBean;
                      manager.handler.sendMessage(message);
                    } else {
                      AppDownLoadBean appDownLoadBean = new AppDownLoadBean();
                      appDownLoadBean.setAppPos(statePos);
                      appDownLoadBean.setPackagerName(recPackageName);
                      // Other statuses are mapped to text by CpdUtils and carry the download
                      // progress last recorded in cpdAppInfoList at the same index.
                      appDownLoadBean.setAppState(CpdUtils.appstorePackageStatus2State(manager.themeApp, packageState));
                      appDownLoadBean.setmProgress(manager.cpdAppInfoList.get(statePos).getDownloadProgress());
                      appDownLoadBean.setDownloadStatus(2);
                      Message message = manager.handler.obtainMessage();
                      message.what = 2;
                      message.obj = appDownLoadBean;
                      manager.handler.sendMessage(message);
                    }
                  }

                  // This check sits outside the change test, so every report of status 3 or 4
                  // posts another finish message (what=4), even when the state is unchanged.
                  if (packageState == 4 || packageState == 3) {
                    AppDownLoadBean appDownLoadBean = new AppDownLoadBean();
                    appDownLoadBean.setAppPos(statePos);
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
            }
          }
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }
}
