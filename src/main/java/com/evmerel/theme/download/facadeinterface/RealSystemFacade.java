/*
 * Implements the system facade with the real Android services of the given context. Notifications
 * go to a NotificationManager fetched once at construction. Network questions are put to
 * ConnectivityManager and TelephonyManager fresh on each call. Time, thread start, broadcasts and
 * package ownership are handed straight to the platform. cancelAllNotifications also reads the
 * download provider to work out which notifications to clear.
 */
package com.evmerel.theme.download.facadeinterface;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.download.common.Constants;
import com.evmerel.theme.download.Downloads;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.VivoIoUtils;

public class RealSystemFacade implements SystemFacade {
    private Context mContext;
    /**
     * Looked up once in the constructor and shared by postNotification and cancelNotification, so
     * both act on the same notification service.
     */
    private NotificationManager mNotificationManager;

    public RealSystemFacade(Context context) {
        mContext = context;
        mNotificationManager = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public void cancelAllNotifications() {
        Cursor cursor = null;
        try {
            // Reads only the id and status of every download row, and uses the application-wide
            // content resolver rather than mContext.
            cursor = ThemeApp.getInstance().getContentResolver().query(Downloads.Impl.ALL_DOWNLOADS_CONTENT_URI,
                    new String[]{Downloads.Impl._ID, Downloads.Impl.COLUMN_STATUS},
                    null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int idColumnId = cursor.getColumnIndexOrThrow(Downloads.Impl._ID);
                int statusColumnId = cursor.getColumnIndexOrThrow(Downloads.Impl.COLUMN_STATUS);
                do {
                    long id = cursor.getLong(idColumnId);
                    // A notification is cleared only for a row whose status the status check does
                    // not report as completed. The notification id is the download id times ten,
                    // so download 7 clears notification 70.
                    if (!Downloads.Impl.isStatusCompleted(cursor.getInt(statusColumnId))) {
                        cancelNotification(id * 10);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
        } finally {
            // Runs whether or not the scan threw. An exception partway through ends the scan
            // silently, so the remaining rows keep their notifications and the caller is not told.
            VivoIoUtils.closeSilently(cursor);
        }
    }

    @Override
    public void cancelNotification(long id) {
        // The long id is cast to int, so only its low 32 bits pick the notification.
        // postNotification casts the same way, so the same long id posts and cancels the same
        // notification.
        mNotificationManager.cancel((int) id);
    }

    @Override
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    @Override
    public NetworkInfo getActiveNetworkInfo(int uid) {
        // Returns null, after a warning, when the connectivity service cannot be obtained.
        // Otherwise it returns the device's active network, which is itself null when no network
        // is up.
        ConnectivityManager connectivity = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            ThemeLog.w("DownloadManager", "couldn't get connectivity manager");
            return null;
        }

        NetworkInfo activeInfo = connectivity.getActiveNetworkInfo();
        if (activeInfo == null && Constants.LOGVV) {
            ThemeLog.v("DownloadManager", "network is not available");
        }
        return activeInfo;
    }

    @Override
    public Long getMaxBytesOverMobile() {
        return DownloadManager.getMaxBytesOverMobile(mContext);
    }

    @Override
    public Long getRecommendedMaxBytesOverMobile() {
        return DownloadManager.getRecommendedMaxBytesOverMobile(mContext);
    }

    @Override
    public boolean isActiveNetworkMetered() {
        final ConnectivityManager conn = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return conn.isActiveNetworkMetered();
    }

    @Override
    public boolean isNetworkRoaming() {
        boolean isRoaming = false;
        ConnectivityManager connectivity = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            ThemeLog.w("DownloadManager", "couldn't get connectivity manager");
            return false;
        }

        NetworkInfo activeInfo = connectivity.getActiveNetworkInfo();
        // Roaming counts only on a mobile active network. On Wi-Fi the result is false even if
        // telephony reports roaming, and because && short-circuits, the TelephonyManager is not
        // asked.
        boolean isMobile = (activeInfo != null && activeInfo.getType() == ConnectivityManager.TYPE_MOBILE);
        final TelephonyManager tm = (TelephonyManager) mContext
                .getSystemService(Context.TELEPHONY_SERVICE);
        isRoaming = isMobile && tm.isNetworkRoaming();
        if (Constants.LOGVV && isRoaming) {
            ThemeLog.v("DownloadManager", "network is roaming");
        }
        return isRoaming;
    }

    @Override
    public void postNotification(long id, Notification notification) {
        mNotificationManager.notify((int) id, notification);
    }

    @Override
    public void sendBroadcast(Intent intent) {
        // Any exception while sending is swallowed, so the caller cannot tell whether the
        // broadcast went out.
        try {
            mContext.sendBroadcast(intent);
        } catch (Exception e) {
        }
    }

    @Override
    public void startThread(Thread thread) {
        thread.start();
    }

    @Override
    public boolean userOwnsPackage(int uid, String packageName) throws PackageManager.NameNotFoundException {
        // getApplicationInfo throws NameNotFoundException for a package that is not installed, and
        // that reaches the caller. Otherwise the result is true only when the installed package's
        // uid equals the given uid.
        return mContext.getPackageManager().getApplicationInfo(packageName, 0).uid == uid;
    }
}
