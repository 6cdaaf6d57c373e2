/*
 * Connects a web page's JavaScript download requests to an app-store download helper for the ad
 * held in an ADModel, and reports package states and progress back to the page. Calls from the
 * page arrive through the DownloadCallback. Each is checked against the web listener, the ad style
 * and the whitelist, then posted to the main thread, where it either opens an installed app or
 * starts a silent download through AdDownloadHelper. The helper is created by initHelper, which
 * the constructor calls for ad styles 2, 5, 6 and 15. It answers through listeners that fill
 * packageStatusMap, set serviceAvailable and the download key, and call page functions such as
 * syncDownloadState. Downloads wait on the silent query: downloadSilent and the helper listeners
 * do nothing until it has marked the service available, and release drops pending main-thread work
 * and clears the listener and download condition.
 */
package com.vivo.adsdk.common.web.download;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.evmerel.appstore.openinterface.PackageData;
import com.evmerel.theme.LogHelper;
import com.vivo.adsdk.ads.api.AppDownloadListener;
import com.vivo.adsdk.ads.api.IDownloadCondition;
import com.vivo.adsdk.ads.api.download.DownloadData;
import com.vivo.adsdk.ads.api.download.IDownloadListener;
import com.vivo.adsdk.ads.config.BuryPort;
import com.vivo.adsdk.ads.immersive.AdDownloadHelper;
import com.vivo.adsdk.common.absInterfaces.IPkgStatusStreamQueryListener;
import com.vivo.adsdk.common.absInterfaces.IProgressQueryListener;
import com.vivo.adsdk.common.absInterfaces.ISilentQueryListener;
import com.vivo.adsdk.common.absInterfaces.IVCardQueryListener;
import com.vivo.adsdk.common.absInterfaces.InstalledCompleteListener;
import com.vivo.adsdk.common.widget.DialogHelper;
import com.vivo.adsdk.common.widget.ToastHelper;
import com.vivo.adsdk.common.widget.ToastUtils;
import com.vivo.adsdk.common.imp.VivoADSDKImp;
import com.vivo.adsdk.common.model.ADAppInfo;
import com.vivo.adsdk.common.model.ADModel;
import com.vivo.adsdk.common.net.request.ReportRequest;
import com.vivo.adsdk.common.util.ADModelUtil;
import com.vivo.adsdk.common.util.ActivationDataUtil;
import com.vivo.adsdk.common.util.CommonHelper;
import com.vivo.adsdk.common.util.DataReportUtil;
import com.vivo.adsdk.common.util.JsonProcessUtil;
import com.vivo.adsdk.common.util.ReportUtils;
import com.vivo.adsdk.common.util.VADLog;
import com.vivo.adsdk.common.util.VOpenLog;
import com.vivo.adsdk.common.util.thread.SafeRunnable;
import com.vivo.adsdk.common.web.BaseDownloadManager;
import com.vivo.adsdk.common.web.WebListener;
import com.vivo.adsdk.common.web.bridge.WebBridge;
import com.vivo.adsdk.common.web.bridge.WebUtils;
import com.vivo.adsdk.common.web.whitelist.WhitelistManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppDownLoadManager extends BaseDownloadManager {
    private static final String TAG = "AppDownLoadManager";
    /**
     * Last status that updatePackageStatus applied for the ad's own package. The next incoming
     * status is compared with it to detect the change into status 1.
     */
    private volatile int packageStatus;
    /**
     * Set by handleStreamDownload when it starts a download. updatePackageStatus reads it to show
     * a single toast at the first change into status 1, then clears it.
     */
    private volatile boolean openPending = false;
    /**
     * Holds the app name that handleStreamDownload passes to setDownloadUrl, and is later used as
     * the name in the download toast text.
     */
    private String downloadUrl = "";
    /**
     * Written only by the silent query response in initHelper. It gates downloadSilent and every
     * helper listener, and downLoadApp and streamDownloadApp read it to choose their path.
     */
    private boolean serviceAvailable = false;
    /**
     * Last isSuccess value from the silent query, forwarded to the page by notifyAppStoreCallback.
     * release resets it to -1.
     */
    private int lastSilentState = -1;
    /**
     * Filled from the vcard query response. It is passed to downloadCondition.allowDownload and
     * returned by getDownloadKey.
     */
    private String downloadKey = "";
    private Context context;
    private String pageId;
    private ADModel mADModel;
    private ToastHelper toastHelper;
    private AdDownloadHelper mADHelper;
    /**
     * Maps a package name to its last status as a decimal string, such as "3". It is written on
     * the main thread by updatePackageStatus and recordPackageStatus, and downLoadApp reads it to
     * choose between opening and downloading.
     */
    private ConcurrentHashMap<String, String> packageStatusMap = new ConcurrentHashMap<>();
    private WebBridge webBridge;
    private WebListener webCallback;
    /**
     * Read once from the SDK singleton in the constructor. Together with serviceAvailable it
     * decides whether the silent response connects or releases.
     */
    private boolean allowSilentDownload = true;
    /**
     * Optional gate. When set, it can refuse a download and show its own window for the package,
     * and it receives count updates for status 12.
     */
    private IDownloadCondition downloadCondition;
    private boolean released;
    /**
     * Handler on the main looper. Most callback work is posted here, and release removes every
     * pending post.
     */
    private Handler mainHandler;

    /**
     * Entry points that the web bridge calls for the page. Each one either returns early on the
     * calling thread or posts its real work to mainHandler.
     */
    private DownloadCallback downloadCallback = new DownloadCallback() {
        @Override
        public void streamDownloadAppDefault() {
            try {
                JSONObject info = new JSONObject();
                info.put("adClickAreaType", 0);
                streamDownloadApp(info.toString());
            } catch (Exception e) {

            }
        }

        @Override
        public void downLoadApp(final String json) {
            // Handles an explicit download request carrying JSON parameters. Depending on the
            // checks below, it reports a rejection, opens the installed app, or starts a silent
            // download.
            VADLog.d(TAG, "downLoadApp:" + json);
            // A web listener that exists but reports not allowed blocks the request. A null
            // listener, as after release, lets the request through.
            if (getWebCallback() != null && !getWebCallback().isAllowed()) {
                return;
            }
            // Empty JSON is not an error here: it falls back to the stream download flow with the
            // default click area.
            if (TextUtils.isEmpty(json)) {
                streamDownloadAppDefault();
                return;
            }
            final ADModel model = getAdModel();
            if (model == null) {
                return;
            }
            ADAppInfo appInfo = model.getAppInfo();
            // The landing click is reported before the style check, so requests from rejected
            // styles are still counted.
            DataReportUtil.clickLanding(getPageId(), model, "1", "");
            int adStyle = model.getAdStyle();
            // Only styles 2, 4, 5, 6 and 7 may download through this path. Any other style gets a
            // failure report with reason "13" and a toast on the main thread. streamDownloadApp
            // allows 15 where this allows 7.
            if (adStyle != 2 && adStyle != 4 && adStyle != 5 && adStyle != 6 && adStyle != 7) {
                mainHandler.post(new SafeRunnable(new Runnable() {
                    @Override
                    public void run() {
                        HashMap<String, String> params = new HashMap<>();
                        ADModel.buildStatisticsData(model, params, "-1");
                        params.put("url", getWebBridge().getUrl());
                        params.put("reason", "13");
                        ReportRequest.from().setAppendGeneralInfo(true).setNeedCiper(true)
                                .setUrl("https://adlog.example/h5_downloadApp").addPostParams(params).requestPost()
                                .submit();
                        ToastUtils.showToast(getContext(), "该页面无应用下载权限!", 1);
                    }
                }));
                return;
            } else {
                // An allowed style whose model has no app info ends silently, with no report or
                // toast.
                if (appInfo == null) {
                    return;
                }
            }
            mainHandler.post(new SafeRunnable(new Runnable() {
                @Override
                public void run() {
                    try {
                        String currentUrl = getWebBridge().getUrl();
                        // The JSON is parsed together with the model and the current page URL. A
                        // holder without package data ends the request.
                        final PackageDataHolder holder = DownloadParamsParser.parse(json, model, currentUrl);

                        if (holder.packageData == null) {
                            VOpenLog.d(TAG, "no down pack, return");
                            return;
                        }
                        // The page URL must match the in-page download whitelist. Otherwise a
                        // toast is shown, a report with reason "11" and the package name is sent,
                        // and a whitelist block of type 4 is recorded.
                        if (!WhitelistManager.getInstance().matchesInsideDownload(currentUrl)) {
                            ToastUtils.showToast(getContext(), "当前安全设置不允许该页面调用广告接口!", 1);
                            HashMap<String, String> params = new HashMap<>();
                            ADModel.buildStatisticsData(model, params, "-1");
                            params.put("url", getWebBridge().getUrl());
                            params.put("packageName", holder.packageData.mPackageName);
                            params.put("reason", "11");
                            ReportRequest.from().setAppendGeneralInfo(true).setNeedCiper(true)
                                    .setUrl("https://adlog.example/h5_downloadApp").addPostParams(params)
                                    .requestPost().submit();

                            DataReportUtil.reportWebViewWhiteListBlock(getPageId(), model, 4, currentUrl);
                            return;
                        }
                        String packageName = "";
                        if (holder.packageData.mPackageName != null) {
                            packageName = holder.packageData.mPackageName;
                        }
                        // Without the service, the request is downgraded to
                        // streamDownloadAppDefault, which queries state instead of downloading.
                        if (isServiceAvailable()) {
                            // 本地包状态为已安装时，直接打开
                            if (!TextUtils.isEmpty(packageName)
                                    && ("3".equals(packageStatusMap.get(packageName)) || "4"
                                    .equals(packageStatusMap.get(packageName)))) {
                                VOpenLog.i(TAG, "app is installed, just open");
                                // Opening runs through webBridge.runTask with code 100, the same
                                // code openApp uses. The download tasks use 102.
                                webBridge.runTask(new Runnable() {
                                    @Override
                                    public void run() {
                                        CommonHelper.openAppSafely(getContext(), holder.packageData.mPackageName);
                                    }
                                }, 100, BuryPort.getADModel(model));
                                return;
                            }
                            // The status handed to the condition is the map value plus "", so a
                            // package never seen yields the string "null" rather than a number.
                            if (downloadCondition != null) {
                                if (!downloadCondition.allowDownload(holder.packageData.mPackageName,
                                        packageStatusMap.get(packageName) + "", downloadKey)) {
                                    downloadCondition.popWindow(holder.packageData.mPackageName);
                                    return;
                                }
                            }
                            try {
                                VOpenLog.d(TAG, "downLoadApp packageData : " + holder.packageData);
                                final String finalPackageName = packageName;
                                webBridge.runTask(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The external start listener is told only for statuses 0,
                                        // 6, 9 and 5. A package with no recorded status gets no
                                        // notice, but the download below still runs.
                                        if (TextUtils.equals(packageStatusMap.get(finalPackageName), "0")
                                                || TextUtils.equals(packageStatusMap.get(finalPackageName), "6")
                                                || TextUtils.equals(packageStatusMap.get(finalPackageName), "9")
                                                || TextUtils.equals(packageStatusMap.get(finalPackageName), "5")) {
                                            AppDownloadListener appDownloadListener =
                                                    VivoADSDKImp.getInstance().getAppDownloadListener();
                                            if (appDownloadListener != null) {
                                                appDownloadListener.startDownload(getAdModel());
                                            }
                                        }
                                        VOpenLog.keyD(TAG, "IServiceInterfaceV2.appRequest3");
                                        // Records the package in the SDK-wide to-install list and
                                        // maps the ad's package to this model, after asking the
                                        // helper to download.
                                        downloadSilent(holder.packageData);
                                        VivoADSDKImp.getInstance().getLocalNeedInstalledAppNameList()
                                                .add(holder.packageData.mPackageName);
                                        if (model != null && !TextUtils.isEmpty(model.getAppPackage())) {
                                            VivoADSDKImp.getInstance().getADModelMap()
                                                    .put(model.getAppPackage(), model);
                                        }
                                    }
                                }, 102, BuryPort.getADModel(model));
                            } catch (Exception e) {
                                VOpenLog.i(TAG, "downLoadApp service error " + e);
                            }
                        } else {
                            streamDownloadAppDefault();
                            VOpenLog.w(TAG, "downLoad app, service unavailable");
                        }
                    } catch (Exception e) {
                        // Parsing, whitelist or bridge exceptions are logged here and not passed
                        // on to the page.
                        LogHelper.logWarnException(e, new StringBuilder(""), TAG);
                    }
                }
            }));
        }

        @Override
        public void querySyncDownloadState(final String json) {
            mainHandler.post(new SafeRunnable(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(json)) {
                        final ADModel model = getAdModel();
                        if (model != null) {
                            String format = "{\"info\":{\"value\":[{\"package_name\":\"%s\"}]},"
                                    + "\"callback\":\"querySyncDownloadState\",\"webErrorCatch\":\"callback\","
                                    + "\"localErrorCatch\":\"true\"}";
                            String.format(format, model.getAppPackage());
                        }
                    } else if (json.contains("pkgName")) {
                        JsonProcessUtil.processJson(json);
                    }
                    requestPackageStatus();
                }
            }));
        }

        @Override
        public String getUserAgent() {
            // Builds the user agent from the application context held by the manager.
            return WebUtils.getUserAgent(getContext());
        }

        @Override
        public void updateDownloadProgress(final String progressInfo) {
            mainHandler.post(new SafeRunnable(new Runnable() {
                @Override
                public void run() {
                    String infoData = progressInfo;
                    ADModel model = getAdModel();
                    if (TextUtils.isEmpty(progressInfo) && model != null) {
                        String format = "{\"info\":{\"value\":[\"%s\"],\"passiveDownProgCallback\":false},"
                                + "\"callback\":\"downProgCallback\",\"webErrorCatch\":\"callback\","
                                + "\"localErrorCatch\":\"true\"}";
                        infoData = String.format(format, model.getAppPackage());
                    }
                    VADLog.d(TAG, "updateDownloadProgress infoData = " + infoData);
                    String progressParams = DownloadParamsParser.parse(infoData);
                    requestProgressFor(progressParams);
                }
            }));
        }

        @Override
        public String getDownloadKey() {
            // Last key set by the vcard query. It stays an empty string until that response
            // arrives.
            return downloadKey;
        }

        @Override
        public void streamDownloadApp(final String infoData) {
            if (getWebCallback() != null && !getWebCallback().isAllowed()) {
                return;
            }
            final ADModel model = getAdModel();
            if (model == null) {
                return;
            }
            ADAppInfo appInfo = model.getAppInfo();
            DataReportUtil.clickLanding(getPageId(), model, "1", "");
            int adStyle = model.getAdStyle();
            // Rejected styles get a toast and a report with reason "13" and action "4". Unlike
            // downLoadApp, the toast is shown before the report is built.
            if (adStyle != 2 && adStyle != 4 && adStyle != 5 && adStyle != 6 && adStyle != 15) {
                mainHandler.post(new SafeRunnable(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(getContext(), "该页面无应用下载权限!", 1);
                        HashMap<String, String> params = new HashMap<>();
                        ADModel.buildStatisticsData(model, params, "-1");
                        params.put("url", getWebBridge().getUrl());
                        params.put("streamDownloadAppAction", "4");
                        params.put("reason", "13");
                        ReportRequest.from().setAppendGeneralInfo(true).setNeedCiper(true)
                                .setUrl("https://adlog.example/h5_streamDownloadApp").addPostParams(params)
                                .requestPost().submit();
                    }
                }));
                return;
            } else {
                if (appInfo == null) {
                    return;
                }
            }
            mainHandler.post(new SafeRunnable(new Runnable() {
                @Override
                public void run() {
                    String currentUrl = getWebBridge().getUrl();
                    // This path checks the hot-zone whitelist rather than the in-page download
                    // one. A failure reports reason "1" and records a block of type 3.
                    if (!WhitelistManager.getInstance().matchesHotZone(currentUrl)) {
                        ToastUtils.showToast(getContext(), "当前安全设置不允许该页面调用广告接口!", 1);
                        HashMap<String, String> params = new HashMap<>();
                        ADModel.buildStatisticsData(model, params, "-1");
                        params.put("url", getWebBridge().getUrl());
                        params.put("reason", "1");
                        ReportRequest.from().setAppendGeneralInfo(true).setNeedCiper(true)
                                .setUrl("https://adlog.example/h5_streamDownloadApp").addPostParams(params)
                                .requestPost().submit();
                        DataReportUtil.reportWebViewWhiteListBlock(getPageId(), model, 3, currentUrl);
                        return;
                    }
                    String appName = model.getAppName();
                    // Names of 14 characters or more are cut to their first 14 plus "...". For
                    // example, a 20-character name becomes 17 characters. The result goes to the
                    // helper as extInfo.
                    if (appName.length() >= 14) {
                        appName = appName.substring(0, 14) + "...";
                    }
                    String.format("{\"info\":{\"value\":[{\"package_name\":\"%s\"}]}}", model.getAppPackage());
                    // With the service, a stream status query is sent, and its answer arrives in
                    // the stream listener registered in initHelper. Without it, only the
                    // statistics are reported through the bridge.
                    if (isServiceAvailable()) {
                        try {
                            VOpenLog.keyD(TAG, "streamDownloadApp IServiceInterfaceV2.queryPackageInfo type: 2");
                            requestPackageStatusFor(appName, infoData);
                        } catch (Exception e) {
                            VOpenLog.w(TAG, "update progress failed " + e);
                        }
                    } else {
                        VOpenLog.w(TAG, "query state, service unavailable 2");
                        HashMap<String, String> params = new HashMap<>();
                        ADModel.buildStatisticsData(getAdModel(), params, "-1");
                        params.put("url", getWebBridge().getUrl());
                        getWebBridge().reportParams(params);
                    }
                }
            }));
            // Runs on the calling thread right after the post, so the click is reported even if
            // the posted task later stops at the whitelist.
            reportH5Click(1, model);
        }
    };

    /**
     * Exposes the callback object the bridge uses to route page calls into this manager.
     */
    public DownloadCallback getDownloadCallback() {
        return downloadCallback;
    }

    /**
     * Keeps the application context, but the ToastHelper is built from the context passed in. A
     * style-4 ad passes the permission checks yet gets no helper here, so every helper-bound call
     * does nothing unless initHelper is called later.
     */
    public AppDownLoadManager(Context context, WebBridge webBridge, ADModel model, String pageId,
                              WebListener webListener) {
        this.context = context.getApplicationContext();
        context.getPackageName();
        hashCode();
        toastHelper = new ToastHelper(context);
        this.webBridge = webBridge;
        this.mADModel = model;
        this.allowSilentDownload = VivoADSDKImp.getInstance().isAllowAppSilentDownload();
        // Created before initHelper runs, because the helper listeners post their work to this
        // handler.
        mainHandler = new Handler(Looper.getMainLooper());
        if (model != null) {
            int adStyle = model.getAdStyle();
            if (adStyle == 2 || adStyle == 5 || adStyle == 6 || adStyle == 15) {
                initHelper();
            }
        }
        this.pageId = pageId;
        this.webCallback = webListener;
    }

    public void setDownloadCondition(IDownloadCondition downloadCondition) {
        this.downloadCondition = downloadCondition;
    }

    public void setWebCallback(WebListener webCallback) {
        this.webCallback = webCallback;
    }

    @Override
    public void attach() {
        // Attaches the helper and requests the vcard status.
        connect();
    }

    @Override
    public void deAttach() {
        // Detaches the helper if one was created. The other state stays in place.
        if (mADHelper != null) {
            mADHelper.detach();
        }
    }

    @Override
    public void requestPackageProgress() {
    }

    @Override
    public void requestPackageStatus() {
        if (mADModel != null && context != null) {
            if (mADHelper != null) {
                mADHelper.requestPackageStatus(false, "", "");
            }
        }
    }

    public void updatePackageStatus(final String packageName, final int packageStatus) {
        // On the main thread, stores the status for any non-empty package name. Only the ad's own
        // package goes on to the page notification, toast and install handling.
        mainHandler.post(new SafeRunnable(new Runnable() {
            @Override
            public void run() {
                VOpenLog.i(TAG, "syncPackageStatus, packageName = " + packageName + ", packageStatus = "
                        + packageStatus);
                if (!TextUtils.isEmpty(packageName)) {
                    packageStatusMap.put(packageName, packageStatus + "");
                }
                if (getAdModel() == null) {
                    return;
                }
                if (!TextUtils.equals(getAdModel().getAppPackage(), packageName)) {
                    return;
                }
                // 同步下载状态给JS
                notifyDownloadState(packageName, packageStatus);
                // Fires only on a change into status 1 from another status, and only when a stream
                // download set openPending, so the toast shows at most once per started download.
                if (getPackageStatus() != 1 && packageStatus == 1) {
                    if (isOpenPending()) {
                        // 显示toast
                        showDownloadToast(packageStatus + "", getDownloadUrl());
                        setOpenPending(false);
                    }
                }
                // Stored after the change check, so the check compares the new status against the
                // previous one.
                setPackageStatus(packageStatus);
                // installSucceeded makes the open prompt run once per install. A later status 0
                // clears it and ToastHelper.showing so a reinstall can prompt again.
                if (packageStatus == 4 && !installSucceeded) {
                    VOpenLog.d(TAG, "syncPackageStatus, install success.");
                    installSucceeded = true;
                    // Media type 3 hands the completed install to the SDK's listener instead of
                    // showing any prompt here.
                    if (VivoADSDKImp.getInstance().getMediaType() == 3) {
                        InstalledCompleteListener installedCompleteListener = VivoADSDKImp.getInstance()
                                .getInstalledCompleteListener();
                        if (installedCompleteListener != null) {
                            installedCompleteListener.onComplete(BuryPort.getADModel(getAdModel()));
                        }
                    } else {
                        if (ActivationDataUtil.hasActivationDialog(getAdModel())) {
                            // The loaders look up the app name off the main thread and then show
                            // either the activation dialog or the open prompt.
                            new OpenDialogLoader(AppDownLoadManager.this, packageName).execute();
                        } else {
                            new OpenToastLoader(AppDownLoadManager.this, packageName).execute();
                        }
                    }
                } else if (packageStatus == 0) {
                    ToastHelper.showing = false;
                    installSucceeded = false;
                }
            }
        }));
    }

    @Override
    public void downloadSilent(PackageData packageData) {
        if (mADModel != null && context != null && serviceAvailable) {
            if (mADHelper != null) {
                mADHelper.downloadAppWithPackData(packageData);
            }
        }
    }

    private void countDownload(final int packageStatus) {
        // Only forwards the count when a condition is set. Its exceptions are logged so a failing
        // condition cannot break the status flow.
        try {
            if (downloadCondition != null) {
                downloadCondition.updateCount(packageStatus);
            }
        } catch (Exception e) {
            LogHelper.logWarnException(e, new StringBuilder(""), TAG);
        }
    }

    public void recordPackageStatus(final int packageStatus, final String packageName) {
        // Status 12 is only counted and never stored in the map. Other statuses are stored for
        // non-empty names, without notifying the page.
        mainHandler.post(new SafeRunnable(new Runnable() {
            @Override
            public void run() {
                if (packageStatus == 12) {
                    VOpenLog.d(TAG, "countDownload, packageStatus = " + packageStatus);
                    countDownload(packageStatus);
                } else if (!TextUtils.isEmpty(packageName)) {
                    packageStatusMap.put(packageName, packageStatus + "");
                }
            }
        }));
    }

    public void requestProgressFor(String progressParams) {
        // Sends parsed progress parameters to the helper when the model, the context and the
        // helper exist.
        if (mADModel != null && context != null) {
            if (mADHelper != null) {
                mADHelper.requestPackageProgress(progressParams);
            }
        }
    }

    public void requestPackageStatusFor(String extInfo, String infoData) {
        // Sends a status query with the stream flag on. Its answer arrives in the stream listener,
        // which calls handleStreamDownload.
        if (mADModel != null && context != null) {
            if (mADHelper != null) {
                mADHelper.requestPackageStatus(true, extInfo, infoData);
            }
        }
    }

    @Override
    public void requestVCardFree() {
        if (mADHelper != null) {
            mADHelper.requestVCard();
        }
    }

    private void handleStreamDownload(ADModel model, final String appName, boolean hasPaused, String state) {
        // Acts on a stream query answer by the state string the helper returns. A null state
        // throws on isEmpty and is caught and logged below.
        try {
            if (state.isEmpty()) {
                return;
            }
            // An empty PackageData is used when the model or its app info is missing, and it is
            // replaced by one built from the app info and the page URL when both exist.
            PackageData data = new PackageData();
            if (model != null) {
                ADAppInfo adAppInfo = model.getAppInfo();
                if (adAppInfo != null) {
                    data = ADModelUtil.getPackageData(adAppInfo, model, webBridge.getUrl());
                }
            }
            final PackageData packageData = data;
            HashMap<String, String> params = new HashMap<>();
            // The state is written into the statistics parameters, and every branch below reports
            // with these parameters.
            ADModel.buildStatisticsData(mADModel, params, state);
            params.put("url", webBridge.getUrl());
            // 取值: 1,7或10时下载中; 2时安装中; 3或4时已安装; 0,5,6,8,9时发起下载
            if ("1".equals(state) || "7".equals(state) || "10".equals(state)) {
                // A paused download is resumed silently, and a dialog offers to continue. Its
                // button re-enters the stream flow through streamDownloadAppDefault. The report
                // carries action "5". A running download only gets a toast.
                if (hasPaused) {
                    webBridge.runTask(new Runnable() {
                        @Override
                        public void run() {
                            VOpenLog.keyD(TAG, "IServiceInterfaceV2.appRequest1");
                            downloadSilent(packageData);
                            VivoADSDKImp.getInstance().getLocalNeedInstalledAppNameList()
                                    .add(packageData.mPackageName);
                            if (model != null && !TextUtils.isEmpty(model.getAppPackage())) {
                                VivoADSDKImp.getInstance().getADModelMap().put(model.getAppPackage(), model);
                            }
                            String resumeMsg = String.format("%s应用下载暂停", appName);
                            String confirmButton = "继续下载";
                            DialogHelper.showDialog(resumeMsg, confirmButton, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    downloadCallback.streamDownloadAppDefault();
                                }
                            });
                        }
                    }, 102, BuryPort.getADModel(model));
                    params.put("streamDownloadAppAction", "5");
                } else {
                    String runningMsg = String.format("%s应用正在下载", appName);
                    ToastUtils.showToast(context, runningMsg, 3500);
                }
                ReportRequest.from().setAppendGeneralInfo(true).setNeedCiper(true)
                        .setUrl("https://adlog.example/h5_streamDownloadApp").addPostParams(params).requestPost()
                        .submit();
            } else if ("2".equals(state)) {
                String installingMsg = String.format("%s应用正在安装", appName);
                ToastUtils.showToast(context, installingMsg, 3500);
                // Unlike the other branches, this report is sent with addParams, and without
                // setNeedCiper or requestPost.
                ReportRequest.from().setAppendGeneralInfo(true)
                        .setUrl("https://adlog.example/h5_streamDownloadApp").addParams(params).submit();
            } else if ("3".equals(state) || "4".equals(state)) {
                // An installed app is only reported here. Opening it is left to downLoadApp or the
                // install prompt.
                webBridge.reportParams(params);
            } else if ("0".equals(state) || "5".equals(state) || "6".equals(state) || "8".equals(state)
                    || "9".equals(state)) {
                // The condition sees the raw state string and can stop the download and show its
                // own window.
                if (downloadCondition != null && !downloadCondition.allowDownload(packageData.mPackageName, state,
                        downloadKey)) {
                    downloadCondition.popWindow(packageData.mPackageName);
                    return;
                }
                webBridge.runTask(new Runnable() {
                    @Override
                    public void run() {
                        // Stores the app name and sets openPending, so updatePackageStatus shows
                        // one toast when the status first becomes 1.
                        setDownloadUrl(appName);
                        setOpenPending(true);
                        // The start listener is told for states 0, 6, 9 and 5, but not for 8, even
                        // though 8 also starts a download.
                        if (TextUtils.equals("0", state)
                                || TextUtils.equals("6", state)
                                || TextUtils.equals("9", state)
                                || TextUtils.equals("5", state)) {
                            AppDownloadListener appDownloadListener = VivoADSDKImp.getInstance()
                                    .getAppDownloadListener();
                            if (appDownloadListener != null) {
                                appDownloadListener.startDownload(getAdModel());
                            }
                        }
                        VOpenLog.keyD(TAG, "IServiceInterfaceV2.appRequest2");
                        downloadSilent(packageData);
                        if (model != null && !TextUtils.isEmpty(model.getAppPackage())) {
                            VivoADSDKImp.getInstance().getADModelMap().put(model.getAppPackage(), model);
                        }
                        VivoADSDKImp.getInstance().getLocalNeedInstalledAppNameList().add(packageData.mPackageName);
                    }
                }, 102, BuryPort.getADModel(model));
                // The report for this branch carries action "4", and it is sent whether or not the
                // posted download task has run yet.
                params.put("streamDownloadAppAction", "4");
                ReportRequest.from().setAppendGeneralInfo(true).setNeedCiper(true)
                        .setUrl("https://adlog.example/h5_streamDownloadApp").addPostParams(params).requestPost()
                        .submit();
            }
        } catch (Exception e) {
            LogHelper.logWarnException(e, new StringBuilder(""), TAG);
        }
    }

    private void notifyAppStoreCallback(final int isSuccess) {
        // Any value other than 1 is sent as '0'. For example, -1 from a reset state gives
        // VAD_ON_APPSTORE_CALLBACK('0').
        StringBuilder value = new StringBuilder();
        value.append("javascript:window.VAD_ON_APPSTORE_CALLBACK('");
        value.append(isSuccess == 1 ? "1" : "0");
        value.append("')");
        webBridge.callJs(value.toString());
        VOpenLog.d(TAG, "js call " + value.toString());
    }

    public void release() {
        // Also called from the silent response when the service is unavailable or silent download
        // is not allowed. Dropping the handler's posts discards queued download tasks and status
        // updates.
        deAttach();
        if (toastHelper != null) {
            toastHelper.dismiss();
        }
        if (released) {
            released = false;
        }
        lastSilentState = -1;
        mainHandler.removeCallbacksAndMessages(null);
        // With the listener cleared, the isAllowed gate in the callbacks no longer blocks
        // requests.
        webCallback = null;
        downloadCondition = null;
    }

    private void notifyDownloadState(String packageName, int packageStatus) {
        // Builds a call such as javascript:syncDownloadState('pkg','4'), with both values quoted
        // as strings exactly as given.
        String info = "javascript:syncDownloadState(";
        StringBuilder value = new StringBuilder(info);
        value.append("'");
        value.append(packageName);
        value.append("'");
        value.append(",");
        value.append("'");
        value.append(packageStatus);
        value.append("'");
        value.append(")");
        webBridge.callJs(value.toString());
        VOpenLog.d(TAG, "notifyDownloadStateToJs value=" + value.toString());
    }

    private void showDownloadToast(String packageStatus, String downloadUrl) {
        // Status "0" selects the start message and any other status the continue message, with the
        // stored app name inserted.
        if ("0".equals(packageStatus)) {
            ToastUtils.showToast(context, String.format("开始下载%s应用", downloadUrl), 3500);
        } else {
            ToastUtils.showToast(context, String.format("继续下载%s应用", downloadUrl), 3500);
        }
    }

    private Context getContext() {
        // Returns the application context stored by the constructor, not the context passed in.
        return context;
    }

    private void reportH5Click(int clickArea, ADModel adModel) {
        // Sends a click report with cfrom 231 and the ad's uuid, token and position id. Nothing is
        // sent for a null model.
        VADLog.w(TAG, "call report h5 click, clickArea : " + clickArea);
        if (adModel != null) {
            String settingUrl = "https://adlog.example/click";
            HashMap<String, String> params = new HashMap<>();
            params.put("cfrom", "231");
            params.put("uuid", adModel.getAdUUID());
            params.put("token", adModel.getToken());
            params.put("puuid", adModel.getPositionID());
            int adTag = adModel.getFileTag();
            String[] st = new String[1];
            // Top-view ads report the screen material id, and others report the material UUID.
            if (ADModel.isTopView(adTag)) {
                st[0] = adModel.getMaterialIdOfScreen();
                androidx.profileinstaller.c_2.x(params, "muuid", st[0], clickArea, "clickarea");
            } else {
                st[0] = adModel.getMaterialUUID();
                androidx.profileinstaller.c_2.x(params, "muuid", st[0], clickArea, "clickarea");
            }
            ReportUtils.sendReporter(settingUrl, params);
        }
    }

    private void showOpenToast(String packageName, String appName) {
        // Despite the name, shows a dialog through DialogHelper whose button opens the app. A null
        // or empty name from the loader ends here.
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(appName)) {
            VOpenLog.e(TAG, "showOpenToast, packageName or  appName is null, return.");
            return;
        }
        // 应用名超过6个字符时截断
        String shownName = appName.length() >= 6 ? appName.substring(0, 6) + "..." : appName;
        DialogHelper.showDialog("“" + shownName + "”已安装完成，", "点击打开", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openApp(packageName);
            }
        });
    }

    private void showOpenDialog(String packageName, String appName, ToastHelper activateDialogManager) {
        // Needs names, a model with auto-open data and a ToastHelper. The activation dialog's
        // click opens the app through openApp.
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(appName)) {
            VOpenLog.e(TAG, "showOpenDialog, packageName or  appName is null, return.");
            return;
        }
        if (getAdModel() == null) {
            VOpenLog.e(TAG, "showOpenDialog, ADModel is null, return.");
            return;
        }
        if (getAdModel().getADAutoOpen() == null) {
            VOpenLog.e(TAG, "showOpenDialog, ADAutoOpen is null, return.");
            return;
        }
        if (activateDialogManager == null) {
            VOpenLog.e(TAG, "showOpenDialog, ActivateDialogManager is null, return.");
            return;
        }
        activateDialogManager.showActivateDialog(getAdModel(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openApp(packageName);
            }
        });
    }

    private void openApp(String packageName) {
        // Any missing piece only logs. Otherwise the open goes through the bridge with task code
        // 100.
        if (context == null || webBridge == null || packageName == null) {
            VOpenLog.e(TAG, "openApp, mContext or mH5AdvertManager is null, return.");
            return;
        }
        webBridge.runTask(new Runnable() {
            @Override
            public void run() {
                CommonHelper.openAppSafely(getContext(), packageName);
            }
        }, 100, BuryPort.getADModel(getAdModel()));
    }

    /**
     * Result holder filled by DownloadParamsParser.parse. downLoadApp treats a null packageData as
     * nothing to download.
     */
    public static class PackageDataHolder {
        public PackageData packageData;

        public PackageDataHolder() {

        }
    }

    /**
     * Holds the manager weakly, so a pending task does not keep a released manager alive. A null
     * result ends in showOpenDialog's empty-name check.
     */
    public static class OpenDialogLoader extends AsyncTask<Void, Void, String> {
        private WeakReference<AppDownLoadManager> webAppManagerWeakReference;
        private String packageName;

        public OpenDialogLoader(AppDownLoadManager appManager, String packageName) {
            this.webAppManagerWeakReference = new WeakReference<>(appManager);
            this.packageName = packageName;
        }

        @Override
        public String doInBackground(Void... voids) {
            // Skips the lookup while a ToastHelper prompt is showing, and returns null instead.
            if (ToastHelper.isShowing()) {
                VOpenLog.i(TAG, "showOpenToast, toast showing, return.");
                return null;
            }
            AppDownLoadManager webAppManager = webAppManagerWeakReference.get();
            Context context = null;
            if (webAppManager != null) {
                context = webAppManager.getContext();
            }
            return CommonHelper.getAppName(context, packageName);
        }

        @Override
        public void onPostExecute(String appName) {
            super.onPostExecute(appName);
            if (webAppManagerWeakReference != null) {
                AppDownLoadManager appManager = webAppManagerWeakReference.get();
                if (appManager != null) {
                    appManager.showOpenDialog(packageName, appName, appManager.getToastHelper());
                }
            }
        }
    }

    /**
     * Same weak-reference flow as OpenDialogLoader, but it gives way to a showing DialogHelper
     * dialog and ends in showOpenToast.
     */
    public static class OpenToastLoader extends AsyncTask<Void, Void, String> {
        private WeakReference<AppDownLoadManager> webAppManagerWeakReference;
        private String packageName;

        public OpenToastLoader(AppDownLoadManager appManager, String packageName) {
            this.webAppManagerWeakReference = new WeakReference<>(appManager);
            this.packageName = packageName;
        }

        @Override
        public String doInBackground(Void... voids) {
            if (DialogHelper.isShowing()) {
                VOpenLog.i(TAG, "showOpenToast, toast showing, return.");
                return null;
            }
            AppDownLoadManager webAppManager = webAppManagerWeakReference.get();
            Context context = null;
            if (webAppManager != null) {
                context = webAppManager.getContext();
            }
            return CommonHelper.getAppName(context, packageName);
        }

        @Override
        public void onPostExecute(String appName) {
            super.onPostExecute(appName);
            if (webAppManagerWeakReference != null) {
                AppDownLoadManager appManager = webAppManagerWeakReference.get();
                if (appManager != null) {
                    appManager.showOpenToast(packageName, appName);
                }
            }
        }
    }

    public void initHelper() {
        // Builds the helper for the ad with a page tag of "adsdkManager-" plus this object's hash
        // code, then registers every listener the manager relies on.
        if (context == null || mADModel == null) {
            return;
        }

        String fileName = "adsdkManager";
        mPageTag = fileName + "-" + hashCode();

        mADHelper = new AdDownloadHelper(mADModel, context, mPageTag,
                true);
        // 注册静默下载回调
        mADHelper.setSilentQueryListener(new ISilentQueryListener() {

            @Override
            public void onFail() {
                // A failed silent query reports '0' to the page without changing serviceAvailable.
                notifyAppStoreCallback(0);
            }

            @Override
            public void onResponse(int isSuccess, String packageName) {
                // The service counts as available only when the second argument equals "1". The
                // flag is also pushed to the SDK singleton.
                serviceAvailable = "1".equals(packageName);
                lastSilentState = isSuccess;
                VivoADSDKImp.getInstance().setSupper(isServiceAvailable());
                // Available and allowed attaches the helper and queries the vcard. Otherwise the
                // manager releases itself.
                if (isServiceAvailable() && isAllowSilentDownload()) {
                    connect();
                } else {
                    release();
                }
                notifyAppStoreCallback(lastSilentState);
            }
        });

        mADHelper.setIVCardQueryListener(new IVCardQueryListener() {

            @Override
            public void onResponse(String status) {
                VOpenLog.d(TAG, "get vcard status ：" + status);
                setDownloadKey(status);
            }
        });

        mADHelper.setDownloadListener(new IDownloadListener() {
            @Override
            public void onPackageStatusChange(int errorCode,
                                              int packageStatus, DownloadData downloadData) {
                // Missing download data gives an empty package name, so only a status 12 count can
                // result from it.
                String packageName = downloadData != null ? downloadData.getPackageName() : "";
                if (isServiceAvailable()) {
                    recordPackageStatus(packageStatus, packageName);
                }
            }

            @Override
            public void syncPackageStatus(int errorCode, String packageName, int packageStatus) {
                VOpenLog.d(TAG, " Manager syncPackageStatus " + packageStatus);
                if (isServiceAvailable()) {
                    updatePackageStatus(packageName, packageStatus);
                }
            }
        });

        mADHelper.setIProgressListener(new IProgressQueryListener() {
            @Override
            public void onResponse(String packageName, int errorCode, final JSONObject jsonObject, final String callback) {
                if (isServiceAvailable()) {
                    // The progress object is sent to the page from the main thread.
                    mainHandler.post(new SafeRunnable(() -> sendProgressToJs(jsonObject, callback)));
                }
            }

            private void sendProgressToJs(JSONObject obj, String callback) {
                try {
                    VOpenLog.d(TAG, "progress response ");
                    JSONArray array = new JSONArray();
                    array.put(obj);
                    // An empty callback name sends nothing. Otherwise the object is wrapped in an
                    // array, as in javascript:cb('[{...}]').
                    if (!TextUtils.isEmpty(callback)) {
                        StringBuilder value = new StringBuilder("javascript:");
                        value.append(callback);
                        value.append("('");
                        value.append(array.toString());
                        value.append("')");
                        webBridge.callJs(value.toString());
                        VOpenLog.d(TAG, "js call " + value.toString());
                    }
                } catch (Exception e) {
                    VOpenLog.e(TAG, "AppDownLoadManager.initHelper error" + e.getMessage());
                }
            }
        });

        mADHelper.setIPkgStatusStreamQueryListener(new IPkgStatusStreamQueryListener() {
            @Override
            public void onResponse(ADModel adModel, String appName, boolean paused, String state) {
                if (isServiceAvailable()) {
                    // Uses the manager's own model, not the one passed with the response.
                    handleStreamDownload(getAdModel(), appName, paused, state);
                }
            }
        });
    }

    private void connect() {
        // Attaching the helper and the vcard request always run together, from attach and from a
        // positive silent response.
        if (mADHelper != null) {
            mADHelper.attach();
        }
        requestVCardFree();
    }

    private void setDownloadUrl(String url) {
        this.downloadUrl = url;
    }

    private String getDownloadUrl() {
        return downloadUrl;
    }

    private void setOpenPending(boolean openPending) {
        this.openPending = openPending;
    }

    private boolean isServiceAvailable() {
        return serviceAvailable;
    }

    private WebListener getWebCallback() {
        return webCallback;
    }

    private int getPackageStatus() {
        return packageStatus;
    }

    private void setPackageStatus(int packageStatus) {
        this.packageStatus = packageStatus;
    }

    private boolean isOpenPending() {
        return openPending;
    }

    private void setDownloadKey(String downloadKey) {
        this.downloadKey = downloadKey;
    }

    private boolean isAllowSilentDownload() {
        return allowSilentDownload;
    }

    private ADModel getAdModel() {
        return mADModel;
    }

    private ToastHelper getToastHelper() {
        return toastHelper;
    }

    private WebBridge getWebBridge() {
        return webBridge;
    }

    private String getPageId() {
        return pageId;
    }

    /**
     * Shared by updatePackageStatus to keep the install prompt to one per install. Status 0 clears
     * it.
     */
    boolean installSucceeded = false;
}
