/*
 * Links the per-resource records in the resource database with rows in the download provider. A
 * resource row is keyed by uid, which is the package id, and holds a downloadId. Most readers
 * first turn a resource type and package id into a download id with getCurThemeDownloadId. They
 * then query the provider row with that _ID for bytes, control, deleted, visibility or the
 * no_system flag, which is read as booking. Progress is current bytes over total bytes times 100,
 * and an unknown total falls back to the size stored in the resource database. Writers prepare the
 * resource record before a download, switch the booking columns, or mark provider rows deleted.
 * Most methods catch their exceptions and return a default value.
 */
package com.evmerel.theme.download.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.download.Downloads;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.NotificationUtils2;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.VivoIoUtils;

import java.util.ArrayList;

import app.account.BusinessAbilityHelper;

public class DownloadDBUtils {
    private static final String TAG = "DownloadDBUtils";

    public static boolean getBookingStatus(Context mContext, ThemeItem themeItem) {
        // Only the first id is used, and only when it is positive. Without one the item counts as
        // not booked.
        long[] curThemeDownloadIds = getCurThemeDownloadId(themeItem.getCategory(), themeItem.getPackageId());
        if (curThemeDownloadIds != null && curThemeDownloadIds.length > 0 && curThemeDownloadIds[0] > 0) {
            return getBookingStatus(mContext, curThemeDownloadIds[0]);
        }
        return false;
    }

    /**
     * downloading progress
     */
    public static int getDownloadingProgress(Context context, long cId) {
        return getDownloadingProgress(context, cId, 0, "");
    }

