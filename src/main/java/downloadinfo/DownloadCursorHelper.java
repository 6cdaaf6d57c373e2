/*
 * Copies one download row into a DownloadInfo2. newDownloadInfo creates the object, fills its
 * fields from the cursor's current row and then collects its request headers. The cursor must
 * already be on the row, because the helper never moves it. The headers come from a separate query
 * on the row's headers URI, followed by the row's cookie and referer values.
 */
package downloadinfo;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Pair;

import com.evmerel.theme.download.facadeinterface.SystemFacade;
import com.evmerel.theme.utils.VivoIoUtils;

import downloadstorage.DownloadStorage;

/**
 * Reads the download rows of one cursor over "content://downloads/all_downloads" into
 * DownloadInfo2 objects. A column the provider lacks leaves the field at its default.
 */
public class DownloadCursorHelper {
    /**
     * Used only for the header query; the main row is read from cursor.
     */
    public final ContentResolver resolver;
    public final Cursor cursor;

    public DownloadCursorHelper(ContentResolver resolver, Cursor cursor) {
        this.resolver = resolver;
        this.cursor = cursor;
    }

    /** A new DownloadInfo2 for the cursor's current row, with its request headers. */
    public DownloadInfo2 newDownloadInfo(Context context, SystemFacade systemFacade, DownloadStorage storage) {
        // The header query uses the info's downloads URI, so the row's fields are read before it.
        DownloadInfo2 info = new DownloadInfo2(context, systemFacade, storage);
        updateFromDatabase(info);
        readRequestHeaders(info);
        return info;
    }

    /**
     * Can run again on the same info to refresh it from a newer row.
     */
    public void updateFromDatabase(DownloadInfo2 info) {
        info.id = getLong("_id");
        info.uri = getString("uri");
        // Flags read with == 1 are true only for 1, while is_public_api below is true for any
        // non-zero value.
        info.noIntegrity = getInt("no_integrity") == 1;
        info.hint = getString("hint");
        info.fileName = getString("_data");
        info.mimeType = getString("mimetype");
        info.destination = getInt("destination");
        info.visibility = getInt("visibility");
        info.numFailed = getInt("numfailed");
        // retryAfter is filled from the "method" column.
        info.retryAfter = getInt("method");
        info.lastMod = getLong("lastmod");
        info.packageName = getString("notificationpackage");
        info.className = getString("notificationclass");
        info.extras = getString("notificationextras");
        info.userAgent = getString("useragent");
        // The total size defaults to -1 when its column is missing or null, while every other long
        // defaults to 0.
        info.totalBytes = getLong("total_bytes", -1);
        info.currentBytes = getLong("current_bytes");
        info.eTag = getString("etag");
        info.isPublicApi = getInt("is_public_api") != 0;
        info.resourceType = getString("description");
        info.username = getString("username");
        info.password = getString("password");
        info.continueDownload = getInt("continue_download") == 1;
        info.omaDownload = getInt("OMA_Download");
        info.omaDownloadStatus = getInt("OMA_Download_Status");
        info.omaNotifyUrl = getString("OMA_Download_Install_Notify_Url");
        info.omaNextUrl = getString("OMA_Download_Next_Url");
        info.saveOption = getInt("save_option");
        info.saveExtra = getString("destination_subdir");
        info.deleted = getInt("deleted") == 1;
        info.mediaScanned = getInt("scanned");
        info.position = getInt("position");
        info.deleteState = getInt("delete_state");
        // DownloadThread reads control and status under the info's lock
        synchronized (info) {
            info.control = getInt("control");
            info.status = getInt("status");
        }
    }

    /** The row's request headers from ".../all_downloads/<id>/headers" (header, value). */
    public void readRequestHeaders(DownloadInfo2 info) {
        // Cleared first, so that reading again replaces the list instead of appending duplicates.
        info.requestHeaders.clear();
        Uri headerUri = Uri.withAppendedPath(info.getAllDownloadsUri(), "headers");
        Cursor headerCursor = null;
        try {
            headerCursor = resolver.query(headerUri, null, null, null, null);
            if (headerCursor != null) {
                int headerIndex = headerCursor.getColumnIndex("header");
                int valueIndex = headerCursor.getColumnIndex("value");
                // If the header table lacks either column, no headers are taken from it.
                if (headerIndex >= 0 && valueIndex >= 0) {
                    // On an empty cursor moveToFirst fails and the cursor is already after the
                    // last row, so the loop adds nothing.
                    for (headerCursor.moveToFirst(); !headerCursor.isAfterLast(); headerCursor.moveToNext()) {
                        info.requestHeaders.add(Pair.create(headerCursor.getString(headerIndex),
                                headerCursor.getString(valueIndex)));
                    }
                }
            }
        } catch (Exception e) {
            // a provider without a header table: the request goes out with the default headers
        } finally {
            VivoIoUtils.closeSilently(headerCursor);
        }
        // Cookie and referer come from the main row and are added after the table's headers, even
        // when the header query failed.
        String cookies = getString("cookiedata");
        if (cookies != null) {
            info.requestHeaders.add(Pair.create("Cookie", cookies));
        }
        String referer = getString("referer");
        if (referer != null) {
            info.requestHeaders.add(Pair.create("Referer", referer));
        }
    }

    private String getString(String column) {
        int index = cursor.getColumnIndex(column);
        // A missing column and a SQL NULL both give null.
        return index < 0 || cursor.isNull(index) ? null : cursor.getString(index);
    }

    private int getInt(String column) {
        int index = cursor.getColumnIndex(column);
        // A missing or null value gives 0, so absent flags read as false and absent counts as
        // zero.
        return index < 0 || cursor.isNull(index) ? 0 : cursor.getInt(index);
    }

    private long getLong(String column) {
        return getLong(column, 0);
    }

    private long getLong(String column, long defaultValue) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? defaultValue : cursor.getLong(index);
    }
}
