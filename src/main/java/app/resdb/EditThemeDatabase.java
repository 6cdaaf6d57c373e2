/*
 * Reads and builds rows for user-edited theme entries (category 105, edit_type 1) in the resource
 * platform content provider at IxtaVoConstants.RES_PLATFORM_URI. getContentValues and
 * putEditThumbnailPath prepare column values for writing. The query methods read a single row or
 * value back and turn an empty result or any exception into a fixed default (-1.0, 0 or ""). Each
 * query closes its cursor in a finally block, so callers get plain values and never hold a cursor.
 */
package app.resdb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import app.format.TextHelper;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.NumberUtils;

import java.io.File;

import wallpaper2.MiscHelpers;

public abstract class EditThemeDatabase {
    /**
     * Finds the largest "sort" value among edited-theme rows by asking the provider for the single
     * highest row; returns -1.0 when there are no rows, no "sort" column or an error.
     */
    public static double editThemeSortMaxValue() {
        Cursor cursor = null;
        try {
            // Bound in order to the two placeholders: category=105, edit_type=1.
            String[] strArr = {String.valueOf(105), String.valueOf(1)};
            Uri uri = IxtaVoConstants.RES_PLATFORM_URI;
            String[] strArr2 = new String[]{"sort"};
            ThemeApp themeApp = ThemeApp.getInstance();
            String str = "category=? AND edit_type= ?";
            // The LIMIT 1 suffix on the sort order means at most one row comes back, and with DESC
            // it is the maximum.
            String str2 = "sort DESC limit 1";
            cursor = themeApp.getContentResolver().query(uri, strArr2, str, strArr, str2);
            if (cursor == null || !cursor.moveToFirst()) {
                return -1.0d;
            }
            int columnIndex = cursor.getColumnIndex("sort");
            double d = columnIndex < 0 ? -1.0d : cursor.getDouble(columnIndex);
            StringBuilder sb = new StringBuilder();
            sb.append("queryFlipMaxValue, max value is ");
            sb.append(d);
            ThemeLog.i("EditThemeDBUtils", sb.toString());
            return d;
        } catch (Exception e) {
            ThemeLog.e("EditThemeDBUtils", "queryColumnValue error:" + e.getMessage());
            return -1.0d;
        } finally {
            // Runs on every path, including the early returns, so the cursor is released even when
            // the query fails.
            VivoIoUtils.closeSilently(cursor);
        }
    }

    /**
     * Builds a full insert row for an edited theme whose files sit at path. It fixes edit_type 1,
     * author "user", category 105 and state 3, and copies extra1, extra2, extra3 and extra5 from
     * themeItem (extra4 is not copied). themeItem must not be null, and it is also changed: its
     * thumbnail is set when the main thumbnail exists.
     */
    public static ContentValues getContentValues(String path, ThemeItem themeItem) {
        ContentValues values = new ContentValues();
        values.put("file_path", path);
        values.put("edit_type", 1);
        values.put("author", "user");
        File file = new File(path);
        // Thumbnail columns are only filled when path is an existing directory; otherwise the row
        // has no thumb_* keys at all.
        if (file.exists() && file.isDirectory()) {
            // The pieces passed include no separator between path and "thumb", so for a path like
            // "/x/theme/" the result is "/x/theme/thumb/thumb_0"; path is expected to end with a
            // separator.
            String thumbPath = TextHelper.appendTwoStrings(TextHelper.newBuilderTwo(path, "thumb"), File.separator, "thumb_0");
            if (MiscHelpers.fileExists(thumbPath)) {
                values.put("thumb_path", thumbPath);
                // Only the main thumbnail is written back to the item; the second and land
                // variants go only into the row.
                themeItem.setThumbnail(thumbPath);
            }
            String secondPath = MiscHelpers.concatFour(path, "thumb", File.separator, "thumb_0_second");
            if (MiscHelpers.fileExists(secondPath)) {
                values.put("thumb_second_path", secondPath);
            }
            String landPath = MiscHelpers.concatFour(path, "thumb", File.separator, "thumb_0_land");
            if (MiscHelpers.fileExists(landPath)) {
                values.put("thumb_land_path", landPath);
            }
        }
        values.put("extra1", themeItem.getExtra1());
        values.put("extra2", themeItem.getExtra2());
        values.put("extra3", themeItem.getExtra3());
        values.put("extra5", themeItem.getExtra5());
        values.put("category", 105);
        values.put("state", 3);
        return values;
    }

