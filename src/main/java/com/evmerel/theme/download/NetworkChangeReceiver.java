/*
 * Reacts to broadcasts about downloads, storage media and connectivity for the theme downloader. A
 * custom handle-download action resets the download counter, clears notifications, pauses
 * in-flight downloads and ends the process. Storage mounting starts DownloadService, and storage
 * removal clears notifications. Connectivity changes are acted on only while internal storage is
 * mounted, and then depend on whether a network is connected, the remind_ps preference and the
 * numDownloadings count. Several paths end by killing this process, so any work meant to run must
 * be placed before those calls.
 */
package com.evmerel.theme.download;

import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.download.common.Constants;
import com.evmerel.theme.resdownload.service.DownloadService;
import com.evmerel.theme.download.facadeinterface.RealSystemFacade;
import com.evmerel.theme.download.facadeinterface.SystemFacade;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

public class NetworkChangeReceiver extends BroadcastReceiver {
    private static final String TAG = "NetworkChangeReceiver";

    /**
     * Created lazily on the first onReceive because it needs a Context. cancelAllNotifications
     * relies on it being set, so that helper must only be reached after onReceive has run.
     */
    SystemFacade mSystemFacade = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }

        if (mSystemFacade == null) {
            mSystemFacade = new RealSystemFacade(context);
        }

        ThemeLog.v(TAG, "onReceive action:" + action);
        if (action.equals("com.evmerel.theme.ACTION_HANDLE_DOWNLOAD")) {
            ThemeUtils.resetNumDownloadings(context);
            cancelAllNotifications();
            pauseAllDownloads();
            // Runs last so the counter reset, notification cancelling and pausing finish before
            // the process ends.
            android.os.Process.killProcess(android.os.Process.myPid());
        } else if (action.equals(Intent.ACTION_MEDIA_MOUNTED)) {
            startService(context);
        } else if (action.equals(Intent.ACTION_MEDIA_REMOVED)
                || action.equals(Intent.ACTION_MEDIA_UNMOUNTED)
                || action.equals(Intent.ACTION_MEDIA_BAD_REMOVAL)
                || action.equals(Intent.ACTION_MEDIA_EJECT)) {
            cancelAllNotifications();
        } else if (action.equals(android.net.ConnectivityManager.CONNECTIVITY_ACTION)) {
            String state = StorageDeviceUtils.getInternalStorageState(context);
            if (state.equals(android.os.Environment.MEDIA_MOUNTED)) {
                networkChangedService(context);
            }
        }
    }

    private void startService(Context context) {
        Intent it = new Intent(context, DownloadService.class);
        context.startService(it);
    }

    private void networkChangedService(Context context) {
        // The network type whose reconnection also clears notifications. In the connected branch
        // only mobile does this, not Wi-Fi.
        int networkType = ConnectivityManager.TYPE_MOBILE;
        boolean mobileFirst = true;
        ConnectivityManager connManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connManager.getActiveNetworkInfo();
        ThemeLog.d(TAG, "networkChangedService start");
        if (info != null && info.getState() == NetworkInfo.State.CONNECTED) {
            if (Constants.IS_CMCC_TEST) {
                startService(context);
            } else {
                SharedPreferences share = PreferenceManager.getDefaultSharedPreferences(context);
                // A missing remind_ps counts as true, so by default the reminder path runs rather
                // than starting the service.
                boolean isShowNotify = share.getBoolean("remind_ps", mobileFirst);
                ThemeLog.d(TAG, "networkChangedService---remind=" + isShowNotify);
                if (isShowNotify) {
                    // Only Wi-Fi and mobile are handled. Any other connected type falls out of the
                    // switch, which neither starts the service nor kills the process.
                    switch (info.getType()) {
                        case ConnectivityManager.TYPE_WIFI:
                        case ConnectivityManager.TYPE_MOBILE:
                            share = PreferenceManager.getDefaultSharedPreferences(context);
                            int numDownloadings = share.getInt("numDownloadings", 0);
                            ThemeLog.d(TAG, "TYPE_WIFI || TYPE_MOBILE numDownloadings = "
                                    + numDownloadings);
                            // Example: two recorded downloads on a mobile reconnect cancel
                            // notifications and send CONNECTIVITY_CHANGE. The same count on Wi-Fi
                            // sends only the broadcast. A count of zero does neither, but the
                            // process is still killed.
                            if (numDownloadings > 0) {
                                if (info.getType() == networkType) {
                                    cancelAllNotifications();
                                }
                                Intent intent = new Intent(
                                        "com.evmerel.theme.CONNECTIVITY_CHANGE");
                                context.sendBroadcast(intent);
                            }
                            android.os.Process.killProcess(android.os.Process.myPid());
                            break;
                    }
                } else {
                    startService(context);
                }
            }
        } else {
            // No active or connected network: pending downloads get their notifications cleared
            // and a CONNECTIVITY_CHANGE broadcast. The counter is then zeroed with commit, which
            // writes synchronously, so the reset is stored before the kill below.
            SharedPreferences share = PreferenceManager.getDefaultSharedPreferences(context);
            int numDownloadings = share.getInt("numDownloadings", 0);
            ThemeLog.d(TAG, "TYPE_NONE numDownloadings = " + numDownloadings);
            if (numDownloadings > 0) {
                cancelAllNotifications();
                Intent menuIntent = new Intent("com.evmerel.theme.CONNECTIVITY_CHANGE");
                context.sendBroadcast(menuIntent);
                SharedPreferences.Editor editor = share.edit();
                editor.putInt("numDownloadings", 0);
                editor.commit();
            }
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    private void cancelAllNotifications() {
        mSystemFacade.cancelAllNotifications();
    }

    /**
     * Scans every download row and acts only on rows whose control is 0 and whose status is not
     * completed. For those rows, network_changed 255 sets control to 1 and status to 193 through
     * the per-row URI, and 254 starts DownloadService. Other values are left alone. It works
     * through the application instance rather than a passed context, and it does not use
     * mSystemFacade.
     */
    public void pauseAllDownloads() {
        Cursor cursor = ThemeApp.getInstance().getContentResolver().query(
                Downloads.Impl.ALL_DOWNLOADS_CONTENT_URI, null, null, null, null);
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                // Column indexes are looked up on each row. getColumnIndexOrThrow throws if any of
                // these columns is missing, and the finally block still closes the cursor.
                int idColumn = cursor.getColumnIndexOrThrow("_id");
                int controlIndex = cursor.getColumnIndexOrThrow("control");
                int statusIndex = cursor.getColumnIndexOrThrow("status");
                int networkChangeIndex = cursor.getColumnIndexOrThrow("network_changed");

                long mCurrentId = cursor.getLong(idColumn);
                int mControl = cursor.getInt(controlIndex);
                int mStatus = cursor.getInt(statusIndex);
                int mNetworkChange = cursor.getInt(networkChangeIndex);

                // only running downloads that are not yet completed are handled
                if (mControl != 0
                        || Downloads.Impl.isStatusCompleted(mStatus)) {
                    continue;
                }
                if (mNetworkChange == 255) {
                    ContentValues values = new ContentValues();
                    values.put("control", 1);
                    values.put("status", 193);
                    ThemeApp.getInstance()
                            .getContentResolver()
                            .update(ContentUris.withAppendedId(Downloads.Impl.CONTENT_URI,
                                    mCurrentId), values, null, null);
                } else if (mNetworkChange == 254) {
                    startService(ThemeApp.getInstance());
                }
            }
        }finally {
            cursor.close();
        }
    }
}
