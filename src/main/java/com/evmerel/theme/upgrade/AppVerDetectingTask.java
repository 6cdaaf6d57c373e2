/*
 * Checks a server for a newer version of a configured package and runs the upgrade that follows on
 * Android: dialogs, a status-bar notification, a DownloadManager download, checksum checks and
 * installation. The AsyncTask runs checkAppUpdate in the background, which either reuses upgrade
 * info cached in shared preferences or queries the server, and onPostExecute passes the result to
 * processAppUpdate on the main thread. The level of the info picks the flow; for example, 1 gives
 * an optional dialog, 3 a non-cancelable one that force-stops the package when declined, and 2 or
 * 4 take the background install path. A download is tracked by a DownloadManager id kept under
 * "app_download_id" in preferences and by a ContentObserver whose events reach the dialogs through
 * mHandler. Construct instances on a thread with a Looper, because mHandler is created when the
 * fields are initialized.
 */
package com.evmerel.theme.upgrade;

import android.util.Log;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.IPackageInstallObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.os.SystemClock;
import android.os.SystemProperties;
import android.provider.Downloads;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evmerel.theme.R;
import com.evmerel.theme.Theme;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.os.app.AlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.HashMap;

/**
 * AsyncTask carries no parameters or result here. The check result travels in the appUpdateInfo
 * field, and the Integer progress values are ExceptionCode message codes, not percentages.
 */
public class AppVerDetectingTask extends AsyncTask<Void, Integer, Void> {
    /**
     * Message codes for mHandler. DOWN_UPDATE refreshes the progress views. DOWN_OVER starts
     * checksum checking from a Bundle. DOWN_FAILED_SPACE and DOWN_FAILED_BECAUSE_OF_NET report
     * failures. DISMISS_DIALOG_CODE closes every dialog. DOWN_THEME_OVER carries a "checking" or
     * "checked" string after a download finishes.
     */
    private static final int DISMISS_DIALOG_CODE = 5;
    private static final int DOWN_FAILED_BECAUSE_OF_NET = 4;
    private static final int DOWN_FAILED_SPACE = 3;
    private static final int DOWN_OVER = 2;
    private static final int DOWN_THEME_OVER = 6;
    private static final int DOWN_UPDATE = 1;
    public static final String KEY_URI_FORTEST = "vivo.theme.test";
    
    /**
     * Static, so initData on any instance rewrites the tag for every instance and for the static
     * showNotification, which logs with whatever value was set last.
     */
    private static String TAG = "Detecting";
    
    /**
     * One fixed notification id. showNotification cancels and reposts under it, so at most one
     * upgrade notification is shown, and downloadApk cancels it when a download begins.
     */
    private static int NOTIFIY_TAG = 234868463;
    
    /**
     * Message views of the update (tv), retry (rtv) and downloading (dtv) dialogs. They stay null
     * until showAppUpdateDialog inflates the layouts for a new download, and mHandler writes to
     * them later.
     */
    TextView dtv,rtv,tv;
    /**
     * Soft reference, so the task does not keep the activity alive. Every UI path re-reads it and
     * skips building dialogs when the activity has been reclaimed.
     */
    private SoftReference<Activity> mActivityRef = null;
    /**
     * Application context, used for preferences, toasts and services so that nothing here depends
     * on the activity staying alive.
     */
    private Context context = null;
    /**
     * True for a check the user asked for. It enables the result toasts, sends auto=1 to the
     * server and bypasses the skipped-version rule in processAppUpdate.
     */
    private boolean checkByUser = false;
    private String appName = null;
    private String verName = null;
    private int verCode = 0;

    private boolean notifyUpdate = true;

    private AppUpdateInfo appUpdateInfo = null;
    /**
     * Stop flag for the chunk loop in downloadBgApk. It is set when an update is about to be
     * offered or the user cancels from the downloading dialog, and cleared when the user starts a
     * download.
     */
    private boolean interceptFlag = false;
    private AlertDialog mUpdateDialog = null;
    private AlertDialog mDownloadingDialog = null;
    private AlertDialog mRetryDialog = null;    
    /**
     * Install path of mPackageName as found by the last successful package lookup in
     * checkAppExist. It is compared with mSysApkPath to choose the verification branch.
     */
    private String sourcePath = null;
    private ProgressBar mProgressBar = null;
    private TextView mProgress;
    private TextView mProgressAmount = null;
    /**
     * Remaining retries for downloadBgApk. The dialog paths reset it to 3 and each failed attempt
     * uses one before starting again.
     */
    private int mTryNum = 0;
    /**
     * Last computed download percentage, written by the observer or background thread and read by
     * mHandler for DOWN_UPDATE.
     */
    private int progress = -1;
    /**
     * Result of the last checkAppExist call: whether a downloaded APK that passes the checksum is
     * already on disk. showAppUpdateDialog uses it to choose between an install prompt and a
     * download offer.
     */
    private boolean checkAppExist = false;
    /**
     * Preference key, inside the SP_APK_UPGRADE_INFO file, under which the path of the downloaded
     * APK is stored.
     */
    private String DOWNLOAD_PATH = "";
    private String DOWNLOAD_MODE = "";
    private String SP_APK_UPGRADE_INFO = "";
    /**
     * Level recorded when a level 2 or 4 update is handled. It is only read for logging.
     */
    private int mBgInstallLevel = -1;
    
    private String mUrl;
    /**
     * Expected install path of the package. When the installed sourceDir equals it, checkAppExist
     * verifies the downloaded file without comparing download modes.
     */
    private String mSysApkPath;
    private String mPackageName;
    /**
     * Directory prefix that file names are appended to directly, as in mSavePath + name, so it
     * needs a trailing separator for the paths and isInDirectory to resolve inside it.
     */
    private String mSavePath;
    private int mFlag;
    private Toast mToast;
    
    /**
     * Thread of the latest downloadBgApk attempt. Each retry replaces it with a new thread.
     */
    private Thread bgdownLoadThread;
    
    /**
     * Set in the background check from isAlreadyDownloading. When true, the server query is
     * skipped and onPostExecute only reports that a download is in progress.
     */
    private boolean isDownloading = false;
    /**
     * Notification mode. The update is offered through showNotification instead of a dialog, and
     * non-forced server info is cached for a later tap on that notification.
     */
    private boolean isShowNotify = false;
    /**
     * Set when the task was started from the upgrade notification. It allows cached notification
     * info to be reused and bypasses the skipped-version rule.
     */
    private boolean isFromStatusBar = false;
    
    /**
     * DownloadManager request id. It is mirrored to "app_download_id" in preferences so that later
     * instances can find, query or remove the same download.
     */
    private long downloadId = -1;
    private DownloadManager downloadManager;
    
    /**
     * Observer of the current download row. It converts DownloadManager state into progress and
     * completion messages for mHandler.
     */
    ContentObserver downloadObserver = null;
    private boolean isProvider;
    
    /**
     * Upgrade info parsed from the cache or from the server. appUpdateInfo always ends up as this
     * object or null, and checkAppExist and DOWN_THEME_OVER read it later.
     */
    private AppUpdateInfo mTempAppUpdateInfo = null;
    
    /**
     * Highest percentage reported so far. It starts at -1 so that the first 0% passes the "greater
     * than" test, and later values only cause a log line or a UI update when they rise.
     */
    private long mProgressNum = -1;
    
    /**
     * Activity-based constructor for dialog flows. It keeps only a soft reference to the activity,
     * shows the "checking" toast for user-started checks and calls initData last, because initData
     * needs the context set above.
     */
    public AppVerDetectingTask(Activity context, String appName, String verName, int verCode, boolean checkByUser,
            Object dialog, boolean notifyUpdate, boolean isProvider, boolean isFromStatusBar) {
        mActivityRef = new SoftReference<Activity>(context);
        this.context = context.getApplicationContext();
        this.appName = appName;
        this.verName = verName;
        this.verCode = verCode;
        this.checkByUser = checkByUser;
        this.notifyUpdate = notifyUpdate;
        this.isFromStatusBar = isFromStatusBar;
        downloadManager = (DownloadManager) ThemeApp.getInstance().getSystemService(Context.DOWNLOAD_SERVICE);
        notificationManager = (NotificationManager) ThemeApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);