    public static int getDownloadingProgress(Context context, long cId, int resType, String pkgId) {
        // -1 is the result for no row, a failed query, or inconsistent byte counts. The initial 0
        // and 1 are replaced as soon as a row is read.
        int resultProgress = -1;
        int currentBytes = 0;
        int totalBytes = 1;
        boolean noSystem = false;
        Cursor cursor = null;
        try {
            ContentResolver cr = context.getContentResolver();
            cursor = cr.query(Downloads.Impl.CONTENT_URI,
                    new String[]{Downloads.Impl.COLUMN_CURRENT_BYTES, Downloads.Impl.COLUMN_TOTAL_BYTES, "no_system"},
                    Downloads.Impl._ID + "=?",
                    new String[]{String.valueOf(cId)}, null);
            if (cursor != null && cursor.moveToFirst()) {
                int currentBytesIndex = cursor.getColumnIndex(Downloads.Impl.COLUMN_CURRENT_BYTES);
                int totalBytesIndex = cursor.getColumnIndex(Downloads.Impl.COLUMN_TOTAL_BYTES);
                int noSystemIndex = cursor.getColumnIndex("no_system");
                currentBytes = cursor.getInt(currentBytesIndex);
                totalBytes = cursor.getInt(totalBytesIndex);
                // A total of -1 means the size is unknown. The fallback runs only when a package
                // id is given, and it returns 0 when no size is stored, which then falls into the
                // error branch below.
                if (totalBytes == -1 && !TextUtils.isEmpty(pkgId)) {
                    // fall back to the size stored in the resource database
                    totalBytes = getTotalBytesByPkgId(context, resType, pkgId);
                }
                noSystem = cursor.getInt(noSystemIndex) != 0;
                // A booked download whose size is still unknown is forced to 0 out of 1, so it
                // shows 0% instead of an error.
                if (noSystem && totalBytes == -1) {
                    totalBytes = 1;
                    currentBytes = 0;
                }

                // Rejects impossible counts. For example, 0 current bytes against an unknown total
                // of -1 with no fallback gives 0 > -1, which returns -1.
                if (currentBytes > totalBytes || totalBytes == 0) {
                    ThemeLog.v(TAG, "error  total bytes information curBytes:" + currentBytes + ", totalBytes:" + totalBytes);
                } else {
                    // intValue truncates. 512 of 2048 bytes gives 25, 2047 of 2048 gives 99, and
                    // only a finished download gives 100.
                    Double precent = ((double) currentBytes / totalBytes) * 100;
                    resultProgress = precent.intValue();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
        return resultProgress;
    }

    public static boolean getBookingStatus(Context context, long downloadId) {
        boolean isBooking = false;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(Downloads.Impl.CONTENT_URI,
                    new String[]{"no_system"},
                    Downloads.Impl._ID + "=?",
                    new String[]{String.valueOf(downloadId)}, null);
            if (cursor != null && cursor.moveToFirst()) {
                int noSystemIndex = cursor.getColumnIndex("no_system");
                int no_system = cursor.getInt(noSystemIndex);
                // Any nonzero no_system value means booked. With no row or a failed query the
                // result stays false.
                isBooking = no_system != 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
        ThemeLog.d(TAG, "getBookingStatus, download_id=" + downloadId + ", bookingStatus=" + isBooking);
        return isBooking;
    }

    /**
     * @param resType    resource type
     * @param packageId  resource id
     * @return 1 if the download is running, 0 if it is paused or deleted, 2 if there is no single download record
     */
    public static int getCurDownloadingState(int resType, String packageId) {
        // Stays 2 when there is no resolver, no download id, no provider row, or when the query
        // throws before a state is set.
        int downloadState = 2;
        ContentResolver contentResolver = ThemeApp.getInstance().getContentResolver();
        if (contentResolver == null) {
            return downloadState;
        }
        long[] curThemeDownloadIds = getCurThemeDownloadId(resType, packageId);
        // getCurThemeDownloadId returns either null or a one-element array, so this branch runs
        // exactly when a positive download id is stored.
        if (curThemeDownloadIds != null && curThemeDownloadIds.length == 1) {
            Cursor cursor = null;
            try {
                cursor = contentResolver.query(Downloads.Impl.CONTENT_URI,
                        new String[]{Downloads.Impl._ID, Downloads.Impl.COLUMN_CONTROL, Downloads.Impl.COLUMN_DELETED},
                        Downloads.Impl._ID + "=?", new String[]{String.valueOf(curThemeDownloadIds[0])}, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int deleted = cursor.getInt(cursor.getColumnIndexOrThrow(Downloads.Impl.COLUMN_DELETED));
                    int control = cursor.getInt(cursor.getColumnIndexOrThrow(Downloads.Impl.COLUMN_CONTROL));
                    // Running means the row is not marked deleted and control is 0. For example,
                    // control 1 gives 0.
                    if (deleted != 1 && control == 0) {
                        downloadState = 1;
                    } else {
                        downloadState = 0;
                    }
                }
            } catch (Exception e) {
            } finally{
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else {
            if (curThemeDownloadIds != null) {
                for (int i = 0; i < curThemeDownloadIds.length; i++) {
                    String selection = "downloadId=" + curThemeDownloadIds[i];
                    ResDbUtils.deleteDb(ThemeApp.getInstance(), resType, selection, null);
                }
            }
        }
        return downloadState;
    }

    public static long[] getCurThemeDownloadId(int resType, String packageId) {
        String selection = "uid=?";
        // Reads the downloadId column of the resource row whose uid is the package id. The -1
        // written by insertOrUpdateDownloadRecord, or any value that is not positive, gives null.
        // Callers can therefore test for null, length or a positive first element with the same
        // effect.
        long downloadId = ResDbUtils.queryColumnLongValue(ThemeApp.getInstance(), resType, "downloadId",
                selection, new String[]{packageId});
        if (downloadId > 0) {
            return new long[] {downloadId};
        }
        return null;
    }

    /**
     * number of records of this resource that are in the downloading state
     */
    public static int getDownloadState(Context mContext, int type, ThemeItem themeItem) {
        ArrayList<ThemeItem> dataList = new ArrayList<>();
        String selection = "state=? and uid = ?";
        // Counts only resource rows with state 2 for this package.
        String[] selectArgs = new String[] { String.valueOf(2), themeItem.getPackageId() };
        ThemeItem mTempItem;
        // The query is made outside the try, so an exception from it reaches the caller. Unlike
        // most readers here, this method does not catch errors.
        Cursor cursor = mContext.getContentResolver().query(ResDbUtils.getDbUriByType(type), null, selection,
                selectArgs, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                ResDbUtils.ResDbInfo dbInfo = new ResDbUtils.ResDbInfo(type);
                do {
                    mTempItem = ResDbUtils.getThemeItemFromCursor(mContext, cursor, dbInfo);
                    // Rows the cursor helper cannot turn into an item are left out of the count.
                    if (mTempItem != null) {
                        dataList.add(mTempItem);
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
        return dataList.size();
    }

    /**
     * visibility of the download with the given id, or -1
     */
    private static int getDownloadVisibility(Context context, long cId) {
        // Returned unchanged when the row is missing or the query throws.
        int downloadVisibility = -1;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(Downloads.Impl.CONTENT_URI,
                    new String[]{Downloads.Impl.COLUMN_VISIBILITY},
                    Downloads.Impl._ID + "=?",
                    new String[]{String.valueOf(cId)}, null);
            if (cursor != null && cursor.moveToFirst()) {
                int visibilityIndex = cursor.getColumnIndex(Downloads.Impl.COLUMN_VISIBILITY);
                downloadVisibility = cursor.getInt(visibilityIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
        ThemeLog.d(TAG, "getDownloadVisibility, download_id=" + cId + ", visibility=" + downloadVisibility);
        return downloadVisibility;
    }

    public static int getDownloadVisibilityByPkgId(Context context, int resType, String pkgId) {
        long[] downloadIds = getCurThemeDownloadId(resType, pkgId);
        // Returns -1 when no positive download id is stored, which matches the "not found" value
        // of the helper it calls.
        if (downloadIds != null && downloadIds.length > 0 && downloadIds[0] > 0) {
            return getDownloadVisibility(context, downloadIds[0]);
        }
        return -1;
    }

    public static int getDownloadingProgressByPkgId(Context context, int resType, String pkgId) {
        // Returns 0 when there is no download id. When there is one, the helper's result is passed
        // on, so an inconsistent row still gives -1.
        int resultProgress = 0;
        long[] curThemeDownloadIds = getCurThemeDownloadId(resType, pkgId);
        if (curThemeDownloadIds != null && curThemeDownloadIds.length > 0
                && curThemeDownloadIds[0] > 0) {
            resultProgress = getDownloadingProgress(context, curThemeDownloadIds[0], resType, pkgId);
        }
        return resultProgress;
    }

    public static String getResIdWithDownloadIdAndDesc(long downloadId, String desc) {
        // An unrecognised description gives an empty string without querying. Otherwise the resId
        // of the resource row with this downloadId is looked up in the table for the mapped type.
        int resType = getResTypeWithDesc(desc);
        if (resType != -1) {
            String selection = "downloadId=" + downloadId;
            return ResDbUtils.queryColumnValue(ThemeApp.getInstance(), resType, "resId", selection, null);
        }
        return "";
    }

    private static int getResTypeWithDesc(String desc) {
        // A fixed lookup from description string to resource type. For example, the font string
        // gives 4 and the ring string gives 6. Any other value gives -1.
        int resType = -1;
        if (TextUtils.equals(ThemeConstants.THEME_STR, desc)) {
            resType = 1;
        } else if (TextUtils.equals(ThemeConstants.FONT_STR, desc)) {
            resType = 4;
        } else if (TextUtils.equals(ThemeConstants.UNLOCK_STR, desc)) {
            resType = 5;
        } else if (TextUtils.equals(ThemeConstants.LIVE_WALLPAPER_STR, desc)) {
            resType = 2;
        } else if (TextUtils.equals(ThemeConstants.RING_STR, desc)) {
            resType = 6;
        } else if (TextUtils.equals(ThemeConstants.CLOCK_STR, desc)) {
            resType = 7;
        } else if (TextUtils.equals(ThemeConstants.VIDEO_RINGTONE_STR, desc)) {
            resType = 14;
        } else if (TextUtils.equals(ThemeConstants.WIDGET_STR, desc)) {
            resType = 16;
        } else if (TextUtils.equals(ThemeConstants.ICONS_STR, desc)) {
            resType = 18;
        } else if (TextUtils.equals(ThemeConstants.CONTROL_CENTER_STR, desc)) {
            resType = 20;
        }
        return resType;
    }


    public static int getTotalBytesByPkgId(Context context, int resType, String pkgId) {
        // Type 9 always reports 0 bytes without a query.
        if (resType == 9) {
            return 0;
        }
        try {
            String size = ResDbUtils.queryColumnValue(context, resType, "size", "uid=?", new String[]{pkgId});
            if (!TextUtils.isEmpty(size)) {
                // An empty size, or an exception while querying, gives 0. Callers treat a total of
                // 0 as an error.
                return NumberUtils.parseInt(size);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static int getWallpaperDownloadingProgress(Context context, long cId) {
        // Passes no package id, so an unknown total gets no database fallback.
        int result = getDownloadingProgress(context, cId, 0, "");
        if (result < 0) result = 0;
        // Clamps the value to 0..99. An error of -1 becomes 0, and a finished 100 becomes 99.
        return result >= 100 ? 99 : result;
    }

    public static String[] getWhereArgsForIds(long[] ids) {
        // One argument per id, in the same order as the placeholders from getWhereClauseForIds, so
        // the two are meant to be used together.
        String[] whereArgs = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            whereArgs[i] = Long.toString(ids[i]);
        }
        return whereArgs;
    }

    public static String getWhereClauseForIds(long[] ids) {
        StringBuilder whereClause = new StringBuilder();
        whereClause.append("(");
        // For two ids this builds "(<id column> = ? OR <id column> = ? )", with each "OR "
        // following the trailing space of the previous term. An empty array gives "()".
        for (int i = 0; i < ids.length; i++) {
            if (i > 0) {
                whereClause.append("OR ");
            }
            whereClause.append(Downloads.Impl._ID);
            whereClause.append(" = ? ");
        }
        whereClause.append(")");
        return whereClause.toString();
    }

    /**
     * insert or update the download record in the resource database
     */
    public static boolean insertOrUpdateDownloadRecord(Context context, ThemeItem item, boolean isNeedOrder, String openDownUrl) {
        int category = item.getCategory();
        String id = item.getPackageId();
        boolean isDBResult = false;
        try {
            // A resource row that already exists is updated in place. Otherwise a full row is
            // inserted.
            if (ResDbUtils.queryExistInDB(context, category, "uid=?", new String[]{id})) {
                ContentValues values = new ContentValues();
                values.put("state", 3);
                values.put("name", item.getName());
                // -1 marks that no download id is known yet, so getCurThemeDownloadId returns null
                // until a positive id is written.
                values.put("downloadId", -1);
                values.put("download_time", System.currentTimeMillis());
                values.put("filename", item.getPath());
                // Version, style, control-center and color columns are written only for the
                // categories that support them, both here and in the insert branch.
                if (ThemeUtils.isSupportUpdate(category)) {
                    values.put("edition", item.getEdition());
                }
                if (ThemeUtils.isResHasThemeStyle(category)) {
                    values.put("theme_style", item.getThemeStyle());
                }
                if (ThemeUtils.isResHasControlCenter(category)) {
                    values.put("controlCenterStyleVersion", item.getControlCenterStyleVersion());
                }
                if (category == 1 && !TextUtils.isEmpty(item.getColorInterval())) {
                    values.put("colorInterval", item.getColorInterval());
                }
                ThemeLog.d(TAG, "download, update db");
                isDBResult = ResDbUtils.updateDbByPkgId(context, category, id, values);
            } else {
                ContentValues values = new ContentValues();
                values.put("uid", id);
                values.put("resId", item.getResId());
                values.put("state", 3);
                // The insert branch alone sets uid, resId, type 1004 and thumbnail, because an
                // update keeps the values the row already has.
                values.put("type", 1004);
                values.put("name", item.getName());
                values.put("filename", item.getPath());
                values.put("downloadId", -1);
                values.put("download_time", System.currentTimeMillis());
                values.put("thumbnail", item.getThumbnail());
                // Category 3 gets a fixed launcher package and activity, category 5 gets its lock
                // ids, and category 6 gets its author and download URL.
                if (category == 3) {
                    values.put("is_systemapp", "0");
                    values.put("packagename", "com.evmerel.scene.launcher.theme");
                    values.put("scene_classname", "com.evmerel.scene.launcher.theme.SceneLauncherThemeMainActivity");
                } else if (category == 5) {
                    values.put("lock_id", item.getLockId());
                    values.put("lock_cid", item.getCId());
                } else if (category == 6) {
                    values.put("author", item.getAuthor());
                    values.put("res_url", item.getDownloadUrl());
                }
                if (ThemeUtils.isResHasThemeStyle(category)) {
                    values.put("theme_style", item.getThemeStyle());
                }
                if (ThemeUtils.isResHasControlCenter(category)) {
                    values.put("controlCenterStyleVersion", item.getControlCenterStyleVersion());
                }
                if (ThemeUtils.isResCharge(category)) {
                    // When not overseas, the price is parsed to an int. Overseas, it is stored as
                    // given, together with the Google price and currency symbol.
                    if (!ThemeUtils.isOverseas()) {
                        values.put("price", NumberUtils.parseInt(item.getPrice()));
                    } else {
                        values.put("price", item.getPrice());
                        values.put("googlePrice", item.getGooglePrice());
                        values.put("googleCurrencySymbol", item.getLocalSymbol());
                    }
                    values.put("before_tax_price", item.getBeforeTaxprice());
                    // The purchase fields store the account openid and the openDownUrl argument in
                    // the "right" column, with verify set to 1.
                    values.put("openid", BusinessAbilityHelper.getAccountInfo("openid"));
                    values.put("right", openDownUrl);
                    values.put("verify", 1);
                    values.put("googlePriceStr", item.getGooglePriceStr());
                    values.put("googlePrePriceStr", item.getGooglePrePriceStr());
                }
                if (ThemeUtils.isSupportUpdate(category)) {
                    values.put("edition", item.getEdition());
                }
                if (category == 1 && !TextUtils.isEmpty(item.getColorInterval())) {
                    values.put("colorInterval", item.getColorInterval());
                }
                ThemeLog.d(TAG, "download, insert a record to db");
                isDBResult = ResDbUtils.insertDb(context, category, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // False if the database helper reports failure or any exception is caught.
        return isDBResult;
    }

    public static void refreshBookingState(Context mContext, int resType, String pkgId, boolean isBooking) {
        long[] curThemeDownloadIds = getCurThemeDownloadId(resType, pkgId);
        // Does nothing unless exactly one positive download id is stored.
        if (curThemeDownloadIds == null || curThemeDownloadIds.length != 1) {
            return;
        }
        ContentValues values = new ContentValues();
        if (isBooking) {
            ThemeLog.v(TAG, "refreshBookingState-set booking");
            // Booking sets control to 1, no_system to 1 and network_changed to 255.
            values.put(Downloads.Impl.COLUMN_CONTROL, 1);

            values.put("no_system", 1);
            values.put("network_changed", 255);
        } else {
            ThemeLog.v(TAG, "refreshBookingState-stop booking");
            values.put(Downloads.Impl.COLUMN_CONTROL, 0);
            values.put("no_system", 0);
            // Ending the booking sets control and no_system back to 0 and records the current
            // network type.
            values.put("network_changed",
                    NetworkUtilities.getNetworkType());
        }
        // update download db
        String selection = Downloads.Impl._ID + "=?";
        String[] whereArgs = new String[]{String.valueOf(curThemeDownloadIds[0])};
        try {
            // The update goes through the URI for all downloads. A failure is only printed, and
            // the caller is not told.
            mContext.getContentResolver().update(Downloads.Impl.ALL_DOWNLOADS_CONTENT_URI, values, selection, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int removeDownload(Context context, long... ids) {
        if (ids == null || ids.length == 0) {
            // -1 marks a call with no ids, as distinct from 0 rows updated.
            return -1;
        }
        ContentValues values = new ContentValues();
        // Rows are not removed. They are marked with control 0, status 192 and deleted 1.
        values.put(Downloads.Impl.COLUMN_CONTROL, 0);
        values.put(Downloads.Impl.COLUMN_STATUS, 192);
        values.put(Downloads.Impl.COLUMN_DELETED, 1);
        int rows = 0;
        try {
            if (ids.length == 1) {
                // A single id goes to its own row URI. Several ids use the OR clause built above
                // with one argument per id.
                rows = context.getContentResolver().update(
                        ContentUris.withAppendedId(Downloads.Impl.CONTENT_URI, ids[0]), values,
                        null, null);
            } else {
                rows = context.getContentResolver().update(Downloads.Impl.CONTENT_URI, values,
                        getWhereClauseForIds(ids), getWhereArgsForIds(ids));
            }
        } catch (Exception e) {
        }
        // The number of rows changed. A caught exception leaves it at 0.
        return rows;
    }

    public static void updateResDownloadInfo(Context context, ThemeItem item, long downloadId) {
        int category = item.getCategory();
        String pkgId = item.getPackageId();
        long cId = downloadId;
        // A negative id is resolved from the resource database. An id of 0, or one that cannot be
        // resolved, ends the method with the item unchanged.
        if (cId < 0) {
            long[] ids = getCurThemeDownloadId(category, pkgId);
            if (ids != null && ids.length > 0) {
                cId = ids[0];
            }
        }
        if (cId <= 0) {
            return;
        }
        Cursor c = null;
        try {
            c = context.getContentResolver().query(Downloads.Impl.CONTENT_URI,
                    new String[]{Downloads.Impl.COLUMN_CURRENT_BYTES, Downloads.Impl.COLUMN_TOTAL_BYTES,
                            "no_system", Downloads.Impl.COLUMN_CONTROL,
                            "network_changed"},
                    Downloads.Impl._ID + "=?",
                    new String[]{String.valueOf(cId)}, null);
            if (c != null && c.moveToFirst()) {
                int currentBytesIndex = c.getColumnIndex(Downloads.Impl.COLUMN_CURRENT_BYTES);
                int totalBytesIndex = c.getColumnIndex(Downloads.Impl.COLUMN_TOTAL_BYTES);
                int noSystemIndex = c.getColumnIndex("no_system");
                int controlIndex = c.getColumnIndex(Downloads.Impl.COLUMN_CONTROL);
                int networkinfoIndex = c.getColumnIndex("network_changed");
                int currentBytes = c.getInt(currentBytesIndex);
                int totalBytes = c.getInt(totalBytesIndex);
                boolean noSystem = c.getInt(noSystemIndex) != 0;
                int control = c.getInt(controlIndex);
                int networkChanged = c.getInt(networkinfoIndex);

                // The same size fallback as getDownloadingProgress.
                if (totalBytes == -1 && !TextUtils.isEmpty(pkgId)) {
                    // fall back to the size stored in the resource database
                    totalBytes = getTotalBytesByPkgId(context, category, pkgId);
                }

                // This differs from getDownloadingProgress: a booked download whose total is 0 or
                // less, not only -1, is shown as 0 of 1. So a missing stored size of 0 also gives
                // 0%.
                if (noSystem && totalBytes <= 0) {
                    totalBytes = 1;
                    currentBytes = 0;
                }

                if (currentBytes > totalBytes || totalBytes == 0) {
                    ThemeLog.v(TAG, "error  total bytes information curBytes:" + currentBytes + ", totalBytes:" + totalBytes);
                    // The notification key is the category joined to the package id as text, so
                    // category 1 with package "abc" gives "1abc". Progress is then reset to 0.
                    NotificationUtils2.cancelNotification(category + pkgId);
                    item.setDownloadingProgress(0);
                } else {
                    Double precent = ((double) currentBytes / totalBytes) * 100;
                    int reProgress = precent.intValue();
                    if (100 == reProgress) {
                        // Progress is capped at 99 while the download row is being read, so it
                        // never shows 100.
                        reProgress = 99;
                    }
                    item.setDownloadingProgress(reProgress);
                }
                // The item takes booking, control state and network type straight from the row,
                // and is flagged as downloading only when a row was found.
                item.setBookingDownload(noSystem);
                item.setDownloadState(control);
                item.setDownloadNetChangedType(networkChanged);
                item.setFlagDownloading(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An exception can leave the item partly updated, because the setters above may
            // already have run.
            return;
        } finally {
            VivoIoUtils.closeSilently(c);
        }
    }
}
