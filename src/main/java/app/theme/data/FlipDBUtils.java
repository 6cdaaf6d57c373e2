/*
 * Reads and writes flip-screen style rows through the resource-platform content provider, where a
 * flip style is a row with category 108 and sub_type 3. Query methods build a selection, run it
 * against IxtaVoConfig.RES_PLATFORM_URI, and turn rows into ResItem objects with
 * getFlipItemFromCursor. The get*Column helpers return -1 or null when a column is missing from
 * the cursor. Every cursor is closed in a finally block, and query errors are logged and returned
 * as an empty list, null, an empty string or -1. Updates and deletes go through ThemeDbUtils using
 * the shared per-res_id selection from getFlipStyleSelection.
 */
package app.theme.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.SettingsHelper;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.ThemeLog;

import text2.ConcatUtils;

import java.util.ArrayList;
import java.util.List;

public class FlipDBUtils {
    /**
     * Deletes only flip-style rows with this res_id and passes back the count returned by
     * ThemeDbUtils.deleteDb.
     */
    public static int deleteDbByResId(String resId) {
        return ThemeDbUtils.deleteDb(ThemeApp.getInstance(), getFlipStyleSelection(), new String[]{resId});
    }

    /**
     * Maps the cursor's current row without moving the cursor, so the caller must position it
     * first.
     */
    public static ResItem getFlipItemFromCursor(Cursor cursor) {
        ResItem item = new ResItem();
        item.setResId(getStringColumn(cursor, "res_id"));
        item.setName(getStringColumn(cursor, "name"));
        // A type of 0 marks an inner resource; a missing column reads as -1 and so gives false.
        item.setIsInnerRes(getIntColumn(cursor, "type") == 0);
        item.setResType(getIntColumn(cursor, "category"));
        item.setThumbPath(getStringColumn(cursor, "thumb_path"));
        // When resource updates are not supported, edition is not read and keeps whatever ResItem
        // starts with.
        if(ResPlatUtils.isSupportResUpdate()) {
            item.setEdition(getIntColumn(cursor, "edition"));
        }
        item.setSubType(getIntColumn(cursor, "sub_type"));
        item.setSort(getDoubleColumn(cursor, "sort"));
        // Usage comes from the current user's secure setting rather than from the row, so this is
        // one settings read for each mapped row.
        String stringForUser = SettingsHelper.getFlipSecureStringForUser(ThemeApp.getInstance(), "flip_screen_theme_resid");
        item.setUsage(TextUtils.equals(stringForUser, item.getResId()));
        item.setAuthor(getStringColumn(cursor, "author"));
        // The preview_path column holds a JSON array of strings, which GsonUtil.json2List turns
        // into the preview list.
        item.setPreviewList(GsonUtil.json2List(getStringColumn(cursor, "preview_path"), String.class));
        item.setFilePath(getStringColumn(cursor, "file_path"));
        item.setExtra(getStringColumn(cursor, "extra"));
        item.setExtra1(getStringColumn(cursor, "extra1"));
        item.setExtra2(getStringColumn(cursor, "extra2"));
        item.setExtra3(getStringColumn(cursor, "extra3"));
        item.setExtra4(getStringColumn(cursor, "extra4"));
        item.setExtra5(getStringColumn(cursor, "extra5"));
        int downloadState = getIntColumn(cursor, "state");
        // download time is only read for non-inner items in state 3
        if (downloadState == 3 && !item.isIsInnerRes()) {
            int colIndex = cursor.getColumnIndex("download_time");
            // -1 stands for a download time whose column is absent from the projection.
            item.setDownloadTime(colIndex >= 0 ? cursor.getLong(colIndex) : -1L);
        }
        item.setDownloadState(downloadState);
        // is_default is read as text, and only the exact string "1" sets the flag; a missing or
        // empty value gives null and so false.
        item.setDefault(TextUtils.equals(getStringColumn(cursor, "is_default"), "1"));
        return item;
    }

    /**
     * Returns "" when no default flip style exists or the query fails. With several defaults it
     * logs the count and takes the first row, whose order is left to the provider because no sort
     * order is passed.
     */
    public static String queryDefaultFlipStyleId(Context context) {
        String resId = "";
        List<ResItem> items = queryResItems(context, "sub_type= 3 AND category= 108 AND is_default= 1", new String[0]);
        int size = items.size();
        if (size == 0) {
            return resId;
        }
        if (size == 1) {
            return items.get(0).getResId();
        }
        ThemeLog.d("FlipDBUtils", ConcatUtils.newBuilderWith("queryDefaultFlipStyleId size is ").append(items.size()).toString());
        return items.get(0).getResId();
    }