    /**
     * Has one placeholder for res_id, so callers pass a one-element argument array; edit_type and
     * category are fixed in the text.
     */
    public static String getEdidThemeSelection() {
        return "res_id=? AND edit_type= 1 AND category= 105";
    }

    /**
     * Adds the same three optional thumbnail columns as getContentValues, but to an existing
     * ContentValues. It does nothing when path is empty, file or contentValues is null, or file is
     * not an existing directory.
     */
    public static void putEditThumbnailPath(String path, File file, ContentValues contentValues) {
        if (!TextUtils.isEmpty(path) && file != null && contentValues != null && file.exists() && file.isDirectory()) {
            String thumbPath = TextHelper.appendTwoStrings(TextHelper.newBuilderTwo(path, "thumb"), File.separator, "thumb_0");
            if (MiscHelpers.fileExists(thumbPath)) {
                contentValues.put("thumb_path", thumbPath);
            }
            String secondPath = MiscHelpers.concatFour(path, "thumb", File.separator, "thumb_0_second");
            if (MiscHelpers.fileExists(secondPath)) {
                contentValues.put("thumb_second_path", secondPath);
            }
            String landPath = MiscHelpers.concatFour(path, "thumb", File.separator, "thumb_0_land");
            if (MiscHelpers.fileExists(landPath)) {
                contentValues.put("thumb_land_path", landPath);
            }
        }
    }

    /**
     * Returns the res_id of the row with the highest res_id among edited themes, or "" when there
     * is none, the id is below 10000, or the query fails.
     */
    public static String queryLastResItem() {
        Cursor cursor = null;
        try {
            String[] strArr = {String.valueOf(105), String.valueOf(1)};
            Uri uri = IxtaVoConstants.RES_PLATFORM_URI;
            String str = "category=? AND edit_type= ?";
            String str3 = "res_id DESC LIMIT 1";
            cursor = ThemeApp.getInstance().getContentResolver().query(uri, null, str, strArr, str3);
            if (cursor != null) {
                // With LIMIT 1 this loop sees at most one row, so a top id such as "9999" gives ""
                // rather than falling back to a lower row, while "10003" is returned.
                while (cursor.moveToNext()) {
                    int columnIndex = cursor.getColumnIndex("res_id");
                    if (columnIndex >= 0) {
                        String resId = cursor.getString(columnIndex);
                        // Only ids of 10000 and above are taken
                        if (NumberUtils.parseInt(resId) >= 10000) {
                            return resId;
                        }
                    }
                }
            }
            return "";
        } catch (Exception e) {
            ThemeLog.e("EditThemeDBUtils", "queryLastResItem error, message is " + e.getMessage());
            return "";
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
    }

    /**
     * Reads the "edition" of the edited theme with this res_id; 0 stands for no row, no column or
     * an error, so callers cannot tell those apart from a stored 0.
     */
    public static int queryResEdition(String resId) {
        Cursor cursor = null;
        try {
            String edidThemeSelection = getEdidThemeSelection();
            String[] strArr2 = {resId};
            ThemeApp themeApp = ThemeApp.getInstance();
            Uri uri = IxtaVoConstants.RES_PLATFORM_URI;
            String[] strArr = new String[]{"edition"};
            cursor = themeApp.getContentResolver().query(uri, strArr, edidThemeSelection, strArr2, null);
            // Only the first matching row is read if several share the res_id.
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex("edition");
                int edition = columnIndex < 0 ? 0 : cursor.getInt(columnIndex);
                return edition;
            }
            return 0;
        } catch (Exception e) {
            ThemeLog.e("EditThemeDBUtils", "queryResEdition error:" + e.getMessage());
            return 0;
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
    }

    /**
     * Like editThemeSortMaxValue but for one res_id and through the given context; -1.0 means no
     * row, no column or an error.
     */
    public static double querySortValue(Context context, String resId) {
        Cursor cursor = null;
        try {
            String edidThemeSelection = getEdidThemeSelection();
            String[] strArr2 = {resId};
            Uri uri = IxtaVoConstants.RES_PLATFORM_URI;
            String[] strArr = new String[]{"sort"};
            cursor = context.getContentResolver().query(uri, strArr, edidThemeSelection, strArr2, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return -1.0d;
            }
            int columnIndex = cursor.getColumnIndex("sort");
            double d = columnIndex < 0 ? -1.0d : cursor.getDouble(columnIndex);
            return d;
        } catch (Exception e) {
            ThemeLog.e("EditThemeDBUtils", "queryColumnValue error:" + e.getMessage());
            return -1.0d;
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
    }
}
