/*
 * Keeps a table of downloaded skins, reached through the ContentResolver at
 * SkinDatabaseHelper.URI, in step with files under the storage skin path. Times are yyyyMMddHHmm
 * numbers from getCurrentTime, checked against each row by timeCompared; clearSkinOverdue reads
 * rows through getDownloadSkins and removes them through deleteSkinItem. updateSkinDatabase also
 * mirrors states 2 and 3 into default shared preferences. Provider errors are printed and
 * swallowed, so callers get empty lists, null or no change instead of exceptions.
 */
package app.skin;

import com.evmerel.theme.utils.CommonUtils2;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.provider.BaseColumns;
import android.text.TextUtils;

import androidx.compose.material.ripple.n_2;

import com.evmerel.theme.skin.db.SkinDatabaseHelper;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThreadManager;

import app.format.TextHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public abstract class SkinUtils {
    /**
     * Cached drawables are cleared and SkinResources re-enabled before any file is removed.
     */
    public static void clearSkinOverdue(Context context) {
        SkinResources.clearDrawableCache();
        SkinResources.enabled = true;
        long now = getCurrentTime();

        // State 1 is not 3, so the query has no filter and every row is visited.
        for(SkinInfo skinInfo : getDownloadSkins(context, 1)) {
            if (skinInfo.getDownloadState() == 2) {
                // Download state 2 removes the .tmp file and the row.
                deleteSkinItem(context, skinInfo.getId(), true);
            }

            // Both -2 (another app version) and -1 (expired) land here and remove the final file
            // and the row; with begin 100, end 200 and now 250 the result is -1.
            if (timeCompared(skinInfo, now) < 0) {
                deleteSkinItem(context, skinInfo.getId(), false);
            }
        }
    }

    public static void deleteSkinItem(Context context, int skinId, boolean isTemp) {
        // The path is skinPath, then skin_ and the id, joined with no separator, so skinPath must
        // already end with one; id 7 gives skinPath + skin_7, plus .tmp for a temporary file.
        String skinPath = StorageManagerWrapper.getInstance().getSkinPath();
        String skinFile;
        String skinId1 = "skin_" + skinId;

        // an unfinished download is stored with a ".tmp" suffix
        if (isTemp) {
            skinFile = TextHelper.concatStrings(skinPath + skinId1, ".tmp");
        } else {
            skinFile = skinPath + skinId1;
        }

        File file = new File(skinFile);
        // The delete result is not checked, and the row is removed whether or not a file existed.
        if (file.exists()) {
            file.delete();
        }

        String where = TextHelper.concatInt("uid=", skinId);
        try {
            // A failed provider delete is printed and not rethrown.
            context.getContentResolver().delete(SkinDatabaseHelper.URI, where, null);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Fixed version stamp; rows saved with any other version compare as -2 in timeCompared.
     */
    public static String getAppVersion() {
        return "8.6";
    }

    public static long getCurrentTime() {
        // Formatting as yyyyMMddHHmm in the default time zone and parsing to a long makes numeric
        // order follow time order, at minute precision.
        return NumberUtils.parseLong(new SimpleDateFormat("yyyyMMddHHmm").format(new Date()));
    }

    public static ArrayList<SkinInfo> getDownloadSkins(Context context, int downloadState) {
        String columnDownload = SkinDatabaseHelper.DOWNLOAD;
        String where = null;

        // Only state 3 adds a filter; any other value returns all rows.
        if (downloadState == 3) {
            where = columnDownload + "=" + downloadState;
        }

        ArrayList<SkinInfo> skinList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(SkinDatabaseHelper.URI, new String[]{
                    "uid", SkinDatabaseHelper.APP_VERSION,
                    SkinDatabaseHelper.BEGIN_TIME, SkinDatabaseHelper.END_TIME},
                    where, null, null);

            // A null cursor gives an empty list; otherwise rows are read until moveToNext fails.
            while (cursor != null) {
                if (!cursor.moveToNext()) {
                    break;
                }
                SkinInfo skinInfo = new SkinInfo();
                skinInfo.setId(cursor.getInt(cursor.getColumnIndex("uid")));
                skinInfo.setVersion(cursor.getString(cursor.getColumnIndex(SkinDatabaseHelper.APP_VERSION)));
                skinInfo.setBeginTime(cursor.getLong(cursor.getColumnIndex(SkinDatabaseHelper.BEGIN_TIME)));
                skinInfo.setEndTime(cursor.getLong(cursor.getColumnIndex(SkinDatabaseHelper.END_TIME)));
                skinList.add(skinInfo);
            }
        } catch (Exception exception) {
            // On an error the rows read so far are still returned, and the cursor is closed in
            // finally.
            exception.printStackTrace();
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }

        return skinList;
    }

    public static void getSkinInfo() {
        // When CommonUtils2 reports isPad nothing happens; otherwise a SkinInfoTask is handed to
        // ThreadManager.
        if (CommonUtils2.getInstance().isPad()) return;
        SkinInfoTask skinInfoTask = new SkinInfoTask();
        ThreadManager.getInstance().postTask(skinInfoTask, null);
    }

    public static SkinInfo querySkinItem(Context context, String skinId) {
        Cursor cursor;
        SkinInfo skinInfo = null;
        cursor = null;
        String selection = n_2.j("uid=", skinId);
        try {
            cursor = context.getContentResolver().query(SkinDatabaseHelper.URI, new String[]{
                    SkinDatabaseHelper.APP_VERSION,
                    SkinDatabaseHelper.UPDATE_TIME,
                    SkinDatabaseHelper.DOWNLOAD}, selection, null, null);
            // Only the first matching row is read; with no row or on an error the result is null,
            // and a found item carries version, update time and download state but no id.
            if (cursor != null && cursor.moveToNext()) {
                skinInfo = new SkinInfo();
                skinInfo.setVersion(cursor.getString(cursor.getColumnIndex(SkinDatabaseHelper.APP_VERSION)));
                skinInfo.setUpdateTimeTime(cursor.getLong(cursor.getColumnIndex(SkinDatabaseHelper.UPDATE_TIME)));
                skinInfo.setDownloadState(cursor.getInt(cursor.getColumnIndex(SkinDatabaseHelper.DOWNLOAD)));
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }

        return skinInfo;
    }

    // -2: no item or another app version, -1: expired, 0: active, 1: not active yet
    public static int timeCompared(SkinInfo skinInfo, long now) {
        if (skinInfo == null) {
            return -2;
        }
        if (!TextUtils.equals(skinInfo.getVersion(), getAppVersion())) {
            return -2;
        }
        // Both bounds are inclusive: with begin 100 and end 200, now 100 or 200 gives 0, 201 gives
        // -1 and 99 gives 1; the version check runs first, so a mismatched row is -2 even when in
        // range.
        if (now >= skinInfo.getBeginTime() && now <= skinInfo.getEndTime()) {
            return 0;
        }
        return now > skinInfo.getEndTime() ? -1 : 1;
    }

    public static void updateSkinDatabase(Context context, SkinInfo skinInfo, String skinId, int downloadState) {
        Cursor cursor = null;
        if (skinInfo != null) {
            // A non-null skinInfo supplies the id, overriding the skinId argument.
            skinId = String.valueOf(skinInfo.getId());
        }

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // Only states 2 and 3 are written to preferences, under skin_ plus the id; other states
        // leave that preference as it was.
        if (downloadState == 2) {
            editor.putInt("skin_" + skinId, 2).apply();
        } else if (downloadState == 3) {
            editor.putInt("skin_" + skinId, 3).apply();
        }

        String selection = n_2.j("uid=", skinId);
        try {
            cursor = context.getContentResolver().query(SkinDatabaseHelper.URI,
                    new String[]{BaseColumns._ID}, selection, null, null);
            // An existing row is updated by its _id, only the first when several share the uid;
            // without skinInfo only the download state is written.
            if (cursor != null && cursor.moveToFirst()) {
                int rowID = cursor.getInt(cursor.getColumnIndex(BaseColumns._ID));
                String where = "_id=" + rowID;
                ContentValues values = new ContentValues();
                if (skinInfo != null) {
                    values.put(SkinDatabaseHelper.APP_VERSION, skinInfo.getVersion());
                    values.put(SkinDatabaseHelper.BEGIN_TIME, skinInfo.getBeginTime());
                    values.put(SkinDatabaseHelper.END_TIME, skinInfo.getEndTime());
                    values.put(SkinDatabaseHelper.UPDATE_TIME, skinInfo.getUpdateTimeTime());
                }
                values.put(SkinDatabaseHelper.DOWNLOAD, downloadState);
                context.getContentResolver().update(SkinDatabaseHelper.URI, values, where, null);
            } else if (skinInfo != null) {
                ContentValues values = new ContentValues();
                values.put("uid", skinInfo.getId());
                values.put(SkinDatabaseHelper.APP_VERSION, skinInfo.getVersion());
                values.put(SkinDatabaseHelper.BEGIN_TIME, skinInfo.getBeginTime());
                values.put(SkinDatabaseHelper.END_TIME, skinInfo.getEndTime());
                values.put(SkinDatabaseHelper.UPDATE_TIME, skinInfo.getUpdateTimeTime());
                values.put(SkinDatabaseHelper.DOWNLOAD, downloadState);
                context.getContentResolver().insert(SkinDatabaseHelper.URI, values);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
    }
}
