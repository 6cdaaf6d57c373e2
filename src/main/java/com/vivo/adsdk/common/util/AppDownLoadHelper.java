/*
 * Connects an ad's target app to an external app store service over a bound binder interface, so
 * the ad can download, track or open that app. The constructor binds for ad styles 2, 5 and 6. On
 * connection the helper asks whether silent download is supported, and only a state of 1 leads to
 * registering the status and download callbacks. Public methods post work to a main-thread Handler
 * and send JSON queries, and the service's binder-thread replies are posted back and dispatched by
 * command type to a weakly held listener. downloadApp and streamDownloadApp choose between a store
 * download request and opening the app, and release undoes the registration and binding.
 */
package com.vivo.adsdk.common.util;

import text2.ConcatUtils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.vivo.appstore.downloadinterface.DownloadPackageData;
import com.evmerel.appstore.openinterface.IClientInterface;
import com.evmerel.appstore.openinterface.IDataCallback;
import com.evmerel.appstore.openinterface.IDownloadCallback;
import com.evmerel.appstore.openinterface.IServiceInterfaceV2;
import com.evmerel.appstore.openinterface.PackageData;
import com.evmerel.theme.LogHelper;
import com.vivo.adsdk.ads.api.IActionDismiss;
import com.vivo.adsdk.ads.api.IDownloadCondition;
import com.vivo.adsdk.common.helper.EntranceModel;
import com.vivo.adsdk.common.imp.VivoADSDKImp;
import com.vivo.adsdk.common.model.ADAppInfo;
import com.vivo.adsdk.common.model.ADModel;
import com.vivo.adsdk.common.web.appstore.ReceiverManager;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One instance serves one ADModel and one binding. Listener, condition and dismiss handler are
 * held through WeakReference, so the helper does not keep them from being garbage collected.
 */
public class AppDownLoadHelper {
    private static final String TAG = "AppDownLoadHelper";
    
    /**
     * The status codes are strings because they are compared with the "package_status" JSON values
     * and with String.valueOf of the int status from syncPackageStatus.
     */
    public static final String PACKAGE_STATUS_UNINSTALLED = "0";// 未安装状态
    public static final String PACKAGE_STATUS_DOWNLOADING = "1";// 下载中
    public static final String PACKAGE_STATUS_INSTALLING = "2";// 安装中
    public static final String PACKAGE_STATUS_NEW_VERSION = "3";// 有最新版本
    public static final String PACKAGE_STATUS_DOWNLOADED_FAILED = "6";// 下载失败
    public static final String PACKAGE_STATUS_WAITING_FOR_DOWNLOAD = "7";// 等待下载
    public static final String PACKAGE_STATUS_FORCE_STOP_PACKAGE = "8";// 强制停止
    public static final String PACKAGE_STATUS_PAUSE_BY_USER = "9";// 暂停
    public static final String PACKAGE_STATUS_DOWNLOADED_COMPLETED = "10";// 下载完成

    /**
     * The string form is the one used for comparisons, for example in downloadApp, where a synced
     * int 4 becomes "4" and matches.
     */
    public static final String PACKAGE_STATUS_INSTALLED_SUCCESS_STR = "4"; // 安装成功
    private static final int PACKAGE_STATUS_INSTALLED_SUCCESS = 4; // 安装成功
    public static final String PACKAGE_STATUS_INSTALLED_FAILED = "5";// 安装失败

    /**
     * Only an onPackageStatusChange with this value is forwarded to countDownload; every other
     * status from that callback is ignored.
     */
    private static final int PACKAGE_STATUS_START_DOWNLOADING = 12;// 开始下载

    /**
     * The same key is passed when registering (flag 0) and unregistering (flag 1), so both calls
     * must see the value fixed once by the static block below.
     */
    private static String KEY_FOR_DOWN_CALLBACK;
    private Context mContext;
    /**
     * Stays -1 until the silent-download reply is parsed, and release puts it back to -1.
     */
    private int mAppStoreSupportState = -1;

    /**
     * Holds the raw reply to CMD_CHECK_VCARD and is passed unchanged to
     * IDownloadCondition.allowDownload. It stays empty until connect's query is answered.
     */
    private String mVcardStates = "";

