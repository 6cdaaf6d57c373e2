/*
 * Reads and changes flip-style resource rows (category 108, sub_type 3) in the resource platform
 * content provider. queryResItems is the main read path: it runs a query and turns each row into a
 * ResItem through getFlipItemFromCursor, which reads columns with the null-tolerant helpers
 * getIntColumn and getStringColumn. The single-item lookups use that list and keep its first
 * element when several rows match. Max-sort and last-id queries read one column from a one-row
 * result. Deletes and updates go through DbUtils with the same res_id selection.
 */
package app.resdb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.profileinstaller.c_2;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.JsonUtils2;
import com.evmerel.theme.utils.ThemeLog;

import java.util.ArrayList;
import java.util.List;

public abstract class FlipDatabase {
    /**
     * Returns -1 when the column is missing, which looks the same as a stored -1.
     */
    public static int getIntColumn(Cursor cursor, String columnName) {
        int columnIndex = cursor.getColumnIndex(columnName);
        if (columnIndex < 0) {
            return -1;
        }
        return cursor.getInt(columnIndex);
    }

    /**
     * Maps both a missing column and an empty or null value to null, so callers see only null or
     * non-empty text.
     */
    public static String getStringColumn(Cursor cursor, String columnName) {
        int columnIndex = cursor.getColumnIndex(columnName);
        String str = null;
        if (columnIndex < 0) {
            return null;
        }
        String str2 = cursor.getString(columnIndex);
        if (!TextUtils.isEmpty(str2)) {
            str = str2;
        }
        return str;
    }

    public static int deleteDbByResId(String resId) {
        return DbUtils.deleteDb(ThemeApp.getInstance(), getFlipStyleSelection(), new String[]{resId});
    }

    /**
     * Builds a ResItem from the cursor's current row without moving the cursor; it always returns
     * a new item.
     */
    public static ResItem getFlipItemFromCursor(Cursor cursor) {
        ResItem flipStyle = new ResItem();
        flipStyle.setResId(getStringColumn(cursor, "res_id"));
        flipStyle.setName(getStringColumn(cursor, "name"));
        // A missing "type" column reads as -1, so the item is then treated as not built in.
        flipStyle.setIsInnerRes(getIntColumn(cursor, "type") == 0);
        flipStyle.setResType(getIntColumn(cursor, "category"));
        flipStyle.setThumbPath(getStringColumn(cursor, "thumb_path"));
        // Edition is only read when resource updates are supported; otherwise it keeps ResItem's
        // default.
        if (ResPlatUtils.isSupportResUpdate()) {
            flipStyle.setEdition(getIntColumn(cursor, "edition"));
        }
        flipStyle.setSubType(getIntColumn(cursor, "sub_type"));
        int sortIndex = cursor.getColumnIndex("sort");
        flipStyle.setSort(sortIndex < 0 ? -1.0d : cursor.getDouble(sortIndex));
        // The item counts as in use when its res_id equals the flip theme id stored in the user's
        // secure settings.
        flipStyle.setUsage(TextUtils.equals(GlobalSettingsUtils.getFlipSecureStringForUser(ThemeApp.getInstance(), "flip_screen_theme_resid"), flipStyle.getResId()));
        flipStyle.setAuthor(getStringColumn(cursor, "author"));
        // "preview_path" holds a JSON array of strings; the parsed list is copied into a new
        // ArrayList.
        flipStyle.setPreviewList(new ArrayList<>(JsonUtils2.json2List(getStringColumn(cursor, "preview_path"), String.class)));
        flipStyle.setFilePath(getStringColumn(cursor, "file_path"));
        flipStyle.setExtra(getStringColumn(cursor, "extra"));
        flipStyle.setExtra1(getStringColumn(cursor, "extra1"));
        flipStyle.setExtra2(getStringColumn(cursor, "extra2"));
        flipStyle.setExtra3(getStringColumn(cursor, "extra3"));
        flipStyle.setExtra4(getStringColumn(cursor, "extra4"));
        flipStyle.setExtra5(getStringColumn(cursor, "extra5"));
        int state = getIntColumn(cursor, "state");
        // Download time is only read for downloaded (state 3) items that are not built in; for the
        // rest it keeps ResItem's default.
        if (state == 3 && !flipStyle.isIsInnerRes()) {
            int downloadTimeIndex = cursor.getColumnIndex("download_time");
            flipStyle.setDownloadTime(downloadTimeIndex < 0 ? -1L : cursor.getLong(downloadTimeIndex));
        }
        flipStyle.setDownloadState(state);
        // Only the exact string "1" marks the default style.
        flipStyle.setDefault(TextUtils.equals(getStringColumn(cursor, "is_default"), "1"));
        return flipStyle;
    }

