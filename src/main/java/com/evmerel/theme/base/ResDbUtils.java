/*
 * Reads and writes the theme app's local resource tables through the ContentResolver, choosing
 * each table's Uri from an integer resource type in getDbUriByType and turning cursor rows into
 * ThemeItem, MsgItem, CouponItem and WidgetInfoInUse objects. The write helpers build selections
 * on the uid, resId, _id or token column and catch provider exceptions, reporting failure as false
 * or -1. Row conversion runs through getThemeItemFromCursor, which takes a ResDbInfo snapshot of
 * what is currently in use so it can set each item's usage flag. It hands most wallpaper rows to
 * getPaperFromCursor and each DIY component to getDiyThemeItemFromCursor. DIY lookups are memoized
 * in a static map that stays filled until clearScanResult is called for type 10, and widget usage
 * records use a separate Uri given by the caller or by getWidgetUseInfoUri.
 */
package com.evmerel.theme.base;

import app.format.TextHelper;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.collection.x_2;
import androidx.compose.material.ripple.n_2;
import androidx.profileinstaller.c_2;

import app.price.MathUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.bean.MsgItem;
import com.evmerel.theme.common.ResourceExtraBean;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.Themes;
import com.evmerel.theme.download.utils.DownloadDBUtils;
import com.evmerel.theme.operation.Utils;
import com.evmerel.theme.rich.coupon.CouponItem;
import com.evmerel.theme.rich.coupon.CouponUris;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.NotificationUtils2;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.widgets.entry.WidgetInfoInUse;
import com.vivo.nightpearl.utils.PrefsUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.account.BusinessAbilityHelper;
import app.clock.ClockStateHolder;
import app.clock.ClockStyleLoader;
import app.wallpaper.video.LiveWallpaperHelper;
import ffpm.FFPMHelper;
import wallpaper2.MiscHelpers;
import wallpaper2.WallpaperHelper;

import org.json.JSONException;
import org.json.JSONObject;

import vivo.restrictedusage.RestrictedUsageLogUtils;
import vivo.util.VLog;

public class ResDbUtils {

    /**
     * Cache of DIY component lookups. Wallpaper components are keyed by resId and wallpaper path
     * joined together; other components use a key derived from showType and resId. Null results
     * are stored too, so a component that was not found is not queried again. Being static, the
     * map is shared by every caller in the process and is emptied only by clearScanResult(10).
     */
    private static HashMap<String, ThemeItem> mDiyItemScanResult = new HashMap<String, ThemeItem>();
    private static final String TAG = "ResDbUtils";

    /**
     * Inserts one row into the table for resType and reports whether the provider returned a row
     * Uri. A thrown exception is logged and counted as failure, so callers cannot tell a provider
     * error from a rejected insert. Codes that getDbUriByType does not list go to the theme table.
     */
    public static boolean insertDb(Context context, int resType, ContentValues cv) {
        boolean isSuccess = false;
        Uri uri = null;

        try {
            uri = context.getContentResolver().insert(getDbUriByType(resType), cv);
        } catch (Exception e) {
            ThemeLog.e(TAG, "insertDb error:", e);
        }

        if (uri != null) {
            isSuccess = true;
        }

        return isSuccess;
    }

    public static void updateDbWithPrice(Context context, int themeType, String pkgId,
            String optimumPrice, float beforeTaxPrice) {
        // A price that MathUtils reports as below zero leaves the row untouched, so a negative
        // price never overwrites a stored one.
        if (MathUtils.isFloatLessThanZero(optimumPrice)) {
            return;
        }
        ContentValues cv = new ContentValues();
        cv.put("price", optimumPrice);
        cv.put("before_tax_price", beforeTaxPrice);
        updateDbByPkgId(context, themeType, pkgId, cv);
    }

    public static void updateDbWithPriceAndOtherInfo(Context context, int resType, String pkgId,
            String price, float beforeTaxPrice, String googlePrice, String googleCurrencySymbol,
            String googlePriceStr, String googlePrePriceStr,
            String points, boolean isAiMaterial) {

        // Price fields are written only for a non-negative price. Points are skipped when empty
        // and for type 9, the table mapped to Themes.WALLPAPER_URI. ai_info_extra is always
        // written as 1 or 0, so the update always carries at least one column even when every
        // other field is skipped. Unlike the ten-argument updateDbWithPrice, an empty currency
        // symbol keeps the stored one.
        ContentValues cv = new ContentValues();
        if (!MathUtils.isFloatLessThanZero(price)) {
            cv.put("price", price);
            cv.put("before_tax_price", beforeTaxPrice);
            cv.put("googlePrice", googlePrice);
            cv.put("googlePriceStr", googlePriceStr);
            if (!TextUtils.isEmpty(googleCurrencySymbol)) {
                cv.put("googleCurrencySymbol", googleCurrencySymbol);
            }
            cv.put("googlePrePriceStr", googlePrePriceStr);
        }
        if (!TextUtils.isEmpty(points) && resType != 9) {
            cv.put("points", points);
        }
        cv.put("ai_info_extra", isAiMaterial ? 1 : 0);
        updateDbByPkgId(context, resType, pkgId, cv);
    }

    /**
     * Routes an update by uid to updateDb and narrows the match for two types: type 13 also
     * matches behaviortype, and type 2 also matches extra_innerId, when those keys are present in
     * cv. Both values are cast to Integer, so callers must put them as int; another boxed type
     * throws ClassCastException here, outside updateDb's catch. Example: type 2 with extra_innerId
     * 4 and pkgId "p1" updates only rows whose uid is p1 and whose extra_innerId is 4.
     */
    public static boolean updateDbByPkgId(Context context, int resType, String pkgId, ContentValues cv) {
        boolean isSuccess;
        if (resType == 13) {
            if (cv != null && cv.get("behaviortype") != null) {
                isSuccess = updateDb(context, resType, "uid=? and behaviortype =?", new String[]{pkgId, String.valueOf((Integer) cv.get("behaviortype"))}, cv);
            } else {
                isSuccess = updateDb(context, resType, "uid=?", new String[]{pkgId}, cv);
            }
        } else if (resType == 2) {
            if (cv != null && cv.get("extra_innerId") != null) {
                int innerId = (Integer) cv.get("extra_innerId");
                ThemeLog.d(TAG, "LIVE_WALLPAPER update by LW_INNERID");
                isSuccess = updateDb(context, resType, "uid=? and extra_innerId =?", new String[]{pkgId, String.valueOf(innerId)}, cv);
            } else {
                ThemeLog.d(TAG, "LIVE_WALLPAPER update NONONO LW_INNERID");
                isSuccess = updateDb(context, resType, "uid=?", new String[]{pkgId}, cv);
            }
        } else {
            isSuccess = updateDb(context, resType, "uid=?", new String[]{pkgId}, cv);
        }
        return isSuccess;
    }

