/*
 * Tracks time-limited skins, each stored as a content-provider row keyed by uid and as a file
 * under the skin path. getSkinInfo hands the update work to a SkinUpdateTask on the thread pool,
 * and updateSkinDatabase records each skin's download state both in default shared preferences and
 * in its row. querySkinItem and getDownloadSkins read those rows back. clearSkinOverdue then walks
 * all rows and uses timeCompared and deleteSkinItem to remove skins that are mid-download, expired
 * or built for another app version.
 */
package com.evmerel.theme.skin;

import app.skin.SkinResources;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.skin.db.SkinDatabaseHelper;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadPoolManager;
import com.evmerel.theme.utils.VivoIoUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class SkinUtils {
    private static String TAG = "SkinUtils";
    /**
     * Forms the skin file name in deleteSkinItem; the preference key in updateSkinDatabase spells
     * the same text out as a literal.
     */
    public static String skinPrefix = "skin_";
    public static int skinVersion = 1;
    public static int defaultSkinVersion = 1;

    public static void getSkinInfo() {
        // Overseas builds never schedule the update task, so no skin rows are refreshed there.
        if (ThemeUtils.isOverseas()) {
            return;
        }
        SkinUpdateTask skinUpdateTask = new SkinUpdateTask();
        ThreadPoolManager.getInstance().postTask(skinUpdateTask, null);
    }

    public static boolean isWholeThemeUsed() {
        // A missing setting fails the comparison, so the result is true only when theme_style is
        // exactly "whole".
        if (TextUtils.equals(GlobalSettingsUtils.getString(ThemeApp.getInstance(), "theme_style"), "whole")) {
            return true;
        }
        return false;
    }

    /**
     * timeCompared requires a skin's version string to match this value exactly, so changing it
     * rejects every stored skin.
     */
    public static String getAppVersion() {
        return "5.3";
    }

    /**
     * 获取皮肤和app的版本比较
     * @param skin 皮肤信息
     * @param current 当前时间
     * @return 0:时间符合 1：皮肤为来得高级 -1：皮肤为来得旧级 -2 皮肤为空或皮肤版本和app版本不对应
     */
    public static int timeCompared(SkinInfo skin, long current) {
        if (skin == null) {
            return -2;
        }
        // A null skin and a version mismatch share -2, so callers testing for a negative result
        // treat both like expiry.
        if (!TextUtils.equals(skin.getVersion(), getAppVersion())) {
            return -2;
        }
        // Both bounds are inclusive: with begin 100 and end 200, current 150 or 200 gives 0, 250
        // gives -1 and 50 gives 1.
        if (current >= skin.getBeginTime() && current <= skin.getEndTime()) {
            return 0;
        } else {
            if (current > skin.getEndTime()) {
                return -1;
            } else {
                return 1;
            }
        }
    }

    /**
     * 获取当前时间
     * @return 年月日时分表示
     */
    public static long getCurrentTime() {
        // Putting the fields largest first makes numeric order match time order, so plain long
        // comparisons against begin and end times work; the pattern uses the default time zone.
        String format = "yyyyMMddHHmm";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        String currentTime = simpleDateFormat.format(new Date());
        return Long.parseLong(currentTime);
    }

    public static void updateSkinDatabase(Context context, SkinInfo skin, String skinId, int download) {
        if (skin != null) {
            // A non-null skin overrides the skinId argument, so the id parameter is only consulted
            // when skin is null.
            skinId = String.valueOf(skin.getId());
        }
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // Only states 2 and 3 are mirrored into preferences; any other state leaves an earlier
        // preference value in place.
        if (download == 2) {
            editor.putInt("skin_" + skinId, 2).apply();
        } else if (download == 3) {
            editor.putInt("skin_" + skinId, 3).apply();
        }
        String selection = "uid=?";
        String[] selectionArgs = new String[]{String.valueOf(skinId)};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(SkinDatabaseHelper.URI, new String[]{"_id"}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int rowId = cursor.getInt(cursor.getColumnIndex("_id"));
                String whereClause = "_id=" + String.valueOf(rowId);
                ContentValues values = new ContentValues();
                // Without a skin, the update still writes the download state and leaves the stored
                // version and time window unchanged.
                if (skin != null) {
                    values.put(SkinDatabaseHelper.APP_VERSION, skin.getVersion());
                    values.put(SkinDatabaseHelper.BEGIN_TIME, skin.getBeginTime());
                    values.put(SkinDatabaseHelper.END_TIME, skin.getEndTime());
                    values.put(SkinDatabaseHelper.UPDATE_TIME, skin.getUpdateTimeTime());
                }
                values.put(SkinDatabaseHelper.DOWNLOAD, download);
                context.getContentResolver().update(SkinDatabaseHelper.URI, values, whereClause, null);
            } else {
                // With no matching row and a null skin there is nothing to build a row from, so
                // the call changes only the preference.
                if (skin != null) {
                    ContentValues values = new ContentValues();
                    values.put("uid", skin.getId());
                    values.put(SkinDatabaseHelper.APP_VERSION, skin.getVersion());
                    values.put(SkinDatabaseHelper.BEGIN_TIME, skin.getBeginTime());
                    values.put(SkinDatabaseHelper.END_TIME, skin.getEndTime());
                    values.put(SkinDatabaseHelper.UPDATE_TIME, skin.getUpdateTimeTime());
                    values.put(SkinDatabaseHelper.DOWNLOAD, download);
                    context.getContentResolver().insert(SkinDatabaseHelper.URI, values);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
    }

    public static SkinInfo querySkinItem(Context context, String skinId) {
        String selection = "uid=?";
        String[] selectionArgs = new String[]{String.valueOf(skinId)};
        //查询状态  版本信息
        SkinInfo skinInfo = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(SkinDatabaseHelper.URI, new String[]{SkinDatabaseHelper.APP_VERSION,
                            SkinDatabaseHelper.UPDATE_TIME, SkinDatabaseHelper.DOWNLOAD},
                    selection, selectionArgs, null);
            // Only the first matching row is read; begin and end times are not queried, so the
            // returned object leaves them unset.
            if (cursor != null && cursor.moveToNext()) {
                skinInfo = new SkinInfo();
                skinInfo.setVersion(cursor.getString(cursor.getColumnIndex(SkinDatabaseHelper.APP_VERSION)));
                skinInfo.setUpdateTimeTime(cursor.getLong(cursor.getColumnIndex(SkinDatabaseHelper.UPDATE_TIME)));
                skinInfo.setDownloadState(cursor.getInt(cursor.getColumnIndex(SkinDatabaseHelper.DOWNLOAD)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
        // Null means either no row for this uid or a failed query.
        return skinInfo;
    }

    public static ArrayList<SkinInfo> getDownloadSkins(Context context, int download) {
        Cursor cursor = null;
        String selection = null;
        // Only the value 3 filters by state; every other value, such as the 1 passed by
        // clearSkinOverdue, returns all rows.
        if (download == 3) {
            selection = SkinDatabaseHelper.DOWNLOAD + "=" + download;
        }
        ArrayList<SkinInfo> skinInfoList = new ArrayList<SkinInfo>();
        try {
            cursor = context.getContentResolver().query(SkinDatabaseHelper.URI, new String[]{"uid",
                            SkinDatabaseHelper.APP_VERSION, SkinDatabaseHelper.BEGIN_TIME,
                            SkinDatabaseHelper.END_TIME}, selection, null, null);
            while (cursor != null && cursor.moveToNext()) {
                SkinInfo skinInfo = new SkinInfo();
                skinInfo.setId(cursor.getInt(cursor.getColumnIndex("uid")));
                skinInfo.setVersion(cursor.getString(cursor.getColumnIndex(SkinDatabaseHelper.APP_VERSION)));
                skinInfo.setBeginTime(cursor.getLong(cursor.getColumnIndex(SkinDatabaseHelper.BEGIN_TIME)));
                skinInfo.setEndTime(cursor.getLong(cursor.getColumnIndex(SkinDatabaseHelper.END_TIME)));
                skinInfoList.add(skinInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
        // The list is never null: a failed query yields whatever rows were read before the
        // failure, possibly none.
        return skinInfoList;
    }

    public static void clearSkinOverdue(Context context) {
        // The drawable cache is cleared and skin resources re-enabled before any rows or files are
        // removed.
        SkinResources.clearDrawableCache();
        SkinResources.enabled = true;

        long currentTime = SkinUtils.getCurrentTime();
        ArrayList<SkinInfo> skinInfoList = SkinUtils.getDownloadSkins(context, 1);
        for (SkinInfo skinInfo : skinInfoList) {
            if (skinInfo.getDownloadState() == 2) {
                SkinUtils.deleteSkinItem(context, skinInfo.getId(), true);
            }
            //时间 状态判断
            if (SkinUtils.timeCompared(skinInfo, currentTime) < 0) {
                SkinUtils.deleteSkinItem(context, skinInfo.getId(), false);
            }
        }
    }

    public static void deleteSkinItem(Context context, int id, boolean downloading) {
        // The path is built by plain concatenation, so getSkinPath must end with a separator; a
        // skin with id 7 maps to skin_7, or skin_7.tmp while downloading.
        String filePath = StorageManagerWrapper.getInstance().getSkinPath() + skinPrefix + id;
        if (downloading) {
            filePath += ".tmp";
        }
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
        // The row is removed whether or not a file existed, so a missing file still clears the
        // database entry.
        String where = "uid=" + id;
        try {
            context.getContentResolver().delete(SkinDatabaseHelper.URI, where, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
