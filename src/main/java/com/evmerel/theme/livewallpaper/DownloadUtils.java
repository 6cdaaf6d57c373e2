/*
 * Wraps the Android download provider for live wallpaper downloads, classifies its status codes,
 * and inserts, reuses, finds and resumes download rows. A single shared instance is built on the
 * application context. startDownload writes the rows that getDownloadId and continueDownload later
 * find by the item name stored as title plus a fixed description string. Its own update-or-insert
 * step matches earlier rows on notification extras plus the receiver class instead. The status
 * helpers only compare integers and touch no provider state.
 */
package com.evmerel.theme.livewallpaper;

import com.evmerel.theme.livewallpaper.view.LiveWallpaperDownloadReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.download.Downloads;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;

public class DownloadUtils {
    private static final String TAG = "DownloadUtils";
    /**
     * Created on the first getInstance call and then returned to every caller, whatever context
     * they pass later.
     */
    private static DownloadUtils mInstance = null;
    private Context mContext = null;

    private DownloadUtils(Context ctx) {
        mContext = ctx;
    }

    public static DownloadUtils getInstance(Context ctx) {
        if (mInstance == null) {
            // Holds the application context rather than the caller's, so the long-lived instance
            // keeps no activity alive.
            mInstance = new DownloadUtils(ctx.getApplicationContext());
        }
        return mInstance;
    }

    public boolean isPause(int status) {
        boolean ret = false;
        if (193 == status) {//暂停
            ret = true;
        }
        return ret;
    }

    public boolean isNetDisconnected(int status) {
        boolean ret = false;
        if (195 == status) {//没网络
            ret = true;
        }
        return ret;
    }

    public boolean isWaitingForRetry(int status) {
        boolean ret = false;
        if (194 == status) {//等待
            ret = true;
        }
        return ret;
    }

    public boolean isDownloadSuccess(int status) {
        boolean ret = false;
        // Both checks must hold, so a completed status that is not a success returns false.
        if (Downloads.Impl.isStatusCompleted(status) && Downloads.Impl.isStatusSuccess(status)) {//下载成功
            ret = true;
        }
        return ret;
    }


