/*
 * Reads and writes rows of one resource table through the content resolver at
 * IxtaVoConstants.RES_PLATFORM_URI, and turns those rows into ResItem objects. Reads go through
 * queryResItems, which works out the current category-105 item and a lock flag once per call. It
 * then builds each item with getResItemFromCursor, which also pulls live progress from the
 * download manager through syncItemDownloadInfo and reads JSON stored in extra1. Writes go through
 * insertDb, updateDb and deleteDb, with wrappers keyed on res_id, category or _index. Every helper
 * that calls the resolver directly catches exceptions and returns a fallback value instead of
 * throwing.
 */
package app.resdb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ThemeResUtils;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.ixtavo.manager.ResDownloadManager2;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.ThemeXmlParser;
import com.evmerel.theme.utils.CommonUtils2;
import com.vivo.ic.dm.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

import net.zalvabex.NovolandApiHelper;

import org.json.JSONException;
import org.json.JSONObject;

import app.clock.NightPearlUtils;

/**
 * 依赖com.bbk.theme.utils.ThemeUtils;
 * com.vivo.ic.dm.DownloadInfo;
 */
public abstract class DbUtils {

    private static final String TAG = "DBUtils";

    /**
     * Evaluated once when the class loads. It decides whether addDownloadRecord writes sub_type on
     * insert, and whether a row with an empty extra1 copies its state into officialDownloadState.
     */
    public static final boolean overseas = DeviceTypeUtils.isOverseas();
    /**
     * True only when a local row exists, its state is 3, its stored edition is below newEdition,
     * and newEdition is greater than 1. For example, local edition 1 in state 3 with newEdition 2
     * gives true, while newEdition 1 always gives false. A missing row gives false.
     */
    public static boolean hasUpdate(String resId, int newEdition) {
        ResItem localResItem = queryResItemByResId(ThemeApp.getInstance(), resId);
        if(localResItem == null) {
            return false;
        }
        return localResItem.getDownloadState() == 3
                && localResItem.getEdition() < newEdition && newEdition > 1;
    }

    /**
     * Delegates with a null sort order, so the first row the provider returns wins. No match gives
     * "".
     */
    public static String queryColumnValue(Context context, final String column, final String selection, final String[] params) {
        return queryColumnValue(context, column, selection, params, null);
    }

    /**
     * Passes a null ThemeItem, so queryResItems looks up the current category-105 item itself.
     */
    public static ResItem queryResItemByResId(Context context, String resId) {
        return queryResItemByResId(context, resId, null);
    }

    /**
     * With useCache set and ThemeUtils.getResItems() non-empty, that list is returned as is. where
     * and args only apply when the database is queried. An empty cache always falls through to the
     * query.
     */
    public static ArrayList<ResItem> queryResItems(Context context, String where, String[] args, boolean useCache) {
        if (useCache && !ThemeUtils.getResItems().isEmpty()) {
            return ThemeUtils.getResItems();
        } else {
            return queryResItems(context, where, args);
        }
    }