    /**
     * Returns "sort" for every type; the argument is not used.
     */
    public static String getFlipOrderRule(int type) {
        return "sort";
    }

    public static String getFlipStyleSelection() {
        return "res_id=? AND sub_type= 3 AND category= 108";
    }

    /**
     * Returns the res_id of a flip style marked is_default=1, or "" if there is none. The query
     * has no sort order, so when several match, the first row the provider returns wins.
     */
    public static String queryDefaultFlipStyleId(Context context) {
        List<ResItem> flipStyles = queryResItems(context, "sub_type= 3 AND category= 108 AND is_default= 1", new String[0]);
        int length = flipStyles.size();
        if (length == 0) {
            return "";
        }
        if (length == 1) {
            return flipStyles.get(0).getResId();
        }
        ThemeLog.d("FlipDBUtils", "queryDefaultFlipStyleId size is " + flipStyles.size());
        return flipStyles.get(0).getResId();
    }

    /**
     * Filters only on res_id and category 108, with no sub_type condition, unlike
     * queryFlipStyleByResId.
     */
    public static ResItem queryFlipItemByResId(Context context, String resId) {
        return queryResItemByResId(context, resId, 108);
    }

    /**
     * Returns the highest "sort" among flip styles, or -1.0 when there are none, no column or an
     * error.
     */
    public static double queryFlipMaxValue(Context context) {
        Cursor cursor = null;
        try {
            String[] selectionArgs = {String.valueOf(108), String.valueOf(3)};
            // Becomes "sort DESC limit 1", so the single row returned holds the highest sort
            // value.
            String sortOrder = getFlipOrderRule(3) + " DESC limit 1";
            cursor = context.getContentResolver().query(IxtaVoConstants.RES_PLATFORM_URI, new String[]{"sort"}, "category=? AND sub_type= ?", selectionArgs, sortOrder);
            if (cursor == null || !cursor.moveToFirst()) {
                return -1.0d;
            }
            int sortIndex = cursor.getColumnIndex("sort");
            double maxValue = sortIndex < 0 ? -1.0d : cursor.getDouble(sortIndex);
            ThemeLog.i("FlipDBUtils", "queryFlipMaxValue, max value is " + maxValue);
            return maxValue;
        } catch (Exception e) {
            ThemeLog.e("FlipDBUtils", "queryColumnValue error:" + e.getMessage());
            return -1.0d;
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
    }

    /**
     * Looks up by res_id with the full flip-style selection; it returns null for no match and the
     * first row when several share the id.
     */
    public static ResItem queryFlipStyleByResId(Context context, String resId) {
        List<ResItem> flipStyleList = queryResItems(context, getFlipStyleSelection(), new String[]{resId});
        int length = flipStyleList.size();
        if (length == 0) {
            return null;
        }
        if (length == 1) {
            return flipStyleList.get(0);
        }
        ThemeLog.d("FlipDBUtils", "get multi item with same resId==" + resId + ",and item num is" + length);
        return flipStyleList.get(0);
    }

    /**
     * Returns the res_id of the top row by descending res_id among flip styles, or "" on no row or
     * an error; unlike the edited-theme version there is no minimum id.
     */
    public static String queryLastResItem(Context context) {
        Cursor cursor = null;
        String[] strArr = {String.valueOf(108), String.valueOf(3)};
        try {
            cursor = context.getContentResolver().query(IxtaVoConstants.RES_PLATFORM_URI, null, "category=? AND sub_type= ?", strArr, "res_id DESC LIMIT 1");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int columnIndex = cursor.getColumnIndex("res_id");
                    if (columnIndex >= 0) {
                        return cursor.getString(columnIndex);
                    }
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
     * Finds the flip style whose extra3 equals relatedId and has the highest res_id; it returns
     * null when none matches or on an error.
     */
    public static ResItem queryLastResItemByRelateThemeId(Context context, String relatedId) {
        c_2.q("queryLastResItemByRelateThemeId--relateThemeId:", relatedId, "FlipDBUtils");
        String selection = "extra3=? AND sub_type= 3 AND category= 108";
        String[] selectionArgs = {relatedId};
        String sortOrder = "res_id DESC LIMIT 1";
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(IxtaVoConstants.RES_PLATFORM_URI, null, selection, selectionArgs, sortOrder);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    if (cursor.getColumnIndex("res_id") >= 0) {
                        ResItem flipItem = getFlipItemFromCursor(cursor);
                        if (flipItem == null) {
                            return null;
                        }
                        return flipItem;
                    }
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
     * The category is bound as a string argument for the second placeholder; several matches are
     * logged and the first is kept.
     */
    public static ResItem queryResItemByResId(Context context, String resId, int category) {
        List<ResItem> items = queryResItems(context, "res_id=? AND category= ?", new String[]{resId, String.valueOf(category)});
        int length = items.size();
        if (length == 0) {
            return null;
        }
        if (length == 1) {
            return items.get(0);
        }
        ThemeLog.d("FlipDBUtils", "get multi item with same resId==" + resId + ",and item num is" + length);
        return items.get(0);
    }

    /**
     * Never returns null. An exception part way through is logged and the items read before it are
     * still returned.
     */
    public static ArrayList<ResItem> queryResItems(Context context, String selection, String[] selectionArgs) {
        ArrayList<ResItem> resultItems = new ArrayList<>();
        Cursor cursor = null;
        try {
            // A null projection fetches every column, which getFlipItemFromCursor needs; the null
            // sort order leaves row order to the provider.
            cursor = context.getContentResolver().query(IxtaVoConstants.RES_PLATFORM_URI, null, selection, selectionArgs, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    resultItems.add(getFlipItemFromCursor(cursor));
                }
            }
        } catch (Exception e) {
            ThemeLog.e("FlipDBUtils", "queryResItems error,message is " + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
        return resultItems;
    }

    /**
     * Reads the "sort" of the flip style with this res_id; -1.0 means no row, no column or an
     * error.
     */
    public static double querySortValue(Context context, String resId) {
        Cursor cursor = null;
        try {
            String selection = getFlipStyleSelection();
            String[] selectionArgs = {resId};
            Uri uri = IxtaVoConstants.RES_PLATFORM_URI;
            String[] projection = new String[]{"sort"};
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return -1.0d;
            }
            int sortIndex = cursor.getColumnIndex("sort");
            return sortIndex >= 0 ? cursor.getDouble(sortIndex) : -1.0d;
        } catch (Exception e) {
            ThemeLog.e("FlipDBUtils", "queryColumnValue error:" + e.getMessage());
            return -1.0d;
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
    }

    /**
     * Updates every flip-style row with this res_id to the values in cv, with the same selection
     * used by deleteDbByResId.
     */
    public static boolean updateDbByResId(String resId, ContentValues cv) {
        return DbUtils.updateDb(ThemeApp.getInstance(), getFlipStyleSelection(), new String[]{resId}, cv);
    }
}