    /**
     * Scans the caller's download rows for one whose uri column equals packageId, and the first
     * match decides. It returns true only if that row's status is 195; no match or an empty cursor
     * yields false.
     */
    public boolean isDownloading(String packageId) {
        boolean ret = false;
        ContentResolver cr = mContext.getContentResolver();
        Uri data =   Uri.parse("content://downloads/my_downloads");
        Cursor cursor = null;

        try {
            cursor = cr.query(data, new String[]{"uri", "status"}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String uri = cursor.getString(cursor.getColumnIndexOrThrow("uri"));
                    if (uri != null && uri.equals(packageId)) {
                        int status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
                        if (195 == status) {
                            ret = true;
                        }
                        break;
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            // Closing in finally releases the cursor even when getColumnIndexOrThrow throws for a
            // missing column.
            if (cursor != null) {
                cursor.close();
            }
        }
        return ret;
    }

    public boolean isNotificationClicked(String action) {
        boolean ret = false;
        // showDownloadView runs before true is returned; any other or null action returns false
        // with no side effect.
        if ("android.intent.action.DOWNLOAD_NOTIFICATION_CLICKED".equals(action)) {//点击了下载通知栏
            showDownloadView();
            ret = true;
        }
        return ret;
    }

    public void showDownloadView() {
    }

    public long startDownload(ThemeItem paper) {
        ThemeLog.v(TAG, "start download : " + paper.getPackageId());
        ThemeLog.v(TAG,"livewallpaper uri is : "+paper.getDownloadUrl());
        // 下载完成后，发广播，此静态类响应此广播
        String notificationReceiverClass = LiveWallpaperDownloadReceiver.class.getCanonicalName();
        // Extras join id and name, e.g. id 42 and name Rain give 42_FLAG_OF_EXTRA_SPLIT_Rain.
        // Together with the receiver class, this pair identifies an earlier row for the same item.
        String notificationExtras = paper.getPackageId() + "_FLAG_OF_EXTRA_SPLIT_" + paper.getName();
        ContentValues values = new ContentValues();
        ContentResolver cr = mContext.getContentResolver();
        values.put("uri", ThemeUriUtils.getInstance(mContext).getDownloadUrlWithPrehandle(paper.getDownloadUrl()));

        values.put("entity", mContext.getPackageName());
        values.put("notificationpackage", mContext.getPackageName());
        values.put("notificationclass", notificationReceiverClass);

        values.put("visibility", 0);
        values.put("hint", paper.getName() + ThemeConstants.ITZ_SUFFIX);

        values.put("title", paper.getName());
        values.put("notificationextras", notificationExtras);
        values.put("destination", 0);
        // Files go into a fixed subfolder under the storage root reported by
        // StorageManagerWrapper.
        values.put("destination_subdir",
                StorageManagerWrapper.getInstance(mContext.getApplicationContext()).getRootDir() + "/.动态壁纸/");

        values.put("lastmod", System.currentTimeMillis());
        values.put("is_visible_in_downloads_ui", true);
        values.put("useragent", "IQooTheme");
        values.put("control", 0);
        // getDownloadId and the progress handling in LiveWallpaperOperationPage both match on this
        // exact description, so changing it here breaks both lookups.
        values.put("description", "\u52a8\u6001\u58c1\u7eb8");
        int size = Integer.valueOf(paper.getSize());
        // total_bytes is written only for a positive size; zero or a negative size leaves the
        // column unset.
        if (size > 0) {
            values.put("total_bytes", size);
        }
        values.put("mimetype", "application/octet-stream");
        long downloadId = 0;

        String selection = "notificationextras" + "=? AND " + "notificationclass" + "=?";
        String[] selectionArgs = new String[]{notificationExtras, notificationReceiverClass};
        // The update is tried first: a row with the same extras and receiver class is overwritten
        // with these values instead of a duplicate download being added.
        int rows = cr.update(Downloads.Impl.ALL_DOWNLOADS_CONTENT_URI, values, selection, selectionArgs);
        if (rows <= 0) {
            // The downloading count is raised only when a new row is inserted, not when an
            // existing row is reused.
            ThemeUtils.setNumDownloadings(mContext, true);
            Uri contentUri = cr.insert(Downloads.Impl.CONTENT_URI, values);
            // The new row id is the last path segment of the returned content URI.
            downloadId = ContentUris.parseId(contentUri);

        } else {
            Cursor cursor = null;

            try {
                cursor = cr.query(Downloads.Impl.ALL_DOWNLOADS_CONTENT_URI, new String[]{"_id"}, selection, selectionArgs, null);
                // Returns the id of the first matching row; if the query finds none after a
                // successful update, -1 is returned below.
                if (cursor.moveToFirst()) {
                    return cursor.getLong(cursor.getColumnIndex("_id"));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            downloadId = -1;
        }

        return downloadId;
    }

    public void continueDownload(String packageName) {
        int id = getDownloadId(packageName);
        // Ids below 1 include the -1 that getDownloadId returns when nothing matches, so no update
        // is sent then.
        if (id >= 1) {
            ContentValues values = new ContentValues();
            values.put("control", 0);
            // Clears control and sets status 190 and visibility 0 on that one row, which is
            // addressed by appending its id to the content URI.
            values.put("status", 190);
            values.put("visibility", 0);
            ContentResolver cr = mContext.getContentResolver();
            cr.update(ContentUris.withAppendedId(Downloads.Impl.CONTENT_URI, id),
                    values,
                    null,
                    null);
        }
    }

    /**
     * Walks every row with no break, so when several rows share the title and description the last
     * one wins. The long _id is narrowed to int, and -1 means no match.
     */
    private int getDownloadId(String packageName) {
        int id = -1;
        ContentResolver cr = mContext.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = cr.query(Downloads.Impl.CONTENT_URI,
                    new String[]{"_id", "description", "title"},
                    null,
                    null,
                    null);

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                    String description = cursor.getString(cursor.getColumnIndexOrThrow("description"));
                    if (packageName.equals(title) && "\u52a8\u6001\u58c1\u7eb8".equals(description)) {
                        id = (int) cursor.getLong(0);
                    }

                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return id;
    }
}