    /**
     * Projects the single requested column and reads it from the first row only. A null cursor, no
     * rows or any exception all end in "". The finally block closes the cursor on every path,
     * including the early return.
     */
    public static String queryColumnValue(Context context, final String column, final String selection, final String[] params, final String sortOrder) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(IxtaVoConstants.RES_PLATFORM_URI, new String[]{column}, selection, params, sortOrder);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndex(column));
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "queryColumnValue error:" + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
        return "";
    }

    /**
     * Returns null for no match and the first row for one or more matches. Duplicates of a res_id
     * are only logged, so which row wins depends on the provider's order.
     */
    public static ResItem queryResItemByResId(Context context, String resId, ThemeItem themeItem) {
        String[] params = new String[1];
        params[0] = resId;
        List<ResItem> list = queryResItems(context, "res_id=?", params,themeItem);
        int n = list.size();
        if (n == 0)
            return null;
        if (n == 1)
            return list.get(0);

        ThemeLog.d(TAG, "get multi item with same resId==" + resId + ",and item num is" + n);
        return list.get(0);
    }

    /**
     * 是否有更新
     *
     * @param resItem 本地资源
     * @return {@link Boolean}
     */
    public static boolean hasUpdate(ResItem resItem) {
        // Reads only the flag that getResItemFromCursor sets when a row is in state 9, not any
        // edition comparison. A null item gives false.
        if(resItem == null) return false;
        return resItem.isHasNewEdition();
    }

    /**
     * Delegates with a null ThemeItem, so the current item is resolved inside the four-argument
     * overload.
     */
    public static ArrayList<ResItem> queryResItems(Context context, String where, String[] params) {
        return queryResItems(context,where,params,null);
    }

    /**
     * Queries all columns. It computes themeItem and isForceNotLock once before the loop rather
     * than per row. Rows for which getResItemFromCursor returns null (state 1) are skipped. If an
     * exception occurs mid-loop, the rows collected so far are still returned.
     */
    public static ArrayList<ResItem> queryResItems(Context context, String where, String[] params,ThemeItem themeItem) {
        Cursor cursor = null;
        ArrayList<ResItem> items = new ArrayList<>();
        try {
            cursor = context.getContentResolver().query(IxtaVoConstants.RES_PLATFORM_URI, null, where, params, null);
            ResItem item;
            // A null argument is replaced here once. getResItemFromCursor only uses its own
            // fallback lookup if this also yields null.
            if (themeItem == null){
                themeItem = ThemeUtils.getCurrentUseTheme(105);
            }
            // True only when the sys.super_power_save property reads false (false when unset),
            // lock task mode is off and the launcher check returns false. While it is true, no
            // category-105 row is marked as in use.
            boolean isForceNotLock = !ReflectionUnit.getBooleanSystemProperties("sys.super_power_save", false)
                    && !ApplyThemeHelper.isInLockTaskMode()
                    && !ThemeUtils.isCurrentTraditionalLauncher(context);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    item = getResItemFromCursor(context, cursor, themeItem, isForceNotLock);
                    if (item != null) {
                        items.add(item);
                    }
                }
            } else {
                ThemeLog.d(TAG, "query cursor is null!");
            }

        } catch (Exception e) {
            ThemeLog.e(TAG,"queryResItems error,message is " + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
        return items;
    }

    /**
     * Counts rows for the res_id first, then updates or inserts; both paths write state 2 and the
     * download id. The update path touches only name, package_id, download_id, state and
     * optionally edition, so other columns keep their stored values. resItem must be non-null,
     * since getResId runs before the try.
     */
    public static boolean addDownloadRecord(final ResItem resItem, long downloadId) {
        boolean result = false;
        String[] params = new String[1];
        String resId = resItem.getResId();

        try {
            params[0] = resId;
            if (queryExistInDB(ThemeApp.getInstance(), "res_id=?", params)) {
                ContentValues values = new ContentValues();
                values.put("state", 2);
                values.put("name", resItem.getName());
                values.put("download_id", downloadId);
                values.put("package_id", resItem.getPackageId());
                // Edition is written only under this flag, and getResItemFromCursor reads it under
                // the same flag. Rows in state 3 that are not inner are read regardless.
                if (ResPlatUtils.isSupportResUpdate()) {
                    values.put("edition", resItem.getEdition());
                }
                result = updateDbByResId(resId, values);
                ThemeLog.d(TAG, "download, update db ret : " + result);
            } else {
                ContentValues values = new ContentValues();
                values.put("res_id", resItem.getResId());
                values.put("package_id", resItem.getPackageId());
                values.put("state", 2);
                values.put("name", resItem.getName());
                values.put("category", resItem.getResType());
                values.put("download_id", downloadId);
                values.put("thumb_path", resItem.getThumbPath());
                values.put("author", resItem.getAuthor());
                values.put("download_time", System.currentTimeMillis());
                if (ResPlatUtils.isSupportResUpdate()) {
                    values.put("edition", resItem.getEdition());
                }
                // getResItemFromCursor parses this JSON back only for category-105 rows that are
                // not inner. putOpt skips a null value, and a JSONException from it makes the
                // method return false.
                JSONObject localJSONObject = new JSONObject();
                localJSONObject.putOpt("officialProgress",resItem.getOfficialProgress());
                localJSONObject.putOpt("officialDownloadState",resItem.getDownloadState());
                // A booking download stores 196 in place of the item's own status code.
                localJSONObject.putOpt("officialDownloadingStatusCode",resItem.isBookingDownload() ? 196 : resItem.getOfficialDownloadingStatusCode());
                values.put("extra1", localJSONObject.toString());
                if (overseas) {
                    values.put("sub_type", resItem.getSubType());
                }
                result = insertDb(values);
                ThemeLog.d(TAG, "download, insert a record to db result : " + result);
            }

        } catch (Exception e) {
            ThemeLog.e(TAG, "addDownloadRecord ex:" + e.getMessage());
            result = false;
        }
        return result;
    }

    /**
     * Sets state 9 on the existing row, which getResItemFromCursor reads as a new edition and then
     * syncs progress for. It never inserts: if no row has this res_id, the update matches nothing
     * and returns false.
     */
    public static boolean addUpdateRecord(ResItem resItem, long downloadId) {
        boolean result = false;
        try {
            String resId = resItem.getResId();
            ContentValues values = new ContentValues();
            values.put("res_id", resId);
            values.put("package_id", resItem.getPackageId());
            values.put("state", 9);
            values.put("download_id", downloadId);
            result = updateDbByResId(resId, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the provider's deleted-row count, so 0 means nothing matched and -1 means the call
     * threw.
     */
    public static int deleteDb(Context context, String where, String[] params) {
        int ret = -1;
        try {
            ret = context.getContentResolver().delete(IxtaVoConstants.RES_PLATFORM_URI, where, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Removes every row in the given category, not just one.
     */
    public static int deleteDbByDbCategory(String category) {
        String[] params = new String[1];
        params[0] = category;
        return deleteDb(ThemeApp.getInstance(), "category=?", params);
    }

    /**
     * _index is the column queryCountInDB projects; this deletes by that key.
     */
    public static int deleteDbByDbIndex(String index) {
        String[] params = new String[1];
        params[0] = index;
        return deleteDb(ThemeApp.getInstance(), "_index=?", params);
    }

    /**
     * Deletes every row sharing this res_id, duplicates included.
     */
    public static int deleteDbByResId(String resId) {
        String[] params = new String[1];
        params[0] = resId;
        return deleteDb(ThemeApp.getInstance(), "res_id=?", params);
    }

    /**
     * Looks for rows whose extra2 is "default" in category 105, with the cache enabled. The first
     * match is parsed from description.xml inside its file_path and converted to a ThemeItem. It
     * returns null when nothing matches, the XML does not parse or the conversion yields null.
     */
    public static ThemeItem getDefaultOfficialItem(Context context) {
        List<ResItem> defaultList = queryResItems(context, "extra2=? AND category=?", new String[]{"default", String.valueOf(105)}, true);
        int size = defaultList.size();
        ResItem defaultResItem = null;
        if (size == 0) {
            return null;
        } else if (size == 1) {
            defaultResItem = defaultList.get(0);
        } else {
            // 如果有多条，这里以第一条为准
            ThemeLog.d(TAG, "get multi item with same EXTRA2==default,and item num is " + size);
            defaultResItem = defaultList.get(0);
        }
        if (defaultResItem != null) {
            // Plain concatenation, so file_path must end with a separator. For example, "/data/x/"
            // gives "/data/x/description.xml", while "/data/x" would give
            // "/data/xdescription.xml".
            ResItem loadResItem = ThemeXmlParser.parse(defaultResItem.getFilePath() + "description.xml");
            if (loadResItem != null) {
                loadResItem.setFilePath(defaultResItem.getFilePath());
                loadResItem.setDefault(true);
                ThemeItem loadItem = ThemeResUtils.resItemToThemeItem(loadResItem);
                if(loadItem != null){
                    return loadItem;
                }
            } else {
                ThemeLog.e(TAG, "doApply, resItem is null, local!");
            }
        }
        return null;
    }

    /**
     * Uses the stored download_id only when the item's own id is negative, and queries the
     * download manager only with a positive id, so an id of 0 gives 0. The percentage is
     * truncated: 512 of 2048 bytes gives 25. Unlike syncItemDownloadInfo, it can return 100.
     */
    public static int getRealProgress(ResItem resItem) {
        if (resItem == null) {
            return 0;
        }
        long downloadId = resItem.getDownloadId();
        String resId = resItem.getResId();
        if (downloadId < 0) {
            long queryDownloadId = queryCurResDownloadId(resId);
            if(queryDownloadId > 0) {
                downloadId = queryDownloadId;
            }
        }
        if (downloadId > 0) {
            String[] params = new String[]{String.valueOf(downloadId)};
            List<DownloadInfo> downInfos = ResDownloadManager2.getInstance().queryDownloadsInfo("_id=?",params,null);
            DownloadInfo downloadInfo = null;
            if (downInfos != null && !downInfos.isEmpty()) {
                downloadInfo = downInfos.get(0);
            }
            if (downloadInfo != null) {
                long curBytes = downloadInfo.getCurrentBytes();
                long totalBytes = downloadInfo.getTotalBytes();
                // Also avoids dividing by zero when the total size is still unknown.
                if (curBytes > totalBytes || totalBytes == 0) {
                    return 0;
                }
                return Double.valueOf((curBytes * 1.0 / totalBytes) * 100).intValue();
            }
        }
        return 0;
    }

    /**
     * The cursor must already be positioned on a row by the caller, and must include every column
     * read below. Category-105 rows need extra columns. Returns null for state 1 so queryResItems
     * drops the row; every other state yields an item.
     */
    public static ResItem getResItemFromCursor(Context context, Cursor cursor,ThemeItem themeItem, boolean isForceNotLock) {
        ResItem item = new ResItem();
        item.setResId(cursor.getString(cursor.getColumnIndex("res_id")));
        item.setName(cursor.getString(cursor.getColumnIndex("name")));
        // A null type column leaves isInnerRes at its default; 0 means inner, matching the 0/1
        // that insertRes writes.
        if(!cursor.isNull(cursor.getColumnIndex("type"))) {
            item.setIsInnerRes(cursor.getInt(cursor.getColumnIndex("type")) == 0);
        }
        item.setResType(cursor.getInt(cursor.getColumnIndex("category")));
        item.setThumbPath(cursor.getString(cursor.getColumnIndex("thumb_path")));
        item.setThumbPath199(cursor.getString(cursor.getColumnIndex("thumb_path_v2")));
        // Fold is checked before pad, so at most one extra thumbnail column is read, mirroring
        // insertRes.
        if (CommonUtils2.getInstance().isFold()) {
            item.setExtraThumbPath(cursor.getString(cursor.getColumnIndex("thumb_second_path")));
        } else if (CommonUtils2.getInstance().isPad()) {
            item.setExtraThumbPath(cursor.getString(cursor.getColumnIndex("thumb_land_path")));
        }
        // Edition may be read again further down for rows in state 3 that are not inner, even when
        // this flag is off.
        if (ResPlatUtils.isSupportResUpdate()) {
            item.setEdition(cursor.getInt(cursor.getColumnIndex("edition")));
        }

        if (item.getResType() == 105) {
            item.setHideWallpaper(cursor.getInt(cursor.getColumnIndex("hide_wallpaper")));
            item.setEditType(cursor.getInt(cursor.getColumnIndex("edit_type")));
            item.setSecondarySubtype(cursor.getInt(cursor.getColumnIndex("secondary_sub_type")));
            item.setRelyCapability(cursor.getInt(cursor.getColumnIndex("rely_capability")));
            item.setSubType(cursor.getInt(cursor.getColumnIndex("sub_type")));

            boolean isUsing = false;
            // A second lookup with the extra true argument, reached only when the caller's lookup
            // also returned null. If both are null, usage stays unset.
            if (themeItem == null){
                themeItem = ThemeUtils.getCurrentUseTheme(105, true);
            }
            if (themeItem != null) {
                // Items that isEditThemeByUser accepts skip the isDiyTheme check. Other items are
                // in use only when isDiyTheme is false and the res_id matches.
                if (ThemeUtils.isEditThemeByUser(item)){
                    isUsing = !isForceNotLock && TextUtils.equals(themeItem.getResId(), item.getResId());
                    if (isUsing) {
                        ThemeLog.i(TAG, "getResItemFromCursor isEditThemeByUser using=true, resId=" + item.getResId() + ", category=" + item.getResType());
                    }
                    item.setUsage(isUsing);
                } else {
                    isUsing = !isForceNotLock && !ApplyThemeUtils.isDiyTheme() && TextUtils.equals(themeItem.getResId(), item.getResId());
                    if (isUsing) {
                        ThemeLog.i(TAG, "getResItemFromCursor using=true, resId=" + item.getResId() + ", category=" + item.getResType());
                    }
                    item.setUsage(isUsing);
                }
            }
        } else {
            // Other categories compare against getCurrentUseId for their own category and ignore
            // isForceNotLock.
            item.setUsage(!ApplyThemeUtils.isDiyTheme() && TextUtils.equals(ThemeUtils.getCurrentUseId(item.getResType()), item.getResId()));
        }

        item.setAuthor(cursor.getString(cursor.getColumnIndex("author")));
        item.setPreviewList(GsonUtil.json2List(cursor.getString(cursor.getColumnIndex("preview_path")),String.class));
        item.setPreviewStyleList(GsonUtil.json2List(cursor.getString(cursor.getColumnIndex("preview_path_v2")),String.class));
        item.setFilePath(cursor.getString(cursor.getColumnIndex("file_path")));
        item.setExtra(cursor.getString(cursor.getColumnIndex("extra")));

        int downloadState = cursor.getInt(cursor.getColumnIndex("state"));

        // The columns above are read before this check, but a state-1 row is still discarded.
        if (downloadState == 1) {
            return null;
        }

        // States 2 and 9 both load the download id and live progress; only 9 also sets
        // hasNewEdition, which hasUpdate(ResItem) returns.
        if ((downloadState == 2) || (downloadState == 9)) {
            if (downloadState == 9) {
                item.setHasNewEdition(true);
            }
            long downloadId = cursor.getLong(cursor.getColumnIndex("download_id"));
            item.setDownloadId(downloadId);
            syncItemDownloadInfo(context, item, downloadId);
        }

        // The edition column is read here without the isSupportResUpdate check used above.
        if (downloadState == 3 && !item.isIsInnerRes()) {
            item.setDownloadTime(cursor.getLong(cursor.getColumnIndex("download_time")));
            item.setEdition(cursor.getInt(cursor.getColumnIndex("edition")));
        }

        item.setDownloadState(downloadState);
        // Only category-105 rows that are not inner carry the extra1 JSON written by
        // addDownloadRecord, plus the package and NovolandApiHelper filtering below.
        if(item.getResType() == 105 && !item.isIsInnerRes()) {
            try {

                String localExtraValue = cursor.getString(cursor.getColumnIndex("extra1"));
                if (!TextUtils.isEmpty(localExtraValue)) {
                    JSONObject localJSONObject = new JSONObject(localExtraValue);
                    item.setOfficialProgress(localJSONObject.optInt("officialProgress"));
                    item.setOfficialDownloadState(localJSONObject.optInt("officialDownloadState"));
                    item.setOfficialDownloadingStatusCode(localJSONObject.optInt("officialDownloadingStatusCode"));
                } else if(overseas && item.getEditType() != 1){
                    item.setOfficialDownloadState(downloadState);
                }
                // package_id may be absent from the cursor, so -1 is checked. A missing or empty
                // value falls back to the res_id.
                int packageIdin = cursor.getColumnIndex("package_id");
                String localPackageId = packageIdin != -1 ? cursor.getString(packageIdin) : "";
                item.setPackageId(TextUtils.isEmpty(localPackageId) ? item.getResId() : localPackageId);
                item.setDownloadTime(cursor.getLong(cursor.getColumnIndex("download_time")));
            } catch (JSONException e) {
                ThemeLog.e(TAG, "official parse extra1 error");
                e.printStackTrace();
            }
            // When original official data exists, "aod" is filtered if the screen lacks smart AOD
            // support. Each related item marked as filtered, for which downloadOrNot returns
            // false, filters a part by type: 7 gives "aod", 107 gives "card" and 106 gives
            // "callbackground".
            ResItem originData = NovolandApiHelper.getOriginOfficialData(item.getResId());
            if(originData != null){
                if(!NightPearlUtils.isSmartAodSupportedForScreen()){
                    NovolandApiHelper.filter(item,"aod");
                }
                List<ResItem> relatedResItems = originData.getRelatedResItems();
                if(relatedResItems != null){
                    for(ResItem resItem : relatedResItems){
                        if (resItem.isFilter() && !NovolandApiHelper.downloadOrNot(resItem)) {
                            if (resItem.getResType() == 7) {
                                NovolandApiHelper.filter(item,"aod");
                            } else if(resItem.getResType() == 107) {
                                NovolandApiHelper.filter(item,"card");
                            } else if(resItem.getResType() == 106) {
                                NovolandApiHelper.filter(item,"callbackground");
                            }
                        }
                    }
                }
            }
        }

        String extraValue = cursor.getString(cursor.getColumnIndex("extra2"));
        // insertRes writes "default" or "", and getDefaultOfficialItem selects rows by this value.
        if (TextUtils.equals(extraValue, "default")) {
            item.setDefault(true);
        } else {
            item.setDefault(false);
        }

        return item;
    }

    /**
     * Success means the provider returned a non-null Uri. An exception is logged and reported as
     * false.
     */
    public static boolean insertDb(ContentValues contentValues) {
        Uri uri = null;

        try {
            uri = ThemeApp.getInstance().getContentResolver().insert(IxtaVoConstants.RES_PLATFORM_URI, contentValues);
        } catch (Exception e) {
            ThemeLog.e(TAG, "insertDb error : " + e.getMessage());
        }
        return uri != null;
    }

    /**
     * Writes a full row. Preview lists are stored as JSON for getResItemFromCursor to read back,
     * type is 0 for inner and 1 otherwise, and category 105 gets its extra columns. Unlike
     * addDownloadRecord, no download_id or extra1 is written.
     */
    public static boolean insertRes(ResItem resItem) {
        ContentValues values = new ContentValues();
        values.put("res_id", resItem.getResId());
        values.put("package_id", resItem.getPackageId());
        values.put("name", resItem.getName());
        values.put("category", resItem.getResType());
        values.put("thumb_path", resItem.getThumbPath());
        values.put("thumb_path_v2", resItem.getThumbPath199());
        if (ResPlatUtils.isSupportResUpdate()) {
            values.put("edition", resItem.getEdition());
        }
        values.put("author", resItem.getAuthor());
        values.put("file_path", resItem.getFilePath());
        values.put("download_time", resItem.getDownloadTime());
        values.put("preview_path", GsonUtil.bean2Json(resItem.getPreviewList()));
        values.put("preview_path_v2", GsonUtil.bean2Json(resItem.getPreviewStyleList()));
        values.put("state", resItem.getDownloadState());
        values.put("extra", resItem.getExtra());
        values.put("type", resItem.isIsInnerRes() ? 0 : 1);
        values.put("extra2", resItem.isDefault() ? "default" : "");
        if (resItem.getResType() == 105) {
            values.put("secondary_sub_type",resItem.getSecondarySubtype());
            values.put("edit_type", resItem.getEditType());
            values.put("sub_type", resItem.getSubType());
            values.put("rely_capability",resItem.getRelyCapability());
            // sort is stored as a Double and is not read back by getResItemFromCursor.
            values.put("sort", Double.valueOf(resItem.getSort()));
            values.put("hide_wallpaper", resItem.getHideWallpaper());
            if (CommonUtils2.getInstance().isFold()) {
                values.put("thumb_second_path", resItem.getExtraThumbnail());
            } else if (CommonUtils2.getInstance().isPad()) {
                values.put("thumb_land_path", resItem.getExtraThumbnail());
            }
        }
        return insertDb(values);
    }

    /**
     * Returns -1 when there is no row, the cursor is null or the query throws.
     * queryCurResDownloadId callers accept only values above 0.
     */
    public static long queryColumnLongValue(Context context, final String column, final String selection, final String[] params) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(IxtaVoConstants.RES_PLATFORM_URI, new String[]{column}, selection, params, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(cursor.getColumnIndex(column));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
        return -1;
    }

    /**
     * Projects only _index to keep the cursor small. A null cursor, no rows or an exception all
     * give 0.
     */
    public static int queryCountInDB(Context context, String where, String[] params) {
        int count = 0;
        Cursor cursor = null;

        try {
            cursor = context.getContentResolver().query(IxtaVoConstants.RES_PLATFORM_URI, new String[]{"_index"}, where, params, null);
            if (cursor != null && cursor.moveToFirst()) {
                // getCount returns the full row count regardless of cursor position; moveToFirst
                // only confirms at least one row exists.
                count = cursor.getCount();
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "queryCountInDB, e:" + e);
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
        return count;
    }

    /**
     * Returns -1 when the res_id has no row.
     */
    public static long queryCurResDownloadId(String resId) {
        String[] params = new String[]{resId};
        return queryColumnLongValue(ThemeApp.getInstance(), "download_id", "res_id=?", params);
    }

    // 根据指定的条件，查询数据是否存在
    public static boolean queryExistInDB(Context context, String where, String[] params) {
        boolean exist = false;

        if (queryCountInDB(context, where, params) > 0) {
            exist = true;
        }
        return exist;
    }

    /**
     * Matches edit_type 1 or hide_wallpaper 1 in any category. Items are filled only with name,
     * edit type, secondary subtype and file path. They do not pass through getResItemFromCursor,
     * so state-1 rows are kept and no usage is computed.
     */
    public static ArrayList<ResItem> queryRasterAndDeclarationResItems(Context context) {
        ThemeLog.d(TAG, "queryRasterAndDeclarationResItems");
        ArrayList<ResItem> items = new ArrayList<>();
        Cursor cursor = null;

        try {
            String columns[] = {"name", "edit_type", "secondary_sub_type", "file_path"};
            String params[] = {String.valueOf(1), String.valueOf(1)};
            cursor = context.getContentResolver().query(IxtaVoConstants.RES_PLATFORM_URI, columns, "edit_type = ? OR hide_wallpaper = ? ", params, null);
            ThemeLog.d(TAG, "queryRasterAndDeclarationResItems has get cursor");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    ResItem item = new ResItem();
                    item.setName(cursor.getString(cursor.getColumnIndex("name")));
                    item.setEditType(cursor.getInt(cursor.getColumnIndex("edit_type")));
                    item.setSecondarySubtype(cursor.getInt(cursor.getColumnIndex("secondary_sub_type")));
                    item.setFilePath(cursor.getString(cursor.getColumnIndex("file_path")));
                    items.add(item);
                }
            } else {
                ThemeLog.d(TAG, "queryRasterAndDeclarationResItems cursor is null!");
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "queryRasterAndDeclarationResItems error,message is " + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
        ThemeLog.d(TAG, "queryRasterAndDeclarationResItems end");
        return items;
    }

    /**
     * Uses the cache when it is non-empty. Unlike queryResItemByResId, more than one match returns
     * null, so only a unique match yields an item.
     */
    public static ResItem queryResItemByDownloadId(Context context, long downloadId) {
        String[] params = new String[1];
        params[0] = String.valueOf(downloadId);
        List<ResItem> list = queryResItems(context, "download_id=?", params, true);
        int n = list.size();

        if(n == 0) {
            ThemeLog.d(TAG, "try to get,but can not find.");
            return null;
        } else if(n == 1) {
            return list.get(0);
        } else {
            ThemeLog.d(TAG, "get multi item with same downloadId==" + downloadId + ",and item num is " + n);
        }

        return null;
    }

    /**
     * Returns "" when the res_id has no row or the query fails.
     */
    public static String queryResPath(Context context, String resId) {
        String selection = "res_id=?";
        String[] params = new String[1];
        params[0] = resId;
        return queryColumnValue(context, "file_path", selection, params);
    }

    /**
     * Uses the same id fallback as getRealProgress. With download info found, it sets downloading,
     * the status code and booking, where booking means the allowed network type is "wifi". With no
     * info, the item is left unchanged.
     */
    public static void syncItemDownloadInfo(Context context, ResItem resItem,long downloadId) {
        String resId = resItem.getResId();
        if (downloadId < 0) {
            long queryDownloadId = queryCurResDownloadId(resId);
            if(queryDownloadId > 0) {
                downloadId = queryDownloadId;
            }
        }

        if (downloadId > 0) {
            String[] params = new String[]{String.valueOf(downloadId)};
            List<DownloadInfo> downInfos = ResDownloadManager2.getInstance().queryDownloadsInfo("_id=?",params,null);
            DownloadInfo downloadInfo = null;
            if (downInfos != null && !downInfos.isEmpty()) {
                downloadInfo = downInfos.get(0);
            }
            if (downloadInfo != null) {
                resItem.setDownloading(true);
                resItem.setDownloadingStatusCode(downloadInfo.getStatus());
                boolean isBooking = TextUtils.equals(downloadInfo.getAllowedNetType(),"wifi");
                resItem.setBookingDownload(isBooking);

                long curBytes = downloadInfo.getCurrentBytes();
                long totalBytes = downloadInfo.getTotalBytes();
                // Bad byte counts reset progress to 0 and return early, but the flags set above
                // stay set.
                if (curBytes > totalBytes || totalBytes == 0) {
                    ThemeLog.d(TAG, "error total bytes info ,curBytes : " + curBytes + ", and totalBytes : " + totalBytes);
                    resItem.setProgress(0);
                    return;
                }
                // Truncated, then capped at 99: 2047 of 2048 bytes gives 99.95 and so 99, and 2048
                // of 2048 gives 100, which becomes 99.
                double curPercent = curBytes * 1.0 / totalBytes;
                int currentProgress = Double.valueOf(curPercent * 100).intValue();
                // 进度最多显示到99
                if (100 == currentProgress) {
                    currentProgress = 99;
                }
                resItem.setProgress(currentProgress);
            }
        }
    }

    /**
     * True only when at least one row changed. A row with identical values still counts if the
     * provider reports it, and an exception gives false.
     */
    public static boolean updateDb(Context context, String where, String[] params, ContentValues contentValues) {

        boolean result = false;
        try {
            int ret = context.getContentResolver().update(IxtaVoConstants.RES_PLATFORM_URI, contentValues, where, params);
            if (ret > 0) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Updates every row with this res_id, duplicates included.
     */
    public static boolean updateDbByResId(String resId, ContentValues contentValues) {
        String selection = "res_id=?";
        String[] params = new String[1];
        params[0] = resId;
        return updateDb(ThemeApp.getInstance(), selection, params, contentValues);
    }

}