    public static ResItem queryFlipItemByResId(Context context, String resId) {
        return queryResItemByResId(context, resId, 108);
    }

    /**
     * Reads the single highest sort value among flip styles and returns -1.0 if there are no rows,
     * the cursor is null, the sort column is absent or the query throws.
     */
    public static double queryFlipMaxValue(Context context) {
        double sortValue = -1.0d;
        Cursor cursor = null;
        try {
            String[] values = {String.valueOf(108), String.valueOf(3)};
            // Putting "limit 1" into the order clause depends on the provider placing sortOrder
            // directly into the SQL; here it becomes "sort DESC limit 1".
            String sortOrder = getFlipOrderRule(3)
                    + " DESC limit 1";
            cursor = context.getContentResolver()
                    .query(IxtaVoConfig.RES_PLATFORM_URI,
                            new String[]{"sort"},
                            "category=? AND sub_type= ?", values, sortOrder);
            if (cursor != null && cursor.moveToFirst()) {
                sortValue = getDoubleColumn(cursor, "sort");
                ThemeLog.i("FlipDBUtils", "queryFlipMaxValue, max value is " + sortValue);
            }
        } catch (Exception e) {
            ThemeLog.e("FlipDBUtils", "queryColumnValue error:" + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
        return sortValue;
    }

    /**
     * Unlike queryFlipItemByResId, this also requires sub_type 3. Duplicates are logged and the
     * first row wins.
     */
    public static ResItem queryFlipStyleByResId(Context context, String resId) {
        String selection = getFlipStyleSelection();
        String[] selectionArgs = {resId};
        List<ResItem> items = queryResItems(context, selection, selectionArgs);
        int size = items.size();
        if (size == 0) {
            return null;
        }
        if (size == 1) {
            return items.get(0);
        }
        ThemeLog.d("FlipDBUtils", "get multi item with same resId==" + resId + ",and item num is" + size);
        return items.get(0);
    }

    /**
     * Returns the res_id of the flip style that comes first when res_id is sorted descending. It
     * returns "" for a null cursor, no rows, a missing column or an error.
     */
    public static String queryLastResItem(Context context) {
        String[] projection = null;
        String selection = "category=? AND sub_type= ?";
        String[] selectionArgs = {String.valueOf(108), String.valueOf(3)};
        String sortOrder = "res_id DESC LIMIT 1";
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver()
                    .query(IxtaVoConfig.RES_PLATFORM_URI, projection, selection, selectionArgs, sortOrder);
            if (cursor == null) {
                return "";
            }
            // The loop returns on the first row that has a res_id column, and LIMIT 1 allows at
            // most one row.
            while (cursor.moveToNext()) {
                int colIndex = cursor.getColumnIndex("res_id");
                if (colIndex >= 0) {
                    return cursor.getString(colIndex);
                }
            }
            return "";
        } catch (Exception e) {
            ThemeLog.e("FlipDBUtils", "queryLastResItem error, message is " + e.getMessage());
            return "";
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
    }

    /**
     * Finds the flip style whose extra3 equals relateThemeId, taking the greatest res_id. It
     * returns null when there is no match, the cursor is null or the query throws.
     */
    public static ResItem queryLastResItemByRelateThemeId(Context context, String relateThemeId) {
        ExposeLogUtils.logInfoConcat("queryLastResItemByRelateThemeId--relateThemeId:", relateThemeId, "FlipDBUtils");
        String selection = "extra3=? AND sub_type= 3 AND category= 108";
        String[] projection = null;
        String[] selectionArgs = {relateThemeId};
        String sortOrder = "res_id DESC LIMIT 1";
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver()
                    .query(IxtaVoConfig.RES_PLATFORM_URI, projection, selection, selectionArgs, sortOrder);
            if (cursor == null) {
                return null;
            }
            while (cursor.moveToNext()) {
                // A row is mapped only if the projection includes res_id. Otherwise the loop moves
                // on and the method ends with null.
                int colIndex = cursor.getColumnIndex("res_id");
                if (colIndex >= 0) {
                    ResItem item = getFlipItemFromCursor(cursor);
                    if (item == null) {
                        return null;
                    }
                    return item;
                }
            }
            return null;
        } catch (Exception e) {
            ThemeLog.e("FlipDBUtils", "queryLastResItemByRelateThemeId error, message is " + e.getMessage());
            return null;
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
    }

    /**
     * Matches on res_id and category only, so a row with any sub_type can be returned.
     */
    public static ResItem queryResItemByResId(Context context, String resId, int category) {
        String selection = "res_id=? AND category= ?";
        String[] selectionArgs = {resId, String.valueOf(category)};
        List<ResItem> items = queryResItems(context, selection, selectionArgs);
        int size = items.size();
        if (size == 0) {
            return null;
        }
        if (size == 1) {
            return items.get(0);
        }
        ThemeLog.d("FlipDBUtils", "get multi item with same resId==" + resId + ",and item num is" + size);
        return items.get(0);
    }

    /**
     * Asks for all columns with no ordering and maps every row. If an exception happens partway
     * through, the rows already added stay in the list, so the result can be partial instead of
     * empty.
     */
    public static ArrayList<ResItem> queryResItems(
            Context context, String selection, String[] selectionArgs) {
        ArrayList<ResItem> loaclResItems = new ArrayList<>();
        Cursor cursor = null;
        String orderBy = null;
        try {
            cursor = context.getContentResolver()
                    .query(IxtaVoConfig.RES_PLATFORM_URI, 
                    null, selection, selectionArgs, orderBy);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    loaclResItems.add(getFlipItemFromCursor(cursor));
                }
            }
        } catch (Exception e) {
            ThemeLog.e("FlipDBUtils", "queryResItems error,message is " + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
        return loaclResItems;
    }

    /**
     * Returns the sort value of the first flip-style row with this res_id. -1.0 covers no row, a
     * missing column and an error alike.
     */
    public static double querySortValue(Context context, String resId) {
        Cursor cursor = null;
        double sortValue = -1.0d;
        try {
            String selection = getFlipStyleSelection();
            String[] selectionArgs = {resId};
            cursor = context.getContentResolver()
                    .query(IxtaVoConfig.RES_PLATFORM_URI, 
                            new String[]{"sort"}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return getDoubleColumn(cursor, "sort");
            }
        } catch (Exception e) {
            ThemeLog.e("FlipDBUtils", "queryColumnValue error:" + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
        return sortValue;
    }

    /**
     * Changes only flip-style rows with this res_id and returns ThemeDbUtils.updateDb's result.
     */
    public static boolean updateDbByResId(String resId, ContentValues contentValues) {
        String selection = getFlipStyleSelection();
        String[] selectionArgs = {resId};
        return ThemeDbUtils.updateDb(ThemeApp.getInstance(), selection, selectionArgs, contentValues);
    }

    /**
     * -1.0 stands for a column absent from the cursor; it does not reflect the stored value.
     */
    public static double getDoubleColumn(Cursor cursor, String columnName) {
        int colIndex = cursor.getColumnIndex(columnName);
        if (colIndex < 0) {
            return -1.0d;
        }
        return cursor.getDouble(colIndex);
    }

    /**
     * -1 stands for a column absent from the cursor, so callers comparing to 0 or 3 treat it as
     * neither.
     */
    public static int getIntColumn(Cursor cursor, String columnName) {
        int colIndex = cursor.getColumnIndex(columnName);
        if (colIndex < 0) {
            return -1;
        }
        return cursor.getInt(colIndex);
    }

    /**
     * An empty string becomes null, so "" and a missing column give the same result.
     */
    public static String getStringColumn(Cursor cursor, String columnName) {
        int colIndex = cursor.getColumnIndex(columnName);
        if (colIndex < 0) {
            return null;
        }
        String value = cursor.getString(colIndex);
        return !TextUtils.isEmpty(value) ? value : null;
    }

    /**
     * Returns "sort" whatever category is passed.
     */
    public static String getFlipOrderRule(int category) {
        return "sort";
    }

    /**
     * Shared by the delete, update, style lookup and sort queries; its one ? takes a res_id.
     */
    public static String getFlipStyleSelection() {
        return "res_id=? AND sub_type= 3 AND category= 108";
    }
}
