/*
 * Runs a deferred background install of a package update while the theme app is not in the
 * foreground. onStartCommand reads the "BgInstallInfo" extra and, after 3 seconds, the handler
 * calls startInstall. startInstall splits the info into package name, version code and APK path.
 * It installs through PackageInstallUtils only when the file exists and the version is newer, then
 * clears the stored info in shared preferences and stops the service. A new start command cancels
 * any pending message, so only the latest info is acted on.
 */
package com.evmerel.theme.upgrade;

import android.util.Log;
import android.app.Service;
import android.content.Intent;
import android.content.pm.IPackageInstallObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.PackageInstallUtils;

import java.io.File;
import java.lang.ref.WeakReference;

public class UpgradeService extends Service {
    private static String TAG = "UpgradeService";
    private MyHandler mHandler;

    public UpgradeService() {
        // The handler holds the service only weakly, so a queued message does not keep a destroyed
        // service reachable.
        mHandler = new MyHandler(this);
    }

    public IBinder onBind(Intent intent) {
        return null;
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            Log.v(TAG, "stopself, intent= " + intent);
        } else {
            String info = intent.getStringExtra("BgInstallInfo");
            Log.v(TAG, "get BgInstallInfo, info= " + info);
            // Stops at once while the app is in the foreground, and nothing is scheduled.
            if (!UpgradeUtils.isAppNotInFront(ThemeApp.getInstance())) {
                Log.v(TAG, "theme app is in front, upgrade next time. return.");
                stopSelf();
            } else {
                // Null or empty info schedules nothing and leaves the service running.
                if (info != null && !info.equals("")) {
                    // Dropping earlier pending messages makes repeated starts within the delay
                    // collapse into one install attempt.
                    mHandler.removeCallbacksAndMessages((Object)null);
                    Message msg = mHandler.obtainMessage();
                    msg.obj = info;
                    msg.what = 1;
                    // startInstall repeats the foreground check, because the app may come to the
                    // front during this delay.
                    mHandler.sendMessageDelayed(msg, 3000);
                }
            }
        }
        // The service is not recreated if it is killed before the message runs.
        return START_NOT_STICKY;
    }

    private static class MyHandler extends Handler{
        private WeakReference<UpgradeService> reference = null;
        public MyHandler(UpgradeService service) {
            reference = new WeakReference<>(service);
        }
        @Override
        public void handleMessage(Message msg) {
            // If the service has already been collected, the message is ignored.
            if (reference != null && reference.get() != null) {
                reference.get().startInstall((String)msg.obj);
            }
        }
    }

    private void startInstall(String info) {
        try {
            String[] infos = info.split("@@@");
            // Expects "package@@@versionCode@@@path". Any other part count stops the service
            // without clearing the stored info.
            if (infos.length != 3) {
                stopSelf();
            } else {
                if (!UpgradeUtils.isAppNotInFront(ThemeApp.getInstance())) {
                    stopSelf();
                } else {
                    PackageManager mPm = ThemeApp.getInstance().getPackageManager();
                    PackageInfo packageInfo = null;
                    int nowVerCode = -1;
                    try {
                        // If the package is not installed, the exception leaves nowVerCode at -1,
                        // so any non-negative version code qualifies.
                        packageInfo = mPm.getPackageInfo(infos[0], PackageManager.GET_ACTIVITIES);
                        nowVerCode = packageInfo.versionCode;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String packagename = infos[0];
                    String VerCode = infos[1];
                    String filepath = infos[2];
                    boolean isbgFileExist = (new File(filepath)).exists();
                    Log.v(TAG, "packageInfo.versionCode= " + nowVerCode
                            + " bg intall verCode=" + VerCode + " isbgFileExist=" + isbgFileExist);
                    // Installs only on a strict upgrade: installed 5 with info 6 installs, while
                    // info 5 does not. A non-numeric code throws and jumps to the outer catch.
                    if (isbgFileExist && nowVerCode < Integer.valueOf(VerCode).intValue()) {
                        PackageInstallUtils.quickInstall(ThemeApp.getInstance(), filepath, true, null, true);
                    }
                    // The info is cleared whether or not an install happened, so the same entry is
                    // not tried again.
                    UpgradeUtils.setStringSPValue(ThemeApp.getInstance(),
                            UpgradeUtils.SP_BG_INSTALL_INFO, "");
                    stopSelf();
                }
            }
        } catch (Exception e) {
            // On exceptions the stored info is not cleared and stopSelf is not called.
            Log.e(TAG, "theme bg install exception = " + e.getMessage());
            e.printStackTrace();
        }
    }

    private class MyPackageInstallObserver extends IPackageInstallObserver.Stub {
        public void packageInstalled(String packageName, int returnCode) {

        }
    }

}