        if (this.checkByUser) {
            showToast(R.string.checking_update);
        }
        this.isProvider = isProvider;
        initData(this.isProvider);
    }

    /**
     * Activity-less constructor for notification or silent checks. checkByUser is always stored as
     * false here, so the argument only decides whether the "checking" toast is shown. No dialog
     * can appear because mActivityRef stays null.
     */
    public AppVerDetectingTask(Context context, String appName, String verName, int verCode, boolean checkByUser,
            boolean isShowNotify, boolean notifyUpdate, boolean isProvider) {
        mActivityRef = null;
        this.context = context.getApplicationContext();
        this.appName = appName;
        this.verName = verName;
        this.verCode = verCode;
        this.checkByUser = false;
        this.notifyUpdate = notifyUpdate;
        this.isShowNotify = isShowNotify;

        downloadManager = (DownloadManager) ThemeApp.getInstance().getSystemService(Context.DOWNLOAD_SERVICE);
        notificationManager = (NotificationManager) ThemeApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);

        if (checkByUser) {
            showToast(R.string.checking_update);
        }

        this.isProvider = isProvider;
        initData(this.isProvider);
    }
    
    /**
     * Loads all package-specific paths, keys, the flag value and the server URL from UpgradeUtils.
     * The isProvider flag chooses between its two configurations, so one task class can upgrade
     * either target package.
     */
    private void initData(boolean isProvider) {
        TAG = UpgradeUtils.getLogTag(isProvider) + "-";
        DOWNLOAD_PATH = UpgradeUtils.getSPDownloadPath(isProvider);
        mSysApkPath = UpgradeUtils.getSysApkPath(isProvider);
        mPackageName = UpgradeUtils.getPackageName(isProvider);
        mSavePath = UpgradeUtils.getSavePath(isProvider);
        mFlag = UpgradeUtils.getFlag(context);
        mUrl = UpgradeUtils.getUpgradeUri(context);
        SP_APK_UPGRADE_INFO = UpgradeUtils.SP_APK_UPGRADE_INFO;
    }

    // doInBackground(Params...)
    // 后台执行，比较耗时的操作都可以放在这个函数。
    // 在这个方法中可以通过调用publishProgress方法来更新实时的任务进度
    @Override
    protected Void doInBackground(Void... params) {
        // Without a network connection appUpdateInfo stays null. processAppUpdate then shows the
        // network-error toast for a user check and does nothing otherwise.
        if (UpgradeUtils.isNetWorkConnect(context)) {
            appUpdateInfo = (AppUpdateInfo) checkAppUpdate();
        }
        return null;
    }

    /**
     * Returns upgrade info without a network call when valid cached info exists, otherwise queries
     * the server. Either way checkAppExist is updated first, so the dialog knows whether a
     * verified APK is ready. Returns null when nothing applies or a download is already running.
     */
    private AppUpdateInfo checkAppUpdate() {
        AppUpdateInfo appInfo = null;
        
        // 查看本地保存的版本升级信息，并进行相应的判断处理
        String currentInfo = "";
        // Forced (level 3) info takes precedence. Notification info is used only when the task
        // came from the status bar, so a plain launch still asks the server.
        String forceInfo = UpgradeUtils.getStringSPValue(context, UpgradeUtils.SP_FORCE_INSTALL_INFO, "");
        String notifyInfo = UpgradeUtils.getStringSPValue(context, UpgradeUtils.SP_NOTIFY_INSTALL_INFO, "");
        if(!forceInfo.equals("")){
            Log.d(TAG, "exist force upgrade info ");
            currentInfo = forceInfo;
        } else if (!notifyInfo.equals("") && isFromStatusBar) {
            Log.d(TAG, "exist notify upgrade info ");
            currentInfo = notifyInfo;
        }
        if(!currentInfo.equals("")) {
            mTempAppUpdateInfo = new AppUpdateInfo(currentInfo);
            int level = mTempAppUpdateInfo.getLevel();
            // Cached info is reused only while it is newer than the running version. For example,
            // with verCode 120 installed, cached info for 125 is returned directly, but cached
            // info for 120 counts as installed and is cleared below.
            if (verCode < mTempAppUpdateInfo.getVerCode()) {
                Log.d(TAG, "exist currentInfo info: " + currentInfo + ", level:" + level);
                checkAppExist = checkAppExist(mTempAppUpdateInfo.getMd5(), mTempAppUpdateInfo.getLowMd5(), mTempAppUpdateInfo.getMode(), level);
                appInfo = mTempAppUpdateInfo;
                return appInfo;
            } else {
                // Cached info is cleared by its level: level 3 came from the forced key, any other
                // level from the notification key. Control then falls through to a fresh server
                // query.
                if (level == 3) {
                    UpgradeUtils.setStringSPValue(context, UpgradeUtils.SP_FORCE_INSTALL_INFO, "");
                } else {
                    UpgradeUtils.setStringSPValue(context, UpgradeUtils.SP_NOTIFY_INSTALL_INFO, "");
                }
            }
        }
        
        // If a download from an earlier check is still pending, running or waiting for network, no
        // new query is sent and null is returned.
        isDownloading = isAlreadyDownloading();
        Log.d(TAG, "doInBackground check app update start , isDownloading=" + isDownloading + ", checkByUser=" + checkByUser);
        // 记录是否正在下载！！！
        if(!isDownloading) {
            // The callback interprets the reply. 300 carries update info in ret, 206 is reported
            // as an internal server error, and any other status as no network. The error codes
            // only produce toasts when checkByUser is set.
            HttpConnect httpConnect = new HttpConnect(context, null, null, mPackageName);
            httpConnect.connect(mUrl, getUpgradeUrlParams(), 0, 1, null,
                new HttpResponed() {
                    @Override
                    public void respond(HttpConnect connect, Object connId, int connStatus, String ret) {
                        Log.d(TAG , "checkApp2, respond: connStatus=" + connStatus + ",ret=" + ret);
                        if (connStatus == 300 || connStatus == 206) {
                            if(connStatus == 206){
                                publishProgress(Integer.valueOf(ExceptionCode.INTERNAL_SERVER_ERROR));
                            } else {
                                mTempAppUpdateInfo = new AppUpdateInfo(ret);
                                // Forced updates are always cached so they are offered again on
                                // every launch until installed. Other levels are cached only in
                                // notification mode, for the tap on the notification.
                                if (mTempAppUpdateInfo.getLevel() == 3) {
                                    UpgradeUtils.setStringSPValue(context, UpgradeUtils.SP_FORCE_INSTALL_INFO, ret);
                                } else {
                                    if(isShowNotify) {
                                        UpgradeUtils.setStringSPValue(context, UpgradeUtils.SP_NOTIFY_INSTALL_INFO, ret);
                                    }
                                }
                            }
                        } else {
                            publishProgress(Integer.valueOf(ExceptionCode.NET_UNCONNECTED));
                        }
                    }
                });
            // Whatever the callback stored in mTempAppUpdateInfo by the time connect returns is
            // verified against any downloaded file and becomes the result. With no stored info the
            // result is null.
            httpConnect.disconnect();
            if (mTempAppUpdateInfo != null) {
                checkAppExist = checkAppExist(mTempAppUpdateInfo.getMd5(), mTempAppUpdateInfo.getLowMd5(), mTempAppUpdateInfo.getMode(), mTempAppUpdateInfo.getLevel());
            }
            appInfo = mTempAppUpdateInfo;
        }
        return appInfo;
    }

    /**
     * Builds the query sent both with the version check and with the download URL in downloadApk,
     * so the server sees the same device details in both requests.
     */
    private HashMap<String, String> getUpgradeUrlParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("appName", appName);
        params.put("appversion", verName);
        params.put("verCode", String.valueOf(verCode));
        params.put("flag", String.valueOf(mFlag));
        String pver = String.valueOf(0);
        params.put("pver", pver);
        // "1" marks a check the user started and "0" an automatic one.
        String auto = checkByUser ? "1" : "0";
        params.put("auto", auto);
        String cs = String.valueOf(0);
        params.put("cs", cs);
        String modelNumber = android.os.Build.MODEL;
        params.put("model", modelNumber);
        String innerModel = getInnerModel();
        params.put("promodel", innerModel);
        params.put("elapsedtime", String.valueOf(SystemClock.elapsedRealtime()));

        // A null IMEI or "0" is replaced by a fixed fallback string, so the server always receives
        // an imei parameter.
        String mieiCode = getImei(context);
        if (mieiCode != null && !mieiCode.equals("0")) {
            params.put("imei", mieiCode);
        } else {
            params.put("imei", "012345678987654");
        }
        return params;
    }

    // onProgressUpdate(Progress...)
    // 主要是更新UI
    // 可以调用publishProgress()显示进度, 参数将被传递到此方法中
    @Override
    protected void onProgressUpdate(Integer... values) {
        // Runs on the main thread. It is reached through publishProgress from the check and also
        // called directly by processAppUpdate. It only toasts for user-started checks, so
        // automatic checks fail silently.
        super.onProgressUpdate(values);
        Log.i(TAG, "onProgressUpdate , values = " + values + ", checkByUser = " + checkByUser);
        if (checkByUser && values != null && values[0] != null) {
            String msg = getCodeString(values[0].intValue());
            Log.d(TAG, "onProgressUpdate , msg = " + msg);
            Toast infoToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            infoToast.show();
        }
    }

    /**
     * Only NET_UNCONNECTED maps to the network-error text. Every other code, including 200 and
     * 500, yields the latest-version message.
     */
    private String getCodeString(int code) {
        String ret = "";
        switch (code) {
        case ExceptionCode.NET_UNCONNECTED:
            ret = context.getString(R.string.msg_network_error);
            break;
        case ExceptionCode.MSG_LATEAST_VERSION:
        default:
            ret = context.getString(R.string.msg_latest_version);
            break;
        }
        return ret;
    }

    // onPostExecute(Result)
    // 相当于Handler处理UI的方式，在这里面可以使用在doInBackground 得到的结果处理操作UI。
    // 此方法在主线程执行，任务执行的结果作为此方法的参数返回
    @Override
    protected void onPostExecute(Void params) {
        super.onPostExecute(params);// 执行完毕后，则更新UI

        // Runs on the main thread after checkAppUpdate. When a download was found in progress,
        // appUpdateInfo is never processed, so no dialog opens over the running download.
        if (isDownloading) {
            if (checkByUser) {
                Toast.makeText(context, R.string.msg_download_progress, Toast.LENGTH_SHORT).show();
            }
            Log.i(TAG, "isDownloading = true, return.");
        } else {
            processAppUpdate(appUpdateInfo);
            Log.i(TAG, "onPostExecute over");
        }
    }

    /**
     * Decides how to present the result. It needs a live activity or notification mode, stops if
     * the activity is finishing, applies the skipped-version rule, then offers a SELF_UPDATE stat
     * through a notification or a dialog and reports any other stat as a message.
     */
    private void processAppUpdate(Object result) {
        Log.i(TAG , "processAppUpdate start...");
        Activity activity = null;
        if (mActivityRef != null) {
            activity = mActivityRef.get();
        }
        // With no activity and no notification mode there is nothing to show, so the result is
        // dropped.
        if (activity != null || isShowNotify) {
            if (context == null || ((activity != null) && (activity.isFinishing()))) {
                Log.e(TAG, "downapk: processAppUpdate return 1");
                return;
            }
            if (result != null && result instanceof AppUpdateInfo) {
                AppUpdateInfo info = (AppUpdateInfo) result;
                int stat = info.getStat();
                int vercode = info.getVerCode();
                int level = info.getLevel();
                int skipVercode = UpgradeUtils.getSkipVercodeInfo(context, -1);
                Log.d(TAG,"processAppUpdate: verCode="+vercode+", checkByUser=" + checkByUser + ", skipVerCode = " 
                        + skipVercode + ", isShowNotify = " + isShowNotify + ", isFromStatusBar = " + isFromStatusBar);
                
                // Skipped-version rule. For example, if version code 125 was stored as skipped and
                // the server offers 125 again at a non-forced level, an automatic check returns
                // silently, while a user check or a status-bar launch still shows it.
                if (!(isFromStatusBar || isShowNotify) && info.getLevel() != 3 && skipVercode != -1
                        && skipVercode == vercode && !checkByUser) {
                    return;
                }
                // Only SELF_UPDATE (210) offers an update. Any other stat is passed to
                // onProgressUpdate, which shows the matching toast for user checks.
                if (stat == ExceptionCode.SELF_UPDATE) {
                    // 如果有toast，则取消
                    if (mToast != null) {
                        mToast.cancel();
                    }
                    // 如果当前更新对话框已经弹出，则无需弹出
                    if (mUpdateDialog != null && mUpdateDialog.isShowing()) {
                        return;
                    }
                    // Set before the offer so that no background copy loop runs until the user
                    // chooses to download.
                    interceptFlag = true;
                    // In notification mode mTempAppUpdateInfo is the same object as info, because
                    // checkAppUpdate returns that field.
                    if (isShowNotify) {
                        showNotification(context, mTempAppUpdateInfo.getVersion(), mTempAppUpdateInfo.getVerCode());
                    } else {
                        showAppUpdateDialog(info);
                    }
                } else {
                    //其它情况显示消息
                    onProgressUpdate(Integer.valueOf(stat));
                }
            } else {
                // Null result: offline, no update info, or a failed request. Only a user check is
                // told about it.
                Log.e(TAG, "downapk: processAppUpdate return 3 result=" + result);
                if (checkByUser) {
                    showToast(R.string.msg_network_error);
                }
            }    
        }    
    }
    
    /**
     * Static and assigned by both constructors. The static showNotification therefore works only
     * after at least one task has been constructed in the process.
     */
    private static NotificationManager notificationManager;
    
    /**
     * Posts the new-version notification subject to two limits: UpgradeUtils.isShowNotifyUpdate,
     * and a per-version show counter capped at NOTIFY_SHOW_MAX_COUNT. Tapping it opens Theme with
     * is_from_notify set.
     */
    public static void showNotification(Context context, String verName, int verCode) {
        if (!UpgradeUtils.isShowNotifyUpdate(context)) {
            Log.d(TAG, "can't show notificaion this time, return.");
            return;
        } else {
            // The counter key includes the version code, so each new version gets a fresh budget.
            // For example, verCode 125 uses "notify_show_upgrade_count125": at 0 it is stored as 1
            // and the notification is shown; once it reaches the cap, nothing is posted.
            int count = UpgradeUtils.getIntSPValue(context, "notify_show_upgrade_count" + verCode, 0);
            Log.d(TAG, "show notificaion verName=" + verName + ",verCode=" + verCode + ",count=" + count);
            if (count >= UpgradeUtils.NOTIFY_SHOW_MAX_COUNT) {
                Log.d(TAG, "can't show notificaion of this version, return.");
                return;
            } else {
                UpgradeUtils.setIntSPValue(context, "notify_show_upgrade_count" + verCode, ++count);
                UpgradeUtils.setLongSPValue(context, "notify_show_upgrade_time", System.currentTimeMillis());
            }
        }
        CharSequence contentTitle = context.getResources().getString(R.string.notify_new_version);
        CharSequence contentText = context.getResources().getString(R.string.update_message, verName);
        Log.d(TAG, "showNotification: contentTitle=" + contentTitle + ", contentText=" + contentText);
        // NEW_TASK is needed to start an activity from a non-activity context. CLEAR_TOP brings an
        // existing Theme task to the front instead of stacking a copy.
        Intent intent = new Intent(context, Theme.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("is_from_notify", true);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Builder builder = new Notification.Builder(context)  
            .setSmallIcon(R.drawable.upgrade_notification_icon)
            .setWhen(System.currentTimeMillis())
            .setContentTitle(contentTitle)
            .setContentText(contentText)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent);

        Notification notification = builder.build();  
        // Clearing FLAG_NO_CLEAR lets the user swipe the notification away. Together with
        // auto-cancel, a tap removes it too.
        notification.flags &= ~Notification.FLAG_NO_CLEAR; 
        // Cancelling first and then posting under the same id replaces any earlier upgrade
        // notification instead of adding another.
        notificationManager.cancel(NOTIFIY_TAG);
        notificationManager.notify(NOTIFIY_TAG, notification);  
    }
    
    /**
     * Original update description, kept for setDownloadMessage so later text updates that pass an
     * empty string still show it.
     */
    private String downloadMsg = null;
    /**
     * Offers the update described by result. A verified APK on disk gets an install prompt,
     * otherwise a download dialog; levels 2 and 4 take the background path instead. It also builds
     * the downloading and retry dialogs that mHandler switches between later.
     */
    private void showAppUpdateDialog(AppUpdateInfo result) {
        int stat = result.getStat();
        final String url = result.getDurl();
        final String md5 = result.getMd5();
        final String fileName = result.getFileName();
        final int verCode = result.getVerCode();
        final int size = result.getSize();
        final int mode = result.getMode();
        final String lowMd5 = result.getLowMd5();
        String savefile = result.getFileName();
        final int level = result.getLevel();// 判断升级类型
        final String version = result.getVersion();
        Log.i(TAG, "checkAppExist = " + checkAppExist + " level=" + level);
        // Levels 2 and 4 never show a dialog. Level 4 with a verified APK installs right away,
        // either silently or deferred through installApkBg.
        if (level == 4 || level == 2) {
            mBgInstallLevel = level;
            if (!checkAppExist) {
                if (!isStringEmpty(url)) {
                    result.getSize();
                    interceptFlag = false;
                    mTryNum = 3;
                }
            } else if (level == 4) {
                // Rejects a server-supplied file name that would resolve outside mSavePath, such
                // as one containing "../", before it is used as an install path.
                if (isInDirectory(mSavePath, fileName)) {
                    installApkBg(mSavePath + fileName, fileName, verCode);
                } else {
                    Log.e(TAG, "invalid file name: " + fileName);
                }
            }
        } else {
            String cancel = null;

            // A verified APK already exists, so the user is only asked to install. The negative
            // button reads "install later" for level 1 and "exit" for level 3.
            if (checkAppExist) {
                if (level == 1) {
                    cancel = context.getResources().getString(R.string.upgrade_install_later);
                } else if (level == 3) {
                    cancel = context.getResources().getString(R.string.exit_app);
                }
    
                Activity activity = null;
                if (mActivityRef != null) {
                    activity = mActivityRef.get();
                }
                if (activity != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);//Builder构建
                    builder.setTitle(R.string.install_tips);
                    builder.setMessage(R.string.install_message);
                    builder.setPositiveButton(R.string.upgrade_install, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Installs from the path stored under DOWNLOAD_PATH, marks the version
                            // as skipped and clears the deferred background-install record, so the
                            // same APK is not offered or auto-installed again. If no path is
                            // stored, the click does nothing.
                            SharedPreferences prefs = context.getSharedPreferences(SP_APK_UPGRADE_INFO, Context.MODE_PRIVATE);
                            String installApkPath = prefs.getString(DOWNLOAD_PATH, null);
                            if (installApkPath != null) {
                                UpgradeUtils.setSkipVercodeInfo(context, verCode);
                                UpgradeUtils.setStringSPValue(context, UpgradeUtils.SP_BG_INSTALL_INFO, "");
                                installApk(installApkPath, level);
                                mHandler.sendEmptyMessage(DISMISS_DIALOG_CODE);
                            }
                        }
                    });
                    // Level 1 "later" remembers the version as skipped only for automatic checks,
                    // so a manual check still finds it. Level 3 "exit" force-stops the package,
                    // because a forced update cannot be postponed.
                    builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            if (level == 1) {
                                if (!checkByUser) {
                                    UpgradeUtils.setSkipVercodeInfo(context, verCode);
                                }
                                dismissDialog(DialogEnum.Update);
                            } else if (level == 3) {
                                dismissDialog(DialogEnum.Update);
                                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                                am.forceStopPackage(mPackageName);
                            }
                        }
                    });//设置取消按钮
                    mUpdateDialog = builder.create();
                    // A forced update must not be dismissable with Back, so only level 1 is
                    // cancelable.
                    if (level == 1) {
                        mUpdateDialog.setCancelable(true);
                    } else if (level == 3) {
                        mUpdateDialog.setCancelable(false);
                    }
                    try {
                        mUpdateDialog.show();//开始构建对话框
                    } catch (Exception ex) {
                        Log.e(TAG, "e = " + ex + ", checkAppExist=" + checkAppExist);
                    }
                }
            } else {
                Activity activity = null;
                if (mActivityRef != null) {
                    activity = mActivityRef.get();
                }
                // No verified APK yet: offer a download. All three layouts are inflated up front
                // because updateNow, retry_cancel and mHandler switch between those dialogs and
                // update their texts later.
                if (activity != null) {
                    String title = context.getString(R.string.app_new_version);
                    String msgbody = result.getDescription();

                    // 加载布局文件
                    View viewMessage = ViewGroup.inflate(activity, R.layout.upgrade_update_dialog, null);
                    tv = (TextView) viewMessage.findViewById(R.id.message);
                    View viewRetry = ViewGroup.inflate(activity, R.layout.upgrade_retry_dialog, null);
                    rtv = (TextView) viewRetry.findViewById(R.id.retrymessage);
                    View viewDownloading = ViewGroup.inflate(activity, R.layout.upgrade_downloading_dialog, null);
                    dtv = (TextView) viewDownloading.findViewById(R.id.downloadingmessage);
                    mProgress = (TextView) viewDownloading.findViewById(R.id.progress);
                    mProgressAmount = (TextView) viewDownloading.findViewById(R.id.progress_amount);
                    mProgressBar = (ProgressBar) viewDownloading.findViewById(R.id.progress_bar);

                    // 选择更新的类型
                    int ok_res = -1;
                    int cancel_ses = -1;
                    // Button labels follow the level: "update now / later" for level 1, "update /
                    // exit" for level 3. For any other level the ids stay -1.
                    if (level == 1) {
                        ok_res = R.string.update_now;
                        cancel_ses = R.string.update_later;
                    } else if (level == 3) {
                        ok_res = R.string.package_update;
                        cancel_ses = R.string.exit_app;
                    }

                    try {
                        String newVer = context.getString(R.string.latest_message) + version + "\n";
                        String decrip = msgbody + "\n";
                        String packAge = "";
                        // Formats the package size. For example, 5,347,738 bytes is at least 1 MiB
                        // and becomes "5.1M" with one optional decimal, while 512,000 bytes
                        // becomes "500K" by integer division.
                        if (size >= 1024 * 1024) {
                            float sizef = (float) size / (float) (1024 * 1024);
                            DecimalFormat sizeFormater0 = new DecimalFormat("#0.#");
                            packAge += sizeFormater0.format(sizef) + "M";
                        } else {
                            packAge += (size / 1024) + "K";
                        }
                        packAge = context.getString(R.string.package_size) + packAge;
                        downloadMsg = msgbody;// 给retry_update用的
                        // The Wi-Fi hint is dropped for level 3, since a forced update downloads
                        // on any network.
                        String wifictl = ", " + context.getString(R.string.wifi_tip);
                        if (level == 3) {//强制升级
                            wifictl = "";
                        }
                        tv.setText(setDownloadMessage(msgbody, wifictl));
                        dtv.setText(setDownloadMessage(msgbody, wifictl));
                        rtv.setText(setDownloadMessage(msgbody, wifictl));
                        Log.d(TAG, "dialog text = " + setDownloadMessage(msgbody, wifictl));
                    } catch (Exception e) {
                        e.printStackTrace();
                        tv.setText(msgbody);
                        dtv.setText(msgbody);
                        rtv.setText(msgbody);
                    }

                    // Starts or restarts the download. It is used by the update dialog and by the
                    // retry dialog's retry button. An empty download URL leaves the dialog open
                    // but no longer cancelable.
                    DialogInterface.OnClickListener updateNow = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            interceptFlag = false;
                            mProgress.setText(R.string.waiting_for_download);
                            String wifictl = ", " + context.getString(R.string.wifi_tip);
                            if(level == 3) {//强制升级
                                wifictl = "";
                            }
                            tv.setText(setDownloadMessage("", wifictl));
                            dtv.setText(setDownloadMessage("", wifictl));
                            rtv.setText(setDownloadMessage("", wifictl));

                            // Once a download is requested, the update dialog can no longer be
                            // dismissed with Back, so the on-dismiss skip logic is not triggered
                            // by accident.
                            mUpdateDialog.setCancelable(false);
                            if (!isStringEmpty(url)) {
                                mTryNum = 3;
                                // Non-forced downloads continue in the background with only
                                // DownloadManager's own notification. A forced update keeps the
                                // user on an indeterminate progress dialog until DOWN_UPDATE sends
                                // a real percentage.
                                if (level != 3) {
                                    dismissDialog(DialogEnum.All);//弹出通知，但是之前的声明的对话框消失
                                } else {//强制升级
                                    showDialog(DialogEnum.Downloading);//强制升级过程中的对话框
                                    mProgressBar.setIndeterminate(true);
                                }
                                downloadApk(url, size, fileName, level, md5, lowMd5, mode, verCode);
                            }
                        }
                    };

                    // Decline handler shared by the update and retry dialogs. Level 1 records the
                    // skip for automatic checks. Level 3 closes the activity and force-stops the
                    // package, so a forced update cannot be bypassed.
                    DialogInterface.OnClickListener updateLater = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            if (level == 1) {
                                if (!checkByUser) {
                                    UpgradeUtils.setSkipVercodeInfo(context, verCode);
                                }
                                dismissDialog(DialogEnum.All);
                            } else if (level == 3) {
                                dismissDialog(DialogEnum.All);
                                Activity activity = null;
                                if (mActivityRef != null) {
                                    activity = mActivityRef.get();
                                }
                                if (activity != null) {
                                    activity.finish();
                                }
                                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                                am.forceStopPackage(mPackageName);
                            }
                        }
                    };

                    // Cancel on the downloading dialog. It sets interceptFlag to stop a background
                    // copy loop. For level 3 it also removes the stored DownloadManager request
                    // before force-stopping, so the next launch starts a clean download.
                    DialogInterface.OnClickListener retry_cancel = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {                       
                            interceptFlag = true;
                            if (level == 1) {
                                File file = new File(mSavePath);
                                file.mkdir();
                                dismissDialog(DialogEnum.All);
                            } else if (level == 3) {
                                File file = new File(mSavePath);
                                file.mkdir();
                                long appid = UpgradeUtils.getLongSPValue(context, "app_download_id", -1);
                                if (appid > -1) {
                                    downloadManager.remove(appid);
                                }
                                dismissDialog(DialogEnum.All);
                                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                                am.forceStopPackage(mPackageName);
                            }                           
                        }
                    };

                    Activity activity1 = null;
                    if (mActivityRef != null) {
                        activity1 = mActivityRef.get();
                    }
                    // Three dialogs built from one activity: downloading (not cancelable), retry
                    // (reuses updateNow and updateLater) and the update offer itself. showDialog
                    // and dismissDialog switch between them using these fields.
                    if (activity1 != null) {
                        AlertDialog.Builder builderDownloading = new AlertDialog.Builder(activity1);
                        builderDownloading.setTitle(title);
                        builderDownloading.setView(viewDownloading);
                        builderDownloading.setNegativeButton(R.string.cancel, retry_cancel);
                        mDownloadingDialog = builderDownloading.create();
                        mDownloadingDialog.setCancelable(false);

                        AlertDialog.Builder builderRetry = new AlertDialog.Builder(activity1);
                        builderRetry.setTitle(title);
                        builderRetry.setView(viewRetry);
                        builderRetry.setPositiveButton(R.string.retry_down, updateNow);
                        builderRetry.setNegativeButton(R.string.cancel, updateLater);
                        mRetryDialog = builderRetry.create();

                        AlertDialog.Builder builderUpdate = new AlertDialog.Builder(activity1);//Builder构建
                        builderUpdate.setTitle(title);
                        builderUpdate.setView(viewMessage);
                        builderUpdate.setPositiveButton(ok_res, updateNow);
                        builderUpdate.setNegativeButton(cancel_ses, updateLater);
                        // Any dismissal of a level 1 offer from an automatic check, including Back
                        // or touching outside, counts as "later" and records the version as
                        // skipped.
                        builderUpdate.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                if (level == 1 && !checkByUser) {
                                    UpgradeUtils.setSkipVercodeInfo(context, verCode);
                                }
                            }
                        });
                        mUpdateDialog = builderUpdate.create();
                        if (level == 1) {
                            mUpdateDialog.setCancelable(true);
                        } else if (level == 3) {
                            mUpdateDialog.setCancelable(false);
                            // A forced download from an earlier run is still active. The offer is
                            // skipped and the progress dialog shown. downloadApk then enqueues
                            // nothing new, because isAlreadyDownloading is true, and only attaches
                            // a new observer to the existing request.
                            if (isAlreadyDownloading()) {
                                showDialog(DialogEnum.Downloading);//强制升级过程中的对话框
                                mProgressBar.setIndeterminate(true);
                                downloadApk(url, size, fileName, level, md5, lowMd5, mode, verCode);
                                return;
                            }
                        }
                        try {
                            mUpdateDialog.show();//开始构建对话框
                            // The version is recorded as skipped as soon as the offer is shown,
                            // which is what the skipped-version rule in processAppUpdate compares
                            // on later automatic checks.
                            UpgradeUtils.setSkipVercodeInfo(context, verCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e(TAG, "mUpdateDialog.show();  error: " + e.getMessage());
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Looks up the request stored under "app_download_id". It returns true for pending, running,
     * or paused while waiting for network, and false for a missing id, a missing row, any other
     * state or a query exception.
     */
    private boolean isAlreadyDownloading() {
        boolean ret = false;
        long appid = UpgradeUtils.getLongSPValue(context, "app_download_id", -1);
        if (appid > -1) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(appid);
            Cursor c = null;
            try {
                c = downloadManager.query(query);
                if (c != null && c.moveToFirst()) {
                    int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    Log.d(TAG, "isAlreadyDownloading = , status=" + status);
                    if (status == DownloadManager.STATUS_PENDING || status == DownloadManager.STATUS_RUNNING) {
                        ret = true;
                    } else {
                        int reason = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_REASON));
                        Log.d(TAG, "isAlreadyDownloading = , reason=" + reason);
                        if (status == DownloadManager.STATUS_PAUSED && reason == DownloadManager.PAUSED_WAITING_FOR_NETWORK) {
                            ret = true;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "isAlreadyDownloading e = " + e.getMessage());
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
        return ret;
    }
    
    /**
     * Removes every paused DownloadManager entry whose URI contains this app's "appName="
     * parameter and the "upapk/apk" path, so stale upgrade downloads do not build up or collide
     * with a new one.
     */
    private void removeOldDownload() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterByStatus(DownloadManager.STATUS_PAUSED);
        Cursor c = null;
        try {
            c = downloadManager.query(query);
            if (c != null && c.moveToFirst()) {
                do {
                    String url = c.getString(c.getColumnIndex(DownloadManager.COLUMN_URI));
                    long downloadId = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_ID));
                    Log.d(TAG, "DownloadManager url " + url + ", id=" + downloadId);
                    if (url != null && url.contains("appName=" + UpgradeUtils.APP_PACKAGE_NAME) && url.contains("upapk/apk")) {
                        Log.d(TAG, "removeOldDownload id=" + downloadId);                        
                        downloadManager.remove(downloadId);
                    }
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "removeOldDownloadIfNeed exception: " + e.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }
    
    /**
     * Returns true when downloadId refers to a download that is pending, running or paused. A
     * paused one is resumed by writing control=0 to its row in the system Downloads provider. A
     * negative id instead clears old paused upgrade downloads and returns false.
     */
    private boolean isCanResumeDownload(long downloadId) {
        boolean ret = false;
        if (downloadId < 0) {
            Log.v(TAG, "downloadId < 0, removeOldDownload.");
            removeOldDownload();
        } else {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            Cursor c = null;
            try {
                c = downloadManager.query(query);
                int status = -1;
                if (c != null && c.moveToFirst()) {
                    status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                }
                
                Log.v(TAG, "isCanResumeDownload status= " + status + ", paused(" + DownloadManager.STATUS_PAUSED + "),running(" + DownloadManager.STATUS_RUNNING + ").");
                if (status == DownloadManager.STATUS_PAUSED) {
                    // resume download
                    ContentValues values = new ContentValues();
                    values.put("control", 0);
                    int count = context.getContentResolver().update(ContentUris.withAppendedId(Downloads.Impl.CONTENT_URI, downloadId), values, null, null);
                    Log.v(TAG, "isCanResumeDownload update count: " + count);
                    ret = true;
                } else if (status == DownloadManager.STATUS_PENDING
                        || status == DownloadManager.STATUS_RUNNING) {
                    Log.v(TAG, "isCanResumeDownload already in downloading.");
                    ret = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "isCanResumeDownload exception: " + e.getMessage());
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
        return ret;
    }
    
    /**
     * Dialog selector. All exists for dismissDialog, and showDialog(All) hides all three dialogs.
     */
    public enum DialogEnum {
        All, Update, Retry, Downloading,
    }

    /**
     * Shows only the requested dialog and dismisses the other two, so at most one upgrade dialog
     * is visible. Dialogs not yet built are skipped.
     */
    private void showDialog(DialogEnum dlg) {
        if (DialogEnum.Update == dlg) {
            if (mUpdateDialog != null) {
                mUpdateDialog.show();
            }
        } else {
            if (mUpdateDialog != null) {
                mUpdateDialog.dismiss();
            }
        }
        if (DialogEnum.Retry == dlg) {
            if (mRetryDialog != null)
                mRetryDialog.show();
        } else {
            if (mRetryDialog != null)
                mRetryDialog.dismiss();
        }
        if (DialogEnum.Downloading == dlg) {
            if (mDownloadingDialog != null) {
                mDownloadingDialog.show();
            }
        } else {
            if (mDownloadingDialog != null)
                mDownloadingDialog.dismiss();
        }
    }

    /**
     * Exceptions are swallowed because dismissal can fail when the owning activity window is
     * already gone, and a failed dismiss should not crash the flow.
     */
    private void dismissDialog(DialogEnum dlg) {
        try{
            if (DialogEnum.All == dlg) {
                  if (mUpdateDialog != null) {
                        mUpdateDialog.dismiss();
                   }

                  if (mRetryDialog != null) {
                     mRetryDialog.dismiss();
                   }

                   if (mDownloadingDialog != null) {
                          mDownloadingDialog.dismiss();
                  }
             }

            if (DialogEnum.Update == dlg) {
                if (mUpdateDialog != null)
                  mUpdateDialog.dismiss();
            }

            if (DialogEnum.Retry == dlg) {
                 if (mRetryDialog != null)
                   mRetryDialog.dismiss();
              }

            if (DialogEnum.Downloading == dlg) {
                 if (mDownloadingDialog != null)
                 mDownloadingDialog.dismiss();
           }
         } catch (Exception e) {
         }
    }

    /**
     * Install callback for installPackage. The result code is ignored, so success or failure of a
     * silent install is not reported.
     */
    private class MyPackageInstallObserver extends IPackageInstallObserver.Stub {
        public void packageInstalled(String packageName, int returnCode) { }
    }

    /**
     * Installs silently only when the app is not in the foreground, replacing the existing
     * package. The package name is the file name without ".apk", so "com.example.apk" gives
     * "com.example".
     */
    private void installApkBg(String filepath, String filename, int verCode) {
        String packagename = filename.replace(".apk", "");
        Log.i(TAG, "installBgApk packagename = " + packagename + " filepath=" + filepath);
        if (UpgradeUtils.isAppNotInFront(context)) {
            PackageManager mPm = context.getPackageManager();
            IPackageInstallObserver observer = new MyPackageInstallObserver();
            mPm.installPackage(Uri.parse(filepath), observer,
                        PackageManager.INSTALL_REPLACE_EXISTING,
                        packagename);
        } else {
            // Foreground case: stores "package@@@verCode@@@path" under SP_BG_INSTALL_INFO, the
            // same format downloadApk and checkAppExist write, so the install can happen later.
            String info = packagename + "@@@" + verCode + "@@@" + filepath;
            Log.i(TAG, "installBgApk app is in front, install later. store info:" + info + " mBgInstallLevel=" + mBgInstallLevel);
            UpgradeUtils.setStringSPValue(context, UpgradeUtils.SP_BG_INSTALL_INFO, info);
        }
    }
    
    /**
     * Starts or reattaches to the DownloadManager download of the APK and registers an observer on
     * its row. Too little free space sends DOWN_FAILED_SPACE and returns before any download state
     * changes. result is the base download URL.
     */
    private void downloadApk(String result, final int size, final String name, final int level, final String downloadMd5, final String lowMd5, final int mode, final int verCode) {
        if (!preDownload(size)) {
            mHandler.sendEmptyMessage(DOWN_FAILED_SPACE);
            return;
        }
        
        // Reloaded from preferences so that the observer and the removal below use the id of any
        // request from a previous run.
        downloadId = UpgradeUtils.getLongSPValue(context, "app_download_id", -1);
        Log.i(TAG, "old download app downloadId = " + downloadId);

        // The Handler is bound to the calling thread, normally the main thread, so onChange can
        // touch dialogs. It queries the download on every change of its row.
        downloadObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadId);
                Cursor c = null;
                try {
                    c = downloadManager.query(query);
                    if (c != null && c.moveToFirst()) {
                        int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                        
                        switch (status) {
                        case DownloadManager.STATUS_RUNNING:
                            int sizeIndex = c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                            int size = c.getInt(sizeIndex);
                            int totalIndex = c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                            int totalsize = c.getInt(totalIndex);
                            // Percent from bytes so far and total. For example, 3,000,000 of
                            // 6,000,000 bytes gives 50. Only a rise above mProgressNum is
                            // published, and only level 3 has a progress dialog to update.
                            progress = (int) ((float) size / totalsize * 100);
                            if(progress > mProgressNum) {
                                mProgressNum = progress;
                                Log.i(TAG, "resolver download app progress = " + progress);
                                if(level == 3) {
                                    mHandler.sendEmptyMessage(DOWN_UPDATE);
                                }
                            }
                            break;
                        case DownloadManager.STATUS_SUCCESSFUL:
                            String localFileName = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                            // DownloadManager saves under a fixed name, so the file is renamed to
                            // the server-supplied name in the same directory, after isInDirectory
                            // rejects names that would escape it.
                            String localDir = localFileName.substring(0, localFileName.lastIndexOf("/") + 1);
                            if (!isInDirectory(localDir, name)) {
                                Log.e(TAG, "invalid file name: " + name);
                                break;
                            }
                            String newLocalFileName = localDir + name;
                            Log.v(TAG, "download localFileName:" + localFileName + ", newLocalFileName:" + newLocalFileName);
                            new File(localFileName).renameTo(new File(newLocalFileName));

                            // "checking" dismisses all dialogs while the file is verified. Pending
                            // DOWN_THEME_OVER messages are removed first, so an older message
                            // cannot act after this one.
                            Message msg = mHandler.obtainMessage();
                            msg.what = DOWN_THEME_OVER;
                            msg.obj = "checking";
                            mHandler.removeMessages(DOWN_THEME_OVER);
                            mHandler.sendMessage(msg);

                            // Stores the download mode so that checkAppExist's mode comparison
                            // matches for this download.
                            SharedPreferences prefs = context.getSharedPreferences(SP_APK_UPGRADE_INFO, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putInt(DOWNLOAD_MODE, mode);
                            editor.commit();

                            String info = mPackageName + "@@@" + verCode + "@@@" + mSavePath + name;
                            Log.i(TAG,"download store auto install info:" + info);
                            UpgradeUtils.setStringSPValue(context, UpgradeUtils.SP_BG_INSTALL_INFO, info);
                                        
                            // When the checksum passes, "checked" goes to mHandler, which reopens
                            // showAppUpdateDialog. With checkAppExist now true, the user sees the
                            // install prompt instead of a download offer.
                            if (checkAppExist(downloadMd5, lowMd5, mode, level)) {
                                checkAppExist = true;
                                Message msg1 = mHandler.obtainMessage();
                                msg1.what = DOWN_THEME_OVER;
                                msg1.obj = "checked";
                                mHandler.sendMessage(msg1);
                            } else {
                                showToast(R.string.download_file_error);
                                Log.e(TAG, "checkAppExist error, app error.");
                            }
                            break;
                        case DownloadManager.STATUS_FAILED:
                            Log.i(TAG, "download app progress status= STATUS_FAILED.");
                            break;
                        default:
                            int reason = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_REASON));
                            if (reason != DownloadManager.PAUSED_UNKNOWN) {
                                Log.i(TAG,"download app progress status= PAUSED_UNKNOWN.");
                            }
                            break;
                        }
                    } else {
                        // The download row no longer exists, for example after it was removed. A
                        // forced update cannot continue without it, so the dialogs close and the
                        // package is force-stopped.
                        if (level == 3) {//强制升级
                            dismissDialog(DialogEnum.All);
                            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                            am.forceStopPackage(mPackageName);
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "download app e = " + e.getMessage());
                } finally {
                    if (c != null) {
                        c.close();
                    }
                }
            }
        };
        
        // The "new version" notification is cleared, since the download is now under way.
        notificationManager.cancel(NOTIFIY_TAG);
        // A new request is created only when none is active. Otherwise the observer is just
        // attached to the existing id.
        if (!isAlreadyDownloading()) {
            removeOldDownload();
            // The external save directory is wiped and recreated so that no leftover APK from an
            // earlier download is mixed up with the new one.
            String saveDir = Environment.getExternalStorageDirectory().getPath() + UpgradeUtils.APP_SAVE_PATH;
            File saveDirFile = new File(saveDir);
            if (!saveDirFile.exists()) {
                saveDirFile.mkdir();
            } else {
                delete(saveDirFile);
                saveDirFile.mkdir();
            }
            
            // The old request from a previous run is removed so that only one upgrade download
            // exists at a time.
            if (downloadId > 0) {
                downloadManager.remove(downloadId);
            }
            
            // The download URL carries the same device and version parameters as the version
            // check.
            String url = HttpConnect.generateFinalUrl(result, getUpgradeUrlParams());
            Log.i(TAG, "new download app url = " + url);
            Uri resource = Uri.parse(url);

            DownloadManager.Request request = new DownloadManager.Request(resource);
            // Mobile data and Wi-Fi are both allowed but roaming is not. The APK MIME type lets
            // the system recognise the finished file as an installable package.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setAllowedOverRoaming(false);
            request.setMimeType("application/vnd.android.package-archive");

            request.setShowRunningNotification(true);

            // 设置是否在下载界面显示 true 显示
            request.setVisibleInDownloadsUi(true);
            request.setDestinationInExternalPublicDir(UpgradeUtils.DL_PATH,
                    UpgradeUtils.DL_APP_PATH);
            request.setTitle(context.getResources().getString(R.string.app_name));
            request.setDescription(context.getResources().getString(R.string.download));

            // The new id is saved immediately so that a later instance, or a restart, can find
            // this download through isAlreadyDownloading.
            downloadId = downloadManager.enqueue(request);
            Log.i(TAG, "new download app downloadId = " + downloadId);
            UpgradeUtils.setLongSPValue(context, "app_download_id", downloadId);
        }
        
        // The observer watches this download's row in the system Downloads provider, including
        // descendant URIs, so any status or byte-count change triggers onChange.
        context.getContentResolver().unregisterContentObserver(downloadObserver);
        context.getContentResolver().registerContentObserver(ContentUris.withAppendedId(Downloads.Impl.CONTENT_URI, downloadId), true, downloadObserver);
    }
    
    /**
     * Downloads the APK itself over HttpURLConnection on a new thread, for the background-install
     * path. After each failure or failed checksum it starts again while mTryNum is above zero, and
     * a verified file is installed through installApkBg.
     */
    private void downloadBgApk(final String urlStr, final int size, final String name, final String md5, final String lowMd5, final int mode, final int verCode) {
        //Run on http connect
        Log.i(TAG, "downloadBgLog mTrynum = " + mTryNum + ", url = " + urlStr);
        bgdownLoadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Space and file name are checked on the worker thread before any connection is
                // opened, so a bad name never creates a file.
                if (!preDownload(size)) {
                    Log.e(TAG, "space not available, return ");
                    return;
                }
                if (!isInDirectory(mSavePath, name)) {
                    Log.e(TAG, "invalid file name, return ");
                    return;
                }
                URL mUrl = null;
                HttpURLConnection conn = null;
                
                File file = null;
                FileOutputStream fos = null;
                File ApkFile = null;  
                try {
                    mUrl = new URL(urlStr);
                    conn = (HttpURLConnection) mUrl.openConnection();
                    conn.connect();
                    int length = conn.getContentLength();
                    InputStream is = conn.getInputStream();
          
                    // The save directory is wiped and recreated before writing, so the checksum
                    // only ever sees the freshly written file.
                    file = new File(mSavePath);
                    if (!file.exists()) {
                        file.mkdirs();
                    } else {
                       delete(file);
                       file.mkdirs();
                     }
                    String apkFile = mSavePath + name;
                    ApkFile = new File(apkFile);
                    Log.d(TAG, "downloadBgLog  apkFile = " + apkFile);
                    fos = new FileOutputStream(ApkFile);
                    int count = 0;
                    byte buf[] = new byte[1024];
                        // Copies in 1024-byte chunks. Free space is rechecked before every chunk,
                        // and interceptFlag, set by cancel or by a new offer, ends the loop early.
                        do {
                            if (!preDownload(size)) {
                                Log.d(TAG, "space not available while download return ");
                                break;
                            }
                            int numread = is.read(buf);
                            count += numread;
                            // Percent from bytes read and the Content-Length header. For example,
                            // 307,200 of 1,228,800 bytes gives 25. Only increases are logged.
                            progress = (int) (((float) count / length) * 100);
                            if(progress > mProgressNum) {
                                mProgressNum = progress;
                                Log.d(TAG, "downloadBgLog progress = " + progress);
                            }
                            // A read of 0 or -1 marks the end of the stream. The path is stored
                            // under DOWNLOAD_PATH before verification, because checkAppExist reads
                            // it from there.
                            if (numread <= 0) {
                                // download finished: remember the file path, then verify and install
                                SharedPreferences prefs = context.getSharedPreferences(SP_APK_UPGRADE_INFO, Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putString(DOWNLOAD_PATH, apkFile);
                                editor.commit();
                                if (checkAppExist(md5, lowMd5, mode, 2)) {
                                    installApkBg(apkFile.toString(), name, verCode);
                                } else {
                                    Log.e(TAG, "checkAppExist error, app error.");
                                    // A failed checksum uses one retry, so with mTryNum at 3 a bad
                                    // file is fetched at most three more times.
                                    if (mTryNum > 0) {
                                        mTryNum--;
                                        downloadBgApk(urlStr, size, name, md5, lowMd5, mode, verCode);
                                    }
                                }
                                break;
                            }
                            fos.write(buf, 0, numread);
                            // A short pause per chunk limits CPU and bandwidth use by the
                            // background download.
                            Thread.sleep(10);
                        } while (!interceptFlag);
                        fos.close();
                        is.close();
                } catch (MalformedURLException e) {
                    Log.e(TAG, "downloadBgLog MalformedURLException");
                    e.printStackTrace();
                    // Connection and I/O failures use the same retry budget as checksum failures.
                    if (mTryNum > 0) {
                        mTryNum--;
                        downloadBgApk(urlStr, size, name, md5, lowMd5, mode, verCode);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "downloadBgLog IOException: " + e.getMessage());
                    if (mTryNum > 0) {
                        mTryNum--;
                        downloadBgApk(urlStr, size, name, md5, lowMd5, mode, verCode);
                    }
                }
            }
        });
        bgdownLoadThread.start();
    }
    
    /**
     * Returns true only when no download is in progress and the stored or default APK exists and
     * matches md5. On the way it may adopt the default file as DOWNLOAD_PATH, record
     * deferred-install info, and delete an unverified default file. It reads mTempAppUpdateInfo,
     * which must be set whenever the default file exists and level is not 3.
     */
    private boolean checkAppExist(String md5, String lowMd5, int mode, int level) {
        boolean exsit = false;
        // While DownloadManager is still writing, the file is incomplete, so it is never treated
        // as ready.
        if(isAlreadyDownloading()) {
            return exsit;
        }
        SharedPreferences prefs = context.getSharedPreferences(SP_APK_UPGRADE_INFO, Context.MODE_PRIVATE);
        String filePath = prefs.getString(DOWNLOAD_PATH, null);
        
        // fall back to the default save file when no download path is stored
        File testFile = new File(mSavePath + mPackageName + ".apk");
        // The default file is mSavePath + mPackageName + ".apk". When no path is stored yet, it
        // becomes the stored DOWNLOAD_PATH so the install prompt can find it.
        if(testFile.exists()) {
            if(filePath == null) {
                filePath = testFile.toString();
                SharedPreferences prefers = context.getSharedPreferences(SP_APK_UPGRADE_INFO, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefers.edit();
                editor.putString(DOWNLOAD_PATH, filePath);
                editor.commit();
                Log.i(TAG, "DOWNLOAD_PATH null, but testFile exist filePath = " + filePath);
            }
            // For non-forced levels, the found file is also recorded for deferred background
            // installation in the "package@@@verCode@@@path" format.
            if (level != 3) {//强制升级
                String info = mPackageName + "@@@" + mTempAppUpdateInfo.getVerCode() + "@@@" + filePath;
                Log.i(TAG,"checkAppExist store auto install info:" + info);
                UpgradeUtils.setStringSPValue(context, UpgradeUtils.SP_BG_INSTALL_INFO, info);
            }
        }

        PackageInfo info = null;
        try {
            // The installed package's APK path decides which verification branch applies. If the
            // package is not installed, sourcePath keeps its previous value.
            PackageManager pm = context.getPackageManager();
            info = pm.getPackageInfo(mPackageName, PackageManager.GET_ACTIVITIES);
            if (info != null) {
                sourcePath = info.applicationInfo.sourceDir;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "checkAppExist the package is not exsit!");
        }
        Log.d(TAG, "checkAppExist sourcePath = " + sourcePath + ", filePath = " + filePath);
        int ret;
        // The package is installed at the expected path, so only the checksum of the downloaded
        // file matters.
        if (sourcePath != null && sourcePath.equals(mSysApkPath) && filePath != null) {
            File newFile = new File(filePath);
            if(newFile.exists()) {
                ret = MdFiveUtils.checkMdFive(md5, newFile, false) ? 0 : -1;
                if (ret != -1) {
                    exsit = true;
                }
            }
        } else {
            // Otherwise the stored download mode must equal the requested mode, with a default of
            // 1 when none is stored, and the installed APK must exist before the checksum is
            // tried.
            int defaultMode = prefs.getInt(DOWNLOAD_MODE, 1);
            if (defaultMode == mode && sourcePath != null) {
                File sourceFile = new File(sourcePath);
                if (sourceFile.exists() && filePath != null) {
                    File newFile = new File(filePath);
                    if(newFile.exists()) {
                        ret = MdFiveUtils.checkMdFive(md5, newFile, false) ? 0 : -1;
                        if (ret != -1) {
                            exsit = true;
                        }
                    }
                } 
            }
        }
        // A default-named file that fails verification is deleted, so a partial or corrupt APK is
        // not offered again.
        if (testFile.exists() && !exsit) {// when drop download. delete the testFile
            testFile.delete();
        }
        return exsit;
    }
    
    private void installApk(String mFilePath, int level) {
        File apkfile = new File(mFilePath);
        if (apkfile.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(
                Uri.parse("file://" + apkfile.toString()),
                "application/vnd.android.package-archive");
            context.startActivity(intent);
            // If is forced-upgrade, then exit.
            if (level == 3) {
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                am.forceStopPackage(mPackageName);
            }
        }
    }

    /**
     * Returns description, or the saved downloadMsg when description is empty, so calls that pass
     * "" keep the original update text. description must not be null, and the result is null if
     * downloadMsg was never set.
     */
    private String setDownloadMessage(String description, String msgTip) {
        String tvText = description;
        if (tvText.equals("")) {
            tvText = downloadMsg;
        }
        return tvText;
    }
    
    /**
     * True only when external storage is mounted and its free bytes exceed size. For example,
     * 2,000 available blocks of 4,096 bytes give 8,192,000 bytes, enough for a 5,000,000-byte APK.
     * An unmounted card or a StatFs failure returns false.
     */
    private boolean preDownload(long size) {
        boolean ret = false;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File path = Environment.getExternalStorageDirectory();
            try {
                StatFs stat = new StatFs(path.getPath());
                long blkSize = stat.getBlockSizeLong();
                long availableBlocks = stat.getAvailableBlocksLong();
                if (availableBlocks * blkSize > size) {
                    ret = true;
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }
    
    /**
     * Resolves both paths canonically so that ".." or symbolic links cannot lead outside dirPath.
     * For example, "/sdcard/up/" with "../x.apk" resolves to "/sdcard/x.apk" and is rejected.
     * dirPath is joined without a separator, so "/sdcard/up" with "a.apk" gives "/sdcard/upa.apk"
     * and is rejected as well.
     */
    private static boolean isInDirectory(String dirPath, String fileName) {
        if (dirPath == null || fileName == null || fileName.length() == 0) {
            return false;
        }
        try {
            String dir = new File(dirPath.length() == 0 ? "." : dirPath).getCanonicalPath();
            String target = new File(dirPath + fileName).getCanonicalPath();
            // A separator is appended before the prefix test so that a sibling such as
            // "/sdcard/up2" does not pass as being inside "/sdcard/up".
            return target.startsWith(dir.endsWith(File.separator) ? dir : dir + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Whitespace-only strings count as empty, so a blank download URL starts no download.
     */
    boolean isStringEmpty(String str) {
        if (str == null || str.trim().length() == 0)
            return true;
        else
            return false;
    }
    
    /**
     * Deletes depth-first, because a directory can only be removed once it is empty. When
     * listFiles returns null, the directory is deleted directly.
     */
    private void delete(File file) {
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File files[] = file.listFiles();
            if (files == null || files.length == 0) {
                file.delete();
            } else {
                for (int i = 0; i < files.length; i++)
                    delete(files[i]);
                file.delete();
            }
        }
    }
    
    /**
     * Bound to the thread that constructs the task and so runs all dialog and view updates there.
     * DOWN_UPDATE and DOWN_FAILED_BECAUSE_OF_NET use the dialog views, so they need
     * showAppUpdateDialog to have inflated them first.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // Leaves indeterminate mode as soon as the first real percentage arrives, then shows
            // the value of progress.
            case DOWN_UPDATE:
                mProgressBar.setIndeterminate(false);
                mProgressBar.setProgress(progress);
                mProgressAmount.setText(context.getResources().getString(R.string.upgrade_download_percent) + String.valueOf(progress) + "%");
                mProgress.setText(context.getResources().getString(R.string.update_progress));
                break;
            // Expects a Bundle in obj with "name", "mode", "downloadMd5", "lowMd5" and a String
            // "verCode", and the level in arg1. It stops observing, closes the dialogs and checks
            // the file in an MdFiveCheckTask; a missing md5 is treated as a bad download.
            case DOWN_OVER:
                Log.d(TAG, "DOWN_OVER");
                context.getContentResolver().unregisterContentObserver(downloadObserver);
                dismissDialog(DialogEnum.All);

                Bundle data = (Bundle) msg.obj;
                String name = data.getString("name");
                String filePath = mSavePath + name;
                int level = msg.arg1;
                int mode = data.getInt("mode");
                String md5 = data.getString("downloadMd5");
                String lowMd5 = data.getString("lowMd5");
                final String verCode = data.getString("verCode");

                if (md5 != null && md5.length() > 0) {
                    SharedPreferences prefs = context.getSharedPreferences(SP_APK_UPGRADE_INFO, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt(DOWNLOAD_MODE, mode);
                    editor.commit();
                    MdFiveCheckTask task = new MdFiveCheckTask(context, level, mode, verCode);
                    String packagename = mPackageName;
                    // Before API 14, execute already runs tasks in parallel. From API 14 an
                    // explicit executor is used so this check does not wait behind other
                    // AsyncTasks.
                    if (android.os.Build.VERSION.SDK_INT < 14) {
                        task.execute(filePath, md5, lowMd5, packagename, DOWNLOAD_PATH);
                    } else {
                        task.executeOnExecutor(AsyncTaskSetting.THREAD_POOL_EXECUTOR, filePath, md5, lowMd5, packagename, DOWNLOAD_PATH);
                    }
                } else {
                    showToast(R.string.download_file_error);
                }

                break;
            // Not enough free space: all dialogs close and only a toast explains why.
            case DOWN_FAILED_SPACE:
                Log.d(TAG, "DOWN_FAILED_SPACE ");
                dismissDialog(DialogEnum.All);
                showToast(R.string.upgrade_errorStorageNotAvailable);
                break;
            // Switches to the retry dialog, whose retry button reuses updateNow, and updates the
            // status text. The message views keep the saved description because an empty string is
            // passed.
            case DOWN_FAILED_BECAUSE_OF_NET:
                try {
                    showDialog(DialogEnum.Retry);
                } catch (Exception e) {
                    Log.e(TAG, "DOWN_FAILED_BECAUSE_OF_NET e = " + e.getMessage());
                }
                mProgress.setText(R.string.retry_download);
                String msgTip = context.getString(R.string.retry_wifi);
                tv.setText(setDownloadMessage("", msgTip));
                dtv.setText(setDownloadMessage("", msgTip));
                rtv.setText(setDownloadMessage("", msgTip));
                break;
            case DISMISS_DIALOG_CODE:
                dismissDialog(DialogEnum.All);
                break;
            // "checking" hides the dialogs while the finished file is verified. "checked" reopens
            // showAppUpdateDialog, which, with checkAppExist now true, shows the install prompt.
            case DOWN_THEME_OVER:
                Log.d(TAG, "DOWN_THEME_OVER ");
                String checkStatus = (String) msg.obj;
                if (checkStatus.equals("checked")) {
                    Log.d(TAG, "checkStatus=checked, showAppUpdateDialog.");
                    showAppUpdateDialog(mTempAppUpdateInfo);
                } else if (checkStatus.equals("checking")) {
                    Log.d(TAG, "checkStatus=checking, dismiss dialog.");
                    dismissDialog(DialogEnum.All);
                }
                break;
            }
        }
    };

    /**
     * Status codes from the server reply's stat field, plus the local NET_UNCONNECTED code.
     * SELF_UPDATE is the only one that offers an update, and getCodeString turns the others into
     * toast text.
     */
    final class ExceptionCode {
        public static final int MSG_LATEAST_VERSION = 200;
        public static final int FORCE_UPDATE = 201;
        public static final int SUGGEST_UPDATE = 202;
        public static final int SELF_UPDATE = 210;
        public static final int PARAM_ERROR = 400;
        public static final int INTERNAL_SERVER_ERROR = 500;
        public static final int NET_UNCONNECTED = 1001;
    }

    private boolean isDigit(char ch) {
        if (ch >= '0' && ch <= '9') {
            return true;
        } else {
            return false;
        }
    }

    // 获取IMEI
    private String getImei(Context context) {
        // "0" means no IMEI yet. The hidden getImei(int) for slot 0 is tried through reflection,
        // and on failure, or a null or "0" result, getDeviceId is used instead.
        String imei = "0";
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            Method method = TelephonyManager.class.getDeclaredMethod("getImei", int.class);
            if (method != null && tm != null) {
                imei = (String) method.invoke(tm, 0);
            }
        } catch (Exception e) {
            imei = "0";
            e.printStackTrace();
            Log.e(TAG, "getimei exception e " + e.getMessage());
        }
        if (imei == null || imei.equals("0")) {
            imei = tm.getDeviceId();
        }

        return imei;
    }

    /**
     * Reads a product-model system property, defaulting to "unknown", with spaces removed. For
     * example, "X 9" becomes "X9". It is sent as the promodel parameter.
     */
    public String getInnerModel() {
        String innerModel = SystemProperties.get("ro.vivo.product.model", "unknown").replace(" ", "");
        return innerModel;
    }

    /**
     * One shared Toast, so each new message replaces the previous one instead of queueing.
     * processAppUpdate cancels it before showing a dialog.
     */
    private void showToast(int resid) {
        if (mToast == null) {
            mToast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        }
        mToast.setText(resid);
        mToast.show();
    }

    /**
     * Same shared Toast as the resource-id variant, but takes literal text.
     */
    private void showToast(String str) {
        if (mToast == null) {
            mToast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        }
        mToast.setText(str);
        mToast.show();
    }

}
