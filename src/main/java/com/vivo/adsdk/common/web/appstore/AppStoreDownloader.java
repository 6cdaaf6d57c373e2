/*
 * Connects an ad to an external app-store service through a bound Android service. It binds when
 * constructed, asks the store whether silent download is supported, and only then registers status
 * and download callbacks. Binder callbacks that act are reposted onto a main-looper Handler, so
 * status syncs, query answers and download requests all run on the main thread. Queries go through
 * queryPackage with a numeric type, and handleDataResponse branches on that type to update
 * downloadSupport, lastInfo or the DownloadStateListener. Downloads and opens are optionally
 * wrapped by an IActionDismiss, and release unregisters the callbacks and unbinds.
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
import com.evmerel.appstore.openinterface.IDataCallback;
import com.evmerel.appstore.openinterface.IDownloadCallback;
import com.evmerel.appstore.openinterface.IServiceInterfaceV2;
import com.evmerel.appstore.openinterface.PackageData;
import com.evmerel.theme.LogHelper;
import com.vivo.adsdk.ads.api.IActionDismiss;
import com.vivo.adsdk.ads.api.IDownloadCondition;
import com.vivo.adsdk.common.ui.ActivateDialogManager;
import com.vivo.adsdk.common.ui.ToastHelper;
import com.vivo.adsdk.common.ui.ToastUtils;
import com.vivo.adsdk.common.imp.VivoADSDKImp;
import com.vivo.adsdk.common.model.ADAppInfo;
import com.vivo.adsdk.common.model.ADModel;
import com.vivo.adsdk.common.util.ActivationDataUtil;
import com.vivo.adsdk.common.util.CommonHelper;
import com.vivo.adsdk.common.util.DeepLinkUtil;
import com.vivo.adsdk.common.util.VAdContext;
import com.vivo.adsdk.common.util.VOpenLog;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppStoreDownloader {

    private static final String TAG = "b";
    /**
     * Shared by every instance; it identifies this client both when callbacks are registered and
     * when they are unregistered, so both calls must use the same key.
     */
    private static String callbackKey;//应用市场回调的key
    /**
     * Set in onServiceConnected and cleared on disconnect or release; most remote calls check it
     * for null before use.
     */
    private IServiceInterfaceV2 serviceInterface;
    private ServiceConnection serviceConnection;

    /**
     * Guards bindService against binding twice and tells release whether unbindService is needed.
     */
    private boolean serviceBound;
    private boolean toastEnabled = false;
    /**
     * Stays -1 until the type-4 answer is parsed, and release resets it to -1; a value of 1 is the
     * only one that leads to callback registration.
     */
    private int downloadSupport = -1;//静默下载标记
    /**
     * Raw answer of the most recent type-3 query, passed unparsed to
     * IDownloadCondition.allowDownload.
     */
    private String lastInfo = "";
    private ActivateDialogManager activateDialogManager;
    private Context appContext;
    private ADModel adModel;
    private IClientInterface.Stub clientCallback;
    private IDownloadCallback.Stub downloadCallback;
    private Handler mainHandler;
    private IActionDismiss actionDismiss;
    /**
     * Last status pushed by syncPackageStatus; it starts at 0 and is handed to IDownloadCondition
     * as a string.
     */
    private int packageStatus;
    /**
     * Weak, so the downloader does not keep the listener alive; it is null until setListener is
     * called.
     */
    private WeakReference<DownloadStateListener> listenerRef;
    /**
     * Optional gate consulted before each download; when it is null or its referent is gone, the
     * download proceeds without a check.
     */
    private WeakReference<IDownloadCondition> conditionRef;

    static {
        Context context = VAdContext.getGAppContext();
        if(context != null) {
            callbackKey = context.getPackageName() + "_adsdk_bottom";
        }else {
            // Fallback key used when the SDK has no global context yet; every instance created
            // afterwards shares it.
            callbackKey = "com.vivo.adsdk";
            Log.w(TAG, "使用WebViewHepler前请初始化广告SDK");
        }
    }

    /**
     * Keeps the application context so the binding is not tied to the caller's Activity, while the
     * dialog manager gets the context that was passed in. Binding starts only when adModel is
     * non-null; without a model nothing is bound, and downloadApp and showOpenTip return early.
     */
    public AppStoreDownloader(Context context, ADModel adModel, boolean showToast) {
        appContext = context.getApplicationContext();
        activateDialogManager = new ActivateDialogManager(context);
        this.adModel = adModel;
        toastEnabled = showToast;
        mainHandler = new Handler(Looper.getMainLooper());
        serviceConnection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // asInterface turns the raw binder into a typed proxy; the first call made on it
                // is the type-4 query, whose answer decides whether callbacks get registered.
                serviceInterface = IServiceInterfaceV2.Stub.asInterface(service);
                VOpenLog.i(TAG, "onServiceConnected Success " + serviceInterface);
                if (serviceInterface != null) {
                    queryPackage(4, null);
                } else {
                    // A null proxy is reported to the listener as no silent-download support (0),
                    // and then the binding is torn down.
                    DownloadStateListener listener = listenerRef.get();
                    if (null != listener) {
                        listener.onPkgSilentDownState(0);
                    }
                    release();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                VOpenLog.i(TAG, "onServiceDisconnected " + serviceInterface);
                // Only the proxy is dropped; serviceBound stays true, so bindService will not bind
                // again and release still calls unbindService.
                serviceInterface = null;
            }
        };
        if(adModel != null) {
            bindService();
        }
    }

    /**
     * These static accessors let the package-private runnables and callbacks reach private state
     * without being inner classes.
     */
    public static IServiceInterfaceV2 getServiceInterface(AppStoreDownloader downloader) {
        return downloader.serviceInterface;
    }

    public static Handler getHandler(AppStoreDownloader downloader) {
        return downloader.mainHandler;
    }

    public static IActionDismiss getActionDismiss(AppStoreDownloader downloader) {
        return downloader.actionDismiss;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Entry point QueryResponseRunnable uses to run the private response handler on the main
     * thread.
     */
    public static void handlePackageInfoResponse(AppStoreDownloader downloader, String response, ADModel adModel, String appName) {
        downloader.handlePackageInfoResponse(response, adModel, appName);
    }

    /**
     * Sets serviceBound before calling bindService, so a failed bind (false) still counts as bound
     * and is not retried. The intent targets the store package and uses the interface's class name
     * as its action.
     */
    private boolean bindService() {
        boolean bindAppstoreSuccess = false;
        if (!serviceBound) {
            serviceBound = true;
            Intent intent = new Intent();
            intent.setAction(IServiceInterfaceV2.class.getName());
            intent.setPackage("com.evmerel.appstore");
            bindAppstoreSuccess = appContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
        VOpenLog.d(TAG, "bind appstore success" + bindAppstoreSuccess);
        return bindAppstoreSuccess;
    }

    /**
     * Called only after the store reports silent-download support. Both stubs are created fresh
     * and registered under callbackKey with a final argument of 0, and release passes 1 with the
     * same objects, which is why they are kept in fields. A remote failure is only logged and the
     * stubs stay assigned, so release still tries to unregister them.
     */
    private void registerCallbacks() {
        if (serviceInterface != null) {
            clientCallback = new IClientInterface.Stub() {
                @Override
                public void syncPackageStatus(final String packageName, final int packageStatus) {
                    // Binder calls arrive on a binder thread; posting keeps the packageStatus
                    // write and the listener call on the main thread, the same thread as
                    // downloadApp.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            VOpenLog.i(TAG, "syncPackageStatus, packageName = " + packageName + ", packageStatus = " + packageStatus);
                            AppStoreDownloader.this.packageStatus = packageStatus;
                            if (null != listenerRef) {
                                DownloadStateListener listener = listenerRef.get();
                                if (null != listener) {
                                    listener.onPkgDownloadStatus(packageName, "" + packageStatus);
                                }
                            }
                            // Status 4 triggers the post-install prompt: a dialog when the ad
                            // carries activation-dialog data, otherwise a toast with an open
                            // action. Both tasks look up the app name in the background first.
                            if (packageStatus == 4) {
                                VOpenLog.d(TAG, "syncPackageStatus, install success.");
                                if (ActivationDataUtil.hasActivationDialog(adModel)) {
                                    new OpenDialogTask(AppStoreDownloader.this, packageName).execute();
                                } else {
                                    new OpenToastTask(AppStoreDownloader.this, packageName).execute();
                                }
                            } else if (packageStatus == 0) {
                                // The flag is static on ActivateDialogManager, so resetting it
                                // here affects every downloader.
                                ActivateDialogManager.dialogShowing = false;
                            }
                        }
                    });

                }

                @Override
                public void syncPackageStatusBrowser(String packageName, int packageStatus, String extra) {
                }
            };

            downloadCallback = new IDownloadCallback.Stub() {
                @Override
                public void onPackageStatusChange(final int packageStatus, DownloadPackageData data) {
                    // Only status 12 is forwarded, and that status value is what reaches
                    // IDownloadCondition.updateCount.
                    if (packageStatus == 12) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                VOpenLog.d(TAG, "countDownload, packageStatus = " + packageStatus);
                                updateCount(packageStatus);
                            }
                        });
                    }
                }
            };

            try {
                serviceInterface.registerClientCallBack(callbackKey, clientCallback, 0);
                serviceInterface.registerDownloadCallback(callbackKey, downloadCallback, 0);
                queryPackage(3, null);
            } catch (Exception e) {
                VOpenLog.w(TAG, "registerClientCallBack service error " + e);
            }

        } else {
            VOpenLog.w(TAG, "connect, service unavailable " );
        }
    }

    /**
     * Dismisses any activation dialog and drops the dismiss hook, so later downloads and opens run
     * directly instead of through it; the service binding is left in place.
     */
    public void reset() {
        if(activateDialogManager != null) {
            activateDialogManager.dismiss();
        }
        actionDismiss = null;
    }

    /**
     * The work is posted to the main handler so it runs in order with the status callbacks. If the
     * proxy is gone, it falls back to showOpenTip, whose runnable then finds no proxy either and
     * opens the app directly.
     */
    public void downloadApp() {
        if (adModel == null) {
            return;
        }
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    if (serviceInterface != null) {
                        // Starts from an empty PackageData so a model without app info still
                        // yields a request; if getPackageData returns null, nothing is sent.
                        PackageData packageData = new PackageData();

                        ADAppInfo adAppInfo = adModel.getAppInfo();
                        if(adAppInfo != null) {
                            packageData = adAppInfo.getPackageData(adModel);
                        }
                        if (packageData == null) {
                            VOpenLog.d(TAG, "no down pack, return");
                            return;
                        }
                        if (!TextUtils.isEmpty(packageData.mPackageName)
                                && ("3".equals(packageStatus) || "4".equals(packageStatus))) {
                            VOpenLog.i(TAG, "app is installed, just open");
                            return;
                        }
                        // A condition that refuses the download gets popWindow instead, and no
                        // request is sent.
                        if (conditionRef != null) {
                            IDownloadCondition condition = conditionRef.get();
                            if (null != condition &&
                                    !condition.allowDownload(packageData.mPackageName, packageStatus + "", lastInfo)) {
                                condition.popWindow(packageData.mPackageName);
                                return;
                            }
                        }
                        try {
                            VOpenLog.d(TAG, "downLoadApp packageData : " + packageData);
                            // With a dismiss hook, the request and the bookkeeping run inside the
                            // Runnable handed to doActionDismiss with argument 102, and the hook
                            // decides when that Runnable runs.
                            if(actionDismiss != null) {
                                final PackageData packageData1 = packageData;
                                actionDismiss.doActionDismiss(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            serviceInterface.appRequest(2, packageData1);
                                        } catch (android.os.RemoteException e) {
                                            VOpenLog.w(TAG, "appRequest failed: " + e.getMessage());
                                        }
                                        // The package is added to the SDK-wide list after the
                                        // request, even when appRequest threw RemoteException.
                                        VivoADSDKImp.getInstance().getLocalNeedInstalledAppNameList().add(packageData1.mPackageName);
                                    }
                                }, 102);
                            }else {
                                // Without a hook, the request is sent at once.
                                VOpenLog.w(TAG, "mLockActionDismiss == null");
                                serviceInterface.appRequest(2, packageData);
                                VivoADSDKImp.getInstance().getLocalNeedInstalledAppNameList().add(packageData.mPackageName);
                            }
                        } catch (Exception e) {
                            VOpenLog.i(TAG, "downLoadApp service error " + e);
                        }
                    } else {
                        showOpenTip();
                        VOpenLog.w(TAG, "downLoad app, service unavailable");
                    }
                } catch (Exception e) {
                    LogHelper.logWarnException(e, new StringBuilder(), TAG);
                }
            }
        });
    }

    /**
     * Asks for the current status of the ad's package with a type-2 query; the answer comes back
     * through handleDataResponse and reaches onPkgDownloadStatus. With no model, the info string
     * stays empty.
     */
    public void requestSyncDownloadState() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                String info = "";
                if (adModel != null) {
                    info = String.format("{\"info\":{\"value\":[{\"package_name\":\"%s\"}]},\"callback\":\"querySyncDownloadState\",\"webErrorCatch\":\"callback\",\"localErrorCatch\":\"true\"}", adModel.getAppPackage());
                }
                queryPackage(2, info);
            }
        });
    }

    /**
     * Undoes registration with the same key and stub objects, then unbinds. It can be called
     * repeatedly because each step is behind a null or bound check.
     * removeCallbacksAndMessages(null) also drops every pending post on the handler, including
     * queued responses and downloadApp runs. It is also reached from onServiceConnected and from
     * the type-4 branch when support is not 1.
     */
    public void release() {
        VOpenLog.d(TAG, "release " + serviceInterface);
        if (serviceInterface != null) {
            if (clientCallback != null) {
                try {
                    // The final argument is 1 here and 0 at registration; the remote calls are
                    // skipped when registration never happened, because clientCallback is then
                    // null.
                    serviceInterface.registerClientCallBack(callbackKey, clientCallback, 1);
                    serviceInterface.registerDownloadCallback(callbackKey, downloadCallback, 1);
                } catch (Exception e) {
                    VOpenLog.i(TAG, "unRegisterClientCallBack service error " + e);
                }
                clientCallback = null;
                downloadCallback = null;
            }
            serviceInterface = null;
        }
        // unbindService runs even if bindService returned false, because serviceBound was set
        // before the bind attempt.
        if (serviceBound) {
            appContext.unbindService(serviceConnection);
            serviceBound = false;
        }
        downloadSupport = -1;
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 已安装时打开应用（优先处理deeplink），未安装时跳转应用商店
     */
    public void openApp() {
        // All four model fields must be non-null. The deeplink is tried first, and the plain
        // launch happens only when dealDeeplink returns false. Exceptions are discarded without
        // logging.
        try {
            if (adModel != null && adModel.getAppPackage() != null && adModel.getThirdParam() != null
                    && adModel.getEncryptParam() != null) {
                if (CommonHelper.isAppInstalled(appContext, adModel.getAppPackage())) {
                    if (!DeepLinkUtil.dealDeeplink(appContext, adModel, null)) {
                        CommonHelper.openAppSafely(appContext, adModel.getAppPackage());
                    }
                } else {
                    CommonHelper.openAppStore(appContext, adModel.getAppPackage(), adModel.getEncryptParam(),
                            adModel.getThirdParam(), "" + adModel.getAppId(), true, null, adModel.getInstallReferrer());
                }
            } else {
                VOpenLog.w(TAG, "start app fail : param null");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Hook that wraps downloads (argument 102) and opens (argument 100); when it is null, each of
     * those paths runs immediately.
     */
    public void setActionDismiss(IActionDismiss actionDismiss) {
        this.actionDismiss = actionDismiss;
    }

    /**
     * Handles the type-2 answer requested by QueryPackageRunnable and acts on package_status of
     * the first array entry. Statuses 1, 2, 7 and 10 only show the already-downloading toast.
     * Statuses 0, 5, 6, 8 and 9 send a download request, with the start toast for 0 and the
     * continue toast for the rest. Statuses 3 and 4 open the app. Any other status, or an empty
     * array, does nothing, and a JSON error is only logged.
     */
    private void handlePackageInfoResponse(String response, ADModel model, final String appName) {
        try {
            JSONArray jsonArray = new JSONArray(response);
            if (jsonArray.length() > 0) {
                // getString throws if the key is missing; the outer catch turns that into a logged
                // no-op.
                final String status = jsonArray.getJSONObject(0).getString("package_status");
                if ("1".equals(status) || "2".equals(status) || "7".equals(status) || "10".equals(status)) {
                    if (toastEnabled) {
                        ToastUtils.show(appContext, String.format("%s应用正在下载", appName), 3500);
                    }
                } else if ("0".equals(status) || "5".equals(status) || "6".equals(status) || "8".equals(status)
                        || "9".equals(status)) {
                    PackageData packageData = new PackageData();
                    if (model != null) {
                        ADAppInfo adAppInfo = model.getAppInfo();
                        if (adAppInfo != null) {
                            packageData = adAppInfo.getPackageData(model);
                        }
                    }
                    // Unlike downloadApp, the condition here receives the status string reported
                    // by the store rather than the cached packageStatus.
                    if (conditionRef != null) {
                        IDownloadCondition condition = conditionRef.get();
                        if (null != condition
                                && !condition.allowDownload(packageData.mPackageName, "" + status, lastInfo)) {
                            condition.popWindow(packageData.mPackageName);
                            return;
                        }
                    }
                    if (actionDismiss != null) {
                        final PackageData packageData1 = packageData;
                        actionDismiss.doActionDismiss(new Runnable() {
                            @Override
                            public void run() {
                                // The toast is shown inside the hook's Runnable, so it appears
                                // only when the hook runs it.
                                showDownloadToast(status, appName);
                                try {
                                    serviceInterface.appRequest(2, packageData1);
                                } catch (android.os.RemoteException e) {
                                    VOpenLog.w(TAG, "appRequest failed: " + e.getMessage());
                                }
                                VivoADSDKImp.getInstance().getLocalNeedInstalledAppNameList().add(packageData1.mPackageName);
                            }
                        }, 102);
                    } else {
                        VOpenLog.w(TAG, "handleQueryPackageInfoResponse mLockActionDismiss == null");
                        showDownloadToast(status, appName);
                        serviceInterface.appRequest(2, packageData);
                        VivoADSDKImp.getInstance().getLocalNeedInstalledAppNameList().add(packageData.mPackageName);
                    }
                } else if ("3".equals(status) || "4".equals(status)) {
                    // Installed states reuse openApp and pass 100 to the hook, as the other open
                    // paths do.
                    if (actionDismiss != null) {
                        actionDismiss.doActionDismiss(new Runnable() {
                            @Override
                            public void run() {
                                openApp();
                            }
                        }, 100);
                    } else {
                        VOpenLog.w(TAG, "mActionDismiss == null");
                        openApp();
                    }
                }
            }
        } catch (Exception e) {
            LogHelper.logWarnException(e, new StringBuilder(), TAG);
        }
    }

    /**
     * Status 0 gets the start message and every other download status gets the continue message;
     * nothing is shown when toasts are disabled.
     */
    private void showDownloadToast(String status, String appName) {
        if (toastEnabled) {
            if ("0".equals(status)) {
                ToastUtils.show(appContext, String.format("开始下载%s应用", appName), 3500);
            } else {
                ToastUtils.show(appContext, String.format("继续下载%s应用", appName), 3500);
            }
        }
    }

    /**
     * Passes the value straight to the condition; its only caller is the status-12 branch, so the
     * value is always 12.
     */
    private void updateCount(int count) {
        try {
            if (conditionRef != null) {
                IDownloadCondition condition = conditionRef.get();
                if (condition != null) {
                    condition.updateCount(count);
                }
            }
        } catch (Exception e) {
            LogHelper.logWarnException(e, new StringBuilder(), TAG);
        }
    }

    /**
     * Static nested task that holds the downloader weakly, so a pending lookup does not keep it
     * alive. When a toast is already showing, the background step skips the name lookup, which
     * leaves appName null and makes showOpenToast return early.
     */
    public static class OpenToastTask extends AsyncTask<Void, Void, String> {

        private WeakReference<AppStoreDownloader> appRef;
        private String packageName;

        public OpenToastTask(AppStoreDownloader app, String packageName) {
            this.appRef = new WeakReference<>(app);
            this.packageName = packageName;
        }

        @Override
        protected String doInBackground(Void... voids) {
            String appName = null;
            if(ToastHelper.isToastShowing()) {
                VOpenLog.i(TAG, "showOpenToast, toast showing, return.");
            }else {
                AppStoreDownloader app = appRef.get();
                // A downloader that has been collected passes a null context to getAppName.
                appName = CommonHelper.getAppName(app != null ? app.appContext : null, packageName);
            }
            return appName;
        }

        @Override
        protected void onPostExecute(String appName) {
            super.onPostExecute(appName);
            AppStoreDownloader app = appRef.get();
            if (null != app) {
                app.showOpenToast(packageName, appName);
            }
        }
    }

    /**
     * Names of six or more characters are cut to the first six plus an ellipsis, so "Calculator"
     * (10 chars) becomes "Calcul...". A 5-char name stays whole, and a 6-char name keeps all its
     * characters but still gets "..." appended.
     */
    private void showOpenToast(final String packageName, final String appName) {
        String promptAppName;
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(appName)) {
            VOpenLog.e(TAG, "showOpenToast, packageName or  appName is null, return.");
            return;
        }
        promptAppName = appName;
        if (appName.length() >= 6) {
            promptAppName = appName.substring(0, 6) + "...";
        }
        String info = "“" + promptAppName + "”已安装完成，";
        // Tapping the action goes through openInstalledApp, so the tap does nothing when no
        // dismiss hook is set.
        ToastHelper.showToast(info, "点击打开", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInstalledApp(packageName);
            }
        });
    }

    /**
     * Unlike openApp, this requires a dismiss hook and never tries a deeplink; it launches the
     * package by name.
     */
    private void openInstalledApp(final String packageName) {
        if (appContext == null || actionDismiss == null || packageName == null) {
            VOpenLog.e(TAG, "openApp, mContext or mActionDismiss is null, return.");
            return;
        }
        actionDismiss.doActionDismiss(new Runnable() {
            @Override
            public void run() {
                CommonHelper.openAppSafely(appContext, packageName);
            }
        }, 100);
    }

    /**
     * Uses the same weak-reference pattern as OpenToastTask, but it checks the dialog flag instead
     * of the toast flag and hands its result to showOpenDialog with the downloader's dialog
     * manager.
     */
    public static class OpenDialogTask extends AsyncTask<Void, Void, String> {

        private final WeakReference<AppStoreDownloader> appRef;
        private final String packageName;

        public OpenDialogTask(AppStoreDownloader app, String packageName) {
            this.appRef = new WeakReference<>(app);
            this.packageName = packageName;
        }

        @Override
        protected String doInBackground(Void... voids) {
            String appName = null;
            if (ActivateDialogManager.isDialogShowing()) {
                VOpenLog.i(TAG, "showOpenDialog, Dialog showing, return.");
            } else {
                AppStoreDownloader app = appRef.get();
                appName = CommonHelper.getAppName(app != null ? app.appContext : null, packageName);
            }
            return appName;
        }

        @Override
        protected void onPostExecute(String appName) {
            super.onPostExecute(appName);
            AppStoreDownloader app = appRef.get();
            if (null != app) {
                app.showOpenDialog(packageName, appName, app.activateDialogManager);
            }
        }
    }

    /**
     * Requires a name, a model, a dialog manager and the model's auto-open data; if any of them is
     * missing, it logs and shows nothing. The dialog's click, like the toast's, opens the app
     * through openInstalledApp.
     */
    private void showOpenDialog(final String packageName, String appName, final ActivateDialogManager activateDialogManager) {
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(appName)) {
            VOpenLog.e(TAG, "showOpenDialog, packageName or  appName is null, return.");
            return;
        }
        if (adModel == null) {
            VOpenLog.e(TAG, "showOpenDialog, ADModel is null, return.");
            return;
        }
        if (activateDialogManager == null) {
            VOpenLog.e(TAG, "showOpenDialog, ActivateDialogManager is null, return.");
            return;
        }
        if (adModel.getADAutoOpen() == null) {
            VOpenLog.e(TAG, "showOpenDialog, ADAutoOpen is null, return.");
            return;
        }
        ActivateDialogManager.showDialog(activateDialogManager.context, adModel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInstalledApp(packageName);
            }
        });
    }

    /**
     * Cuts the name to 14 chars plus an ellipsis, so a 20-char name keeps its first 14. It then
     * posts a QueryPackageRunnable, which re-queries the status, or opens the app if there is no
     * proxy.
     */
    public void showOpenTip() {
        if(adModel == null) {
            return;
        }
        String appName = adModel.getAppName();
        if (appName.length() >= 14) {
            appName = appName.substring(0, 14) + "...";
        }
        mainHandler.post(new QueryPackageRunnable(this, adModel, appName));
    }

    /**
     * Type-1 query for the ad's package; the down_progress value in the answer reaches
     * onPkgDownloadProgress through handleDataResponse.
     */
    public void requestDownloadProgress() {

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                String info = "";
                if (adModel != null) {
                    info = String.format("{\"info\":{\"value\":[\"%s\"],\"passiveDownProgCallback\":false},\"callback\":\"downProgCallback\",\"webErrorCatch\":\"callback\",\"localErrorCatch\":\"true\"}", adModel.getAppPackage());
                }
                queryPackage(1, info);
            }
        });
    }

    /**
     * Runs on the main thread for every queryPackage answer and branches on the type the store
     * sends back. Type 4 decides the session: 1 registers callbacks, any other value releases the
     * binding, and the listener learns the result in both cases. Types 2 and 1 report only the
     * first entry whose package_name matches the ad's package; other entries are ignored.
     */
    private void handleDataResponse(int type, String info) {
        VOpenLog.d(TAG, "handleDataResponse : type=" + type + ", info=" + info);
        DownloadStateListener listener = null;
        try {
            JSONArray jsonArray;
            if (type == 4) {
                downloadSupport = ReceiverManager.parseDownloadSupport(info);
                VOpenLog.i(TAG, "appstore support download ? " + downloadSupport);
                if (downloadSupport == 1) {
                    registerCallbacks();
                } else {
                    release();
                }
                listener = listenerRef.get();
                if(null != listener) {
                    listener.onPkgSilentDownState(downloadSupport);
                }
            } else if (type == 3) {
                // Stored raw, not parsed; consumers receive it through allowDownload.
                lastInfo = info;
            } else if (type == 2) {
                if (!TextUtils.isEmpty(info)) {
                    jsonArray = new JSONArray(info);
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            String packageName = JsonParserUtil.getString("package_name", object);
                            if(isValidPackage(packageName)) {
                                String status = JsonParserUtil.getString("package_status", object);
                                listener = listenerRef.get();
                                if(null != listener) {
                                    listener.onPkgDownloadStatus(packageName, status);
                                }
                                // Stopping at the first match means a package listed twice is
                                // reported once.
                                break;
                            }
                        }
                    }
                }
            } else if (type == 1) {
                if (!TextUtils.isEmpty(info)) {
                    jsonArray = new JSONArray(info);
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            String packageName = JsonParserUtil.getString("package_name", object);
                            if(isValidPackage(packageName)) {
                                int progress = JsonParserUtil.getInt("down_progress", object);
                                listener = listenerRef.get();
                                if(null != listener) {
                                    listener.onPkgDownloadProgress(packageName, progress);
                                }
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogHelper.logWarnException(e, new StringBuilder(), TAG);
        }
    }

    /**
     * Only the current model's package matches; an empty name or a missing model never matches.
     */
    private boolean isValidPackage(String packageName) {
        ADModel adModel = this.adModel;
        if(TextUtils.isEmpty(packageName) || adModel == null || !packageName.equals(adModel.getAppPackage())) {
            return false;
        }
        return true;
    }

    /**
     * Used for query types 1 through 4. The remote answer arrives on a binder thread and is
     * reposted to the main handler before handleDataResponse runs. The callback's own type
     * parameter, the one the store sends back, shadows the requested type. With no proxy, the
     * query is dropped and only logged.
     */
    private void queryPackage(final int type, final String info) {
        if(serviceInterface != null) {
            try {
                VOpenLog.d(TAG, "query package : type=" + type + ", info=" + info);
                serviceInterface.queryPackageInfo(type, info, new IDataCallback.Stub() {
                    @Override
                    public void onDataResponse(final int type, final String info) {
                        VOpenLog.d(TAG, "onDataResponse package : type=" + type + ", info=" + info);
                        mainHandler.post(
                            new Runnable() {
                                @Override
                                public void run() {
                                    handleDataResponse(type, info);
                                }
                        });
                    }
                });
            } catch (Exception e) {
                VOpenLog.w(TAG, "update progress failed " + e);
            }
        }else {
            VOpenLog.w(TAG, "query state, service unavailable " + type);
        }
    }

    /**
     * Expected before the service connects, since the connection handler and the response handlers
     * read listenerRef directly; the listener itself is held weakly.
     */
    public void setListener(DownloadStateListener listener) {
        listenerRef= new WeakReference<DownloadStateListener>(listener);
    }

    /**
     * Every method here is called from the main thread, because each caller runs from a
     * ServiceConnection callback or a main-handler post.
     */
    public static interface DownloadStateListener {
        /**
         * @param pkgName
         * @param status 下载状态
         */
        void onPkgDownloadStatus(String pkgName, String status);

        /**
         * @param pkgName
         * @param p       下载进度
         */
        void onPkgDownloadProgress(String pkgName, int p);

        /**
         * @param detectResult 是否支持静默下载 1是 0否
         */
        void onPkgSilentDownState(int detectResult);
    }

}
