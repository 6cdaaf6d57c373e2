/*
 * Binds to an app store's AIDL service and turns its answers and status pushes into Handler
 * messages that refresh a list of recommended apps. On connect, serviceConnection links
 * deathRecipient, registers clientCallback and downloadCallback, then asks for type 6 (supported
 * commands) and, unless already done, type 5 (package name list). dataCallback handles those
 * answers by setting CpdState flags, filling packageSources, calling AppListCallback or posting
 * FitAppListTask. It also handles type 2 status replies. The three status paths match a package
 * name to an index j in packageList, compare with stateMaps.get(j) to react mainly to changes, and
 * send messages whose obj is an AppDownloadState at position j + 1. appStoreService and appContext
 * are static and shared with the static methods, and appContext is set only by the constructor, so
 * an instance must exist before those methods run.
 */
package com.evmerel.theme.cpd;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.vivo.appstore.downloadinterface.DownloadPackageData;
import com.evmerel.appstore.openinterface.IClientInterface;
import com.evmerel.appstore.openinterface.IDataCallback;
import com.evmerel.appstore.openinterface.IDownloadCallback;
import com.evmerel.appstore.openinterface.IServiceInterfaceV2;
import com.evmerel.appstore.openinterface.PackageData;
import com.evmerel.theme.R;
import com.evmerel.theme.preview.nonimmersive.ResPreviewOnline;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.cpd.appinfo.AdInfo;
import com.evmerel.theme.cpd.appinfo.AppDownloadState;
import com.evmerel.theme.task.FitAppListTask;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThreadPoolManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppStoreServiceManager {
    /**
     * Target of every UI update message; it is set to null when dealRegisterAppstoreCallBack is
     * called with 1.
     */
    private Handler handler;
    /**
     * Static, so it outlives any one manager; the type-5 answer puts each package name in with the
     * fixed value "packageName", and repeated names simply overwrite.
     */
    public static final Map<String, String> packageSources = new HashMap<>();
    /**
     * Null until onServiceConnected runs, and reset to null by binderDied.
     */
    public static IServiceInterfaceV2 appStoreService;
    /**
     * When the store process dies, drops the old proxy and binds again with the same action and
     * package, so onServiceConnected runs anew and repeats the whole setup.
     */
    public IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public final void binderDied() {
            if (appStoreService == null) {

            } else {
                // Unlinks the recipient from the old binder before the reference is dropped, so it
                // is not left registered on the dead binder.
                appStoreService.asBinder().unlinkToDeath(deathRecipient, 0);
                appStoreService = null;
            }
            // 重新绑定
            Intent intent = new Intent();
            intent.setAction("com.evmerel.appstore.openinterface.IServiceInterfaceV2");
            intent.setPackage("com.evmerel.appstore");
            // BIND_AUTO_CREATE lets the system start the store service; a false result, kept in
            // CpdState.bindFlag, means no bind took place.
            CpdState.bindFlag = appContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            ThemeLog.d("AppStoreServiceManage", "wolf-cpd bindServiceByAidl: flag = " + CpdState.bindFlag);
        }
    };
    public ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public final void onServiceConnected(ComponentName className, IBinder service) {
            // Any successful connection counts as CPD support for the online preview screen.
            ResPreviewOnline.sCpdSupported = true;
            ThemeLog.d("AppStoreServiceManage", "wolf-cpd onServiceConnected: ");
            CpdState.initFlag();
            try {
                // Links to death before the proxy is used so a later crash reaches binderDied; if
                // linking throws, the error is only printed and setup goes on.
                service.linkToDeath(deathRecipient, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            appStoreService = IServiceInterfaceV2.Stub.asInterface(service);
            try {
                // Passing 0 registers the callbacks and keeps handler and appListCallback; only 1
                // clears them.
                dealRegisterAppstoreCallBack(0);
                if (appStoreService != null) {
                    // 获取支持的命令
                    appStoreService.queryPackageInfo(6, null, dataCallback);
                    // The type-5 list query is skipped once CpdState.packageListQueried is true;
                    // its answer arrives with dataType 5.
                    if (!CpdState.packageListQueried) {
                        if (appStoreService != null) {
                            // 获取Cpd包名列表
                            appStoreService.queryPackageInfo(5, null, dataCallback);
                        }
                    }

                }
            } catch (RemoteException e) {
                e.printStackTrace();
                ThemeLog.d("AppStoreServiceManage", "onServiceConnected: queryPackageInfo e = " + e.getMessage());
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName className) {
            ThemeLog.d("AppStoreServiceManage", "wolf-cpd onServiceDisconnected: ");
        }
    };
    /**
     * Handles query answers for dataType 6, 5 and 2; any other type is ignored.
     */
    public IDataCallback.Stub dataCallback = new IDataCallback.Stub() {
        /**
         * @param dataType 类型
         * @param data jsonArray格式
         */
        @Override
        public final void onDataResponse(int dataType, String data) {
            ThemeLog.d("AppStoreServiceManage", "wolf-cpd onDataResponse: dataType = " + dataType + " queryPackageStatus = " + data);
            if (dataType == 6) {
                JSONArray jsonArray;
                if (!TextUtils.isEmpty(data)) {
                    try {
                        jsonArray = new JSONArray(data);
                        // Only the first array element is read. For example
                        // "[{\"isSupportSilentDownload\":1}]" sets multipleRequestSupported to
                        // true, but only while the service is still bound. A missing key, any
                        // other value or an empty array sets it false. Malformed JSON leaves it
                        // unchanged.
                        if ((jsonArray.length() > 0) && jsonArray.getJSONObject(0).has("isSupportSilentDownload")
                                && jsonArray.getJSONObject(0).optInt("isSupportSilentDownload") == 1) {
                            ThemeLog.d("AppStoreServiceManage","wolf-cpd onDataResponse: multipleAppRequest "+dataType);

                            if (appStoreService != null) {
                                ThemeLog.d("AppStoreServiceManage","wolf-cpd onDataResponse: mIServiceInterfaceV2 != null ");

                                CpdState.multipleRequestSupported = true;
                            }
                        } else {
                            CpdState.multipleRequestSupported = false;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    CpdState.multipleRequestSupported = false;
                }
                // Called after the flag is settled, whatever the answer was, so the listener can
                // choose how to fetch the app list.
                appListCallback.getAccordAppList();
            } else if (dataType == 5) {
                JSONArray jsonArray;
                int i;
                if (!TextUtils.isEmpty(data)) {
                    try {
                        jsonArray = new JSONArray(data);
                        if (jsonArray.length() > 0) {
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            if (!jsonObject.isNull("packageNameList")) {
                                String packageNameList = jsonObject.optString("packageNameList");
                                if (!TextUtils.isEmpty(packageNameList)) {
                                    // Plain comma split with no trimming: "a,b" gives two names,
                                    // while "a, b" stores " b" with its space.
                                    String[] packageNames = packageNameList.split(",");
                                    for (i = 0; i < packageNames.length; i++) {
                                        packageSources.put(packageNames[i], "packageName");
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                ThemeLog.d("AppStoreServiceManage", "wolf-cpd onDataResponse: fromeCpdList = " + CpdState.fromCpdList);
                // Set even when data was empty or invalid, so the task can still run with whatever
                // packageSources holds; the second test in the next condition is therefore always
                // true here.
                CpdState.cpdListReady = true;
                if (CpdState.fromCpdList && CpdState.cpdListReady) {
                    // The list task runs on the thread pool with one empty-string argument, and
                    // only when the CPD list screen asked for it.
                    ThreadPoolManager.getInstance().postTask(appListTask,
                            new String[]{""});
                }
            } else if (dataType == 2) {//状态查询
                JSONArray jsonArray;
                int i;
                try {
                    // A status reply is an array of objects carrying package_name and
                    // package_status; objects lacking either are skipped.
                    jsonArray = new JSONArray(data);

                    if (jsonArray.length() > 0) {
                        for (i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject == null || jsonObject.isNull("package_name")
                                    || jsonObject.isNull("package_status")) {
                                continue;
                            }
                            String packageName = jsonObject.optString("package_name");
                            int packageStatus = jsonObject.optInt("package_status");
                            // Linear match by name; j indexes packageList and stateMaps together,
                            // so stateMaps needs at least as many entries as packageList, and
                            // appPos is 1-based (j = 0 gives position 1).
                            for (int j = 0; j < packageList.size(); j++) {
                                String oldPackage = packageList.get(j).mPackageName;
                                if (packageName.equals(oldPackage)) {
                                    int appPos = j + 1;
                                    String state = "";
                                    //只关注有变化的状态
                                    if (packageStatus != stateMaps.get(j).get("state")) {
                                        stateMaps.get(j).put("state", packageStatus);
                                        // Statuses 0 and 5 show the app size with the can-open
                                        // button (what 5). Every other status is turned into text
                                        // by CpdUtils (what 2).
                                        if (packageStatus == 0 || packageStatus == 5) {
                                            // 获取应用大小
                                            String appSize = CpdUtils.getAppSize(packageList.get(j).mTotalSize);
                                            int btnImg = R.drawable.res_cpd_exchange_btn_canopen_bg;
                                            AppDownloadState appDownloadState = new AppDownloadState();
                                            appDownloadState.setAppPos(appPos);
                                            state = appSize;
                                            appDownloadState.setDownLoadBtnBrawable(btnImg);
                                            appDownloadState.setAppState(state);
                                            Message msg = handler.obtainMessage();
                                            msg.what = 5;
                                            msg.obj = appDownloadState;
                                            handler.sendMessage(msg);
                                        } else {
                                            // 转换状态
                                            state = CpdUtils.appstorePackageStatus2State(appContext, packageStatus);
                                            AppDownloadState appDownloadState = new AppDownloadState();
                                            appDownloadState.setAppPos(appPos);
                                            appDownloadState.setAppState(state);
                                            Message msg = handler.obtainMessage();
                                            msg.what = 2;
                                            msg.obj = appDownloadState;
                                            handler.sendMessage(msg);
                                        }
                                    }

                                    // Runs whether or not the status changed, so installed (4) and
                                    // installing (3) resend the button update (what 4) on every
                                    // reply.
                                    int downLoadBtnBrawable = R.drawable.res_cpd_exchange_btn_unopen_bg;
                                    final int INSTALLED = 4;
                                    final int INSTALLING = 3;
                                    if (packageStatus == INSTALLED || packageStatus == INSTALLING) {
                                        AppDownloadState appDownloadState = new AppDownloadState();
                                        downLoadBtnBrawable = R.drawable.res_cpd_exchange_btn_canopen_bg;
                                        appDownloadState.setAppPos(appPos);
                                        appDownloadState.setDownLoadBtnBrawable(downLoadBtnBrawable);
                                        Message msg1 = handler.obtainMessage();
                                        msg1.what = 4;
                                        msg1.obj = appDownloadState;
                                        handler.sendMessage(msg1);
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
    };
    /**
     * Static application context set by the constructor and used by the static methods to start
     * activities and bind.
     */
    private static Context appContext;
    private List<PackageData> packageList = new ArrayList<>();
    /**
     * One map per list position whose "state" key holds the last status seen, built by
     * CpdUtils.initAppStateList.
     */
    private List<Map<String, Integer>> stateMaps;
    private FitAppListTask appListTask = null;
    AppListCallback appListCallback;
    private ProgressCallback progressListener;

    /**
     * The list and handler passed here are what every later callback indexes and posts to; the
     * given list replaces the empty default.
     */
    public AppStoreServiceManager(Handler mHandler, List<PackageData> packageData, FitAppListTask task, AppListCallback callback) {
        this.handler = mHandler;
        this.packageList = packageData;
        this.appListTask = task;
        this.appListCallback = callback;
        this.stateMaps = CpdUtils.initAppStateList();
        appContext = ThemeApp.getInstance();
    }

    /**
     * 开始cpd任务
     */
    public static void startNewCpdTask(List<PackageData> packageList) {
        // The store request goes out only when silent download is supported and the service is
        // bound. The flags are set before the call, so they stay set even if it throws. The store
        // page opens in every case.
        if (CpdState.multipleRequestSupported) {
            if (appStoreService != null) {
                CpdState.newCpdTask = true;
                CpdState.cpdTaskStarted = true;
                CpdState.cpdSessionActive = true;
                CpdUtils.setCPDTaskFinishFlag(false);
                try {
                    // "1" asks the store to start the batch under the current task id.
                    appStoreService.multipleAppRequest("1", CpdUtils.getCpdTaskId(), packageList);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
        startStoreDownloadmanagePage();//打开应用市场
    }

    /**
     * 取消之前的cpd任务
     */
    public static void exitOldCpdTask() {
        // The unfinished list is read first because the saved task is cleared afterwards even when
        // no cancel request can be sent.
        List<PackageData> unFinishedPackageData = CpdUtils.getUnfinishedCpdTaskAppInfo();
        if (CpdState.multipleRequestSupported) {
            if (appStoreService != null) {
                try {
                    // "2" asks the store to cancel the batch under the unfinished task id; the
                    // saved task is wiped after this in every case.
                    appStoreService.multipleAppRequest("2", CpdUtils.getUnfinishedCpdTaskId(), unFinishedPackageData);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }

            }
        }
        // 清除任务
        CpdUtils.saveThemeCpdAppList(null,"","","");
    }

    /**
     * 跳转应用市场
     */
    public static void startStoreDownloadmanagePage() {
        // Opens the store's download management page. FLAG_ACTIVITY_NEW_TASK is required because
        // appContext is the application context, not an Activity.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("vivomarket://downloadmanage?is_keep_store=false&th_name=com.evmerel.theme"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }

    /**
     * 注册回调
     */
    public final void dealRegisterAppstoreCallBack(int isAdd) {
        // isAdd is passed straight to the store. Each callback is registered under a key built
        // from its hashCode, so adding and removing the same object use the same key. Any
        // exception is printed, not thrown.
        ThemeLog.d("AppStoreServiceManage", "wolf-cpd dealRegisterAppstoreCallBack: addFlag = " + isAdd);
        ThemeLog.d("AppStoreServiceManage", "wolf-cpd dealRegisterAppstoreCallBack: mIServiceInterfaceV2 = " + (appStoreService != null));
        if (appStoreService != null) {
            try {
                if (clientCallback != null) {
                    appStoreService.registerClientCallBack(
                            "registerClientCallBack_" + clientCallback.hashCode(), clientCallback, isAdd);
                }
                if (downloadCallback != null) {
                    appStoreService.registerDownloadCallback(
                            "registerDownloadCallback_" + downloadCallback.hashCode(), downloadCallback, isAdd);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // With 1, the UI handler and list listener are dropped so this manager stops posting to
        // them.
        if (isAdd == 1) {
            handler = null;
            appListCallback = null ;
        }
    }

    /**
     * 状态变化回调
     */
    IClientInterface.Stub clientCallback = new IClientInterface.Stub() {
        // Handles per-package status pushes from the store. Statuses 4 and 5 and changed statuses
        // become UI messages for the matching list position.
        @Override
        public final void syncPackageStatus(String packageName, int packageStatus) {
            ThemeLog.d("AppStoreServiceManage", "wolf-cpd syncPackageStatus: packageName = "
                    + packageName + "; packageStatus = " + packageStatus);

            // This one package is kept out of the list: only its installed status (4) is reported,
            // as progress 100, and everything else is ignored.
            if (TextUtils.equals(packageName, "com.funtouch.uiengine")) {
                if (4 == packageStatus) {
                    if (progressListener != null) {
                        progressListener.onProgressChange(100);
                    }
                }
                return;
            }

            for (int j = 0; j < packageList.size(); j++) {
                String oldPackage = packageList.get(j).mPackageName;
                if (packageName.equals(oldPackage)) {
                    // The first status for any listed package sends what 1 once, guarded by
                    // CpdState.progressStarted.
                    if (!CpdState.progressStarted) {
                        CpdState.progressStarted = true;
                        Message pmsg = handler.obtainMessage();
                        pmsg.what = 1;
                        handler.sendMessage(pmsg);
                    }
                    String state = "";
                    int appPos = j + 1;
                    // Status 5 always sends both what 5 and what 2 with the same object, without
                    // checking or recording stateMaps.
                    if (packageStatus == 5) {
                        String appSize = CpdUtils.getAppSize(packageList.get(j).mTotalSize);
                        int btnImg = R.drawable.res_cpd_exchange_btn_canopen_bg;
                        AppDownloadState appDownloadState = new AppDownloadState();
                        appDownloadState.setAppPos(appPos);
                        appDownloadState.setDownLoadBtnBrawable(btnImg);
                        appDownloadState.setAppState(appSize);

                        Message msg1 = handler.obtainMessage();
                        msg1.what = 5;
                        msg1.obj = appDownloadState;
                        handler.sendMessage(msg1);

                        Message msg2 = handler.obtainMessage();
                        msg2.what = 2;
                        msg2.obj = appDownloadState;
                        handler.sendMessage(msg2);

                    } else if (packageStatus != stateMaps.get(j).get("state")) {
                        stateMaps.get(j).put("state",packageStatus);
                        // Status 0 checks the result list. If it has exactly three entries and
                        // this app was opened, it shows the opened text with the unopen button as
                        // what 8. Otherwise it shows the size with the can-open button as what 5.
                        if (packageStatus == 0) {
                            String appSize = CpdUtils.getAppSize(packageList.get(j).mTotalSize);
                            int btnImg = R.drawable.res_cpd_exchange_btn_canopen_bg;
                            AppDownloadState appDownloadState = new AppDownloadState();
                            appDownloadState.setAppPos(appPos);
                            Message msg = handler.obtainMessage();
                            msg.what = 5;
                            List<AdInfo> appList = CpdUtils.getResultAppList();
                            if (null != appList && appList.size() == 3 && appList.get(j).isAppHasOpen()) {
                                btnImg = R.drawable.res_cpd_exchange_btn_unopen_bg;
                                state = appContext.getString(R.string.res_cpd_app_opened);
                                msg.what = 8;
                            } else {
                                state = appSize;
                            }
                            appDownloadState.setDownLoadBtnBrawable(btnImg);
                            appDownloadState.setAppState(state);
                            msg.obj = appDownloadState;
                            handler.sendMessage(msg);
                        } else {
                            // 转换状态
                            state = CpdUtils.appstorePackageStatus2State(appContext, packageStatus);
                            AppDownloadState appDownloadState = new AppDownloadState();
                            appDownloadState.setAppPos(appPos);
                            appDownloadState.setAppState(state);
                            Message msg = handler.obtainMessage();
                            msg.what = 2;
                            msg.obj = appDownloadState;
                            handler.sendMessage(msg);
                        }
                    }
                    // Here only installed (4) refreshes the button; the type-2 reply path also
                    // treats installing (3) that way.
                    final int INSTALLED = 4;
                    int downLoadBtnBrawable = R.drawable.res_cpd_exchange_btn_unopen_bg;
                    if (packageStatus == INSTALLED) {
                        AppDownloadState appDownloadState = new AppDownloadState();
                        downLoadBtnBrawable = R.drawable.res_cpd_exchange_btn_canopen_bg;
                        appDownloadState.setAppPos(appPos);
                        appDownloadState.setDownLoadBtnBrawable(downLoadBtnBrawable);
                        Message msg1 = handler.obtainMessage();
                        msg1.what = 4;
                        msg1.obj = appDownloadState;
                        handler.sendMessage(msg1);
                    }
                }
            }
        }
    };
    /**
     * 进度回调
     */
    IDownloadCallback.Stub downloadCallback = new IDownloadCallback.Stub() {

        // Handles download progress pushes. It updates the status text on change, refreshes the
        // button when installed, and sends progress while status is 0 or 1.
        @Override
        public final void onPackageStatusChange(int packageStatus, DownloadPackageData data) {
            // Progress for this one package is scaled to 80 percent, e.g. 50 becomes 40; the jump
            // to 100 comes from syncPackageStatus on install.
            if (TextUtils.equals(data.mPackageName, "com.funtouch.uiengine")) {
                int progress = (int) (data.mProgress * 0.8f);
                if (progressListener != null) {
                    progressListener.onProgressChange(progress);
                }
                return;
            }

            String state = "";
            // state stays empty unless the status changed during this call, so progress messages
            // usually carry an empty text.
            for (int j = 0; j < packageList.size(); j++) {
                String oldPackage = packageList.get(j).mPackageName;
                if (data.mPackageName.equals(oldPackage)) {
                    int appPos = j + 1;
                    if (packageStatus != stateMaps.get(j).get("state")) {
                        stateMaps.get(j).put("state",packageStatus);
                        // 转换状态
                        state = CpdUtils.appstorePackageStatus2State(appContext, packageStatus);
                        AppDownloadState appDownloadState = new AppDownloadState();
                        appDownloadState.setAppPos(appPos);
                        appDownloadState.setAppState(state);
                        Message msg = handler.obtainMessage();
                        msg.what = 2;
                        msg.obj = appDownloadState;
                        handler.sendMessage(msg);
                    }
                    final int INSTALLED = 4;
                    int downLoadBtnBrawable = R.drawable.res_cpd_exchange_btn_unopen_bg;
                    if (packageStatus == INSTALLED) {
                        AppDownloadState appDownloadState = new AppDownloadState();
                        downLoadBtnBrawable = R.drawable.res_cpd_exchange_btn_canopen_bg;
                        appDownloadState.setAppPos(appPos);
                        appDownloadState.setDownLoadBtnBrawable(downLoadBtnBrawable);
                        Message msg1 = handler.obtainMessage();
                        msg1.what = 4;
                        msg1.obj = appDownloadState;
                        handler.sendMessage(msg1);
                    }
                    // 更新进度
                    if (packageStatus == 0 || packageStatus == 1) {
                        if (data.mProgress > 0) {
                            AppDownloadState appDownloadState = new AppDownloadState();
                            appDownloadState.setAppPos(appPos);
                            appDownloadState.setAppState(state);
                            appDownloadState.setmProgress(data.mProgress);
                            Message msg = handler.obtainMessage();
                            msg.what = 3;
                            msg.obj = appDownloadState;
                            handler.sendMessage(msg);
                        }
                    }
                }
            }
        }
    };

    /**
     * Receives the scaled download progress and the final 100 for the one package handled outside
     * the list.
     */
    public interface ProgressCallback {
        void onProgressChange(int progress);
    }

    /**
     * Called once the type-6 answer has settled CpdState.multipleRequestSupported.
     */
    public interface AppListCallback{
        void getAccordAppList();
    }
}
