/*
 * Reads and writes the resource table behind IxtaVoConfig.RES_PLATFORM_URI through the
 * ContentResolver, turning rows into ResItem objects and ResItem fields back into ContentValues.
 * The generic query, insert, update and delete wrappers swallow exceptions and return sentinels
 * (-1, false, "" or an empty list), and the narrower helpers fix the selection to res_id,
 * download_id, category or _index. Row reading funnels through queryResItems into
 * getResItemFromCursor, which also pulls live download status for rows in state 2 or 9 and derives
 * the in-use flag from the current theme. Reads mirror writes: edition is stored and read only
 * when ResPlatUtils.isSupportResUpdate() is true, type 0 marks an inner resource, and extra2 holds
 * "default" for default items.
 */
package app.theme.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import app.device2.NightPearlHelper;
import app.fentarel.NovolandApiHelper;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ThemeResUtils;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.ixtavo.manager.ResDownloadManager;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.utils.ApplyThemeUtils;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeXmlParser;
import com.vivo.ic.dm.DownloadInfo;

import androidx.recyclerview.widget.a_2;
import text2.ConcatUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ThemeDbUtils {
    /**
     * Returns the resolver's deleted-row count, or -1 if it throws, so a failure can be told apart
     * from zero matches.
     */
    public static int deleteDb(Context context, String selection, String[] selectionArgs) {
        try {
            return context.getContentResolver().delete(IxtaVoConfig.RES_PLATFORM_URI, selection, selectionArgs);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static int deleteDbByDbCategory(String category) {
        return deleteDb(ThemeApp.getInstance(), "category=?", new String[]{category});
    }

    public static int deleteDbByDbIndex(String index) {
        return deleteDb(ThemeApp.getInstance(), "_index=?", new String[]{index});
    }

    public static int deleteDbByResId(String resId) {
        return deleteDb(ThemeApp.getInstance(), "res_id=?", new String[]{resId});
    }

    /**
     * Takes the first row whose extra2 is "default" in category 105, logging when several match.
     * description.xml is appended straight after getFilePath(), so the stored path must end with a
     * separator to name a file inside that directory. The parsed item gets the row's path before
     * conversion. A missing row, a failed parse or a failed conversion all return null.
     */
    public static ThemeItem getDefaultOfficialItem(Context context) {
        ResItem resItem;
        ArrayList<ResItem> queryResItems = queryResItems(context, "extra2=? AND category=?", new String[]{"default", String.valueOf(105)});
        int size = queryResItems.size();
        if (size == 0) {
            return null;
        }
        if (size == 1) {
            resItem = queryResItems.get(0);
        } else {
            ThemeLog.d("DBUtils", "get multi item with same EXTRA2==default,and item num is " + size);
            resItem = queryResItems.get(0);
        }
        ResItem defaultItem = resItem;
        if (defaultItem != null) {
            ResItem parse = ThemeXmlParser.parse(defaultItem.getFilePath() + "description.xml");
            if (parse != null) {
                parse.setFilePath(defaultItem.getFilePath());
                ThemeItem resItemToThemeItem = ThemeResUtils.resItemToThemeItem(parse);
                if (resItemToThemeItem != null) {
                    return resItemToThemeItem;
                }
            } else {
                ThemeLog.e("DBUtils", "doApply, resItem is null, local!");
            }
        }
        return null;
    }

    /**
     * Returns a whole percent from the download manager, without the 99 cap that
     * syncItemDownloadInfo applies. A negative id on the item falls back to the download_id column
     * for its res_id. That lookup gives -1 when no row exists, so only a positive stored id
     * replaces it. An id of exactly 0 skips the query and returns 0.
     */
    public static int getRealProgress(ResItem res) {
        if (res == null) {
            return 0;
        }
        long downloadId = res.getDownloadId();
        String resId = res.getResId();
        if (downloadId < 0) {
            long queryCurResDownloadId = queryCurResDownloadId(resId);
            if (queryCurResDownloadId > 0) {
                downloadId = queryCurResDownloadId;
            }
        }
        if (downloadId > 0) {
            DownloadInfo downloadInfo = null;
            List<DownloadInfo> queryDownloadsInfo = ResDownloadManager.getInstance().queryDownloadsInfo("_id=?", new String[]{String.valueOf(downloadId)}, null);
            if (queryDownloadsInfo != null && queryDownloadsInfo.size() > 0) {
                downloadInfo = queryDownloadsInfo.get(0);
            }
            if (downloadInfo != null) {
                long currentBytes = downloadInfo.getCurrentBytes();
                long totalBytes = downloadInfo.getTotalBytes();
                // A zero total would divide by zero, and a current count above the total would
                // exceed 100, so both give 0. For example, 512 of 2048 bytes gives 25.
                if (currentBytes > totalBytes || 0 == totalBytes) {
                    return 0;
                }
                return Double.valueOf((((double) currentBytes) * 1.0d) / (((double) totalBytes) * 1.0d) * 100.0d).intValue();
            }
        }
        return 0;
    }

    /**
     * 从指定游标中获取资源的信息封装到一个Item对象中
     *
     * @param context 上下文
     * @param cursor  数据库查询游标
     * @return 返回对应内容的item信息
     */
    public static ResItem getResItemFromCursor(Context context, Cursor cursor) {
        ResItem resItem = new ResItem();
        resItem.setResId(cursor.getString(cursor.getColumnIndex("res_id")));
        resItem.setName(cursor.getString(cursor.getColumnIndex("name")));
        // The type column may be null, and then the inner-resource flag keeps its default. Type 0
        // means an inner resource, the same encoding insertRes writes.
        if (!cursor.isNull(cursor.getColumnIndex("type"))) {
            resItem.setIsInnerRes(cursor.getInt(cursor.getColumnIndex("type")) == 0);
        }
        resItem.setResType(cursor.getInt(cursor.getColumnIndex("category")));
        resItem.setThumbPath(cursor.getString(cursor.getColumnIndex("thumb_path")));
        if (ResPlatUtils.isSupportResUpdate()) {
            resItem.setEdition(cursor.getInt(cursor.getColumnIndex("edition")));
        }
        // For category 105 the flag starts true. It is cleared when a DIY theme is active, when
        // the current theme's id differs, or when none of super power save, lock task mode and
        // traditional launcher holds. It is left unset when no current theme is returned.
        if (resItem.getResType() == 105) {
            boolean inUse = true;
            boolean unrestricted = !ReflectionUnit.getBooleanSystemProperties("sys.super_power_save", false) && !ApplyThemeHelper.isInLockTaskMode() && !ThemeUtils.isCurrentTraditionalLauncher(context);
            ThemeItem currentUseTheme = ThemeUtils.getCurrentUseTheme(1);
            if (currentUseTheme != null) {
                if (unrestricted || ApplyThemeUtils.isDiyTheme() || !TextUtils.equals(currentUseTheme.getResId(), resItem.getResId())) {
                    inUse = false;
                }
                resItem.setUsage(inUse);
            }
        } else {
            // Other categories count as in use when their id equals the current id for that
            // category and no DIY theme is active.
            resItem.setUsage(!ApplyThemeUtils.isDiyTheme() && TextUtils.equals(ThemeUtils.getCurrentUseId(resItem.getResType()), resItem.getResId()));
        }
        resItem.setAuthor(cursor.getString(cursor.getColumnIndex("author")));
        resItem.setPreviewList(GsonUtil.json2List(cursor.getString(cursor.getColumnIndex("preview_path")), String.class));
        resItem.setFilePath(cursor.getString(cursor.getColumnIndex("file_path")));
        resItem.setExtra(cursor.getString(cursor.getColumnIndex("extra")));
        // A state 1 row yields null after all the work above, and queryResItems drops it from its
        // list.
        int state = cursor.getInt(cursor.getColumnIndex("state"));
        if (state == 1) {
            return null;
        }
        // States 2 and 9 get their download id and live status and progress. State 9, which
        // addUpdateRecord writes, also marks a newer edition.
        if (state == 2 || state == 9) {
            if (state == 9) {
                resItem.setHasNewEdition(true);
            }
            long downloadId = cursor.getLong(cursor.getColumnIndex("download_id"));
            resItem.setDownloadId(downloadId);
            syncItemDownloadInfo(context, resItem, downloadId);
        }
        // For non-inner rows, download time is read here only in state 3. Non-inner category 105
        // rows read it again below in any state.
        if (state == 3 && !resItem.isIsInnerRes()) {
            resItem.setDownloadTime(cursor.getLong(cursor.getColumnIndex("download_time")));
        }
        resItem.setDownloadState(state);
        // Non-inner category 105 rows keep extra progress fields as JSON in extra1, and optInt
        // gives 0 for any missing key. A malformed string is logged and the row is still returned,
        // but the package id and download time set later in the same try block are then skipped.
        if (resItem.getResType() == 105 && !resItem.isIsInnerRes()) {
            try {
                String string = cursor.getString(cursor.getColumnIndex("extra1"));
                if (!TextUtils.isEmpty(string)) {
                    JSONObject jSONObject = new JSONObject(string);
                    resItem.setOfficialProgress(jSONObject.optInt("officialProgress"));
                    resItem.setOfficialDownloadState(jSONObject.optInt("officialDownloadState"));
                    resItem.setOfficialDownloadingStatusCode(jSONObject.optInt("officialDownloadingStatusCode"));
                }
                resItem.setPackageId(resItem.getResId());
                resItem.setDownloadTime(cursor.getLong(cursor.getColumnIndex("download_time")));
            } catch (JSONException e) {
                ThemeLog.e("DBUtils", "official parse extra1 error");
                e.printStackTrace();
            }
            // When origin data exists, the item is filtered by "aod" if the screen check fails.
            // Each related item that is flagged for filtering and not to be downloaded adds a
            // filter by its type: 7 adds "aod", 107 adds "card" and 106 adds "callbackground". Any
            // other type adds nothing.
            ResItem originOfficialData = NovolandApiHelper.getOriginOfficialData(resItem.getResId());
            if (originOfficialData != null) {
                if (!NightPearlHelper.isSupportForScreen()) {
                    NovolandApiHelper.filter(resItem, "aod");
                }
                List<ResItem> relatedResItems = originOfficialData.getRelatedResItems();
                if (relatedResItems != null) {
                    for (ResItem relatedItem : relatedResItems) {
                        if (relatedItem.isFilter() && !NovolandApiHelper.downloadOrNot(relatedItem)) {
                            if (relatedItem.getResType() == 7) {
                                NovolandApiHelper.filter(resItem, "aod");
                            } else if (relatedItem.getResType() == 107) {
                                NovolandApiHelper.filter(resItem, "card");
                            } else if (relatedItem.getResType() == 106) {
                                NovolandApiHelper.filter(resItem, "callbackground");
                            }
                        }
                    }
                }
            }
        }
        resItem.setDefault(TextUtils.equals(cursor.getString(cursor.getColumnIndex("extra2")), "default"));
        return resItem;
    }

    /**
     * True only when the stored row is in state 3, its edition is below the given one and the
     * given edition is above 1. For example, a stored edition 2 with a given edition 3 gives true,
     * while a given edition of 1 never does.
     */
    public static boolean hasUpdate(String resId, int edition) {
        ResItem queryResItemByResId = queryResItemByResId(ThemeApp.getInstance(), resId);
        return queryResItemByResId != null && queryResItemByResId.getDownloadState() == 3 && queryResItemByResId.getEdition() < edition && edition > 1;
    }

    /**
     * Reports whether the resolver returned a row URI. An exception is logged and reported as
     * false.
     */
    public static boolean insertDb(ContentValues contentValues) {
        Uri uri;
        try {
            uri = ThemeApp.getInstance().getContentResolver().insert(IxtaVoConfig.RES_PLATFORM_URI, contentValues);
        } catch (Exception e) {
            uri = null;
            a_2.z(e, ConcatUtils.newBuilderWith("insertDb error : "), "DBUtils");
        }
        return uri != null;
    }

    /**
     * Writes type as 0 for inner resources and 1 otherwise, and extra2 as "default" or an empty
     * string. These are the encodings that getResItemFromCursor and getDefaultOfficialItem read
     * back.
     */
    public static boolean insertRes(ResItem resItem) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("res_id", resItem.getResId());
        contentValues.put("name", resItem.getName());
        contentValues.put("category", Integer.valueOf(resItem.getResType()));
        contentValues.put("thumb_path", resItem.getThumbPath());
        if (ResPlatUtils.isSupportResUpdate()) {
            contentValues.put("edition", Integer.valueOf(resItem.getEdition()));
        }
        contentValues.put("author", resItem.getAuthor());
        contentValues.put("file_path", resItem.getFilePath());
        contentValues.put("download_time", Long.valueOf(resItem.getDownloadTime()));
        contentValues.put("preview_path", GsonUtil.bean2Json(resItem.getPreviewList()));
        contentValues.put("state", Integer.valueOf(resItem.getDownloadState()));
        contentValues.put("extra", resItem.getExtra());
        contentValues.put("type", Integer.valueOf(resItem.isIsInnerRes() ? 0 : 1));
        contentValues.put("extra2", resItem.isDefault() ? "default" : "");
        return insertDb(contentValues);
    }

    /**
     * Reads one long column from the first matching row. The result is -1 when there is no row, no
     * cursor or an error, so callers test for a positive value.
     */
    public static long queryColumnLongValue(Context context, String keyValue, String selection, String[] selectionArgs) {
        long value = -1;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(IxtaVoConfig.RES_PLATFORM_URI, new String[]{keyValue}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                value = cursor.getLong(cursor.getColumnIndex(keyValue));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
        return value;
    }

    public static String queryColumnValue(Context context, String keyValue, String selection, String[] selectionArgs) {
        return queryColumnValue(context, keyValue, selection, selectionArgs, null);
    }

    /**
     * Projects only _index and uses the cursor's row count. A cursor that cannot move to its first
     * row, or any error, gives 0.
     */
    public static int queryCountInDB(Context context, String selection, String[] selectionArgs) {
        int count = 0;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(IxtaVoConfig.RES_PLATFORM_URI, new String[]{"_index"}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                count = cursor.getCount();
            }
        } catch (Exception e) {
            ThemeLog.e("DBUtils", "queryCountInDB, e:" + e);
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
        return count;
    }

    public static long queryCurResDownloadId(String resId) {
        return queryColumnLongValue(ThemeApp.getInstance(), "download_id", "res_id=?", new String[]{resId});
    }

    public static boolean queryExistInDB(Context context, String selection, String[] selectionArgs) {
        return queryCountInDB(context, selection, selectionArgs) > 0;
    }

    /**
     * Unlike queryResItemByResId, several rows sharing one download id give null instead of the
     * first row.
     */
    public static ResItem queryResItemByDownloadId(Context context, long downloadId) {
        ArrayList<ResItem> queryResItems = queryResItems(context, "download_id=?", new String[]{String.valueOf(downloadId)});
        int size = queryResItems.size();
        if (size == 0) {
            ThemeLog.d("DBUtils", "try to get,but can not find.");
            return null;
        } else if (size == 1) {
            return queryResItems.get(0);
        } else {
            ThemeLog.d("DBUtils", "get multi item with same downloadId==" + downloadId + ",and item num is " + size);
            return null;
        }
    }

    /**
     * Several rows sharing one res_id are logged, and the first one is returned.
     */
    public static ResItem queryResItemByResId(Context context, String resId) {
        ArrayList<ResItem> queryResItems = queryResItems(context, "res_id=?", new String[]{resId});
        int size = queryResItems.size();
        if (size == 0) {
            return null;
        }
        if (size == 1) {
            return queryResItems.get(0);
        }
        ThemeLog.d("DBUtils", "get multi item with same resId==" + resId + ",and item num is" + size);
        return queryResItems.get(0);
    }

    /**
     * Passes every matching row through getResItemFromCursor and skips nulls. An exception while
     * reading stops the loop and is logged, so the list holds only the rows read before it. The
     * cursor is closed in every case.
     */
    public static ArrayList<ResItem> queryResItems(Context context, String selection, String[] selectionArgs) {
        ArrayList<ResItem> arrayList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(IxtaVoConfig.RES_PLATFORM_URI, null, selection, selectionArgs, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    ResItem resItemFromCursor = getResItemFromCursor(context, cursor);
                    if (resItemFromCursor != null) {
                        arrayList.add(resItemFromCursor);
                    }
                }
            }
        } catch (Exception e) {
            ThemeLog.e("DBUtils", "queryResItems error,message is " + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
        return arrayList;
    }

    public static String queryResPath(Context context, String resId) {
        return queryColumnValue(context, "file_path", "res_id=?", new String[]{resId});
    }

    /**
     * Copies status, the wifi-only flag and progress from the download manager onto resItem, with
     * the same id fallback as getRealProgress. Progress is capped at 99, so 2048 of 2048 bytes
     * gives 99. A zero total or a current count above the total sets 0 and returns.
     */
    public static void syncItemDownloadInfo(Context context, ResItem resItem, long downloadId) {
        String resId = resItem.getResId();
        if (downloadId < 0) {
            long queryCurResDownloadId = queryCurResDownloadId(resId);
            if (queryCurResDownloadId > 0) {
                downloadId = queryCurResDownloadId;
            }
        }
        if (downloadId > 0) {
            DownloadInfo downloadInfo = null;
            List<DownloadInfo> queryDownloadsInfo = ResDownloadManager.getInstance().queryDownloadsInfo("_id=?", new String[]{String.valueOf(downloadId)}, null);
            if (queryDownloadsInfo != null && queryDownloadsInfo.size() > 0) {
                downloadInfo = queryDownloadsInfo.get(0);
            }
            if (downloadInfo != null) {
                resItem.setDownloadingStatusCode(downloadInfo.getStatus());
                resItem.setBookingDownload(TextUtils.equals(downloadInfo.getAllowedNetType(), "wifi"));
                long currentBytes = downloadInfo.getCurrentBytes();
                long totalBytes = downloadInfo.getTotalBytes();
                if (currentBytes > totalBytes || 0  == totalBytes) {
                    ThemeLog.d("DBUtils", a_2.h("error total bytes info ,curBytes : ", currentBytes, ", and totalBytes : ").append(totalBytes).toString());
                    resItem.setProgress(0);
                    return;
                }
                int intValue = Double.valueOf((((double) currentBytes) * 1.0d) / (((double) totalBytes) * 1.0d) * 100.0d).intValue();
                if (100 == intValue) {
                    intValue = 99;
                }
                resItem.setProgress(intValue);
            }
        }
    }

    /**
     * True only when at least one row changed. Zero matches and exceptions both give false.
     */
    public static boolean updateDb(Context context, String selection, String[] selectionArgs, ContentValues contentValues) {
        try {
            return context.getContentResolver().update(IxtaVoConfig.RES_PLATFORM_URI, contentValues, selection, selectionArgs) > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean updateDbByResId(String resId, ContentValues contentValues) {
        return updateDb(ThemeApp.getInstance(), "res_id=?", new String[]{resId}, contentValues);
    }

    /**
     * If a row already exists for the res_id, it moves to state 2 with the new name, the download
     * id and, when supported, the edition, and its other columns stay as they are. Otherwise a new
     * row is inserted with the descriptive fields and the current time as download_time. The
     * result comes from that update or insert, or is false on any exception.
     */
    public static boolean addDownloadRecord(ResItem resItem, long downloadId) {
        boolean result;
        String resId = resItem.getResId();
        try {
            if (queryExistInDB(ThemeApp.getInstance(), "res_id=?", new String[]{resId})) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("state", 2);
                contentValues.put("name", resItem.getName());
                contentValues.put("download_id", Long.valueOf(downloadId));
                if (ResPlatUtils.isSupportResUpdate()) {
                    contentValues.put("edition", Integer.valueOf(resItem.getEdition()));
                }
                result = updateDbByResId(resId, contentValues);
                ThemeLog.d("DBUtils", "download, update db ret : " + result);
            } else {
                ContentValues insertValues = new ContentValues();
                insertValues.put("res_id", resItem.getResId());
                insertValues.put("state", 2);
                insertValues.put("name", resItem.getName());
                insertValues.put("category", Integer.valueOf(resItem.getResType()));
                insertValues.put("download_id", Long.valueOf(downloadId));
                insertValues.put("thumb_path", resItem.getThumbPath());
                insertValues.put("author", resItem.getAuthor());
                insertValues.put("download_time", Long.valueOf(System.currentTimeMillis()));
                if (ResPlatUtils.isSupportResUpdate()) {
                    insertValues.put("edition", Integer.valueOf(resItem.getEdition()));
                }
                result = insertDb(insertValues);
                ThemeLog.d("DBUtils", "download, insert a record to db result : " + result);
            }
        } catch (Exception e) {
            a_2.z(e, ConcatUtils.newBuilderWith("addDownloadRecord ex:"), "DBUtils");
            result = false;
        }
        return result;
    }

    /**
     * Moves an existing row to state 9 with the new download id. It never inserts, so a res_id
     * with no row gives false.
     */
    public static boolean addUpdateRecord(ResItem resItem, long downloadId) {
        try {
            String resId = resItem.getResId();
            ContentValues contentValues = new ContentValues();
            contentValues.put("res_id", resId);
            contentValues.put("state", 9);
            contentValues.put("download_id", Long.valueOf(downloadId));
            return updateDbByResId(resId, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns the column from the first matching row. The result is an empty string when there is
     * no row or an error occurs, so callers cannot tell that case apart from a stored empty value.
     */
    public static String queryColumnValue(Context context, String keyValue, String selection, String[] selectionArgs, String sortOrder) {
        String value = "";
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(IxtaVoConfig.RES_PLATFORM_URI, new String[]{keyValue}, selection, selectionArgs, sortOrder);
            if (cursor != null && cursor.moveToFirst()) {
                value = cursor.getString(cursor.getColumnIndex(keyValue));
            }
        } catch (Exception e) {
            ThemeLog.e("DBUtils", "queryColumnValue error:" + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
        return value;
    }
}
