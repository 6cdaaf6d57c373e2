/*
 * Drives wallpaper downloads through the app's Downloads provider and the Themes wallpaper table.
 * A process-wide instance, bound to the application context, inserts download rows, resumes them
 * by title, classifies status codes and opens the download list when its notification is clicked.
 * The static helpers map a wallpaper uid to its download ids through the wallpaper table, then
 * read byte counts from the download row to compute a percentage. Every cursor opened here is
 * closed in a finally block.
 */
package com.evmerel.theme.wallpaper.utils;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.evmerel.theme.CommonListActivity;
import com.evmerel.theme.common.Themes;
import com.evmerel.theme.download.Downloads;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.wallpaper.online.PaperDownloadReceiver;

public class DownloadUtils {
    private final static String TAG = "DownloadUtils";
    private static DownloadUtils mInstance = null;

    private Context mContext = null;
    
    private DownloadUtils(Context context) {
        mContext = context;
    }
    
    /**
     * The first caller's application context is stored and later context arguments are ignored.
     * The application context lives as long as the process, unlike an activity. getInstance is not
     * synchronized.
     */
    public static DownloadUtils getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DownloadUtils(context.getApplicationContext());
        }
        
        return mInstance;
    }
    
    /**
     * isPause, isWaitingForRetry and isNetDisconnected each match one fixed status code, so at
     * most one of them is true for any status.
     */
    public boolean isPause(int status) {
        boolean ret = false;
        
        if (193 == status) {
            ret = true;
        }
        
        return ret;
    }

    public boolean isNetDisconnected(int status) {
        boolean ret = false;
        
        if (195 == status) {
            ret = true;
        }
        
        return ret;
    }

    public boolean isWaitingForRetry(int status) {
        boolean ret = false;
        
        if (194 == status) {
            ret = true;
        }
        
        return ret;
    }

    /**
     * Delegates to Downloads.Impl and requires both its completed and its success checks to pass.
     */
    public boolean isDownloadSuccess(int status) {
        boolean ret = false;
        
        if (Downloads.Impl.isStatusCompleted(status) && (Downloads.Impl.isStatusSuccess(status))) {
            ret = true;
        }
        
        return ret;
    }
    
    /**
     * Scans only wallpaper rows whose state column is 2 and reports whether any has the given uid.
     * The loop stops at the first match, and an empty result gives false.
     */
    public boolean isDownloading(String paperId) {
        boolean ret = false;
        String selection;
        
        ContentResolver cr = mContext.getContentResolver();
        Cursor cursor = null;
        try {
            selection = "state=2";
            cursor = cr.query(Themes.WALLPAPER_URI, null, selection, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String id = cursor.getString(cursor.getColumnIndex("uid"));
                    
                    if (paperId.equals(id)) {
                        ret = true;
                        break;
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        
        return ret;
    }
    
    /**
     * Besides returning true, opens the download view as a side effect when the action matches.
     */
    public boolean isNotificationClicked(String action) {
        boolean ret = false;
        
        if ("android.intent.action.DOWNLOAD_NOTIFICATION_CLICKED".equals(action)) {
            showDownloadView();
            ret = true;
        }
        
        return ret;
    }
    
    /**
     * mContext is the application context, and starting an activity from a non-activity context
     * requires FLAG_ACTIVITY_NEW_TASK.
     */
    public void showDownloadView() {
        Intent pageView = new Intent();
        pageView.setComponent(new ComponentName(mContext, CommonListActivity.class));
        pageView.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        pageView.addFlags(4096);
        pageView.putExtra("from_status_bar", true);
        pageView.putExtra("position", 1);
        pageView.putExtra("selected_tab", 0);
        mContext.startActivity(pageView);
    }
    
    /**
     * Inserts one row into the Downloads provider and returns the id that ContentUris.parseId
     * reads from the last path segment of the returned URI. Completion is reported to
     * PaperDownloadReceiver in this package, and the file goes under PaperUtils.SRC_SUB_WALL with
     * the paper name plus .tmp as its hint. The fixed description string is what getDownloadId
     * later matches on.
     */
    public long startDownload(String uri, String paperName) {
        ThemeLog.v(TAG, "wallpaper uri is : " + uri);
        final ContentResolver cr = mContext.getContentResolver();
        ContentValues values = new ContentValues();
        String downPath = PaperUtils.SRC_SUB_WALL;
        
        values.put("uri", uri);
        values.put("entity", mContext.getPackageName());
        values.put("notificationpackage", mContext.getPackageName());
        values.put("notificationclass", PaperDownloadReceiver.class.getCanonicalName());
        values.put("visibility", 0);
        values.put("hint", paperName + ".tmp");
        values.put("title", paperName);
        values.put("destination", 0);
        values.put("destination_subdir", downPath);
        values.put("lastmod", System.currentTimeMillis());
        values.put("is_visible_in_downloads_ui", true);
        values.put("useragent", "IQooTheme");
        values.put("control", 0);
        values.put("description", "静态壁纸");
        values.put("mimetype", "application/octet-stream");
        Uri url = cr.insert(Downloads.Impl.CONTENT_URI, values);

        long downloadId = 0;
        downloadId = ContentUris.parseId(url);
        
        return downloadId;
    }
    
    /**
     * Looks the row up by title and resets its control, status and visibility columns. When no row
     * matches, getDownloadId gives -1 and nothing is updated.
     */
    public void continueDownload(String paperName) {
        int id = getDownloadId(paperName);
        
        if (id >= 1) {
            ContentValues values = new ContentValues();
            values.put("control", 0);
            values.put("status", 190);
            values.put("visibility", 0);
            ContentResolver cr = mContext.getContentResolver();
            cr.update(ContentUris.withAppendedId(Downloads.Impl.CONTENT_URI, id), values, null,
                    null);
        }
    }
    
    /**
     * Walks every download row without stopping early, so when several rows share the title and
     * description, the last one in cursor order wins. Column 0 is _id because of the projection
     * order.
     */
    private int getDownloadId(String paperName) {
        int id = -1;
        
        ContentResolver cr = mContext.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = cr.query(Downloads.Impl.CONTENT_URI,
                    new String[] {"_id", "description", "title"}, null, null, null);
            
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                    String description = cursor.getString(cursor.getColumnIndexOrThrow("description"));
                    if (paperName.equals(title) && "静态壁纸".equals(description)) {
                        id = (int)cursor.getLong(0);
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
    
    /**
     * The array is sized to the whole wallpaper table, not to the matches: matching ids fill the
     * front and the rest stay 0. With three rows of which one matches, the result is {id, 0, 0};
     * with no rows it is null.
     */
    public static long[] getCurWallpaperDownloadId(Context context, String uid) {
        long[] ids = null;
        Cursor c = null;

        try {
            c = context.getContentResolver().query(Themes.WALLPAPER_URI, null, null, null, null);
            if (c != null && c.moveToFirst()) {
                int count = c.getCount();
                ids = new long[count];
                int num = 0;
                do {
                    long downloadId = c.getLong(c.getColumnIndex("downloadId"));
                    String id = c.getString(c.getColumnIndex("uid"));
                    
                    if (uid.equals(id)) {
                        ids[num++] = downloadId;
                    }
                } while (c.moveToNext());
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return ids;
    }

    /**
     * Uses only the first matching download id and reports 0 when there is none or the download
     * row is gone.
     */
    public static int getOnlineWallpaperDownloadingProgress(Context context, String paperId) {
        int progress = 0;

        long[] downloadId = getCurWallpaperDownloadId(context, paperId);
        if (downloadId != null && downloadId.length > 0 && downloadId[0] > 0) {
            Cursor cursor = null;
            try {
                String selection = "_id=?";
                cursor = context.getContentResolver().query(Downloads.Impl.CONTENT_URI, new String[] {
                    "current_bytes", "total_bytes"
                }, selection, new String[] {
                    String.valueOf(downloadId[0])
                }, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int curBytes = cursor.getInt(cursor.getColumnIndex("current_bytes"));
                    int totalBytes = cursor.getInt(cursor.getColumnIndex("total_bytes"));
                    // The percentage is truncated toward zero: 512 of 2048 bytes gives 25.0, hence
                    // 25. A row with both counts 0 yields NaN, which intValue turns into 0.
                    progress = Double.valueOf(((double) (curBytes * 1.0) / totalBytes) * 100).intValue();
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return progress;
    }

}
