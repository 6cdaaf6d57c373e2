/*
 * Static helpers that pause, resume or mark as removed rows of a downloads content provider by
 * updating control, status and related columns. Each action builds one ContentValues and sends a
 * single update. One id goes to that id's row URI with no selection. Several ids go to the table
 * URI with an OR selection from getWhereClauseForIds and getWhereArgsForIds. A null or empty id
 * list returns -1; otherwise the result is the row count the resolver reports, or 0 if the update
 * throws.
 */
package com.evmerel.theme.download;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.evmerel.theme.net.NetworkUtilities;

public class DownloadManager {

    /**
     * Public column names that UNDERLYING_COLUMNS maps provider columns onto.
     */
    public static final String COLUMN_BYTES_DOWNLOADED_SO_FAR = "bytes_so_far";

    public static final String COLUMN_LAST_MODIFIED_TIMESTAMP = "last_modified_timestamp";

    public static final String COLUMN_LOCAL_FILENAME = "local_filename";

    public static final String COLUMN_LOCAL_URI = "local_uri";

    public static final String COLUMN_MEDIA_TYPE = "media_type";

    public static final String COLUMN_REASON = "reason";

    public static final String COLUMN_TOTAL_SIZE_BYTES = "total_size";

    /**
     * Query projection that renames provider columns to the COLUMN_ names with SQL AS aliases;
     * local_uri and reason come back as a fixed literal rather than being read from the table.
     */
    public static final String[] UNDERLYING_COLUMNS = new String[]{"_id",
            "_data AS " + COLUMN_LOCAL_FILENAME,
            "mediaprovider_uri",
            "destination",
            "title",
            "description",
            "uri", "status",
            "hint",
            "mimetype AS " + COLUMN_MEDIA_TYPE,
            "total_bytes AS " + COLUMN_TOTAL_SIZE_BYTES,
            "lastmod AS " + COLUMN_LAST_MODIFIED_TIMESTAMP,
            "current_bytes AS " + COLUMN_BYTES_DOWNLOADED_SO_FAR,
            "allow_write", "'placeholder' AS " + COLUMN_LOCAL_URI,
            "'placeholder' AS " + COLUMN_REASON
    };


    /**
     * Resumes with the stored uri left unchanged and ignoreNetworkTypeMethed set to true.
     */
    public static int resumeDownload(Context context, long... downloadIds) {
        return resumeDownload(context, null, true, downloadIds);
    }


    public static int resumeDownload(Context context, String uri, boolean ignoreNetworkTypeMethed, long... downlaodIds) {
        if (downlaodIds == null || downlaodIds.length == 0) {

            return -1;
        }

        int downloadCount = 0;
        try {
            ContentValues contentValues = new ContentValues();
            // A null or empty uri leaves the stored uri column untouched; only a non-empty one
            // overwrites it.
            if (!TextUtils.isEmpty(uri)) {
                contentValues.put("uri", uri);
            }
            int networkSeleted = 0;
            contentValues.put("control", Integer.valueOf(networkSeleted));
            contentValues.put("status", Integer.valueOf(192));
            // The flag picks the visibility value, and whether network_changed records the current
            // type from NetworkUtilities or -1.
            if (ignoreNetworkTypeMethed) {
                contentValues.put("visibility", Integer.valueOf(0));
                contentValues.put("network_changed", Integer.valueOf(NetworkUtilities.getNetworkType()));
            } else {
                contentValues.put("visibility", Integer.valueOf(2));
                contentValues.put("network_changed", Integer.valueOf(-1));
            }

            // A single id goes to its own row URI, so no selection or arguments are needed.
            if (downlaodIds.length == 1) {
                long downloadId = downlaodIds[0];
                downloadCount = context.getContentResolver().update(
                        ContentUris.withAppendedId(Downloads.Impl.CONTENT_URI, downloadId),
                        contentValues, null, null);
            } else {
                downloadCount = context.getContentResolver().update(
                        Downloads.Impl.CONTENT_URI,
                        contentValues,
                        getWhereClauseForIds(downlaodIds),
                        getWhereArgsForIds(downlaodIds));
            }
        } catch (Exception e) {
        }

        return downloadCount;
    }

    /**
     * Turns each id into a string argument in the same order, one for each ? that
     * getWhereClauseForIds emits.
     */
    public static String[] getWhereArgsForIds(long[] downlaodIds) {
        String[] whereArgs = new String[downlaodIds.length];
        for (int i = 0; i < downlaodIds.length; i++) {
            whereArgs[i] = Long.toString(downlaodIds[i]);
        }
        return whereArgs;
    }

    /**
     * For ids {5, 9} this builds "(_id = ? OR _id = ? )". The callers here reach it only with two
     * or more ids, because one id and an empty array take other paths.
     */
    public static String getWhereClauseForIds(long[] ids) {
        StringBuilder whereClause = new StringBuilder();
        whereClause.append("(");
        for (int i = 0; i < ids.length; i++) {
            if (i > 0) {
                whereClause.append("OR ");
            }
            whereClause.append("_id");
            whereClause.append(" = ? ");
        }
        whereClause.append(")");
        return whereClause.toString();
    }

    public static int pauseDownload(Context context, boolean changeNetworkType, long... downloadIds) {
        if (downloadIds == null || downloadIds.length == 0) {
            return -1;
        }
        int downloadCount = 0;
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("control", Integer.valueOf(1));
            contentValues.put("status", Integer.valueOf(193));
            // With changeNetworkType the pause also sets network_changed to -1 and no_system to 0;
            // otherwise those columns keep their values.
            if (changeNetworkType) {
                contentValues.put("network_changed", Integer.valueOf(-1));
                contentValues.put("no_system", Integer.valueOf(0));
            }
            if (downloadIds.length == 1) {
                long downloadId = downloadIds[0];
                downloadCount = context.getContentResolver().update(
                        ContentUris.withAppendedId(Downloads.Impl.CONTENT_URI, downloadId),
                        contentValues, null, null);
            } else {
                downloadCount = context.getContentResolver().update(
                        Downloads.Impl.CONTENT_URI,
                        contentValues,
                        getWhereClauseForIds(downloadIds),
                        getWhereArgsForIds(downloadIds));
            }
        } catch (Exception exception) {
        }
        return downloadCount;
    }

    /**
     * Removal is an update, not a delete. The row is flagged through the deleted column and gets
     * the same control and status values that a resume writes.
     */
    public static int removeDownload(Context context, long... downloadIds) {
        if (downloadIds == null || downloadIds.length == 0) {
            return -1;
        }
        int downloadCount = 0;
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("control", Integer.valueOf(0));
            contentValues.put("status", Integer.valueOf(192));
            contentValues.put("deleted", Integer.valueOf(1));
            if (downloadIds.length == 1) {
                long downloadId = downloadIds[0];
                downloadCount = context.getContentResolver().update(
                        ContentUris.withAppendedId(Downloads.Impl.CONTENT_URI, downloadId),
                        contentValues, null, null);
            } else {
                downloadCount = context.getContentResolver().update(
                        Downloads.Impl.CONTENT_URI,
                        contentValues,
                        getWhereClauseForIds(downloadIds),
                        getWhereArgsForIds(downloadIds));
            }
        } catch (Exception e) {
        }
        return downloadCount;
    }

}
