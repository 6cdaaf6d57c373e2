/*
 * Connects an H5 ad page to the app store's AIDL service and reports the results back to the page
 * as "javascript:" calls through H5AdvertManager. The constructor binds the service for ad styles
 * 2, 5 or 6. onServiceConnected then sends a type-4 query. handleDataResponse parses the support
 * state from the reply, and either registers status callbacks (which also sends a type-3 query) or
 * calls release(). Page requests come in through JsBridge, which posts task objects onto
 * mainHandler; those tasks reach this class's private state only through the static accessor and
 * forwarder methods. Binder replies are reposted to mainHandler so that all handling runs on the
 * main looper, and release() undoes the callbacks, the binding and any pending posts.
 */
package com.vivo.adsdk.common.web.appstore;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.vivo.appstore.downloadinterface.DownloadPackageData;
import com.evmerel.appstore.openinterface.IClientInterface;
import com.evmerel.appstore.openinterface.IDownloadCallback;
import com.evmerel.appstore.openinterface.IServiceInterfaceV2;
import com.evmerel.appstore.openinterface.PackageData;
import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.LogHelper;
import com.vivo.adsdk.ads.api.IDownloadCondition;
import com.vivo.adsdk.common.imp.VivoADSDKImp;
import com.vivo.adsdk.common.model.ADAppInfo;
import com.vivo.adsdk.common.model.ADModel;
import com.vivo.adsdk.common.net.request.ReportRequest;
import com.vivo.adsdk.common.ui.ActionToast;
import com.vivo.adsdk.common.ui.ActivateDialogManager;
import com.vivo.adsdk.common.ui.ToastUtil;
import com.vivo.adsdk.common.util.ActivationDataUtil;
import com.vivo.adsdk.common.util.CommonHelper;
import com.vivo.adsdk.common.util.ReportUtils;
import com.vivo.adsdk.common.util.VADLog;
import com.vivo.adsdk.common.util.VAdContext;
import com.vivo.adsdk.common.util.VOpenLog;
import com.vivo.adsdk.common.web.WebCallback;
import com.vivo.adsdk.common.web.h5.H5AdvertManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppDownloadManager {

    /** 应用商店是否支持下载*/
    private int supportState = -1;

    /** 存储查询接口*/
    private String queryInfo = "";

    /** H5广告管理器*/
    private H5AdvertManager h5Manager;

    /** 是否允许静默下载应用*/
    private boolean silentDownloadAllowed = true;

    /** 广告数据*/
    private ADModel adModel;

    /** 弹窗管理器*/
    private ActivateDialogManager dialogManager;

    /** 应用商店下载操作的服务*/
    private IServiceInterfaceV2 appStoreService;

    /** 向应用商店注册回调时使用的前缀*/
    private static String appKeyPrefix;

    /** 向应用商店注册回调方法*/
    private IClientInterface.Stub clientCallback;

    /** 应用下载回调*/
    private IDownloadCallback.Stub downloadCallback;

    private static final String TAG = "AppDownLoadManager";

    static {
        // Runs once at class load, so if the SDK context is not set by then, the fixed fallback
        // prefix is kept for the rest of the process.
        Context context = VAdContext.getGAppContext();
        if (context != null) {
            appKeyPrefix = context.getPackageName() + "_adsdk";
        } else {
            appKeyPrefix = "com.vivo.adsdk";
            Log.w(TAG, "使用WebViewHepler前请初始化广告SDK");
        }

    }

    /**
     * Optional filter; while it is null, every download request goes ahead without a veto.
     */
    private IDownloadCondition downloadCondition;

    /**
     * Keeps the application context so that the service binding is not tied to the caller's
     * lifetime, while the dialog manager gets the context as passed; other ad styles never bind,
     * so appStoreService stays null and the download paths use their fallbacks.
     */
    public AppDownloadManager(Context context, H5AdvertManager h5Manager, ADModel adModel, String sourceTag, WebCallback webCallback) {
        mContext = context.getApplicationContext();
        this.dialogManager = new ActivateDialogManager(context);

        this.h5Manager = h5Manager;
        this.adModel = adModel;
        this.silentDownloadAllowed = VivoADSDKImp.getInstance().isAllowAppSilentDownload();
        mainHandler = new Handler(Looper.getMainLooper());
        if (adModel != null) {
            int style = adModel.getAdStyle();
            if (style == 2 || style == 5 || style == 6) {
                bindAppStoreService();
            }
        }
        this.sourceTag = sourceTag;
        this.webCallback = webCallback;
    }

    /**
     * Field initializers run before the constructor body, and JsBridge only stores the reference
     * here, so it must not call back into the manager during construction.
     */
    private BridgeCallback jsBridge = new JsBridge(this);

    public BridgeCallback getJsBridge() {
        return jsBridge;
    }

    /**
     * The static accessors and forwarders from here down to getActionLabel let the package-private
     * task classes read private fields and invoke private methods, with the manager passed
     * explicitly; setServiceInterface returns the service it stores.
     */
    public static IServiceInterfaceV2 getServiceInterface(AppDownloadManager manager) {
        return manager.appStoreService;
    }

    public static H5AdvertManager getH5Manager(AppDownloadManager manager) {
        return manager.h5Manager;
    }

    public static Handler getMainHandler(AppDownloadManager manager) {
        return manager.mainHandler;
    }

    public static IDownloadCondition getDownloadCondition(AppDownloadManager manager) {
        return manager.downloadCondition;
    }

    public static String getQueryInfo(AppDownloadManager manager) {
        return manager.queryInfo;
    }

    public static ActivateDialogManager getDialogManager(AppDownloadManager manager) {
        return manager.dialogManager;
    }

    public static BridgeCallback getBridge(AppDownloadManager manager) {
        return manager.jsBridge;
    }

    public static WebCallback getWebCallback(AppDownloadManager manager) {
        return manager.webCallback;
    }

    public static ADModel getAdModel(AppDownloadManager manager) {
        return manager.adModel;
    }

    public static String getSourceTag(AppDownloadManager manager) {
        return manager.sourceTag;
    }

    public static Context getContext(AppDownloadManager manager) {
        return manager.mContext;
    }

    public static IServiceInterfaceV2 setServiceInterface(AppDownloadManager manager, IServiceInterfaceV2 service) {
        manager.appStoreService = service;
        return service;
    }

    public static void callJsDownloadSupport(AppDownloadManager manager, int supportState) {
        manager.callJsDownloadSupport(supportState);
    }

    public static void queryPackageInfo(AppDownloadManager manager, int type, String info, String jsCallback) {
        manager.queryPackageInfo(type, info, jsCallback);
    }

    public static void handleDataResponse(AppDownloadManager manager, int type, String result, String jsCallback) {
        manager.handleDataResponse(type, result, jsCallback);
    }

    public static void handleDownloadStatus(AppDownloadManager manager, String status, ADModel ads, String appName,
                                            boolean needCover) {
        manager.handleDownloadStatus(status, ads, appName, needCover);
    }

    public static void showDownloadStartToast(AppDownloadManager manager, String pkgname, String appName) {
        manager.showDownloadStartToast(pkgname, appName);
    }

    public static void reportH5Click(AppDownloadManager manager, int area, ADModel ad) {
        manager.reportH5Click(area, ad);
    }

    public static void notifyDownloadState(AppDownloadManager manager, String packageName, int status) {
        manager.notifyDownloadState(packageName, status);
    }

    public static void updateCount(AppDownloadManager manager, int packageStatus) {
        manager.updateCount(packageStatus);
    }

    public static void showOpenToast(AppDownloadManager manager, String packageName, String appName) {
        manager.showOpenToast(packageName, appName);
    }

    public static void showOpenDialog(AppDownloadManager manager, String packageName, String appName,
                                      ActivateDialogManager dialogManager) {
        manager.showOpenDialog(packageName, appName, dialogManager);
    }

    public static void openApp(AppDownloadManager manager, String packageName) {
        manager.openApp(packageName);
    }

    public static String getActionLabel(AppDownloadManager manager, ADModel ad, ADAppInfo appInfo, int style) {
        return manager.getActionLabel(ad, appInfo, style);
    }

    /**
     * 释放服务和对话框管理器
     */
    public void release() {
        // The order matters: the callbacks are undone with the same prefix while the service
        // reference still exists, and only then is it dropped. Remote errors are logged and
        // ignored so that cleanup continues. Callbacks are only undone if registerCallbacks
        // actually created them.
        VOpenLog.d(TAG, "release " + appStoreService);
        if (appStoreService != null) {
            if (clientCallback != null) {
                try {
                    // Mode 1 here, versus mode 0 in registerCallbacks.
                    appStoreService.registerClientCallBack(appKeyPrefix, clientCallback, 1);
                    appStoreService.registerDownloadCallback(appKeyPrefix, downloadCallback, 1);
                } catch (Exception e) {
                    VOpenLog.i(TAG, "unRegisterClientCallBack service error " + e);
                }
                clientCallback = null;
                downloadCallback = null;
            }
            appStoreService = null;
        }

        if (dialogManager != null) {
            dialogManager.release();
        }

        // serviceBound is set before bindService is called, so an unbind is attempted even when
        // that bind returned false.
        if (serviceBound) {
            mContext.unbindService(mServiceConnection);
            serviceBound = false;
        }
        supportState = -1;
        // A null token removes every pending post, so queued tasks such as DataResponseTask do not
        // run after release.
        mainHandler.removeCallbacksAndMessages(null);
    }

    private WebCallback webCallback;
    private String sourceTag;
    private Context mContext;

    private boolean serviceBound;

    private Handler mainHandler;

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName arg0, IBinder service) {
            // Runs on the main thread. The type-4 reply goes to handleDataResponse; if the binder
            // cannot be wrapped, the page is told the store is unsupported and everything is
            // released.
            appStoreService = (IServiceInterfaceV2.Stub.asInterface(service));
            VOpenLog.i(TAG, "onServiceConnected Success " + appStoreService);
            // 成功获取服务
            if (appStoreService != null) {
                queryPackageInfo(4, null, null);
            } else {
                callJsDownloadSupport(0);
                release();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the reference is cleared: callbacks and the binding stay in place, and later
            // requests see a null service and take their fallback paths.
            VOpenLog.i(TAG, "onServiceDisconnected " + appStoreService);
            appStoreService = null;
        }

    };

    /**
     * 过滤条件
     * @param downloadCondition
     */
    public void setDownloadCondition(IDownloadCondition downloadCondition) {
        this.downloadCondition = downloadCondition;
    }

    /**
     * The flag is set before binding so that a second call never binds twice, even if the first
     * bind failed; when already bound, the method returns false without trying. The constructor
     * ignores the result.
     */
    private boolean bindAppStoreService() {
        boolean isSuccess = false;
        if (!serviceBound) {
            serviceBound = true;
            Intent intent = new Intent();
            // 绑定aidl服务
            intent.setAction("com.evmerel.appstore.openinterface.IServiceInterfaceV2");
            // 设置服务所在应用的包
            intent.setPackage("com.evmerel.appstore");
            isSuccess = mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE); // 绑定服务
        }
        VOpenLog.d(TAG, "bind appstore success" + isSuccess);
        return isSuccess;
    }

    /**
     * 向应用商店查询应用包信息
     */
    private void queryPackageInfo(int type, String info, String jsCallback) {
        // The reply arrives asynchronously in a DataResponseCallback that carries jsCallback, so
        // handleDataResponse later sees the same type and callback name. With no service, only a
        // warning is logged, and the page callback is never called.
        if (appStoreService != null) {
            try {
                VOpenLog.d(TAG, "query package : type=" + type + ", info=" + info + ", jsCallback=" + jsCallback);
                appStoreService.queryPackageInfo(type, info, new
                        DataResponseCallback(this, jsCallback));
            } catch (Exception e) {
                VOpenLog.w(TAG, "update progress failed " + e);
            }
        } else {
            VOpenLog.w(TAG, "query state, service unavailable " + type);
        }
    }

    private void reportH5Click(int area, ADModel ad) {
        VADLog.w(TAG, "call report h5 click, clickArea : " + area);
        // A null ad ends the method before any parameters are built or a report is sent.
        if (ad == null) {
            return;
        }

        HashMap<String, String> params = androidx.recyclerview.widget.a_2.k("cfrom", "231");
        params.put("uuid", ad.getAdUUID());
        params.put("token", ad.getToken());
        params.put("puuid", ad.getPositionID());
        // Top-view file tags use the screen material id, and other ads use the material UUID; the
        // click area is passed with the key clickarea.
        ExposeLogUtils.putTwoEntries(params, "muuid", ADModel.isTopView(ad.getFileTag())
                ? ad.getMaterialIdOfScreen()
                : ad.getMaterialUUID(), area, "clickarea");
        ReportUtils.sendReporter("https://adlog.example/click", params);
    }

    /**
     * Worked cases: style 1 gives the details label whatever the app state; app not installed
     * gives the install label; installed with a null deep link gives the open label; installed
     * with a deep link gives the details label again. The only callers use it as the label in
     * clickLanding reports.
     */
    private String getActionLabel(ADModel ad, ADAppInfo appInfo, int style) {
        String actionLabel;
        if (style == 1) {
            actionLabel = "查看详情";

        } else if (appInfo == null) {
            actionLabel = "查看详情";

        } else {
            if (!CommonHelper.isAppInstalled(mContext, appInfo.getAppPackage())) {
                actionLabel = "立即安装";

            } else {
                if (ad.getDeepLink() == null) {
                    actionLabel = "立即打开";

                } else {
                    actionLabel = "查看详情";

                }
            }
        }
        return actionLabel;
    }


    private void registerCallbacks() {
        // Called only after a type-4 reply with support state 1 while silent download is allowed.
        // If either registration throws, the type-3 query that fills queryInfo is skipped.
        if (appStoreService != null) {
            clientCallback = new IClientInterface.Stub() {
                @Override
                public void syncPackageStatus(final String pkg, final int packageStatus) {
                    // Binder callbacks are reposted to the main thread. The page is notified of
                    // every status first. Status 4, which the log marks as install success, then
                    // looks up the app name off the main thread and shows the open dialog if the
                    // ad has an activation dialog, or the open toast otherwise. Status 0 clears
                    // the static activating flag.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            VOpenLog.i(TAG, "syncPackageStatus, packageName = " + pkg + ", packageStatus = " +
                                    packageStatus);
                            notifyDownloadState(pkg, packageStatus);
                            if (packageStatus == 4) {
                                VOpenLog.d(TAG, "syncPackageStatus, install success.");
                                if (ActivationDataUtil.hasActivationDialog(adModel)) {
                                    (new InstalledAppNameTask(AppDownloadManager.this, pkg)).execute();
                                } else {
                                    (new ToastAppNameTask(AppDownloadManager.this, pkg)).execute();
                                }
                            } else if (packageStatus == 0) {
                                ActivateDialogManager.activating = false;
                            }
                        }
                    });
                }

                @Override
                public void syncPackageStatusBrowser(String pkg, int packageStatus, String extra) {
                }
            };

            downloadCallback = new IDownloadCallback.Stub() {
                @Override
                public void onPackageStatusChange(final int status, DownloadPackageData packageData) {

                    // Only status 12 reaches updateCount; every other status from this callback is
                    // dropped.
                    if (status == 12) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                VOpenLog.d(TAG, "countDownload, packageStatus = " + status);
                                updateCount(status);
                            }
                        });
                    }
                }
            };

            try {
                appStoreService.registerClientCallBack(appKeyPrefix, clientCallback, 0);
                appStoreService.registerDownloadCallback(appKeyPrefix, downloadCallback, 0);
                queryPackageInfo(3, null, null);

            } catch (Exception e) {
                VOpenLog.w(TAG, "registerClientCallBack service error " + e);
            }
        } else {
            VOpenLog.w(TAG, "connect, service unavailable ");
        }
    }

    /**
     * Holds the manager weakly so that a pending task does not keep it alive. doInBackground
     * returns null while a dialog is already showing, and showOpenDialog rejects an empty name, so
     * no second dialog appears. If the manager is collected, getAppName receives a null context
     * and onPostExecute does nothing.
     */
    public static class InstalledAppNameTask extends AsyncTask<Void, Void, String> {
        private WeakReference<AppDownloadManager> managerRef;
        private String packageName;

        public InstalledAppNameTask(AppDownloadManager manager, String packageName) {
            managerRef = new WeakReference<>(manager);
            this.packageName = packageName;
        }

        @Override
        public String doInBackground(Void... params) {
            if (ActivateDialogManager.isShowing()) {
                VOpenLog.i(TAG, "showOpenToast, toast showing, return.");
                return null;
            }

            AppDownloadManager manager = managerRef.get();
            return CommonHelper.getAppName(manager != null ? getContext(manager) : null, packageName);
        }

        @Override
        public void onPostExecute(String appName) {
            super.onPostExecute(appName);
            AppDownloadManager manager = managerRef.get();
            if (manager != null) {
                showOpenDialog(manager, packageName, appName, getDialogManager(manager));
            }
        }
    }

    /**
     * 应用名称异步获取执行线程
     */
    public static class ToastAppNameTask extends AsyncTask<Void, Void, String> {
        /**
         * Same pattern as InstalledAppNameTask, but it checks ActionToast.isShowing and ends in
         * showOpenToast.
         */
        private WeakReference<AppDownloadManager> managerRef;
        private String packageName;

        public ToastAppNameTask(AppDownloadManager manager, String packageName) {
            managerRef = new WeakReference<>(manager);
            this.packageName = packageName;
        }

        @Override
        public String doInBackground(Void... params) {
            if (ActionToast.isShowing()) {
                VOpenLog.i(TAG, "showOpenToast, toast showing, return.");
                return null;
            }

            AppDownloadManager manager = managerRef.get();
            return CommonHelper.getAppName(manager != null ? getContext(manager) : null, packageName);
        }

        @Override
        public void onPostExecute(String appName) {
            super.onPostExecute(appName);
            AppDownloadManager manager = managerRef.get();
            if (manager != null) {
                showOpenToast(manager, packageName, appName);
            }
        }
    }

    /**
     * 展示安装完成的toast，点击可打开应用
     *
     * @param packageName 应用包名
     * @param appName     app名称
     */
    private void showOpenToast(final String packageName, String appName) {
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(appName)) {
            VOpenLog.e(TAG, "showOpenToast, packageName or  appName is null, return.");
            return;
        }
        // Example: "Calculator" becomes "Calcul..."; a name of exactly six characters such as
        // "Camera" also becomes "Camera...".
        if (appName.length()>=6) {
            appName = appName.substring(0,6)+"...";
        }
        String mSmartButtonStringPrefix = "“" + appName + "”已安装完成，";
        ActionToast.show(mSmartButtonStringPrefix, "点击打开", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openApp(packageName);
            }
        });
    }

    /**
     * 显示打开app的弹窗.
     *
     * @param packageName 应用包名
     * @param appName     app名称
     * @param manager     打开弹窗的管理器
     */
    private void showOpenDialog(final String packageName, String appName, ActivateDialogManager manager) {
        // A dialog appears only when the package, name, ad model, its ADAutoOpen data and the
        // manager are all present; the manager only supplies the context to the static show call.
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(appName)) {
            VOpenLog.e(TAG, "showOpenDialog, packageName or  appName is null, return.");
            return;
        }

        if (adModel == null) {
            VOpenLog.e(TAG, "showOpenDialog, ADModel is null, return.");
            return;
        }

        if (adModel.getADAutoOpen() == null) {
            VOpenLog.e(TAG, "showOpenDialog, ADAutoOpen is null, return.");
            return;
        }

        if (manager == null) {
            VOpenLog.e(TAG, "showOpenDialog, ActivateDialogManager is null, return.");
            return;
        }

        ActivateDialogManager.show(manager.context, adModel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openApp(packageName);
            }
        });
    }

    private void openApp(final String packageName) {
        // The log text names two fields, but a null package name also ends here.
        if (mContext == null || h5Manager == null || packageName == null) {
            VOpenLog.e(TAG, "openApp, mContext or mH5AdvertManager is null, return.");
            return;
        }

        // Code 100 is also used by DownloadTask when it opens an installed app; download requests
        // use 102.
        h5Manager.runWithCheck(new Runnable() {
            @Override
            public void run() {
                CommonHelper.openAppSafely(getContext(AppDownloadManager.this), packageName);
            }
        }, 100);
    }

    private void updateCount(int packageStatus) {
        try {
            // The field is read once into a local, so a concurrent setDownloadCondition(null)
            // cannot null it between the check and the call; exceptions from the external
            // condition are logged and not rethrown.
            IDownloadCondition downloadCondition = this.downloadCondition;
            if (downloadCondition != null) {
                downloadCondition.updateCount(packageStatus);
            }
        } catch (Exception e) {
            LogHelper.logWarnException(e, new StringBuilder(), TAG);
        }

    }

    private void notifyDownloadState(String packageName, int status) {
        // Example: package "com.foo" with status 4 gives
        // javascript:syncDownloadState("com.foo",'4'); the package goes through toJsString, and
        // the int status is quoted directly.
        StringBuilder javascritp = new StringBuilder();
        javascritp.append("javascript:");
        javascritp.append("syncDownloadState").append("(");
        javascritp.append(toJsString(packageName)).append(",");
        javascritp.append("'" + status + "')");
        h5Manager.callJs(javascritp.toString());
        VOpenLog.d(TAG, "notifyDownloadStateToJs value=" + javascritp.toString());
    }

    private void handleDataResponse(int type, String result, String jsCallback) {
        VOpenLog.d(TAG, "handleDataResponse : type=" + type + ", info=" + result + ", jsCallback=" + jsCallback);
        try {
            // Type 4: the field is read after a possible release(), which resets it to -1. So the
            // not-supported path and the silent-disabled path both send '0' to the page, and only
            // support with registration sends '1'.
            if (type == 4) {
                supportState = ReceiverManager.parseSupportState(result);
                VOpenLog.i(TAG, "appstore support download ? " + supportState);
                if (supportState == 1 && silentDownloadAllowed) {
                    registerCallbacks();
                } else {
                    release();
                }
                callJsDownloadSupport(supportState);
            } else {
                // Type 3 is stored only, with no page call. Type 2 is reported as statistics.
                // Every type other than 3 or 4 then calls the page, but only if the callback name
                // passes isFunctionName.
                if (type == 3) {
                    queryInfo = result;
                } else {
                    if (type == 2) {
                        HashMap<String, String> params = new HashMap<String, String>();
                        ADModel.buildStatisticsData(adModel, params, result);
                        ReportRequest.from().setAppendGeneralInfo(true).
                                setNeedCiper(true).setUrl("https://adlog.example/h5_queryPackageStatus")
                                .addPostParams(params).requestPost().submit();
                    }
                    if (!isFunctionName(jsCallback)) {
                        VOpenLog.w(TAG, "invalid js callback name " + jsCallback);
                        return;
                    }
                    // Example: callback "downProgCallback" with result {"a":1} gives
                    // javascript:downProgCallback("{\"a\":1}"), so the page receives the result as
                    // a string.
                    StringBuilder javascritp = new StringBuilder();
                    javascritp.append("javascript:");
                    javascritp.append(jsCallback).append("(");
                    javascritp.append(toJsString(result)).append(")");
                    h5Manager.callJs(javascritp.toString());
                    VOpenLog.d(TAG, "js call " + javascritp.toString());
                }
            }
        } catch (Exception e) {
            LogHelper.logWarnException(e, new StringBuilder(), TAG);
        }
    }

    private static String toJsString(String value) {
        return JSONObject.quote(String.valueOf(value)).replace("%", "\\u0025");
    }

    /**
     * Accepts dotted paths of Java identifiers. "window.cb" passes; "a..b" and "cb." fail because
     * split with -1 keeps the empty parts; "1cb" fails on its first character; null or empty
     * fails.
     */
    private static boolean isFunctionName(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        for (String part : name.split("\\.", -1)) {
            if (part.isEmpty() || !Character.isJavaIdentifierStart(part.charAt(0))) {
                return false;
            }
            for (int i = 1; i < part.length(); i++) {
                if (!Character.isJavaIdentifierPart(part.charAt(i))) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 通知H5应用商店是否支持下载
     */
    private void callJsDownloadSupport(int supportState) {
        // Any state other than 1, including -1, is sent as '0'.
        StringBuilder javascritp = new StringBuilder();
        javascritp.append("javascript:");
        javascritp.append("window.VAD_ON_APPSTORE_CALLBACK('");
        javascritp.append(supportState == 1 ? "1" : "0").append("')");
        h5Manager.callJs(javascritp.toString());
        VOpenLog.d(TAG, "js call " + javascritp.toString());
    }

    /**
     * 点击下载时展示的Toast
     */
    private void showDownloadStartToast(String pkgname, String appName) {
        // The first argument receives the package status from handleDownloadStatus: status "0"
        // shows the start text, and statuses 5, 6, 8 and 9 show the continue text.
        if ("0".equals(pkgname)) {
            ToastUtil.show(mContext, String.format("开始下载%s应用", appName), 3500);

        } else {
            ToastUtil.show(mContext, String.format("继续下载%s应用", appName), 3500);

        }
    }

    /**
     * Handles the type-2 state reply, which is a JSON array; only the first element's
     * package_status is used, and an empty array does nothing. PackageData stays empty when the ad
     * or its app info is missing. Statuses outside the listed groups are ignored, and JSON or
     * remote errors are logged by the outer catch.
     */
    private void handleDownloadStatus(String status, final ADModel ads, final String appName, boolean needCover) {
        try {
            JSONArray array = new JSONArray(status);
            if (array.length() > 0) {
                PackageData data = new PackageData();
                if (ads != null) {
                    ADAppInfo appInfo = ads.getAppInfo();
                    if (appInfo != null) {
                        data = appInfo.getPackageData(ads);
                    }
                }
                final String packageStatus = array.getJSONObject(0).getString("package_status");
                final HashMap<String, String> params = new HashMap<String,String>();
                ADModel.buildStatisticsData(adModel, params, packageStatus);
                params.put("url", h5Manager.getUrl());
                // For statuses 1, 2, 7 or 10, a landing click with area 1 (needCover) calls
                // appRequest(2) again, records the package, shows a paused toast whose action
                // re-enters onDefaultClick, and reports action 5. Other clicks only get a
                // "downloading" toast. Both cases send the report.
                if ("1".equals(packageStatus) || "2".equals(packageStatus) || "7".equals(packageStatus) || "10".equals(packageStatus)) {
                    if (needCover) {
                        // This call has no catch of its own, so a RemoteException here skips the
                        // toast and the report and is logged by the outer catch.
                        appStoreService.appRequest(2, data);
                        VivoADSDKImp.getInstance().getLocalNeedInstalledAppNameList().add(data.mPackageName);
                        ActionToast.show(String.format("%s应用下载暂停", appName), "继续下载", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                jsBridge.onDefaultClick();
                            }
                        });
                        params.put("streamDownloadAppAction", "5");
                    } else {
                        ToastUtil.show(mContext, String.format("%s应用正在下载", appName), 3500);
                    }
                    ReportRequest.from().setAppendGeneralInfo(true).
                            setNeedCiper(true).setUrl("https://adlog.example/h5_streamDownloadApp")
                            .addPostParams(params).requestPost().submit();
                } else if ("0".equals(packageStatus) || "5".equals(packageStatus) || "6".equals(packageStatus) || "8".equals(packageStatus) || "9".equals(packageStatus)) {
                    // For statuses 0, 5, 6, 8 or 9, an absent condition or one that allows the
                    // download schedules the request with code 102; action 4 is reported at once,
                    // before the scheduled runnable runs. A veto shows the condition's own window
                    // instead.
                    if (downloadCondition == null || downloadCondition.allowDownload(data.mPackageName,""+packageStatus,queryInfo)) {
                        final PackageData packageData = data;
                        h5Manager.runWithCheck(new Runnable() {
                            @Override
                            public void run() {
                                showDownloadStartToast(packageStatus, appName);
                                try {
                                    appStoreService.appRequest(2, packageData);
                                } catch (android.os.RemoteException e) {
                                    // the app store service is gone: nothing is requested, so nothing is recorded
                                    android.util.Log.w(TAG, "appRequest failed: " + e);
                                    return;
                                }
                                VivoADSDKImp.getInstance().getLocalNeedInstalledAppNameList().add(packageData.mPackageName);
                            }
                        }, 102);
                        params.put("streamDownloadAppAction", "4");
                        ReportRequest.from().setAppendGeneralInfo(true).
                                setNeedCiper(true).setUrl("https://adlog.example/h5_streamDownloadApp")
                                .addPostParams(params).requestPost().submit();
                    } else {
                        downloadCondition.popWindow(data.mPackageName);
                    }
                } else if ("3".equals(packageStatus) || "4".equals(packageStatus)) {
                    // Statuses 3 and 4 hand the statistics parameters to the H5 manager's
                    // fallback.
                    h5Manager.handleFallback(params);
                }
            }
        } catch (Exception e) {
            LogHelper.logWarnException(e, new StringBuilder(), TAG);
        }
    }

    /**
     * Filled by ReceiverManager.parsePackageInfo; a null packageData means there is nothing to
     * download, and DownloadTask returns on that.
     */
    public static class DownloadPackageInfo {
        /**
         * 包名以及下载信息
         */
        public PackageData packageData;
        public String packageStatus;
    }

}
