/*
 * Pauses and resumes rows of a download content provider by writing control, status and network
 * columns through ContentResolver.update. With one id, each method updates that row's own URI.
 * With more ids, it uses the base URI and a where clause built from all ids. Each returns -1 when
 * there are no ids, otherwise the count of updated rows, which stays 0 if the update throws. The
 * projection renames provider columns to the names the rest of the download code reads.
 */
package app.download.control;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.evmerel.theme.download.Downloads;
import com.evmerel.theme.download.utils.DownloadDBUtils;
import com.evmerel.theme.net.NetworkUtilities;

public abstract class DownloadControl {
    /**
     * Aliases rename stored columns, for example total_bytes is read as total_size and
     * current_bytes as bytes_so_far. local_uri and reason hold a constant string and are not read
     * from any column.
     */
    public static final String[] downloadProjection = {"_id", "_data AS local_filename", "mediaprovider_uri", "destination", "title", "description", "uri", "status", "hint", "mimetype AS media_type", "total_bytes AS total_size", "lastmod AS last_modified_timestamp", "current_bytes AS bytes_so_far", "allow_write", "'placeholder' AS local_uri", "'placeholder' AS reason"};

    /**
     * resetNetwork adds network_changed -1 and no_system 0 to the pause values. Any exception from
     * the update is swallowed, so the caller sees 0 rows and cannot tell a failure apart from no
     * matching row.
     */
    public static int pauseDownload(Context context, boolean resetNetwork, long... ids) {
        if (ids == null || ids.length == 0) {
            return -1;
        }
        int i = 0;
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("control", (Integer) 1);
            contentValues.put("status", (Integer) 193);
            if (resetNetwork) {
                contentValues.put("network_changed", Integer.valueOf(-1));
                contentValues.put("no_system", (Integer) 0);
            }
            // A single id needs no selection because the row URI already picks it. For ids {4, 9}
            // both rows are changed by one update call with the generated clause and arguments.
            if (ids.length == 1) {
                i = context.getContentResolver().update(ContentUris.withAppendedId(Downloads.Impl.CONTENT_URI, ids[0]), contentValues, null, null);
            } else {
                i = context.getContentResolver().update(Downloads.Impl.CONTENT_URI, contentValues, DownloadDBUtils.getWhereClauseForIds(ids), DownloadDBUtils.getWhereArgsForIds(ids));
            }
        } catch (Exception e) {
        }
        return i;
    }

    /**
     * A non-empty uri replaces the stored source address, and null or "" keeps it. visible chooses
     * between visibility 0 with the current network type in network_changed, and visibility 2 with
     * network_changed -1.
     */
    public static int resumeDownload(Context context, String uri, boolean visible, long... ids) {
        if (ids == null || ids.length == 0) {
            return -1;
        }
        int i = 0;
        try {
            ContentValues contentValues = new ContentValues();
            if (!TextUtils.isEmpty(uri)) {
                contentValues.put("uri", uri);
            }
            contentValues.put("control", (Integer) 0);
            contentValues.put("status", (Integer) 192);
            if (visible) {
                contentValues.put("visibility", (Integer) 0);
                contentValues.put("network_changed", Integer.valueOf(NetworkUtilities.getNetworkType()));
            } else {
                contentValues.put("visibility", (Integer) 2);
                contentValues.put("network_changed", Integer.valueOf(-1));
            }
            if (ids.length == 1) {
                i = context.getContentResolver().update(ContentUris.withAppendedId(Downloads.Impl.CONTENT_URI, ids[0]), contentValues, null, null);
            } else {
                i = context.getContentResolver().update(Downloads.Impl.CONTENT_URI, contentValues, DownloadDBUtils.getWhereClauseForIds(ids), DownloadDBUtils.getWhereArgsForIds(ids));
            }
        } catch (Exception e) {
        }
        return i;
    }

    /**
     * Keeps the stored uri and resumes as visible, so the current network type is recorded.
     */
    public static int resumeDownload(Context context, long... ids) {
        return resumeDownload(context, null, true, ids);
    }
}