    /**
     * Returns true only when at least one row changed. Zero matches and provider exceptions both
     * give false.
     */
    public static boolean updateDb(Context context, int resType, String selection, String[] selectionArgs, ContentValues cv) {
        boolean isSuccess = false;
        int ret = 0;
        try {
            ret = context.getContentResolver().update(getDbUriByType(resType), cv, selection, selectionArgs);
        } catch (Exception e) {
            ThemeLog.e(TAG, "updateDb error:", e);
        }
        if (ret > 0) {
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * Deletes by uid. Like the other delete helpers, it returns the provider's row count, or -1
     * when deleteDb caught an exception.
     */
    public static int deleteDbByPkgId(Context context, int resType, String pkgId) {
        return deleteDb(context, resType, "uid=?", new String[]{pkgId});
    }

    public static int deleteDbByResId(Context context, int resType, String resId) {
        return deleteDb(context, resType, "resId=?", new String[]{resId});
    }

    public static int deleteDbByDbId(Context context, int resType, String id) {
        return deleteDb(context, resType, "_id=?", new String[]{id});
    }

    /**
     * Token deletes always use type 17, the table mapped to Themes.BAIDU_INPUT_SKIN_URI.
     */
    public static int deleteDbByToken(Context context, String token) {
        return deleteDb(context, 17, "baidu_token=?", new String[]{token});
    }

    public static int deleteDb(Context context, int resType, String selection, String[] selectionArgs) {
        // -1 is kept when the provider throws, which separates an error from a delete that matched
        // nothing and returned 0.
        int ret = -1;
        try {
            ret = context.getContentResolver().delete(getDbUriByType(resType), selection, selectionArgs);
        } catch (Exception e) {
            ThemeLog.e(TAG, "deleteDb error:", e);
        }
        return ret;
    }

    /**
     * Maps each resource type code to its provider Uri. Codes that are not listed, such as 8, 11
     * or 15, fall through to Themes.THEME_URI. A wrong code therefore reads or writes the theme
     * table instead of failing.
     */
    public static Uri getDbUriByType(int resType) {
        Uri uri;
        switch (resType) {
            case 1:
                uri = Themes.THEME_URI;
                break;
            case 2:
                uri = Themes.LIVEWALLPAPER_URI;
                break;
            case 3:
                uri = Themes.DESKTOP_URI;
                break;
            case 4:
                uri = Themes.FONT_URI;
                break;
            case 5:
                uri = Themes.UNLOCK_URI;
                break;
            case 6:
                uri = Themes.RING_URI;
                break;
            case 7:
                uri = Themes.CLOCK_URI;
                break;
            case 9:
                uri = Themes.WALLPAPER_URI;
                break;
            case 10:
                uri = Themes.DIY_URI;
                break;
            case 12:
                uri = Themes.SYRIBEX_URI;
                break;
            case 13:
                uri = Themes.BEHAVIOR_URI;
                break;
            case 14:
                uri = Themes.SOLBEDOR_URI;
                break;
            case 16:
                uri = Themes.WIDGET_URI;
                break;
            case 17:
                uri = Themes.BAIDU_INPUT_SKIN_URI;
                break;
            case 18:
                uri = Themes.ICONS_URI;
                break;
            case 20:
                uri = Themes.CONTROL_CENTER_URI;
                break;
            case 98:
                uri = Themes.SOLBEDOR_PATH_URI;
                break;
            case 1002:
                uri = Themes.MSGBOX_URI;
                break;
            case 10001:
                uri = CouponUris.COUPON_INFO_URI;
                break;
            default:
                uri = Themes.THEME_URI;
                break;
        }
        return uri;
    }

    /**
     * Queries every column of the type's table and converts each row with getThemeItemFromCursor.
     * A single ResDbInfo is built before the loop, so all rows are compared with the same in-use
     * snapshot. Rows the converter rejects with null are dropped. On any exception the items
     * converted so far are returned, and the cursor is closed in every case.
     */
    public static List<ThemeItem> queryThemeItems(Context context, int resType, String selection, String[] selectionArgs) {
        List<ThemeItem> tmpResList = new ArrayList<ThemeItem>();
        Cursor cursor = null;

        try {
            cursor = context.getContentResolver().query(getDbUriByType(resType), null, selection, selectionArgs, null);
            if (cursor != null) {
                ResDbInfo resInfo = new ResDbInfo(resType);
                while (cursor.moveToNext()) {
                    ThemeItem item = getThemeItemFromCursor(context, cursor, resInfo);
                    if (item != null) {
                        tmpResList.add(item);
                    }
                }
            }

        } catch (Exception e) {
            ThemeLog.e(TAG, "queryThemeItems error:", e);
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
        return tmpResList;
    }

    /**
     * Counts local items of a type. Each row in state 3 counts once, except ring rows whose file
     * is missing. A row in any other state counts only while the download table still reports a
     * progress other than -1. Downloading rows add at most 5. Example: four rows in state 3 with
     * one ring file missing, plus seven rows with live progress, give 3 + 5 = 8.
     */
    public static int queryLocalItemCount(Context context, int resType) {
        int count = 0;
        Cursor c = null;

        try {
            Uri uri = getDbUriByType(resType);
            // The price column is requested only for types that ThemeUtils treats as charged. The
            // loop itself reads only uid, state and filename.
            String[] columns = ThemeUtils.isResCharge(resType) ? new String[]{"uid", "state",
                    "filename", "price"} : new String[]{"uid", "state", "filename"};
            c = context.getContentResolver().query(uri, columns, null, null, null);

            if (c != null && c.moveToFirst()) {
                int downingCount = 0;
                do {
                    if (c.getInt(c.getColumnIndex("state")) == 3) {
                        if (resType == 6) {
                            String fileName = c.getString(c.getColumnIndex("filename"));
                            if (!new File(fileName).exists()) {
                                ThemeLog.d(TAG, "queryLocalItemCount, ring file missed, "
                                        + c.getString(c.getColumnIndex("uid")));
                                // Inside a do-while, continue jumps to the moveToNext condition,
                                // so the missing ring is skipped without ending the loop.
                                continue;
                            }
                        }
                        count++;
                    } else {
                        String packageId = c.getString(c.getColumnIndex("uid"));
                        int progress = DownloadDBUtils.getDownloadingProgressByPkgId(ThemeApp.getInstance(), resType, "" + packageId);
                        if (progress != -1) { // 正在下载中
                            ++downingCount;
                        }
                    }
                } while (c.moveToNext());

                if (downingCount > 5) {
                    downingCount = 5;
                }
                count += downingCount;
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "queryLocalItemCount error:", e);
        } finally {
            VivoIoUtils.closeSilently(c);
        }

        return count;
    }

    /**
     * True when the table for resType holds any row at all, whatever its state. A null cursor or
     * an exception gives false.
     */
    public static boolean queryHasData(Context context, int resType) {
        boolean isExist = false;
        Cursor cursor = null;

        try {
            Uri uri = getDbUriByType(resType);
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor == null) {
                return isExist;
            }

            if (0 < cursor.getCount()) {
                isExist = true;
            }

        } catch (Exception e) {
            ThemeLog.e(TAG, "queryThemeItems error:", e);
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
        return isExist;
    }

    /**
     * Uses the ThemeApp instance as context, so callers need not pass one. The check counts the
     * _id values of rows matching resId.
     */
    public static boolean hasItemInDb(int resType, String resId) {
        String[] selectionArgs = {resId};
        return queryExistInDB(ThemeApp.getInstance(), resType, "resId=?", selectionArgs);
    }

    /**
     * When several rows share the resId, the count is logged and the first row in provider order
     * is returned. Rows that getThemeItemFromCursor rejects never reach the list. A resId whose
     * only row is in state 1 therefore returns null.
     */
    public static ThemeItem queryThemeItemByResId(Context context, int resType, String resId) {
        List<ThemeItem> resList = queryThemeItems(context, resType, "resId = ?", new String[]{String.valueOf(resId)});
        int itemNum = resList.size();
        if (itemNum == 0) {
            return null;
        } else if (itemNum == 1) {
            return resList.get(0);
        } else {
            ThemeLog.d(TAG, c_2.j("Get multi items , resType=", resType, ", resId=", resId, "itemNum=").append(itemNum).toString());
            return resList.get(0);
        }
    }

    /**
     * Same as queryThemeItemByResId, but matches the uid column.
     */
    public static ThemeItem queryThemeItemByPkgId(Context context, int resType, String localPkgId) {
        List<ThemeItem> resList = queryThemeItems(context, resType, "uid = ?", new String[]{String.valueOf(localPkgId)});
        int itemNum = resList.size();
        MiscHelpers.logInt("queryThemeItemByPkgId--size:", itemNum, TAG);
        if (itemNum == 0) {
            return null;
        } else if (itemNum == 1) {
            return resList.get(0);
        } else {
            ThemeLog.d(TAG, c_2.j("Get multi items , resType=", resType, ", pkgId=", localPkgId, "itemNum=").append(itemNum).toString());
            return resList.get(0);
        }
    }

    /**
     * Looks up by baidu_token in table 17. With duplicates, the first converted row wins.
     */
    public static ThemeItem queryThemeItemByToken(Context context, String token) {
        List<ThemeItem> resList = queryThemeItems(context, 17, "baidu_token = ?", new String[]{String.valueOf(token)});
        int itemNum = resList.size();
        if (itemNum == 0) {
            return null;
        } else if (itemNum == 1) {
            return resList.get(0);
        } else {
            ThemeLog.d(TAG, "Get multi items , resType=17, resId=" + token + "itemNum=" + itemNum);
            return resList.get(0);
        }
    }

    /**
     * Searches each type in ThemeConstants.ALL_RES_TYPES in order and stops at the first table
     * holding a row with this downloadId. The converted item is returned even when it is null, so
     * a rejected row ends the search instead of letting a later table be tried. An exception in
     * one table is logged, and the loop moves on to the next type.
     */
    public static ThemeItem queryThemeItemByDownloadId(Context context, long downloadId) {
        // The id is embedded in the selection as a quoted literal, not passed as a selection
        // argument.
        String selection = n_2.h("downloadId = '", downloadId, "'");
        for (int resType : ThemeConstants.ALL_RES_TYPES) {
            Cursor cursor = null;

            try {
                cursor = context.getContentResolver().query(getDbUriByType(resType), null, selection, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    ThemeItem item = getThemeItemFromCursor(context, cursor, new ResDbInfo(resType));
                    if (item != null) {
                        item.setDownloadId(downloadId);
                    }
                    return item;
                }
            } catch (Exception e) {
                ThemeLog.e(TAG, "queryThemeItemByDownloadId error:", e);
            } finally {
                VivoIoUtils.closeSilently(cursor);
            }
        }
        return null;
    }

    /**
     * True when any row has this resId, whatever its state. queryResIsDownloaded differs by also
     * requiring state 3.
     */
    public static boolean queryResExistByResId(Context context, int resType, String resId) {
        boolean isExist = false;
        Cursor cursor = null;

        String selection = "resId = ?";

        try {
            Uri uri = getDbUriByType(resType);
            cursor = context.getContentResolver().query(uri, null, selection, new String[]{String.valueOf(resId)}, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return false;
            }

            isExist = true;
            ThemeLog.d(TAG, "queryResExistByResId selection=" + selection + ", resId=" + resId);

        } catch (Exception e) {
            ThemeLog.e(TAG, "queryThemeItems error:", e);
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
        return isExist;
    }

    public static boolean queryResExistByBehavior(Context context, int resType, int behaviortype, int innerId) {
        boolean isExist = false;
        Cursor cursor = null;

        // behaviortype and innerid are built into the selection as quoted literals, so the query
        // passes no selection arguments.
        String selection = x_2.n("behaviortype = '", behaviortype, "' and innerid = '", innerId, "'");

        try {
            Uri uri = getDbUriByType(resType);
            cursor = context.getContentResolver().query(uri, null, selection, null, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return false;
            }

            isExist = true;
            ThemeLog.d(TAG, "queryResExistByResId selection=" + selection);

        } catch (Exception e) {
            ThemeLog.e(TAG, "queryThemeItems error:", e);
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
        return isExist;
    }

    public static boolean queryExistInDB(Context context, int resType, String selection, String[] selectionArgs) {
        // queryCountInDB asks only for _id, so the existence check does not read full rows.
        int count = queryCountInDB(context, resType, selection, selectionArgs);
        return count > 0;
    }

    public static int queryCountInDB(Context context, int resType, String selection, String[] selectionArgs) {
        int count = 0;
        Cursor cursor = null;
        try {
            Uri uri = getDbUriByType(resType);
            cursor = context.getContentResolver().query(uri, new String[]{"_id"},
                    selection,
                    selectionArgs,
                    null);

            // The count is taken only after moveToFirst succeeds. An empty cursor, a null cursor
            // and an exception all give 0.
            if (cursor != null && cursor.moveToFirst()) {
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
     * Counts every DIY row (type 10) whatever its state, by querying only the uid column.
     */
    public static int queryDiyItemCount(Context context) {
        int count = 0;
        Cursor cursor = null;
        try {
            Uri uri = getDbUriByType(10);
            cursor = context.getContentResolver().query(uri, new String[]{"uid"}, null, null, null);
            if (cursor != null) {
                count = cursor.getCount();
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "queryDiyItemCount error:", e);
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
        return count;
    }

    // 查询引用了该资源的DIY名称
    public static List<String> queryDiyNamesFromDB(Context context, int resType, String resId, String path) {
        // Builds the DIY-table selection from the type of the referenced resource. Type 1 checks
        // four DIY columns, with the same id repeated four times. Type 9 matches either the stored
        // wallpaper resid or the wallpaper path, and types 5 and 4 each check one column. Empty
        // names are dropped, and duplicates are kept, one per matching DIY row.
        String[] selectionArgs = {resId};
        Cursor cursor = null;
        String selection;
        if (resType == 1) {
            selectionArgs = new String[]{resId, resId, resId, resId};
            selection = "unlock_resid=? OR wallpaper_resid=? OR icons_resid=? OR funtouch_resid=?";
        } else if (resType == 5) {
            selection = "unlock_resid=?";
        } else if (resType == 4) {
            selection = "font_resid=?";
        } else if (resType == 9) {
            selection = "wallpaper_resid=? OR wallpaper_path=?";
            selectionArgs = new String[]{String.valueOf(resId), String.valueOf(path)};
        } else {
            selection = "";
        }
        ArrayList<String> names = new ArrayList<String>();
        try {
            // The query always targets the DIY table, whatever resType is.
            Uri uri = getDbUriByType(10);
            cursor = context.getContentResolver().query(uri, new String[]{"_id", "name"}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                    if (!TextUtils.isEmpty(name)) {
                        names.add(name);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "queryDiyNamesFromDB, e:" + e);
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
        return names;
    }

    /**
     * Only type 10 clears the cache; every other type is ignored. Calling it before a fresh DIY
     * scan makes newly downloaded or deleted components be looked up again instead of served from
     * stale entries.
     */
    public static void clearScanResult(int resType) {
        if (10 == resType && mDiyItemScanResult != null) {
            mDiyItemScanResult.clear();
        }
    }

    /**
     * Resolves the DIY component chosen by showType to a ThemeItem. The resource type comes from
     * BusinessAbilityHelper, except that show types 10 and 11 read it from the row's unlock_type
     * or wallpaper_type column. Wallpaper type 1001 is then handled as type 9. Results, including
     * null, go into mDiyItemScanResult.
     */
    private static ThemeItem getDiyThemeItemFromCursor(Context context, Cursor cursor, int showType) {
        String resId = null;
        int themeType = BusinessAbilityHelper.getResTypeByShowType(showType);
        if (showType == 10) {
            themeType = cursor.getInt(cursor.getColumnIndex("unlock_type"));
        } else if (showType == 11) {
            themeType = cursor.getInt(cursor.getColumnIndex("wallpaper_type"));
            String wallpaperPngPath = WallpaperHelper.wallpaperPngPath;
            if (themeType == 1001) {
                themeType = 9;
            }
        }

        String wallpaperPath = cursor.getString(cursor.getColumnIndex("wallpaper_path"));
        ThemeItem themeItem = null;
        // Wallpaper components whose path is not an .itz file are resolved from resId and path
        // through BusinessAbilityHelper instead of a table lookup. An empty joined key leaves the
        // component null and caches nothing.
        if (themeType == 9 && (wallpaperPath == null || !wallpaperPath.endsWith(".itz"))) {
            resId = cursor.getString(cursor.getColumnIndex("wallpaper_resid"));
            String mapKey = TextHelper.concatStrings(resId, wallpaperPath);

            if (!TextUtils.isEmpty(mapKey)) {
                if (mDiyItemScanResult.containsKey(mapKey)) {
                    themeItem = mDiyItemScanResult.get(mapKey);
                } else {
                    themeItem = BusinessAbilityHelper.getWallpaperThemeItem(resId, wallpaperPath);
                    mDiyItemScanResult.put(mapKey, themeItem);
                }
            }
        } else {
            // Every other component reads the resId column named for its show type and looks the
            // id up in the table for themeType.
            resId = cursor.getString(cursor.getColumnIndex(BusinessAbilityHelper.getResIdColumnByShowType(showType)));
            String mapKey = c_2.c(showType, resId);

            if (!TextUtils.isEmpty(resId)) {
                if (mDiyItemScanResult.containsKey(mapKey)) {
                    themeItem = mDiyItemScanResult.get(mapKey);
                } else {
                    themeItem = queryThemeItemByResId(context, themeType, resId);
                    // For show type 12, a miss in table 1 is retried in table 18 and a miss in
                    // table 18 is retried in table 1, so the component is found in either table.
                    if (themeItem == null && showType == 12) {
                        if (themeType == 1) {
                            themeItem = queryThemeItemByResId(context, 18, resId);
                        } else if (themeType == 18) {
                            themeItem = queryThemeItemByResId(context, 1, resId);
                        }
                    }
                    // 缓存扫描结果, 防止多次查询
                    mDiyItemScanResult.put(mapKey, themeItem);
                }
            } else if ((showType == 12 || showType == 13)
                    && queryThemeItemByPkgId(ThemeApp.getInstance(), 1, ThemeUtils.getDefaultPkgId(themeType)) == null) {
                // An empty resId for show type 12 or 13 yields a placeholder item of category 105,
                // but only when no type-1 row exists for themeType's default package id. Otherwise
                // the component stays null.
                themeItem = new ThemeItem();
                themeItem.setCategory(105);
            }
        }
        return themeItem;
    }

    /**
     * Maps one coupon row to a CouponItem. Every column is required: getColumnIndex returns -1 for
     * an absent column, the getter then throws, and this method does not catch it. Gain time and
     * receive time are both read from the gaintime column. Nonzero expiresoon and opened values
     * become true.
     */
    public static CouponItem getCouponFromCursor(Cursor c) {
        CouponItem item = new CouponItem();

        String psId = c.getString(c.getColumnIndex("mainid"));
        int ticketId = c.getInt(c.getColumnIndex("ticketid"));
        String ticketName = c.getString(c.getColumnIndex("ticketname"));
        long amount = c.getLong(c.getColumnIndex("ticketamount"));
        long balance = c.getLong(c.getColumnIndex("ticketbalance"));
        long costLmite = c.getLong(c.getColumnIndex("limitamount"));
        String imeiLimit = c.getString(c.getColumnIndex("imeilimit"));
        long beginTime = c.getLong(c.getColumnIndex("begintime"));
        long endTime = c.getLong(c.getColumnIndex("endtime"));
        long obtainTime = c.getLong(c.getColumnIndex("gaintime"));
        int expireSoon = c.getInt(c.getColumnIndex("expiresoon"));
        int isOpen = c.getInt(c.getColumnIndex("opened"));
        long receiveTime = c.getLong(c.getColumnIndex("gaintime"));
        int effectiveDays = c.getInt(c.getColumnIndex("expirecount"));

        item.setId(psId);
        item.setTicketId(ticketId);
        item.setTicketName(ticketName);
        item.setTicketAmount(amount);
        item.setTicketBalance(balance);
        item.setLimitAmount(costLmite);
        item.setImeiLimit(imeiLimit);
        item.setBeginTime(beginTime);
        item.setEndTime(endTime);
        item.setGainTime(obtainTime);
        item.setExpireSoon(expireSoon == 0 ? false : true);
        item.setOpened(isOpen == 0 ? false : true);
        item.setReceiveTime(receiveTime);
        item.setExpireCount(effectiveDays);
        return item;
    }

    /**
     * Builds a MsgItem from a message row. Any exception is logged and the partly filled item is
     * still returned, but without the showMsgbox flag, which is set as the last step.
     */
    public static MsgItem getMsgItemFromCursor(Cursor cursor) {
        MsgItem item = new MsgItem();
        try {
            item.setMsgId(cursor.getString(cursor.getColumnIndex("_id")));
            item.setMsgName(cursor.getString(cursor.getColumnIndex("msgname")));
            item.setMsgType(cursor.getInt(cursor.getColumnIndex("msgtype")));
            item.setMsgStatus(cursor.getInt(cursor.getColumnIndex("msgstatus")));
            item.setResType(cursor.getInt(cursor.getColumnIndex("restype")));
            item.setVersion(cursor.getString(cursor.getColumnIndex("version")));
            item.setMsgImgPath(cursor.getString(cursor.getColumnIndex("msgimgpath")));
            item.setLayoutId(cursor.getString(cursor.getColumnIndex("layoutid")));
            item.setResId(cursor.getString(cursor.getColumnIndex("resid")));
            item.setPkgId(cursor.getString(cursor.getColumnIndex("pkgid")));
            item.setWebUrl(cursor.getString(cursor.getColumnIndex("weburl")));
            // ranktype格式: rankType,supportVersion
            String rankType = cursor.getString(cursor.getColumnIndex("ranktype"));
            // Example: ranktype "hot,3" gives rank type "hot" and support version 3. A non-numeric
            // second part makes parseInt throw, which skips every later field.
            if (!TextUtils.isEmpty(rankType)) {
                String[] rankInfo = rankType.split(",");
                if (rankInfo.length > 0) {
                    item.setRankType(rankInfo[0]);
                }
                if (rankInfo.length > 1) {
                    item.setSupportVersion(Integer.parseInt(rankInfo[1]));
                }
            }
            item.setClassId(cursor.getString(cursor.getColumnIndex("classid")));
            item.setReceiveTime(cursor.getLong(cursor.getColumnIndex("receivetime")));
            item.setOrderTime(cursor.getLong(cursor.getColumnIndex("ordertime")));
            item.setStartTime(cursor.getLong(cursor.getColumnIndex("starttime")));
            item.setEndTime(cursor.getLong(cursor.getColumnIndex("endtime")));
            item.setCountDownTime(cursor.getLong(cursor.getColumnIndex("countdowntime")));
            item.setRemindTime(cursor.getLong(cursor.getColumnIndex("remindtime")));
            item.setRemindImgPath(cursor.getString(cursor.getColumnIndex("remindimgpath")));
            item.setvSize(cursor.getInt(cursor.getColumnIndex("vsize")));
            item.setIsOver(cursor.getInt(cursor.getColumnIndex("isover")));
            // extra1 to extra3 mean different things by message type. Type 1 uses them as user id,
            // font name and an integer status. The listed task types use extra1 as a task
            // description, and every other type uses extra1 and extra2 as push-card status and
            // card url. For type 1, extra3 must hold an integer string, or Integer.valueOf throws.
            if (item.getMsgType() == 1) {
                item.setPkgId(cursor.getString(cursor.getColumnIndex("pkgid")));
                item.setResId(cursor.getString(cursor.getColumnIndex("resid")));
                item.setUserId(cursor.getString(cursor.getColumnIndex("extra1")));
                item.setFontName(cursor.getString(cursor.getColumnIndex("extra2")));
                item.setStatus(Integer.valueOf(cursor.getString(cursor.getColumnIndex("extra3"))));
            } else if (item.getMsgType() != 6 && item.getMsgType() != 27 && item.getMsgType() != 28
                    && item.getMsgType() != 26 && item.getMsgType() != 31 && item.getMsgType() != 32
                    && item.getMsgType() != 22 && item.getMsgType() != 24 && item.getMsgType() != 34) {
                item.setPushCardStatus(cursor.getString(cursor.getColumnIndex("extra1")));
                item.setCardUrl(cursor.getString(cursor.getColumnIndex("extra2")));
            } else {
                item.setTaskDesc(cursor.getString(cursor.getColumnIndex("extra1")));
            }
            // extra3格式: notifyId_couponNo
            String extra3 = cursor.getString(cursor.getColumnIndex("extra3"));
            // Example: extra3 "77_C123" sets notify id "77" for any type, and sets coupon number
            // "C123" only for coupon messages. A value without an underscore sets neither.
            if (!TextUtils.isEmpty(extra3)) {
                String[] extraInfo = extra3.split("_");
                if (extraInfo != null && extraInfo.length >= 2) {
                    if (BusinessAbilityHelper.isCouponMsg(item.getMsgType())) {
                        item.setCouponNo(extraInfo[1]);
                    }
                    item.setNotifyId(extraInfo[0]);
                }
            }
            if (BusinessAbilityHelper.isCouponMsg(item.getMsgType())) {
                // For coupon messages the remindimgpath column carries coupon details, which
                // BusinessAbilityHelper parses into the item.
                String couponInfo = cursor.getString(cursor.getColumnIndex("remindimgpath"));
                if (!TextUtils.isEmpty(couponInfo)) {
                    BusinessAbilityHelper.paseCouponInsInfo(couponInfo, item);
                }
            }
            item.setShowMsgbox(true);
        } catch (Exception e) {
            ThemeLog.e(TAG, "getMsgItemFromCursor error:", e);
        }
        return item;
    }

    /**
     * Converts one row of the type's table into a ThemeItem, or returns null when the row should
     * not be listed. It reads the common columns first, then the download state, file presence and
     * type-specific columns. The usage flag is derived from resDbInfo, the snapshot of what is
     * currently applied.
     */
    public static ThemeItem getThemeItemFromCursor(Context context, Cursor cursor, ResDbInfo resDbInfo) {
        int resType = resDbInfo.resType;
        // Type 9 rows whose package_type is itz stay in this method. Every other wallpaper row is
        // built by getPaperFromCursor.
        if (resType == 9 && !TextUtils.equals(cursor.getString(cursor.getColumnIndex("package_type")), "itz")) { // 壁纸表中的数据
            return getPaperFromCursor(context, cursor);
        }

        ThemeItem item = new ThemeItem();
        item.setCategory(resType);
        String resId = cursor.getString(cursor.getColumnIndex("resId"));
        item.setResId(resId);

        String packageId = cursor.getString(cursor.getColumnIndex("uid")); // localPkgId
        if (resType == 17) {
            item.setBaiduSkinToken(cursor.getString(cursor.getColumnIndex("baidu_token")));
        }
        item.setPackageId(packageId);

        // A type code of 0 marks a built-in resource. Types 2 and 3 can also be marked built-in
        // later through is_systemapp.
        int resTypeCode = cursor.getInt(cursor.getColumnIndex("type"));
        item.setIsInnerRes(resTypeCode == 0);

        // resource_extra JSON is parsed only on overseas devices, and only for types 1 and 18.
        if (DeviceTypeUtils.isOverseas() && (resType == 1 || resType == 18)) {
            String extra = cursor.getString(cursor.getColumnIndex("resource_extra"));
            if (!TextUtils.isEmpty(extra)) {
                ResourceExtraBean resourceExtraBean = GsonUtil.json2Bean(extra, ResourceExtraBean.class);
                item.setResourceExtraBean(resourceExtraBean);
            }
        }

        // ai_info_extra is optional. The column index is checked first, so tables without the
        // column leave the flag unchanged.
        int idx = cursor.getColumnIndex("ai_info_extra");
        if (idx != -1) {
            item.setAiMaterial(cursor.getInt(idx) == 1);
        }

        // Example: a built-in row with an empty resId and uid "2" gets resId "2", so callers
        // reading the item's resId still get a usable id.
        if (TextUtils.isEmpty(resId) && item.getIsInnerRes()) { // 内置资源的resId为空时，用pkgId作为resId
            item.setResId(packageId);
        }

        // Widgets are in use when their resId is in the current widget id list, Baidu skins when
        // their token equals curUseId, and every other type when its uid equals curUseId. Type 1
        // is reported unused whenever the secure setting apply_theme_type is 1. Types 2, 7 and 14
        // revise this flag further down.
        if (resType == 16) {
            if (resDbInfo.currentWidgetUseIds == null || resDbInfo.currentWidgetUseIds.isEmpty()) {
                item.setUsage(false);
            } else {
                // The list is checked against the resId read from the row, so the uid fallback set
                // above plays no part here.
                item.setUsage(resDbInfo.currentWidgetUseIds.contains(resId) ? true : false);
            }
        } else if (resType == 17) {
            item.setUsage(TextUtils.equals(resDbInfo.curUseId, item.getBaiduSkinToken()));
        } else {
            if (Settings.Secure.getInt(ThemeApp.getInstance().getContentResolver(), "apply_theme_type",
                    0) == 1 && resType == 1) {
                item.setUsage(false);
            } else {
                item.setUsage(TextUtils.equals(resDbInfo.curUseId, packageId));
            }
        }

        item.setName(cursor.getString(cursor.getColumnIndex("name")));
        item.setAuthor(cursor.getString(cursor.getColumnIndex("author")));
        item.setSize(cursor.getString(cursor.getColumnIndex("size")));
        item.setThumbnail(cursor.getString(cursor.getColumnIndex("thumbnail")));
        if (DeviceTypeUtils.isOverseas() && item.getCategory() == 1 && item.getIsInnerRes()) {
            item.setThumbnailV2(cursor.getString(cursor.getColumnIndex("thumbnail_v2")));
        }
        item.setDownloadTime(cursor.getLong(cursor.getColumnIndex("download_time")));
        item.setBookingDownload(false);

        // State 1 rows are dropped. State 3 marks a downloaded item, and states 2 and 9 mark a
        // download in progress, with 9 also marking the item downloaded and updatable. Any other
        // state is treated as not downloaded, with progress 0.
        int downloadState = cursor.getInt(cursor.getColumnIndex("state"));
        if (downloadState == 1) {
            ThemeLog.i(TAG, "getThemeItemFromCursor--state = ThemeConstants.UNDOWNLOAD");
            return null;
        } else if (downloadState == 3) {
            item.setFlagDownload(true);
        } else if (downloadState == 9 || downloadState == 2) {
            if (downloadState == 9) {
                item.setFlagDownload(true);
                item.setHasUpdate(true);
            }
            item.setFlagDownloading(true);
            if (resType == 17) {
                item.setDownloadState(0);
            }
            // Progress comes from the download table by downloadId. When DownloadDBUtils leaves it
            // at -1, the row is dropped and its notification is cancelled. The notification key
            // joins type and uid; for example, type 2 with uid "p9" cancels "2p9".
            long downloadId = cursor.getLong(cursor.getColumnIndex("downloadId"));
            DownloadDBUtils.updateResDownloadInfo(context, item, downloadId);
            // 过滤进度异常的数据
            if (item.getDownloadingProgress() == -1) {
                NotificationUtils2.cancelNotification(resType + packageId);
                ThemeLog.v(TAG, "getLocalResItems progress invalied, = " + item.getName());
                return null;
            }
        } else {
            item.setFlagDownload(false);
            item.setDownloadingProgress(0);
        }

        String path = cursor.getString(cursor.getColumnIndex("filename"));
        // Only paths under ThemeConstants.DATA_ROOT_PATH are checked for presence. A missing file
        // drops the row, except for a font that still has an inner_font_path and for any type 13
        // row. Those two are kept with the stale path.
        if (!TextUtils.isEmpty(path) && path.startsWith(ThemeConstants.DATA_ROOT_PATH) && !MiscHelpers.fileExists(path)) {
            ThemeLog.d(TAG, " getLocalResItems file exist false, path= " + path);
            if (resType == 4) {
                String sysFontPath = cursor.getString(cursor.getColumnIndex("inner_font_path"));
                if (TextUtils.isEmpty(sysFontPath)) {
                    ThemeLog.nofi(TAG, "getThemeItemFromCursor font sysFontPath is null");
                    return null;
                }
            } else if (resType != 13) {
                ThemeLog.i(TAG, "getThemeItemFromCursor--resType != ThemeConstants.BEHAVIOR_WALLPAPER");
                return null;
            }
        }
        item.setPath(path);

        // Price columns are read only for charged types. A missing price becomes "-1" through
        // Utils.
        if (ThemeUtils.isResCharge(resType)) {
            item.setPrice(Utils.getStringWithOtherDefault("price", cursor, "-1")); // 没有获取到置为-1
            item.setPrePrice(item.getPrice());
            item.setGooglePrice(Utils.getString("googlePrice", cursor));
            item.setGooglePrePrice(item.getGooglePrice());
            item.setLocalSymbol(Utils.getString("googleCurrencySymbol", cursor));
            item.setBeforeTaxprice(Utils.getIntWithOtherDefault("before_tax_price", cursor, -1)); // 没有获取到置为-1
            item.setBeforeTaxprice(cursor.getInt(cursor.getColumnIndex("before_tax_price")));
            item.setOpenId(cursor.getString(cursor.getColumnIndex("openid")));
            item.setRight(cursor.getString(cursor.getColumnIndex("right")));
            item.setGooglePriceStr(Utils.getString("googlePriceStr", cursor));
            item.setGooglePrePriceStr(Utils.getString("googlePrePriceStr", cursor));
            item.setVerifFlag(cursor.getInt(cursor.getColumnIndex("verify")));
        }

        // Edition, theme style, control center version and screen ratio are each read only for the
        // types that ThemeUtils says carry them. A null theme style is stored as an empty string.
        if (ThemeUtils.isSupportUpdate(resType)) {
            item.setEdition(cursor.getInt(cursor.getColumnIndex("edition")));
        }

        if (ThemeUtils.isResHasThemeStyle(resType)) {
            String themeStyle = cursor.getString(cursor.getColumnIndex("theme_style"));
            item.setThemeStyle(themeStyle == null ? "" : themeStyle);
        }

        if (ThemeUtils.isResHasControlCenter(resType)) {
            item.setControlCenterStyleVersion(cursor.getString(cursor.getColumnIndex("controlCenterStyleVersion")));
        }

        if (ThemeUtils.isResHasScreenRatio(resType)) {
            item.setScreenRatio(cursor.getString(cursor.getColumnIndex("screen_ratio")));
        }

        // For AI fonts, the uid also serves as the task id, and the open id is cleared.
        if (resType == 4) {
            item.setSysFontResPath(cursor.getString(cursor.getColumnIndex("inner_font_path")));
            item.setAiFont(ThemeUtils.isAiFontByPkgId(packageId));
            if (item.isAiFont()) {
                item.setTaskId(packageId);
                item.setOpenId(null);
            }
        } else if (resType == 5 || resType == 1) {
            // Types 5 and 1 share the lock fields. Type 1 also reads privilege, gray value and
            // desktop layout.
            item.setLockEngineVer(cursor.getInt(cursor.getColumnIndex("lock_engine_version")));
            item.setLockId(cursor.getString(cursor.getColumnIndex("lock_id")));
            item.setCId(cursor.getString(cursor.getColumnIndex("lock_cid")));
            if (resType == 1) {
                item.setPrivilegeType(cursor.getInt(cursor.getColumnIndex("privilegeType")));
                item.setPrivilegeToken(cursor.getString(cursor.getColumnIndex("privilegeToken")));
                item.setGrayValue(cursor.getInt(cursor.getColumnIndex("gray_value")));
                item.setDesktopLayout(cursor.getString(cursor.getColumnIndex("desktopLayout")));
            }
        } else if (resType == 3) {
            item.setPackageName(cursor.getString(cursor.getColumnIndex("packagename")));
            item.setSceneClassName(cursor.getString(cursor.getColumnIndex("scene_classname")));
            // An is_systemapp value of "1" marks the item built-in even when the type column did
            // not.
            String isFromZip = cursor.getString(cursor.getColumnIndex("is_systemapp"));
            if (!TextUtils.isEmpty(isFromZip) && isFromZip.equals("1")) {
                item.setIsInnerRes(true);
            }
        } else if (resType == 2) {
            item.setPackageName(cursor.getString(cursor.getColumnIndex("packagename")));
            String isFromZip = cursor.getString(cursor.getColumnIndex("is_systemapp"));
            if (!TextUtils.isEmpty(isFromZip) && isFromZip.equals("1")) {
                item.setIsInnerRes(true);
            }

            String isOfficial = cursor.getString(cursor.getColumnIndex("isOfficial"));
            if (!TextUtils.isEmpty(isOfficial) && isOfficial.equals("1")) {
                item.setOfficial(true);
            }
            item.setLWPackageType(cursor.getString(cursor.getColumnIndex("lw_packageType")));
            item.setUnfoldType(cursor.getInt(cursor.getColumnIndex("extra_1")));
            item.setPackageName(cursor.getString(cursor.getColumnIndex("packagename")));
            item.setServiceName(cursor.getString(cursor.getColumnIndex("extra_pkgService")));
            item.setWallpaperCanNotLauncherOnly(cursor.getInt(cursor.getColumnIndex("extra_wallpaperCanNotLauncherOnly")));
            item.setInnerId(cursor.getInt(cursor.getColumnIndex("extra_innerId")));
            item.setDescription(cursor.getString(cursor.getColumnIndex("description")));
            item.setThumbnail(cursor.getString(cursor.getColumnIndex("thumbnail")));

            // The preview column holds JSON with optional preview and preview_lock keys. Malformed
            // JSON is logged, and both previews stay unset.
            String extra2 = cursor.getString(cursor.getColumnIndex("preview"));

            try {
                if (!TextUtils.isEmpty(extra2)) {
                    JSONObject object = new JSONObject(extra2);
                    if (object.has("preview")) {
                        item.setPreview(object.optString("preview"));
                    }
                    if (object.has("preview_lock")) {
                        item.setLockPreview(object.optString("preview_lock"));
                    }
                }
            } catch (JSONException e) {
                ThemeLog.d(TAG, "previewStr error=" + e.toString());
            }

            item.setExtraThumbnail(cursor.getString(cursor.getColumnIndex("extra_2")));
            item.inflateOneShotExtra(cursor.getString(cursor.getColumnIndex("extra_4")));

            try {
                // extra_5 is parsed as a number. A failure is logged and leaves the apply type
                // unset, without aborting the rest of the row.
                item.setSupportApplyType(NumberUtils.parseInt(cursor.getString(cursor.getColumnIndex("extra_5"))));
            } catch (Exception e) {
                TextHelper.logError(e, new StringBuilder("getThemeItemFromCursor: setSupportApplyType ::  "), TAG);
            }

            // apk_path, apk_PackageName, thumnail
            String pathType = cursor.getString(cursor.getColumnIndex("extra_apk_path_type"));
            // extra_apk_path_type holds a path type, a package name and a thumbnail, in that
            // order. It is stored either as a three-element JSON string list or as a
            // colon-separated string. Example: "a:b:c" gives path type "a", package "b" and
            // thumbnail "c", while any other number of parts changes nothing. A successful parse
            // replaces the thumbnail read earlier.
            if (!TextUtils.isEmpty(pathType)) {
                ArrayList<String> list = GsonUtil.json2List(pathType, String.class);
                if (list != null && list.size() == 3) {
                    item.setResourcePathType(list.get(0));
                    item.setResourcePackageName(list.get(1));
                    item.setThumbnail(list.get(2));
                } else if (!TextUtils.isEmpty(pathType) && pathType.contains(":")) {
                    pathType = cursor.getString(cursor.getColumnIndex("extra_apk_path_type"));
                    String[] types = pathType.split(":");
                    if (types.length == 3) {
                        item.setResourcePathType(types[0]);
                        item.setResourcePackageName(types[1]);
                        item.setThumbnail(types[2]);
                    }
                }
            }

            // extra_relatedData JSON supplies the unfolded previews. A parse failure is logged and
            // leaves them unset.
            String relatedData = cursor.getString(cursor.getColumnIndex("extra_relatedData"));
            try {
                if (!TextUtils.isEmpty(relatedData)) {
                    ThemeItem.ExtraRelatedData olRelatedData = GsonUtil.json2Bean(relatedData, ThemeItem.ExtraRelatedData.class);
                    item.setExtraRelatedData(olRelatedData);
                    ThemeItem.ExtraRelatedData localRelated = item.getExtraRelatedData();
                    if (localRelated != null) {
                        item.setUnfoldPreview(localRelated.mExtraPreviewUrl);
                        item.setUnfoldLockPreview(localRelated.mExtraLockPreviewUrl);
                    }
                }
            } catch (Exception e) {
                MiscHelpers.logException(e, new StringBuilder("extraRelatedData error="), TAG);
            }

            // A row with neither package name nor package type gets the online live package name,
            // so the usage check below still has a package to compare.
            if (TextUtils.isEmpty(item.getPackageName()) && TextUtils.isEmpty(item.getLWPackageType())) {
                item.setPackageName(ThemeConstants.ONLINE_LIVE_PKG_NAME);
            }

            // Except for apk_res packages, a live wallpaper is in use only when its package is the
            // running live wallpaper and its resId equals curUseId.
            if (!TextUtils.equals(item.getLWPackageType(), "apk_res")) {
                boolean isLiveUse = !TextUtils.isEmpty(resDbInfo.usingLive) && TextUtils.equals(resDbInfo.usingLive, item.getPackageName());
                boolean isCurrentSelected = !TextUtils.isEmpty(resDbInfo.curUseId) && TextUtils.equals(resDbInfo.curUseId, item.getResId());
                item.setUsage(isLiveUse && isCurrentSelected);
            }

            // When the running live wallpaper package starts with the box prefix checked here, the
            // usage result is replaced. It becomes whether the item equals the one
            // LiveWallpaperHelper stored under wallpaper_apply_info.
            if (!TextUtils.isEmpty(resDbInfo.usingLive) && resDbInfo.usingLive.startsWith("com.vivo.livewallpaper.box")) {
                item.setUsage(item.equals(LiveWallpaperHelper.getApkResItemFromKey("wallpaper_apply_info")));
            }

            item.setWallpaperCustomProperty(cursor.getInt(cursor.getColumnIndex("wallpaperCustomProperty")));
            item.setSubType(cursor.getInt(cursor.getColumnIndex("subType")));
            item.setSecondarySubtype(cursor.getInt(cursor.getColumnIndex("secondarySubtype")));
            item.setIsBlurOpen(cursor.getInt(cursor.getColumnIndex("isBlurOpen")));
            item.setIsDeepOpened(cursor.getInt(cursor.getColumnIndex("isDeepOpened")));
            item.setExtraStyleCount(cursor.getInt(cursor.getColumnIndex("extraStyleCount")));
        } else if (resType == 6) {
            item.setDownloadUrl(cursor.getString(cursor.getColumnIndex("res_url")));
            item.setAword(cursor.getString(cursor.getColumnIndex("summary")));
        } else if (resType == 7) {
            item.setIsNightPearWallpaper(cursor.getInt(cursor.getColumnIndex("is_night_pear_pallpaper")));
            item.setNightPearlive(cursor.getString(cursor.getColumnIndex("is_night_pear_live")));
            item.setOffestY(cursor.getInt(cursor.getColumnIndex("offset_y")));
            // For built-in clocks, the display name comes from PrefsUtils by uid. The built-in
            // clock with uid "7" that is not a night-pearl wallpaper also publishes that name as
            // ClockStateHolder's clock key.
            if (item.getIsInnerRes()) {
                String clockName = PrefsUtils.getClockName(packageId);
                item.setName(clockName);
                if (item.getIsNightPearWallpaper() == 0 &&
                        TextUtils.equals(packageId, String.valueOf(7))) {
                    ClockStateHolder.state.clockKey = clockName;
                }
            }

            // The usage flag is then revised against the large and small clock styles captured in
            // resDbInfo.
            ResListUtils.adjustClockUseFlagIfNeed(item, resDbInfo.curLargeClock, resDbInfo.curSmallClock);
        } else if (resType == 10) {
            // replaced_state is a comma list aligned with BusinessAbilityHelper.getShowTypes().
            // Example: "1,0,1" with three show types marks the first and third components
            // replaced, and a list of another length sets no replaced flags. Any component that
            // resolves to null marks the DIY item incomplete.
            String unlockState = cursor.getString(cursor.getColumnIndex("replaced_state"));
            String[] stateArray = unlockState.split(",");
            int showTypes[] = BusinessAbilityHelper.getShowTypes();
            for (int i = 0; i < showTypes.length; i++) {
                ThemeItem fileItem = getDiyThemeItemFromCursor(context, cursor, showTypes[i]);
                item.setDiyThemeItem(showTypes[i], fileItem);
                if (fileItem == null) {
                    item.setIsDiyComplete(false);
                }

                if (!TextUtils.isEmpty(unlockState) && stateArray.length == showTypes.length) {
                    item.setDiyReplaced(showTypes[i], TextUtils.equals(stateArray[i], "1"));
                }
            }

            String themeStyle = cursor.getString(cursor.getColumnIndex("theme_style"));
            if (!TextUtils.isEmpty(themeStyle)) {
                item.setThemeStyle(themeStyle);
            }
        } else if (resType == 13) {
            // Negative innerid, behaviortype or behaviorversion values are ignored, leaving the
            // item's defaults.
            int innerId = cursor.getInt(cursor.getColumnIndex("innerid"));
            if (innerId >= 0) {
                item.setInnerId(innerId);
            }
            int behaviorType = cursor.getInt(cursor.getColumnIndex("behaviortype"));
            if (behaviorType >= 0) {
                item.setBehaviortype(behaviorType);
            }
            int bVersion = cursor.getInt(cursor.getColumnIndex("behaviorversion"));
            if (bVersion >= 0) {
                item.setBehaviorversion(bVersion);
            }
        } else if (resType == 14) {
            // Type 14 usage is derived from wallpaper and video-ring state by
            // synchronizedThemeItemStatus, and WallpaperHelper then adjusts the item.
            synchronizedThemeItemStatus(resDbInfo, item);
            WallpaperHelper.adjustOnlineLiveItem(item);
        } else if (resType == 12) {
            String version = cursor.getString(cursor.getColumnIndex("inputversion"));
            if (!TextUtils.isEmpty(version)) {
                item.setVersion(version);
            }
        } else if (resType == 17) {
            // The preview list of a Baidu skin holds only the item's thumb path.
            ArrayList<String> paths = new ArrayList<String>();
            paths.add(item.getThumbPath());
            item.setPreviewUrl(paths);
        } else if (resType == 16) {
            // Each widget column is optional and is read only when its index is found.
            int coluIdx = cursor.getColumnIndex("typeTags");
            if (coluIdx >= 0) {
                item.setTypeTags(cursor.getString(coluIdx));
            }
            coluIdx = cursor.getColumnIndex("subTypeTags");
            if (coluIdx >= 0) {
                item.setSubTypeTags(cursor.getString(coluIdx));
            }
            coluIdx = cursor.getColumnIndex("darkTags");
            if (coluIdx >= 0) {
                item.setDarkTags(cursor.getString(coluIdx));
            }
            coluIdx = cursor.getColumnIndex("widget_engine_version");
            if (coluIdx >= 0) {
                item.setEngineVersion(cursor.getString(coluIdx));
            }
            coluIdx = cursor.getColumnIndex("widgetExtra");
            if (coluIdx >= 0) {
                String extra = cursor.getString(coluIdx);
                item.setWidgetExtraList(JsonParserUtils.getWidgetExtraList(extra));
            }
        } else if (resType == 9) {
            // Only itz rows of type 9 reach this branch, because other wallpaper rows returned
            // early through getPaperFromCursor.
            item.setSecondarySubtype(Utils.getInt("secondarySubtype", cursor));
            String isOfficial = cursor.getString(cursor.getColumnIndex("isOfficial"));
            if (!TextUtils.isEmpty(isOfficial) && isOfficial.equals("1")) {
                item.setOfficial(true);
            }
            item.setWallpaperCustomProperty(Utils.getInt("wallpaperCustomProperty", cursor));
        }

        if (resType == 1 || resType == 4 || resType == 7) {
            // The comparison is exact and case-sensitive. Only the string FALSE, or a missing
            // value, clears the flag; values such as "false" or "0" set it.
            String isExtraLongTry = Utils.getStringWithOtherDefault("isExtraLongTrial", cursor, "FALSE");
            item.setExtraLongTry(!"FALSE".equals(isExtraLongTry));
        }

        if (resType == 1) {
            item.setColorInterval(cursor.getString(cursor.getColumnIndex("colorInterval")));
        }

        return item;
    }

    /**
     * Returns one column of the first matching row. The overload with orderId decides which row
     * comes first.
     */
    public static String queryColumnValue(Context context, int resType, String columeId, String where,
                                          String[] selectionArgs) {
        return queryColumnValue(context, resType, columeId, where, selectionArgs, null);
    }

    public static String queryColumnValue(Context context, int resType, String columeId, String where,
                                          String[] selectionArgs, String orderId) {
        // An empty string is returned for a null context, for no matching row and for an
        // exception. A NULL stored value comes back as null from getString.
        if (context == null) {
            return "";
        }

        String result = "";
        Cursor cr = null;

        try {
            Uri uri = getDbUriByType(resType);
            cr = context.getContentResolver().query(uri, new String[]{columeId}, where, selectionArgs, orderId);

            if (cr != null && cr.moveToFirst()) {
                result = cr.getString(cr.getColumnIndex(columeId));
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "queryColumnValue error:", e);
        } finally {
            VivoIoUtils.closeSilently(cr);
        }

        return result;
    }

    /**
     * Defaults to 0 when no row matches or the query fails, which callers cannot tell from a
     * stored 0.
     */
    public static int queryColumnIntValue(Context context, int resType, String columeId, String where, String[] selectionArgs) {
        int result = 0;
        Cursor cr = null;

        try {
            Uri uri = getDbUriByType(resType);
            cr = context.getContentResolver().query(uri, new String[]{columeId}, where, selectionArgs, null);

            if (cr != null && cr.moveToFirst()) {
                result = cr.getInt(cr.getColumnIndex(columeId));
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "queryColumnIntValue error:", e);
        } finally {
            VivoIoUtils.closeSilently(cr);
        }

        return result;
    }

    public static long queryColumnLongValue(Context context, int resType, String columeId, String where, String[] selectionArgs) {
        // Defaults to -1 when no row matches or the query fails.
        long result = -1;
        Cursor cr = null;

        try {
            Uri uri = getDbUriByType(resType);
            cr = context.getContentResolver().query(uri, new String[]{columeId}, where, selectionArgs, null);

            if (cr != null && cr.moveToFirst()) {
                result = cr.getLong(cr.getColumnIndex(columeId));
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "queryColumnLongValue error:", e);
        } finally {
            VivoIoUtils.closeSilently(cr);
        }

        return result;
    }

    /**
     * 同步主题item状态
     *
     * @param resDbInfo 资源数据库辅助信息
     * @param item      数据库中读取的多媒体资源项目
     */
    public static void synchronizedThemeItemStatus(ResDbInfo resDbInfo, ThemeItem item) {
        // Sets two usage codes and the usage flag for a type-14 item. Wallpaper usage is 2 when
        // the item is current and resDbInfo reports the lock flag, 1 when it is current otherwise,
        // and -1 when it is not current. An item without a resId is left untouched.
        if (resDbInfo == null || item == null || TextUtils.isEmpty(item.getResId())) {
            return;
        }

        String resId = item.getResId();
        if (resDbInfo.solbeDorUsingUnclock && TextUtils.equals(resDbInfo.curUseId, resId)) {
            item.setWallpaperUsage(2);
        } else if (TextUtils.equals(resDbInfo.curUseId, resId)) {
            item.setWallpaperUsage(1);
        } else {
            item.setWallpaperUsage(-1);
        }

        // Video-ring usage compares the item with the ring ids for indexes 0 and 1. Both matching
        // gives -1, only index 0 gives 0, only index 1 gives 1, and neither gives -2.
        String solbeDorResIdSystem = BusinessAbilityHelper.getCurrentVideoRingId(ThemeApp.getInstance(), 0);
        String solbeDorResIdInner = BusinessAbilityHelper.getCurrentVideoRingId(ThemeApp.getInstance(), 1);
        if (TextUtils.equals(solbeDorResIdSystem, resId) && TextUtils.equals(solbeDorResIdInner, resId)) {
            item.setSolbeDorUsage(-1);
        } else if (TextUtils.equals(solbeDorResIdSystem, resId)) {
            item.setSolbeDorUsage(0);
        } else if (TextUtils.equals(solbeDorResIdInner, resId)) {
            item.setSolbeDorUsage(1);
        } else {
            item.setSolbeDorUsage(-2);
        }

        // The item counts as in use unless both codes hold their not-used values. Example: an item
        // that is not current (-1) but matches both ring ids (-1) is still in use, because only -2
        // means no ring.
        item.setUsage(item.getSolbeDorUsage() != -2
                || item.getWallpaperUsage() != -1);
    }

    /**
     * Builds a type-9 item. It first lists the wallpaper download directory through
     * WallpaperHelper.localPaperFilter and returns the first file whose name starts with the row's
     * uid, marked as downloading. That return happens even when the file yields no item. Only when
     * no file matches is the item built from the row's columns, read through Utils with defaults.
     */
    private static ThemeItem getPaperFromCursor(Context context, Cursor c) {
        long downloadId = c.getLong(c.getColumnIndex("downloadId"));
        long downloadTime = c.getLong(c.getColumnIndex("download_time"));
        String localPkgId = c.getString(c.getColumnIndex("uid"));
        String dir = StorageManagerWrapper.getInstance().getResDownloadPath(9);
        File file = new File(dir);
        File[] fs = file.listFiles(WallpaperHelper.localPaperFilter);

        if (fs != null) {
            for (File f : fs) {
                String name = f.getName();
                if (!TextUtils.isEmpty(name) && name.startsWith(localPkgId)) {
                    ThemeItem item = ThemeUtils.getWallpaperItemFromFile(f);
                    if (item != null) {
                        item.setFlagDownload(false);
                        item.setFlagDownloading(true);
                        item.setDownloadTime(downloadTime);
                        item.setThumbnail(item.getThumbnail());
                        DownloadDBUtils.updateResDownloadInfo(context, item, downloadId);
                    }
                    ThemeLog.i(TAG, "get old downloading paper");
                    return item;
                }
            }
        }

        ThemeItem item = new ThemeItem();
        item.setResId(Utils.getString("resId", c));
        item.setPackageId(localPkgId);
        item.setName(Utils.getString("name", c));
        item.setAuthor(Utils.getString("author", c));
        item.setSize(Utils.getString("size", c));
        item.setThumbnail(Utils.getString("thumbnail", c));
        item.setDownloadTime(Utils.getLong("download_time", c));
        item.setBookingDownload(false);
        item.setCategory(9);
        item.setWallpaperCustomProperty(Utils.getIntWithOtherDefault("wallpaperCustomProperty", c, 0));

        // A missing state column becomes -1 and so lands in the not-downloaded branch. States 1,
        // 2, 3 and 9 follow the same rules as in getThemeItemFromCursor.
        int downloadState = Utils.getIntWithOtherDefault("state", c, -1);
        if (downloadState == 1) {
            return null;
        } else if (downloadState == 3) {
            item.setFlagDownload(true);
        } else if (downloadState == 9 || downloadState == 2) {
            if (downloadState == 9) {
                item.setFlagDownload(true);
                item.setHasUpdate(true);
            }
            item.setFlagDownloading(true);
            DownloadDBUtils.updateResDownloadInfo(context, item, Utils.getLong("downloadId", c));

            // 过滤进度异常的数据
            if (item.getDownloadingProgress() == -1) {
                // The notification key is "9" followed by the uid, the same type-plus-uid form
                // used for other types.
                NotificationUtils2.cancelNotification("9" + localPkgId);
                ThemeLog.v(TAG, "getLocalResItems progress invalied, = " + item.getName());
                return null;
            }
        } else {
            item.setFlagDownload(false);
            item.setDownloadingProgress(0);
        }

        String path = Utils.getString("filename", c);
        // Unlike getThemeItemFromCursor, a missing file under the data root always drops the
        // wallpaper row.
        if (!TextUtils.isEmpty(path) && path.startsWith(ThemeConstants.DATA_ROOT_PATH) && !MiscHelpers.fileExists(path)) {
            ThemeLog.d(TAG, " getLocalResItems file exist false, path= " + path);
            return null;
        }
        item.setPath(path);

        item.setEdition(Utils.getIntWithOtherDefault("edition", c, -1));
        item.setPrice(Utils.getStringWithOtherDefault("price", c, "-1"));
        item.setPrePrice(item.getPrice());
        item.setGooglePrice(Utils.getString("googlePrice", c));
        item.setGooglePrePrice(item.getGooglePrice());
        item.setLocalSymbol(Utils.getString("googleCurrencySymbol", c));
        item.setBeforeTaxprice(Utils.getIntWithOtherDefault("before_tax_price", c, -1));
        item.setOpenId(Utils.getString("openid", c));
        item.setRight(Utils.getString("right", c));
        item.setVerifFlag(Utils.getIntWithOtherDefault("verify", c, -1));
        item.setGooglePriceStr(Utils.getString("googlePriceStr", c));
        item.setGooglePrePriceStr(Utils.getString("googlePrePriceStr", c));
        item.setSecondarySubtype(Utils.getInt("secondarySubtype", c));
        // isOfficial is read without the Utils defaults, so this column must exist in the
        // wallpaper table.
        String isOfficial = c.getString(c.getColumnIndex("isOfficial"));
        if (!TextUtils.isEmpty(isOfficial) && isOfficial.equals("1")) {
            item.setOfficial(true);
        }
        int idx = c.getColumnIndex("ai_info_extra");
        if (idx != -1) {
            item.setAiMaterial(c.getInt(idx) == 1);
        }
        ThemeLog.i(TAG, "getPaperFromCursor success");

        return item;
    }

    /**
     * Returns the filename of the row with this uid, or an empty string through queryColumnValue's
     * defaults.
     */
    public static String queryResPath(Context context, int resType, String localPkgId) {
        return queryColumnValue(context, resType, "filename", "uid=?", new String[]{localPkgId});
    }

    /**
     * Same as queryResPath, but matches the resId column.
     */
    public static String queryResPathByResId(Context context, int resType, String resId) {
        return queryColumnValue(context, resType, "filename", "resId=?", new String[]{resId});
    }

    /**
     * 判断本地是否已下载指定资源
     *
     * @param context
     * @param resType
     * @param resId
     * @return
     */
    public static boolean queryResIsDownloaded(Context context, int resType, String resId) {
        // Checks only the first row with this resId. It counts as downloaded only when its state
        // is 3; a missing row, another state or an exception all give false.
        boolean isDownload = false;
        Cursor cursor = null;

        String selection = "resId = ?";

        try {
            Uri uri = getDbUriByType(resType);
            cursor = context.getContentResolver().query(uri, null, selection, new String[]{String.valueOf(resId)}, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return false;
            }

            int downloadState = cursor.getInt(cursor.getColumnIndex("state"));
            if (downloadState != 3) {
                return false;
            }

            isDownload = true;
        } catch (Exception e) {
            ThemeLog.e(TAG, "queryThemeItems error:", e);
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }

        return isDownload;
    }

    /**
     * When the price is not negative, writes every price column, including an empty currency
     * symbol. The discount rate goes to points only when it is not empty. The update goes through
     * updateDbByPkgId, so the type 2 and 13 narrowing rules apply.
     */
    public static void updateDbWithPrice(Context context, int themeType, String pkgId,
                                         String optimumPrice, float discountPrice, String googlePrice, String googleCurrencySymbol,
                                         String googlePriceStr, String googlePrePriceStr, String discountRateForNewVersion) {
        if (MathUtils.isFloatLessThanZero(optimumPrice)) {
            return;
        }
        ContentValues cv = new ContentValues();
        cv.put("price", optimumPrice);
        cv.put("before_tax_price", discountPrice);
        cv.put("googlePrice", googlePrice);
        cv.put("googleCurrencySymbol", googleCurrencySymbol);
        cv.put("googlePriceStr", googlePriceStr);
        cv.put("googlePrePriceStr", googlePrePriceStr);

        if (!TextUtils.isEmpty(discountRateForNewVersion)) {
            cv.put("points", discountRateForNewVersion);
        }
        updateDbByPkgId(context, themeType, pkgId, cv);
    }

    /**
     * Checks whether a widget UId already has a usage record, and reports an empty id as present.
     * The full record list is read first only for logging. The answer comes from a second query on
     * widgetUId, which counts as present only when the stored value is not empty. Exceptions are
     * logged and give false.
     */
    public static boolean queryIsExistWidgetId(Context context, String widgetId) {
        RestrictedUsageLogUtils.logRestrictedUsage(1);
        if (TextUtils.isEmpty(widgetId)) {
            return true;
        }
        List<WidgetInfoInUse> widgetInfoInUses1 = queryWidgetUseInfoList(ThemeApp.getInstance(), ResDbUtils.getWidgetUseInfoUri());
        ThemeLog.i(TAG, " queryIsExistWidgetId widgetInfoInUses1 toString ----  : " + widgetInfoInUses1.toString());
        ThemeLog.i(TAG, " queryIsExistWidgetId widgetInfoInUses1 size ----  : " + widgetInfoInUses1.size());
        final String[] widgetUIDProject = new String[]{"widgetUId"};
        Cursor c = null;

        try {
            String[] widgetUIDSelection = new String[]{widgetId};
            c = context.getContentResolver().query(ResDbUtils.getWidgetUseInfoUri(), widgetUIDProject, "widgetUId=?", widgetUIDSelection, null);

            if (c != null && c.moveToFirst()
                    && !TextUtils.isEmpty(c.getString(c.getColumnIndex("widgetUId")))) {
                return true;
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "queryIsExistResId() error", e);
        } finally {
            VivoIoUtils.closeSilently(c);
        }
        ThemeLog.i(TAG, "queryIsExistResId widgetUId : " + widgetId + " , mWidgetUId : ");
        return false;
    }

    /**
     * 资源数据库查询的辅助信息：当前使用中的资源
     */
    public static class ResDbInfo implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * All fields are filled once in the constructor, so an instance is a snapshot of what was
         * in use when it was built. getThemeItemFromCursor reads the same snapshot for each row it
         * converts.
         */
        public int resType;
        /**
         * Starts as "UNKNOWN" and is replaced only for type 2, where it becomes the running live
         * wallpaper's package, or null when none is set.
         */
        public String usingLive = "UNKNOWN";
        public String curUseId = "";
        public String curLargeClock = "";
        public String curSmallClock = "";

        public boolean solbeDorUsingUnclock = false;
        /**
         * Filled only for type 16. It stays null for every other type, which the widget usage
         * check treats as no widget in use.
         */
        public List<String> currentWidgetUseIds; // 当前正在使用的桌面小部件ids

        public ResDbInfo(int resType) {
            init(ThemeApp.getInstance(), resType);
        }

        /**
         * curUseId comes from ThemeUtils for every type, but type 14 replaces it with
         * WallpaperHelper's current package id. Clock styles are read only for type 7, and the
         * type-14 lock flag only for type 14.
         */
        private void init(Context context, int resType) {
            this.resType = resType;
            curUseId = ThemeUtils.getCurrentUseId(resType); // 当前使用的id
            if (this.resType == 2) {
                String wallpaperPngPath = WallpaperHelper.wallpaperPngPath;
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
                WallpaperInfo wallpaperInfo = wallpaperManager.getWallpaperInfo();
                usingLive = wallpaperInfo == null ? null : wallpaperInfo.getPackageName();
            } else if (this.resType == 7) { // 时钟大小样式
                String clockLargeStyle = ClockStyleLoader.getClockStyleString(0);
                String clockSmallStyle = ClockStyleLoader.getClockStyleString(4096);
                curLargeClock = clockLargeStyle;
                curSmallClock = clockSmallStyle;
                MiscHelpers.appendAndLog(new StringBuilder("curLargeClock=").append(curLargeClock).append(",curSmallClock="),
                        curSmallClock, TAG);
            } else if (this.resType == 14) {
                curUseId = WallpaperHelper.currentUsingPackageId;
                solbeDorUsingUnclock = WallpaperHelper.isLockLiveWallpaper;
            } else if (this.resType == 16) {
                // 获取当前使用的桌面小部件
                currentWidgetUseIds = BusinessAbilityHelper.getCurrentWidgetUseIds();
            }
        }

    }

    public static int queryOffsetY(Context context, String resId) {
        // The passed value is matched against the uid column of the clock table (type 7), whatever
        // the parameter is called. 0 is returned when nothing matches.
        int offsetY = queryColumnIntValue(context, 7, "offset_y", "uid=?", new String[]{resId});
        c_2.p("queryOffsetY, ", offsetY, " with pkgId:", resId, TAG);
        return offsetY;
    }

    public static String queryLockId(Context context, int resType, String resId) {
        // Reads lock_id for the row whose uid equals the passed value, or an empty string when
        // there is none.
        String lockKey = queryColumnValue(context, resType, "lock_id", "uid=?", new String[]{resId});
        c_2.s(c_2.k("queryLockId, ", lockKey, " with resType:", resType, ", pkgId:"), resId, TAG);
        return lockKey;
    }

    public static String queryLockCId(Context context, int resType, String resId) {
        // Reads lock_cid the same way queryLockId reads lock_id.
        String lockKey = queryColumnValue(context, resType, "lock_cid", "uid=?", new String[]{resId});
        c_2.s(c_2.k("queryLockCId, ", lockKey, " with resType:", resType, ", pkgId:"), resId, TAG);
        return lockKey;
    }

    /**
     * Inserts a widget usage record at the caller's Uri after BusinessAbilityHelper converts it to
     * ContentValues. On an exception it logs, sends a report through FFPMHelper whose data are
     * "3", the stack trace and the record's text, and returns false.
     */
    public static boolean insertDb(Context context, Uri uri, WidgetInfoInUse info) {
        RestrictedUsageLogUtils.logRestrictedUsage(1);
        boolean isSuccess = false;
        Uri resultUri = null;

        ContentValues cv = BusinessAbilityHelper.databaseInsertionDataUnification(info);
        try {
            resultUri = context.getContentResolver().insert(uri, cv);
        } catch (Exception e) {
            ThemeLog.e(TAG, "insertDb error:", e);
            ArrayList<String> data = new ArrayList<String>();
            data.add(String.valueOf(3));
            data.add(VLog.getStackTraceString(e));
            data.add(info.toString());
            FFPMHelper.getInstance().reportFFPMData("10003_60", 3, 1, data);
            TextHelper.logError(e, new StringBuilder("applyWidgetUpdateDatabase err : "), TAG);
        }

        if (resultUri != null) {
            isSuccess = true;
        }

        return isSuccess;
    }

    /**
     * 更新表
     */
    public static boolean updateWidgetUseInfoByContainerWidgetId(Context context, Uri uri, String containerWidgetId, WidgetInfoInUse info) {
        // Updates every record whose containerWidgetId matches. The conversion to ContentValues
        // sits inside the try, so its failures also give false.
        RestrictedUsageLogUtils.logRestrictedUsage(1);
        boolean isSuccess = false;
        int ret = 0;

        try {
            ContentValues cv = BusinessAbilityHelper.databaseInsertionDataUnification(info);
            ret = context.getContentResolver().update(uri, cv, "containerWidgetId=?", new String[]{containerWidgetId});
        } catch (Exception e) {
            ThemeLog.e(TAG, "updateWidgetUseInfo error:", e);
        }

        if (ret > 0) {
            isSuccess = true;
        }

        return isSuccess;
    }

    /**
     * Returns the deleted row count, or -1 when the provider throws.
     */
    public static int deleteWidgetUseInfoByContainerWidgetId(Context context, Uri uri, String containerWidgetId) {
        int ret = -1;
        try {
            ThemeLog.d(TAG, "deleteWidgetUseInfoByContainerWidgetId , containerWidgetId = " + containerWidgetId);

            ret = context.getContentResolver().delete(uri,
                    "containerWidgetId=?", new String[]{containerWidgetId});
        } catch (Exception e) {
            ThemeLog.e(TAG, "deleteWidgetUseInfo error:", e);
        }
        return ret;
    }

    /**
     * Deletes every record at the Uri. IllegalArgumentException is only logged. Any other
     * exception is also reported through FFPMHelper with the data "5" and the stack trace. In both
     * cases -1 is returned.
     */
    public static int deleteWidgetUseInfoAll(Context context, Uri uri) {
        int delResult = -1;
        try {
            delResult = context.getContentResolver().delete(uri, null, null);
            if (delResult > 0) {
                ThemeLog.d(TAG, "deleteWidgetUseInfoAll success, delResult=" + delResult);
            }
        } catch (IllegalArgumentException e) {
            ThemeLog.e(TAG, "deleteWidgetUseInfoAll IllegalArgumentException error ", e);
        } catch (Exception e) {
            ThemeLog.e(TAG, "deleteWidgetUseInfoAll error:", e);
            ArrayList<String> data = new ArrayList<String>();
            data.add(String.valueOf(5));
            data.add(VLog.getStackTraceString(e));
            FFPMHelper.getInstance().reportFFPMData("10003_60", 3, 1, data);
        }
        return delResult;
    }

    /**
     * Reads every record at the Uri in provider order. On an exception, the records read so far
     * are returned.
     */
    public static List<WidgetInfoInUse> queryWidgetUseInfoList(Context context, Uri uri) {
        RestrictedUsageLogUtils.logRestrictedUsage(1);
        List<WidgetInfoInUse> widgetInfoInUses = new ArrayList<WidgetInfoInUse>();

        Cursor cursor = null;

        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    WidgetInfoInUse info = getWidgetUseInfoFormCursor(cursor);
                    widgetInfoInUses.add(info);
                }
            }

        } catch (Exception e) {
            ThemeLog.e(TAG, "queryWidgetUseInfoList error:", e);
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
        return widgetInfoInUses;
    }

    /**
     * Returns the first record for the container id, or null when none match or the query fails.
     * The finally block closes the cursor on every return path.
     */
    public static WidgetInfoInUse queryWidgetUseInfoByContainerWidgetId(Context context, Uri uri, String containerWidgetId) {
        RestrictedUsageLogUtils.logRestrictedUsage(1);
        List<WidgetInfoInUse> widgetInfoInUses = new ArrayList<WidgetInfoInUse>();

        Cursor cursor = null;

        try {
            cursor = context.getContentResolver().query(uri, null,
                    "containerWidgetId=?", new String[]{containerWidgetId}, null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    WidgetInfoInUse info = getWidgetUseInfoFormCursor(cursor);
                    widgetInfoInUses.add(info);
                }
            }
            if (widgetInfoInUses.isEmpty()) {
                return null;
            }

        } catch (Exception e) {
            ThemeLog.e(TAG, "queryWidgetUseInfo error:", e);
            return null;
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
        return widgetInfoInUses.get(0);
    }

    /**
     * Widget usage records live at Themes.WIDGET_USE_INFO_URI, which getDbUriByType does not map
     * from any type code.
     */
    public static Uri getWidgetUseInfoUri() {
        return Themes.WIDGET_USE_INFO_URI;
    }

    /**
     * Every listed column must exist in the cursor. The method has no catch of its own, so
     * failures reach its callers' handlers.
     */
    private static WidgetInfoInUse getWidgetUseInfoFormCursor(Cursor cursor) {
        RestrictedUsageLogUtils.logRestrictedUsage(1);
        WidgetInfoInUse info = new WidgetInfoInUse();
        info.setContainerWidgetId(cursor.getString(cursor.getColumnIndex("containerWidgetId")));
        info.setResId(cursor.getString(cursor.getColumnIndex("resId")));
        info.setRight(cursor.getString(cursor.getColumnIndex("right")));
        info.setWidgetId(cursor.getString(cursor.getColumnIndex("widgetId")));
        info.setUseStat(cursor.getString(cursor.getColumnIndex("useStat")));
        info.setContainerType(cursor.getString(cursor.getColumnIndex("containerType")));
        info.setWidgetUId(cursor.getString(cursor.getColumnIndex("widgetUId")));
        info.setPkgId(cursor.getString(cursor.getColumnIndex("pkgId")));
        return info;
    }

    /**
     * Maps resId to filename for live wallpaper rows (type 2) whose secondarySubtype is 5001 or
     * 8001. Returns null when the cursor is null or the query fails, and an empty map when nothing
     * matches. Rows with an empty resId or filename are skipped, and a repeated resId keeps the
     * last filename read.
     */
    public static HashMap<String, String> queryRasterAndDeclarationLiveWallpaper(Context context){
        Cursor cursor = null;
        HashMap<String, String> map = null;
        try {
            Uri uri = getDbUriByType(2);
            String[] projection = new String[] {
                    "filename",
                    "resId"
            };
            String selection = "secondarySubtype IN (?, ?)";
            String[] selectionArgs = new String[] {
                    String.valueOf(5001),
                    String.valueOf(8001)
            };
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor == null){
                return map;
            }
            map = new HashMap<>();
            while (cursor.moveToNext()) {
                String resId = cursor.getString(cursor.getColumnIndex("resId"));
                String fileName = cursor.getString(cursor.getColumnIndex("filename"));
                if (!(TextUtils.isEmpty(fileName) || TextUtils.isEmpty(resId))){
                    map.put(resId, fileName);
                    continue;
                }
                ThemeLog.i(TAG, "skip empty fileName or resId for raster" + fileName);
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "queryRasterAndDeclarationLiveWallpaper error:", e);
            return null;
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
        return map;
    }
}
