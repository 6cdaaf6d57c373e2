/*
 * Receives the status broadcasts that committed install sessions send, and routes each one to the
 * listener registered under the key carried in the intent. Installers add a listener before commit
 * and remove it afterwards, so the map may be touched from different threads, hence
 * ConcurrentHashMap. For a pending-user-action status in one named host package, it also launches
 * the platform installer's confirmation screen.
 */
package com.vivo.installer;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.text.TextUtils;
import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;

@SuppressLint("NewApi")
public class InstallReflectReceiver extends BroadcastReceiver {
    public static final String TAG = "InstallReflectReceiver";
    public static final String PACKAGE_INSTALL_ACTION = "com.vivo.packageinstaller.ACTION_INSTALL";
    public static String INSTALL_KEY = "install_key";
    public static String ISUSE_INSTALLER = "isUse_Installer";
    /**
     * Keys are the time_package strings built in doPackageStage.
     */
    private ConcurrentHashMap<String, IPackageInstallListener> mPackageInstallListeners =
            new ConcurrentHashMap<String, IPackageInstallListener>();

    public interface IPackageInstallListener {
        void notifyInstallStatus(int statusCode, String msg);
    }

    public void addPackageInstallListener(IPackageInstallListener listener, String key) {
        // For a duplicate key the first listener stays, and the later one is dropped without
        // notice.
        if (!mPackageInstallListeners.containsKey(key)) {
            mPackageInstallListeners.put(key, listener);
        }
        InstallLog.d(TAG, "add mPackageInstallListeners size = " + mPackageInstallListeners.size());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            InstallLog.i(TAG, "intent = null ");
            return;
        }

        try {
            InstallLog.d(TAG, "action = " + intent.getAction());
            InstallLog.d(TAG, "pkgName = " + intent.getStringExtra(PackageInstaller.EXTRA_PACKAGE_NAME));
            // A missing status is read as STATUS_FAILURE.
            int statusCode = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE);
            InstallLog.d(TAG, "statusCode = " + statusCode);
            String extraMessage = intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE);

            String key = intent.getStringExtra(INSTALL_KEY);
            InstallLog.d(TAG, "key = " + key);
            boolean isUseInstaller = intent.getBooleanExtra(ISUSE_INSTALLER, false);
            // Broadcasts with no key, or with a key whose listener was already removed, are only
            // logged.
            if (!TextUtils.isEmpty(key) && mPackageInstallListeners.get(key) != null) {
                InstallLog.d(TAG, "notifyInstallStatus and the key is " + key);
                mPackageInstallListeners.get(key).notifyInstallStatus(statusCode, extraMessage);
                // -1 is PackageInstaller.STATUS_PENDING_USER_ACTION; the confirmation intent comes
                // from EXTRA_INTENT.
                if (isUseInstaller && statusCode == -1) {
                    if (context.getPackageName().equals("com.vivo.browser")) {
                        Log.d(TAG, "use installer install ");
                        Intent installIntent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                        // Clearing the component and setting the package routes the intent to the
                        // platform installer by resolution. Stripping the URI grant flags passes
                        // no URI permissions along, and NEW_TASK is needed because a receiver
                        // context is not an activity.
                        installIntent.setComponent(null);
                        installIntent.setPackage("com.android.packageinstaller");
                        installIntent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(installIntent);
                    }
                }
            }

            InstallLog.d(TAG, "extraMessage = " + extraMessage);
        } catch (Exception exception) {
            // Exceptions are logged and swallowed rather than thrown out of onReceive.
            InstallLog.e(TAG, "errorMsg = " + exception.toString());
        }
    }

    public void removePackageInstallListener(String key) {
        if (mPackageInstallListeners.containsKey(key)) {
            mPackageInstallListeners.remove(key);
        }
        InstallLog.d(TAG, "remove mPackageInstallListeners size = " + mPackageInstallListeners.size());
    }

}
