/*
 * Gives the download code its view of the device: the clock, network state, mobile byte limits,
 * broadcasts, package ownership, notifications and thread start. Most calls go straight to Android
 * system services through the context given to the constructor. The notification manager is
 * fetched once there and shared by the post and cancel methods. cancelAllNotifications reads the
 * downloads provider and cancels the notification of each unfinished download, deriving
 * notification ids the same way as the rest of the class.
 */
package com.evmerel.theme.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.download.common.Constants;
import com.evmerel.theme.download.facadeinterface.SystemFacade;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.ThemeLog;

public class RealSystemFacade implements SystemFacade {
    private Context mContext;
    private NotificationManager mNotificationManager;

    public RealSystemFacade(Context context) {
        mContext = context;
        mNotificationManager =
                (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    @Override
    public NetworkInfo getActiveNetworkInfo(int uid) {
        ConnectivityManager connectivity =
            (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            ThemeLog.w("DownloadManager", "couldn't get connectivity manager");
            return null;
        }

        final NetworkInfo activeInfo = connectivity.getActiveNetworkInfo();
        if (activeInfo == null && Constants.LOGVV) {
            ThemeLog.v("DownloadManager",  "network is not available");
        }
        return activeInfo;
    }

    @Override
    public boolean isActiveNetworkMetered() {
        final ConnectivityManager connectivity = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivity.isActiveNetworkMetered();
    }

    @Override
    public boolean isNetworkRoaming() {
        ConnectivityManager connectivity =
            (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            ThemeLog.w("DownloadManager", "couldn't get connectivity manager");
            return false;
        }

        boolean isRoaming = false;
        final NetworkInfo info = connectivity.getActiveNetworkInfo();
        // Roaming is reported only on a mobile connection, so a device that is roaming on its SIM
        // but connected over Wi-Fi yields false.
        final boolean isMobile = (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE);
        final TelephonyManager tm = (TelephonyManager) mContext
                .getSystemService(Context.TELEPHONY_SERVICE);
        isRoaming = isMobile && tm.isNetworkRoaming();
        if (Constants.LOGVV && isRoaming) {
            ThemeLog.v("DownloadManager", "network is roaming");
        }
        return isRoaming;
    }

    @Override
    public Long getMaxBytesOverMobile() {
        return android.app.DownloadManager.getMaxBytesOverMobile(mContext);
    }

    @Override
    public Long getRecommendedMaxBytesOverMobile() {
        return android.app.DownloadManager.getRecommendedMaxBytesOverMobile(mContext);
    }

    @Override
    public void sendBroadcast(Intent intent) {
        try {
            // Any exception from the broadcast is swallowed, so a failed send never reaches the
            // caller.
            mContext.sendBroadcast(intent);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean userOwnsPackage(int uid, String packageName) throws PackageManager.NameNotFoundException {
        // Throws NameNotFoundException if the package is not installed; otherwise true only when
        // that package's application uid equals the given uid.
        return mContext.getPackageManager().getApplicationInfo(packageName, 0).uid == uid;
    }

    @Override
    public void postNotification(long id, Notification notification) {
        // The narrowing cast keeps the low 32 bits, so ids above Integer.MAX_VALUE wrap;
        // cancelNotification uses the same cast so it targets the same notification.
        final int notificationId = (int) id;

        mNotificationManager.notify(notificationId, notification);
    }

    @Override
    public void cancelNotification(long id) {
        mNotificationManager.cancel((int) id);
    }

    @Override
    public void cancelAllNotifications() {
        ContentResolver contentResolver;
        String[] columns = new String[] {
                "_id", "status",
        };
        String str = null;
        // If the resolver or the provider URI cannot be obtained, the method returns quietly
        // without cancelling anything.
        try {
            contentResolver = ThemeApp.getInstance().getContentResolver();
            str = Downloads.Impl.ALL_DOWNLOADS_CONTENT_URI.toString();
        } catch (Exception e2) {
            return;
        }

        Cursor query = null;
        try {
            query = contentResolver.query(Uri.parse(str),
                    columns,null, null, null);
            // A null or empty cursor means there are no downloads, so there is nothing to cancel.
            if (query==null || !query.moveToFirst()) {
                return;
            }
            do {
                int columnIndexOrThrow = query
                        .getColumnIndexOrThrow("_id");
                int columnIndexOrThrow2 = query
                        .getColumnIndexOrThrow("status");
                long id = query.getLong(columnIndexOrThrow);
                // Completed downloads are skipped, so their notifications stay posted.
                if (!Downloads.Impl.isStatusCompleted(query.getInt(columnIndexOrThrow2))) {
                    // The notification id is the row id times ten, for example row 42 gives 420,
                    // which then passes through cancelNotification's int cast.
                    long subID = id * 10 + 0;
                    cancelNotification(subID);
                }
            } while (query.moveToNext());
        } catch (Exception e4) {
        } finally {
            // Runs even when reading a row throws, so the cursor is always closed; the exception
            // itself was already swallowed above.
            VivoIoUtils.closeSilently(query);
        }
    }

    @Override
    public void startThread(Thread thread) {
        thread.start();
    }
}