    static {
        // Runs once at class load, so the key depends on whether the SDK context already existed
        // when this class was first used.
        Context context = VAdContext.getGAppContext();
        if (context != null) {
            KEY_FOR_DOWN_CALLBACK = context.getPackageName() + "_adsdk_native";
        } else {
            KEY_FOR_DOWN_CALLBACK = "com.vivo.adsdk";
            Log.w(TAG, "使用WebViewHepler前请初始化广告SDK");
        }
    }

    WeakReference<IActionDismiss> mActionDismissRef;
    IServiceInterfaceV2 mServiceInterface;
    /**
     * Built on the main looper, so every binder callback and every public request runs its real
     * work on the main thread, in posting order.
     */
    Handler mUIHandler;
    private WeakReference<IDownloadListener> mDownloadListenerRef;
    private WeakReference<IDownloadCondition> mDownloadConditionRef;
    /**
     * 广告数据
     */
    private ADModel mADModel;
    /**
     * Set before bindService is called, so it is true even when binding returns false, and release
     * will still call unbindService.
     */
    private boolean mIsBoundService;
    /**
     * Last int status pushed through syncPackageStatus, or 0 until one arrives. downloadApp reads
     * it to skip apps already installed.
     */
    private int packageStatus;

    public AppDownLoadHelper(Context ctx, final ADModel model) {
        // Keeping only the application context means the helper never holds a reference to an
        // Activity passed in as ctx.
        mContext = ctx.getApplicationContext();
        mADModel = model;
        mUIHandler = new Handler(Looper.getMainLooper());
        if (model!=null) {
            int adStyle = model.getAdStyle();
            // Only these three ad styles bind at construction. For any other style
            // mServiceInterface stays null, and every query only logs.
            if(adStyle == 2
                    || adStyle == 5
                    || adStyle == 6) {
                bindService();
            }
        }
    }

    /**
     * Set this before the service can reply, because the connection and response paths call get()
     * on this reference directly.
     */
    public void setDownloadListener(IDownloadListener listener) {
        this.mDownloadListenerRef = new WeakReference(listener);
    }

    public void setDownloadCondition(IDownloadCondition condition) {
        this.mDownloadConditionRef = new WeakReference(condition);
    }

    /**
     * 绑定appstore服务
     */
    private boolean bindService() {
        boolean result = false;
        if (!mIsBoundService) {
            mIsBoundService = true;
            Intent intent = new Intent();
            intent.setAction("com.evmerel.appstore.openinterface.IServiceInterfaceV2");
            intent.setPackage("com.evmerel.appstore");
            result = mContext.bindService(intent, mSerConn, Context.BIND_AUTO_CREATE);
        }

        VOpenLog.d(TAG, "bind appstore success" + result);
        return result;
    }

    /**
     * True only when packageName equals the model's package. For example "com.a" against model
     * package "com.a" gives true, and an empty name or a null model gives false.
     */
    private boolean checkValid(String packageName) {
        boolean isVaild = false;
        ADModel model = mADModel;
        if (!TextUtils.isEmpty(packageName) && model != null && packageName.equals(model.getAppPackage())) {
            isVaild = true;
        }

        return isVaild;
    }

