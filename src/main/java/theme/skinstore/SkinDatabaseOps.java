/*
 * Keeps downloaded skins in step across the skin folder, a content provider table keyed by uid,
 * and default shared preferences. getDownloadSkins reads rows into SkinInfo objects, and
 * timeCompared checks one against the app version string and a minute timestamp.
 * updateSkinDatabase inserts or updates a row, and deleteSkinItem removes both the file and the
 * rows. Provider errors are printed and swallowed, so callers see an empty or partial result
 * rather than an exception.
 */
package theme.skinstore;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.compose.material.ripple.n_2;

import app.format.TextHelper;

import com.evmerel.theme.exrich.skin.db.SkinDatabaseHelper;
import com.evmerel.theme.operation.Utils;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public abstract class SkinDatabaseOps {
    public static void deleteSkinItem(Context context, int skinId, boolean isTemp) {
        // Files are named skin_<id> under the skin path, with .tmp appended when isTemp is set;
        // the row delete uses the id alone either way.
        String concatStrings = StorageManagerWrapper.getInstance().getSkinPath() + "skin_" + skinId;
        if (isTemp) {
            concatStrings = TextHelper.concatStrings(concatStrings, ".tmp");
        }
        File file = new File(concatStrings);
        if (file.exists()) {
            file.delete();
        }
        String concatInt = TextHelper.concatInt("uid=", skinId);
        try {
            context.getContentResolver().delete(SkinDatabaseHelper.contentUri, concatInt, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a fixed string that is compared against each row's appVer; a skin stored under any
     * other string never matches in timeCompared.
     */
    public static String getAppVersion() {
        return "5.3";
    }

    public static long getCurrentTime() {
        // Formats year, month, day, hour and minute digits and parses them as a long, so numeric
        // order follows time order. getSkinFileId compares this value directly with beginTime and
        // endTime.
        return Long.parseLong(new SimpleDateFormat("yyyyMMddHHmm").format(new Date()));
    }

    /**
     * Only state 3 adds a download filter; any other value leaves the selection null, so every row
     * is returned.
     */
    public static ArrayList<SkinInfo> getDownloadSkins(Context context, int downloadState) {
        Cursor cursor = null;
        String str = null;
        if (downloadState == 3) {
            Uri uri = SkinDatabaseHelper.contentUri;
            str = "download=" + downloadState;
        }
        ArrayList<SkinInfo> arrayList = new ArrayList<>();
        // A missing cursor or a failure mid-read returns the rows read so far, and the cursor is
        // closed in every case.
        try {
            Uri uri2 = SkinDatabaseHelper.contentUri;
            String[] strArr = {"uid", "appVer", "beginTime", "endTime"};
            cursor = context.getContentResolver().query(uri2, strArr, str, null, null);
            while (cursor != null && cursor.moveToNext()) {
                SkinInfo skinInfo = new SkinInfo();
                skinInfo.setId(Utils.getIntWithOtherDefault("uid", cursor, -1));
                Uri uri3 = SkinDatabaseHelper.contentUri;
                skinInfo.setVersion(Utils.getString("appVer", cursor));
                skinInfo.setBeginTime(Utils.getLong("beginTime", cursor));
                skinInfo.setEndTime(Utils.getLong("endTime", cursor));
                arrayList.add(skinInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
        return arrayList;
    }

    /**
     * Returns 0 when time lies in [beginTime, endTime], -1 after the end, 1 before the start, and
     * -2 for a null skin or a different version. With begin 100 and end 200, a time of 200 gives
     * 0, 201 gives -1 and 99 gives 1.
     */
    public static int timeCompared(SkinInfo skinInfo, long time) {
        if (skinInfo != null) {
            if (TextUtils.equals(skinInfo.getVersion(), getAppVersion())) {
                if (time >= skinInfo.getBeginTime() && time <= skinInfo.getEndTime()) {
                    return 0;
                }
                if (time > skinInfo.getEndTime()) {
                    return -1;
                }
                return 1;
            }
        }
        return -2;
    }

    /**
     * A non-null skinInfo's id replaces skinId, and states 2 and 3 are also written to preferences
     * under skin_<id>. With no existing row, a full row is inserted, but only when skinInfo is
     * present. An existing row is updated by its _id, always with the new download state and with
     * the skin fields when skinInfo is present.
     */
    public static void updateSkinDatabase(Context context, SkinInfo skinInfo, String skinId, int downloadState) {
        if (skinInfo != null) {
            skinId = String.valueOf(skinInfo.getId());
        }
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        if (downloadState == 2) {
            edit.putInt("skin_" + skinId, 2).apply();
        } else if (downloadState == 3) {
            edit.putInt("skin_" + skinId, 3).apply();
        }
        String concatStrings = n_2.j("uid=", skinId);
        Cursor query = null;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            Uri uri = SkinDatabaseHelper.contentUri;
            String[] strArr = {"_id"};
            query = contentResolver.query(uri, strArr, concatStrings, null, null);
            if (query == null || !query.moveToFirst()) {
                if (skinInfo != null) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("uid", Integer.valueOf(skinInfo.getId()));
                    contentValues.put("appVer", skinInfo.getVersion());
                    contentValues.put("beginTime", Long.valueOf(skinInfo.getBeginTime()));
                    contentValues.put("endTime", Long.valueOf(skinInfo.getEndTime()));
                    // getUpdateTimeTime returns 0 for every SkinInfo, so updateTime is stored as
                    // 0.
                    contentValues.put("updateTime", Long.valueOf(skinInfo.getUpdateTimeTime()));
                    contentValues.put("download", Integer.valueOf(downloadState));
                    context.getContentResolver().insert(uri, contentValues);
                }
            } else {
                String selection = "_id=" + Utils.getIntWithOtherDefault("_id", query, -1);
                ContentValues contentValues2 = new ContentValues();
                if (skinInfo != null) {
                    contentValues2.put("appVer", skinInfo.getVersion());
                    contentValues2.put("beginTime", Long.valueOf(skinInfo.getBeginTime()));
                    contentValues2.put("endTime", Long.valueOf(skinInfo.getEndTime()));
                    contentValues2.put("updateTime", Long.valueOf(skinInfo.getUpdateTimeTime()));
                }
                contentValues2.put("download", Integer.valueOf(downloadState));
                context.getContentResolver().update(uri, contentValues2, selection, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            VivoIoUtils.closeSilently(query);
        }
    }
}