    private ServiceConnection mSerConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface wraps the binder in a proxy, and the result is checked for null before
            // the support query.
            mServiceInterface = IServiceInterfaceV2.Stub.asInterface(service);
            VOpenLog.i(TAG, "onServiceConnected Success " + mServiceInterface);
            // 服务连接后查询是否支持静默下载
            if (mServiceInterface != null) {
                // Callbacks are not registered yet; handleDataResponse calls connect only when the
                // reply shows support.
                queryPackageInfoImpl(CMD_CHECK_SLIENT_DOWNLOAD, null);
            } else {
                // With no usable interface, the listener is told 0 and the binding is dropped at
                // once.
                IDownloadListener listener = mDownloadListenerRef.get();
                if (listener != null) {
                    listener.onPkgSilentDownState(0);
                }
                release();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            VOpenLog.i(TAG, "onServiceDisconnected " + mServiceInterface);
            // Only the reference is cleared. mIsBoundService stays true, so a later release still
            // unbinds.
            mServiceInterface = null;
        }
    };

    /**
     * The service echoes these codes as the type argument of onDataResponse, which is how
     * handleDataResponse tells replies apart.
     */
    private static final int CMD_UPDATE_PROGRESS = 1;
    private static final int CMD_QUERY_PACKINFO = 2;
    private static final int CMD_CHECK_VCARD = 3;
    private static final int CMD_CHECK_SLIENT_DOWNLOAD = 4;
    private IClientInterface.Stub mClientInterface;
    private IDownloadCallback.Stub mDownloadStateCallback;

    /**
     * Reached only from handleDataResponse after a support state of 1, so a reconnect alone does
     * not register callbacks.
     */
    private void connect() {
        if (mServiceInterface != null) {
            mClientInterface = new IClientInterface.Stub() {
                @Override
                public void syncPackageStatus(final String packageName, final int packageStatus) {
                    // The stub is called on a binder thread, so the status write and the listener
                    // call are posted to the main thread.
                    mUIHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            VOpenLog.i(TAG, "syncPackageStatus, packageName = " + packageName + ", packageStatus = "
                                + packageStatus);
                            // Recorded before notifying, so downloadApp sees the newest status
                            // even if the listener is gone.
                            AppDownLoadHelper.this.packageStatus = packageStatus;
                            IDownloadListener listener = mDownloadListenerRef.get();
                            if (listener != null) {
                                // The int is turned into a string, so listeners get the same form
                                // as in the CMD_QUERY_PACKINFO path, for example 4 becomes "4".
                                listener.onPkgDownloadStatus(packageName, packageStatus + "");
                            }
                        }
                    });
                }

                @Override
                public void syncPackageStatusBrowser(String packageName, int packageStatus, String extra) {
                }
            };

            mDownloadStateCallback = new IDownloadCallback.Stub() {
                @Override
                public void onPackageStatusChange(final int packageStatus, final DownloadPackageData packageData) {
                    if (packageStatus == PACKAGE_STATUS_START_DOWNLOADING) {
                        mUIHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                VOpenLog.d(TAG, "countDownload, packageStatus = " + packageStatus);
                                countDownload(packageStatus);
                            }
                        });
                    }
                }
            };
            try {
                // The client callback is registered before the download callback, and the vcard
                // query goes out only if both calls succeed. On an exception the stubs stay
                // assigned, so release will still try to unregister them.
                mServiceInterface.registerClientCallBack(KEY_FOR_DOWN_CALLBACK, mClientInterface, 0);
                mServiceInterface.registerDownloadCallback(KEY_FOR_DOWN_CALLBACK, mDownloadStateCallback, 0);
                queryPackageInfoImpl(CMD_CHECK_VCARD, null);
            } catch (Exception e) {
                VOpenLog.w(TAG, "registerClientCallBack service error " + e);
            }
        } else {
            VOpenLog.w(TAG, "connect, service unavailable ");
        }
    }

    /**
     * Passes the status on to the download condition when one is still reachable. Exceptions
     * thrown by the condition are logged, not propagated.
     */
    private void countDownload(int packageStatus) {
        try {
            if (mDownloadConditionRef != null) {
                IDownloadCondition condition = mDownloadConditionRef.get();
                if (condition != null) {
                    condition.updateCount(packageStatus);
                }
            }
        } catch (Exception e) {
            LogHelper.logWarnException(e, ConcatUtils.newBuilderWith(""), TAG);
        }
    }

    /**
     * 注销回调并释放绑定的service
     */
    public void release() {
        VOpenLog.d(TAG, "release " + mServiceInterface);
        if(mServiceInterface != null) {
            if(mClientInterface != null) {
                try {
                    mServiceInterface.registerClientCallBack(KEY_FOR_DOWN_CALLBACK, mClientInterface, 1);
                    mServiceInterface.registerDownloadCallback(KEY_FOR_DOWN_CALLBACK, mDownloadStateCallback, 1);
                } catch (Exception e) {
                    VOpenLog.i(TAG, "unRegisterClientCallBack service error " + e);
                }

                mClientInterface = null;
                mDownloadStateCallback = null;
            }
            mServiceInterface = null;
        }

        if (mIsBoundService) {
            mContext.unbindService(mSerConn);
            mIsBoundService = false;
        }

        mAppStoreSupportState = -1;
        // Removes every pending Runnable on this handler, including queued queries and replies
        // that have not yet been handled.
        mUIHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 更新下载进度
     */
    public void updateDownloadProgress() {
        // Posted, so the query is sent on the main thread. For package "com.x" the value list is
        // ["com.x"]. With a null model the empty query string is still sent.
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                ADModel model = mADModel;
                String query = "";
                if (model != null) {
                    query = String.format("{\"info\":{\"value\":[\"%s\"],\"passiveDownProgCallback\":false},"
                        + "\"callback\":\"downProgCallback\","
                        + "\"webErrorCatch\":\"callback\","
                        + "\"localErrorCatch\":\"true\"}", model.getAppPackage());
                }

                queryPackageInfoImpl(CMD_UPDATE_PROGRESS, query);
            }
        });
    }

    /**
     * 查询app状态
     */
    public void queryPackageStatus() {
        // Unlike the progress query, the value list holds objects keyed by package_name, for
        // example [{"package_name":"com.x"}].
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                ADModel model = mADModel;
                String query = "";
                if (model != null) {
                    query = String.format(
                        "{\"info\":{\"value\":[{\"package_name\":\"%s\"}]},\"callback\":\"querySyncDownloadState\","
                            + "\"webErrorCatch\":\"callback\",\"localErrorCatch\":\"true\"}",
                        model.getAppPackage());
                }

                queryPackageInfoImpl(CMD_QUERY_PACKINFO, query);
            }
        });
    }

    /**
     * Does nothing but log while the service is unbound. Each call creates a new IDataCallback,
     * whose reply is posted to the main thread and routed by its type.
     */
    private void queryPackageInfoImpl(final int cmd, final String query) {
        if (mServiceInterface != null) {
            try {
                VOpenLog.d(TAG, "query package : type=" + cmd + ", info=" + query);
                mServiceInterface.queryPackageInfo(cmd, query, new IDataCallback.Stub() {
                    @Override
                    public void onDataResponse(final int type, final String info) {
                        VOpenLog.d(TAG, "onDataResponse package : type=" + type + ", info=" + info);
                        mUIHandler.post(new Runnable() {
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
        } else {
            VOpenLog.w(TAG, "query state, service unavailable " + cmd);
        }
    }

    /**
     * Dispatches a reply by the type the service echoed back, and any JSON or listener exception
     * is caught and logged.
     */
    private void handleDataResponse(int type, String info) {
        VOpenLog.d(TAG, "handleDataResponse : type=" + type + ", info=" + info);
        try {
            if (type == CMD_CHECK_SLIENT_DOWNLOAD) {
                // Only a parsed value of 1 counts as support; any other value releases the
                // connection.
                mAppStoreSupportState = ReceiverManager.parseSupportState(info);
                VOpenLog.i(TAG, "appstore support download ? " + mAppStoreSupportState);
                if (mAppStoreSupportState == 1) {
                    connect();
                } else {
                    release();
                }

                // Reads the field after connect or release has run. So when the parsed state is 0,
                // release first resets it to -1, and the listener receives -1.
                IDownloadListener listener = mDownloadListenerRef.get();
                if (listener != null) {
                    listener.onPkgSilentDownState(mAppStoreSupportState);
                }
            } else if (type == CMD_CHECK_VCARD) {
                // Stored as is; only allowDownload interprets it.
                mVcardStates = info;
            } else if (type == CMD_QUERY_PACKINFO) {
                // Walks the array until the first entry whose package_name matches the model,
                // reports its status, then stops. Entries for other packages, an empty string and
                // an empty array report nothing.
                if (!TextUtils.isEmpty(info)) {
                    JSONArray jsonList = new JSONArray(info);
                    if (jsonList.length() > 0) {
                        for (int i = 0; i < jsonList.length(); i++) {
                            JSONObject jsonItem = jsonList.getJSONObject(i);
                            String packageName = JsonParserUtil.getString("package_name", jsonItem);
                            if (checkValid(packageName)) {
                                String downloadStatus = JsonParserUtil.getString("package_status", jsonItem);
                                IDownloadListener listener = mDownloadListenerRef.get();
                                if (listener != null) {
                                    listener.onPkgDownloadStatus(packageName, downloadStatus);
                                }
                                break;
                            }
                        }
                    }
                }
            } else if (type == CMD_UPDATE_PROGRESS) {
                if (!TextUtils.isEmpty(info)) {
                    JSONArray arrayJsonStr = new JSONArray(info);
                    if (arrayJsonStr.length() > 0) {
                        for (int i = 0; i < arrayJsonStr.length(); i++) {
                            JSONObject jsonItem = arrayJsonStr.getJSONObject(i);
                            String packageName = JsonParserUtil.getString("package_name", jsonItem);
                            if (checkValid(packageName)) {
                                // The progress is passed to the listener exactly as the service
                                // reports it, with no scaling or range check.
                                int progress = JsonParserUtil.getInt("down_progress", jsonItem);
                                IDownloadListener listener = mDownloadListenerRef.get();
                                if (listener != null) {
                                    listener.onPkgDownloadProgress(packageName, progress);
                                }
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogHelper.logWarnException(e, ConcatUtils.newBuilderWith(""), TAG);
        }
    }

    public void setActionDismiss(IActionDismiss actionDismiss) {
        this.mActionDismissRef = new WeakReference<IActionDismiss>(actionDismiss);
    }

    /**
     * True only when the model has a package and that package is installed on the device. This
     * picks dismiss code 100 or 101.
     */
    final boolean checkIntentTarget() {
        return mADModel != null && mADModel.getAppPackage() != null
                && CommonHelper.isAppInstalled(mContext, mADModel.getAppPackage());
    }

    /**
     * 启动app
     */
    public void startApp() {
        try {
            ADModel model = mADModel;
            if (model != null && model.getAppPackage() != null && model.getThirdParam() != null
                    && model.getEncryptParam() != null) {
                if (CommonHelper.isAppInstalled(mContext, model.getAppPackage())) {
                    if (!DeepLinkUtil.dealDeeplink(mContext, mADModel, null)) {
                        CommonHelper.openAppSafely(mContext, mADModel.getAppPackage());
                    }
                } else {
                    CommonHelper.openAppStore(mContext, model.getAppPackage(), model.getEncryptParam(),
                            model.getThirdParam(), model.getAppId() + "", true, null, mADModel.getInstallReferrer());
                }
            } else {
                VOpenLog.w(TAG, "start app fail : param null");
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * 调用appstore下载app，服务不可用时改用流式下载
     */
    public void downloadApp() {
        // Returns without a message on a null model. Styles other than 2, 5 and 6 get a toast and
        // no download.
        ADModel model = mADModel;
        if (model == null) {
            return;
        }
        int adStyle = model.getAdStyle();
        boolean isSupportDownload = false;
        if (adStyle == 2
                || adStyle == 5
                || adStyle == 6) {
            isSupportDownload = true;
        }
        if (!isSupportDownload) {
            EntranceModel.showToast(mContext, "该页面无应用下载权限!", 1);
            return;
        }
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mServiceInterface != null) {
                        // With no app info, a blank PackageData is sent; a null result from
                        // getPackageData stops the download.
                        ADAppInfo appInfo = model.getAppInfo();
                        PackageData packageData = new PackageData();
                        if (appInfo != null) {
                            packageData = appInfo.getPackageData(model);
                        }
                        if (packageData == null) {
                            VOpenLog.d(TAG, "no down pack, return");
                            return;
                        } else {
                            if (!TextUtils.isEmpty(packageData.mPackageName)) {
                                // Compares the last synced int as a string, so a status of 3 or 4
                                // ends here without a request.
                                if (AppDownLoadHelper.PACKAGE_STATUS_NEW_VERSION.equals(String.valueOf(AppDownLoadHelper.this.packageStatus))
                                        || AppDownLoadHelper.PACKAGE_STATUS_INSTALLED_SUCCESS_STR.equals(String.valueOf(AppDownLoadHelper.this.packageStatus))) {
                                    VOpenLog.i(TAG, "app is installed, just open");
                                    return;
                                }
                            }
                        }

                        // A condition that refuses the download gets popWindow with the package
                        // name instead of a request.
                        if (mDownloadConditionRef != null) {
                            IDownloadCondition condition = mDownloadConditionRef.get();
                            if (condition != null) {
                                if (!condition.allowDownload(packageData.mPackageName,
                                            packageStatus + "", mVcardStates)) {
                                    condition.popWindow(packageData.mPackageName);
                                    return;
                                }
                            }
                        }

                        try {
                            VOpenLog.d(TAG, "downLoadApp packageData : " + packageData);
                            // With a live dismiss handler, the request runs inside the Runnable
                            // given with code 102. If the reference exists but its target was
                            // collected, no request is made. Only a missing reference sends the
                            // request at once.
                            if (AppDownLoadHelper.this.mActionDismissRef != null) {
                                IActionDismiss actionDismiss = AppDownLoadHelper.this.mActionDismissRef.get();
                                if (actionDismiss != null) {
                                    final PackageData finalPackageData = packageData;
                                    actionDismiss.doActionDismiss(new Runnable() {
                                        public void run() {
                                            try {
                                                mServiceInterface.appRequest(2, finalPackageData);
                                            } catch (android.os.RemoteException e) {
                                                // the app store service is gone: nothing is requested, so nothing is recorded
                                                android.util.Log.w(TAG, "appRequest failed: " + e);
                                                return;
                                            }
                                        }
                                    }, 102);
                                }
                            } else {
                                VOpenLog.w(TAG, "mLockActionDismiss == null");
                                mServiceInterface.appRequest(2, packageData);
                            }
                        } catch (Exception e) {
                            VOpenLog.i(TAG, "downLoadApp service error " + e);
                        }
                    } else {
                        // Fallback for an unbound service. streamDownloadApp posts again, and if
                        // the service is still null then, it ends in startApp.
                        streamDownloadApp();
                        VOpenLog.w(TAG, "downLoad app, service unavailable");
                    }
                } catch (Exception e) {
                    LogHelper.logWarnException(e, ConcatUtils.newBuilderWith(""), TAG);
                }
            }
        });
    }

    /**
     * 流式下载，先查询appstore中该应用的状态，已安装则打开，否则请求下载
     */
    public void streamDownloadApp() {
        ADModel model = mADModel;
        if (model == null) {
            return;
        }

        int adStyle = model.getAdStyle();
        boolean isSupportDownload = false;
        if(adStyle == 2 || adStyle == 5
                || adStyle == 6) {
            isSupportDownload = true;
        }
        if(!isSupportDownload) {
            EntranceModel.showToast(mContext, "该页面无应用下载权限!", 1);
            return;
        }

        // 应用名过长时截断为14个字符
        final String model2 = model.getAppName();
        // Names of 14 or more characters keep their first 14 followed by "...". A 20-character
        // name becomes 14 characters plus "...", and a 13-character name is unchanged.
        final String showedAppName = model2.length() >= 14 ? model2.substring(0, 14) + "..." : model2;
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                // Sent without callback or error-catch fields, unlike the query in
                // queryPackageStatus.
                String query = String.format("{\"info\":{\"value\":[{\"package_name\":\"%s\"}]}}",
                    model.getAppPackage());
                if (mServiceInterface != null) {
                    try {
                        mServiceInterface.queryPackageInfo(CMD_QUERY_PACKINFO, query, new IDataCallback.Stub() {
                            @Override
                            public void onDataResponse(final int type, final String info) {
                                mUIHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The reply goes to handleQueryPackageInfoResponse rather
                                        // than handleDataResponse, so the download listener is not
                                        // told this status.
                                        handleQueryPackageInfoResponse(info, model, showedAppName);
                                    }
                                });
                            }
                        });
                    } catch (Exception e) {
                        VOpenLog.w(TAG, "update progress failed " + e);
                    }
                } else {
                    VOpenLog.w(TAG, "query state, service unavailable 2");
                    if (mActionDismissRef != null) {
                        IActionDismiss actionDismiss = mActionDismissRef.get();
                        if (actionDismiss != null) {
                            // Checked before dismissing, so the code passed is 100 for an
                            // installed target and 101 otherwise.
                            final boolean isSelf = checkIntentTarget();
                            actionDismiss.doActionDismiss(new Runnable() {
                                public void run() {
                                    startApp();
                                }
                            }, isSelf ? 100 : 101);
                        }
                    } else {
                        VOpenLog.w(TAG, "mActionDismiss == null");
                        startApp();
                    }
                }
            }
        });
    }

    /**
     * Reads only the first array element's package_status. "0", "5", "6", "8" and "9" lead to a
     * download request, and "3" and "4" open the app. Any other status, an empty array or bad JSON
     * does nothing beyond logging.
     */
    final void handleQueryPackageInfoResponse(String info, final ADModel model, final String showedAppName) {
        try {
            JSONArray jsonList = new JSONArray(info);
            String packageStatus = null;
            if (jsonList.length() > 0) {
                JSONObject jsonObject = jsonList.getJSONObject(0);
                packageStatus = jsonObject.getString("package_status");
                if (AppDownLoadHelper.PACKAGE_STATUS_UNINSTALLED.equals(packageStatus)
                        || AppDownLoadHelper.PACKAGE_STATUS_INSTALLED_FAILED.equals(packageStatus)
                        || AppDownLoadHelper.PACKAGE_STATUS_DOWNLOADED_FAILED.equals(packageStatus)
                        || AppDownLoadHelper.PACKAGE_STATUS_FORCE_STOP_PACKAGE.equals(packageStatus)
                        || AppDownLoadHelper.PACKAGE_STATUS_PAUSE_BY_USER.equals(packageStatus)) {
                    // Starts from an empty PackageData, so a null model or missing app info still
                    // sends a request with default fields.
                    PackageData packageData = new PackageData();
                    if (model != null) {
                        ADAppInfo appInfo = model.getAppInfo();
                        if (appInfo != null) {
                            packageData = appInfo.getPackageData(model);
                        }
                    }
                    if (mDownloadConditionRef != null) {
                        IDownloadCondition condition = mDownloadConditionRef.get();
                        if (condition != null) {
                            if (!condition.allowDownload(packageData.mPackageName,
                                        packageStatus + "", mVcardStates)) {
                                condition.popWindow(packageData.mPackageName);
                                return;
                            }
                        }
                    }
                    if (mActionDismissRef != null) {
                        IActionDismiss actionDismiss = mActionDismissRef.get();
                        if (actionDismiss != null) {
                            final PackageData finalPackageData = packageData;
                            actionDismiss.doActionDismiss(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        mServiceInterface.appRequest(2, finalPackageData);
                                    } catch (android.os.RemoteException e) {
                                        // the app store service is gone: nothing is requested, so nothing is recorded
                                        android.util.Log.w(TAG, "appRequest failed: " + e);
                                        return;
                                    }
                                    // 本地记录一下调起
                                    VivoADSDKImp adsdkImp = VivoADSDKImp.getInstance();
                                    adsdkImp.getLocalNeedInstalledAppNameList().add(finalPackageData.mPackageName);
                                }
                            }, 102);
                        }
                    } else {
                        VOpenLog.w(TAG, "mLockActionDismiss == null");
                        // Runs only when no dismiss handler was ever set. Here the request and the
                        // recording happen at once on the main thread.
                        mServiceInterface.appRequest(2, packageData);
                        // 本地记录一下调起
                        VivoADSDKImp adsdkImp = VivoADSDKImp.getInstance();
                        adsdkImp.getLocalNeedInstalledAppNameList().add(packageData.mPackageName);
                    }
                } else if (AppDownLoadHelper.PACKAGE_STATUS_NEW_VERSION.equals(packageStatus)
                        || AppDownLoadHelper.PACKAGE_STATUS_INSTALLED_SUCCESS_STR.equals(packageStatus)) {
                    if (mActionDismissRef != null) {
                        IActionDismiss actionDismiss = mActionDismissRef.get();
                        if (actionDismiss != null) {
                            //调起APP
                            final boolean isSelf = checkIntentTarget();
                            actionDismiss.doActionDismiss(new Runnable() {
                                public void run() {
                                    startApp();
                                }
                            }, isSelf ? 100 : 101);
                        }
                    } else {
                        VOpenLog.w(TAG, "mActionDismiss == null");
                        startApp();
                    }
                }
            }
        } catch (Exception e) {
            LogHelper.logWarnException(e, ConcatUtils.newBuilderWith(""), TAG);
        }
    }

    /**
     * Every call shown in this class reaches the listener on the main thread, either from the
     * service connection or from posted Runnables.
     */
    public interface IDownloadListener {
        /**
         * pkg is the model's package and progress is the raw down_progress value from the store's
         * reply.
         */
        void onPkgDownloadProgress(String pkg, int progress);

        /**
         * status is one of the string codes above, either from the query reply or from a synced
         * int turned into text.
         */
        void onPkgDownloadStatus(String pkg, String status);

        /**
         * Receives 0 when the binder cannot be wrapped, otherwise the support state read after
         * connect or release has run.
         */
        void onPkgSilentDownState(int state);
    }

}
