/*
 * Keeps a local resource database in step with what is on the device. Each numeric resource type
 * is scanned by a scanner, existing rows are checked against the scanned items, rows that fail are
 * deleted, and the rest are updated or inserted. startScanLocalRes drives a run: type 0 means
 * every type, and each type's scan is bracketed by an in-progress flag in the
 * local_res_scan_status store, while the scan_info store holds per-type flags that
 * scanLocalResIfNeed reads to skip types already marked. scanLocalRes picks the scanner, either
 * from a routed service or a new ResLocalScan, and update chains getBadDataId, deleteBadData and
 * updateDataBase in that order. The static mClearCache is computed when a run starts and reset by
 * endEldeTia, which broadcasts that the run finished; both database write methods synchronize on
 * the single instance from getInstance.
 */
package com.evmerel.theme.base;

import android.app.ActivityManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;
import android.text.TextUtils;

import androidx.compose.material.ripple.n_2;

import com.evmerel.individualize.service.BehaviorWallpaperService;
import com.evmerel.individualize.service.EditThemeService;
import com.evmerel.individualize.service.LiveWallpaperService;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.ApplicationHolder;
import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.service.BizCommonService;
import com.evmerel.theme.service.DiyService;
import com.evmerel.theme.service.IResProvider;
import com.evmerel.theme.utils.LayoutCacheUtils;
import com.evmerel.theme.utils.DisassembleApplyUtils;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.VivoIoUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.account.BusinessAbilityHelper;
import app.broadcast.BroadcastManager;
import app.price.MathUtils;
import app.service.RouteNavigator;
import app.wallpaper.video.LiveWallpaperHelper;
import com.vivo.wallet.pay.plugin.model.PluginUtils;
import wallpaper2.WallpaperHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalScanManager {
    private static final String TAG = "LocalScanManager";
    public static final int NOT_SCAN = -1;
    public static final int SCAN_COMPLETE = 0;
    public static final int HAS_LIVE_WALLPAPER = 1;
    /**
     * Store of per-type in-progress flags. startScanLocalRes sets a type's key to true before
     * scanning it and back to false afterwards, and it skips any type whose key is already true,
     * so a key left true blocks that type until clearScanStatus resets it.
     */
    public static final String SP_NAME_SCAN_STATUS = "local_res_scan_status";
    /**
     * Store of per-type flags written true by saveScan and read by hasScan. scanLocalResIfNeed
     * returns early for a type whose flag is set, and clearScanInfo resets the flags to false so
     * the next check scans again.
     */
    public static final String SINGLE_RES_SCAN_STATUS = "scan_info";
    /**
     * volatile so that getInstance's first, unlocked null check cannot see a reference to an
     * instance that another thread has not finished constructing.
     */
    private static volatile LocalScanManager sInstance = null;

    /**
     * Static and shared by all callers. It is recomputed at the start of every startScanLocalRes,
     * read by getBadDataId for types 1 and 4, and reset by endEldeTia.
     */
    private static boolean mClearCache = false;
    /**
     * Written only by hasLocalLiveWallpaper and setHasLocalLiveWallpaper; hasLocalLiveWallpaper
     * reports true only when it holds 1.
     */
    private static int mHasLocalLiveWallpaper = -1;
    /**
     * Set to the wall-clock millisecond time at which the singleton is constructed, and changed
     * afterwards only through setTime.
     */
    private long mDiyInputModifyTime = System.currentTimeMillis();

    /**
     * Resets the scan_info flags so hasScan returns false for these types and scanLocalResIfNeed
     * scans them again. Types 3, 8 and 110 have no scan_info key here: type 3 is scanned together
     * with type 1, and scanLocalResIfNeed never scans type 8.
     */
    public static void clearScanInfo() {
        MmkvUtils.putBooleanValue(SINGLE_RES_SCAN_STATUS, String.valueOf(1), false);
        MmkvUtils.putBooleanValue(SINGLE_RES_SCAN_STATUS, String.valueOf(5), false);
        MmkvUtils.putBooleanValue(SINGLE_RES_SCAN_STATUS, String.valueOf(4), false);
        MmkvUtils.putBooleanValue(SINGLE_RES_SCAN_STATUS, String.valueOf(7), false);
        MmkvUtils.putBooleanValue(SINGLE_RES_SCAN_STATUS, String.valueOf(9), false);
        MmkvUtils.putBooleanValue(SINGLE_RES_SCAN_STATUS, String.valueOf(13), false);
        MmkvUtils.putBooleanValue(SINGLE_RES_SCAN_STATUS, String.valueOf(6), false);
        MmkvUtils.putBooleanValue(SINGLE_RES_SCAN_STATUS, String.valueOf(14), false);
        MmkvUtils.putBooleanValue(SINGLE_RES_SCAN_STATUS, String.valueOf(10), false);
        MmkvUtils.putBooleanValue(SINGLE_RES_SCAN_STATUS, String.valueOf(12), false);
        MmkvUtils.putBooleanValue(SINGLE_RES_SCAN_STATUS, String.valueOf(17), false); // clear百度皮肤
        MmkvUtils.putBooleanValue(SINGLE_RES_SCAN_STATUS, String.valueOf(2), false);
        MmkvUtils.putBooleanValue(SINGLE_RES_SCAN_STATUS, String.valueOf(16), false);
        MmkvUtils.putBooleanValue(SINGLE_RES_SCAN_STATUS, String.valueOf(18), false);
        MmkvUtils.putBooleanValue(SINGLE_RES_SCAN_STATUS, String.valueOf(109), false);
        MmkvUtils.putBooleanValue(SINGLE_RES_SCAN_STATUS, String.valueOf(20), false);
        // This resets the 110 key in the in-progress store, not in scan_info, together with the
        // MMKV_CHECK_DESC_DB_DATA key, and only when needClearEditDescCache reports true.
        // startScanLocalRes leaves the 110 in-progress flag true after its scan, so a reset like
        // this one is what allows type 110 to run again.
        if (ThemeUtils.needClearEditDescCache()) {
            MmkvUtils.putBooleanValue(SP_NAME_SCAN_STATUS, String.valueOf(110), false);
            MmkvUtils.putBooleanValue("MMKV_CHECK_DESC_DB_DATA", false);
        }
        ThemeLog.nofi(TAG, "clearScanInfo");
    }

    /**
     * Posts the slow reset to a ThreadManager worker. The worker clears both flag stores, drops
     * the type 4 layout caches and the image disk cache, reloads font resources, rescans type 4
     * and asks the behavior wallpaper service, when routed, to rebuild its list. The memory cache
     * clear at the end of this method runs on the caller's thread at once, without waiting for the
     * posted work.
     */
    public static void clearScanInfoAndCache(final Context context) {
        ThreadManager.getInstance().postRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    clearScanInfo();
                    LayoutCacheUtils.clearLocalCache(4);
                    LayoutCacheUtils.clearInnerDir(4);
                    ImageLoadUtils.clearDiskCache();
                    // The in-progress flags are cleared before scanRes(4) so that a font flag left
                    // true by an interrupted run cannot make startScanLocalRes skip type 4.
                    LocalScanManager.getInstance().clearScanStatus();
                    InnerItzLoader.reloadLocaleFontRes(context);
                    LocalScanManager.getInstance().scanRes(4);

                    BehaviorWallpaperService behaviorWallpaperService = RouteNavigator.getService(BehaviorWallpaperService.class);
                    if (behaviorWallpaperService != null) {
                        behaviorWallpaperService.initBehaviorApkListOnLocalChanged();
                    }
                } catch (Throwable e) {
                    n_2.C(e, new StringBuilder("e: "), TAG);
                }
            }
        });

        ImageLoadUtils.clearMemoryCache();
    }

    private LocalScanManager() {
    }

    /**
     * Double-checked locking: the lock is taken only while sInstance is still null, and the second
     * check inside it stops two racing threads from each building an instance.
     */
    public static LocalScanManager getInstance() {
        if (sInstance == null) {
            synchronized (LocalScanManager.class) {
                if (sInstance == null) {
                    sInstance = new LocalScanManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Marks a type as scanned in scan_info; hasScan then returns true for it until clearScanInfo
     * writes false to the same key.
     */
    public static void saveScan(int type) {
        MmkvUtils.putBooleanValue(SINGLE_RES_SCAN_STATUS, String.valueOf(type), true);
    }

    /**
     * Defaults to false, so a type that was never saved counts as not scanned.
     */
    public static boolean hasScan(int type) {
        return MmkvUtils.getBooleanValue(SINGLE_RES_SCAN_STATUS, String.valueOf(type), false);
    }

    /**
     * Kept in its own store keyed by type, apart from scan_info, so clearScanInfo does not reset
     * it; scanLocalResIfNeed reads it only for type 12.
     */
    public static void saveBlueSkinScan(int type, boolean hasBlueSkin) {
        MmkvUtils.putBooleanValue("scan_blue_skin", String.valueOf(type), hasBlueSkin);
    }

    public static boolean hasBlueSkinScan(int type) {
        return MmkvUtils.getBooleanValue("scan_blue_skin", String.valueOf(type), false);
    }

    /**
     * Kept in its own store keyed by type, apart from scan_info, so clearScanInfo does not reset
     * it; scanLocalResIfNeed reads it only for type 12.
     */
    public static boolean hasInnerSkinScan(int type) {
        return MmkvUtils.getBooleanValue("scan_inner_skin", String.valueOf(type), false);
    }

    public static void saveInnerSkinScan(int type, boolean hasInnerSkin) {
        MmkvUtils.putBooleanValue("scan_inner_skin", String.valueOf(type), hasInnerSkin);
    }

    /**
     * Writes false to scan_info key names for a shorter list of types, through Android
     * SharedPreferences rather than MmkvUtils; commit() writes synchronously, so the values are
     * stored before this method returns.
     */
    public static void clearScanInfoEx() {
        SharedPreferences preferencesSingle = ApplicationHolder.getInstance().getSharedPreferences(SINGLE_RES_SCAN_STATUS, 0);
        SharedPreferences.Editor editorSingle = preferencesSingle.edit();
        editorSingle.putBoolean(String.valueOf(1), false);
        editorSingle.putBoolean(String.valueOf(5), false);
        editorSingle.putBoolean(String.valueOf(4), false);
        editorSingle.putBoolean(String.valueOf(7), false);
        editorSingle.putBoolean(String.valueOf(9), false);
        editorSingle.putBoolean(String.valueOf(2), false);
        editorSingle.putBoolean(String.valueOf(6), false);
        editorSingle.putBoolean(String.valueOf(10), false);
        editorSingle.commit();
    }

    /**
     * Returns true when any item's package id equals pkgId. TextUtils.equals counts two nulls as
     * equal, and the loop runs to the end even after a match. getBadDataId calls this only after
     * testing datas == null, so the list is never null there.
     */
    private boolean isScanedSuccess(String pkgId, ArrayList<ThemeItem> datas) {
        boolean result = false;
        for (int i = 0; i < datas.size(); i++) {
            if (TextUtils.equals(pkgId, datas.get(i).getPackageId())) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Needs both innerId and behaviorType to match the same item. For example, a row with innerId
     * 3 and behavior type 1 is not matched by an item with innerId 3 and behavior type 2. Null
     * items are skipped and a null list gives false.
     */
    private boolean isScanBehaviorpaperSuccess(int innerId, int behaviorType, ArrayList<ThemeItem> datas) {
        if (datas == null) {
            return false;
        }
        Iterator<ThemeItem> it = datas.iterator();
        boolean result = false;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            ThemeItem data = it.next();
            if (data != null && data.getInnerId() == innerId && data.getBehaviortype() == behaviorType) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Builds a complete new row for resType from the item and inserts it. updateDataBase calls
     * this when the update by package id reports false. Any exception is caught and printed, so a
     * failed insert leaves no row and is not reported to the caller.
     */
    private void insertNewData(Context mContext, ThemeItem data, int resType) {
        try {
            ContentValues values = new ContentValues();
            values.put("uid", data.getPackageId());
            values.put("resId", data.getResId());
            values.put("filename", TextUtils.isEmpty(data.getPath()) ? "" : data.getPath());
            values.put("name", TextUtils.isEmpty(data.getName()) ? "" : data.getName());
            // Edition is clamped to at least 1, so an edition of 0 or -3 is stored as 1, while 5
            // stays 5.
            int needUpdateMaxVersion = data.getEdition() < 1 ? 1 : data.getEdition();
            values.put("edition", Integer.valueOf(needUpdateMaxVersion));
            values.put("author", data.getAuthor());
            values.put("size", data.getSize());
            // New rows always get state 3. getBadDataId later treats a state-3 row with an empty
            // filename as bad unless the type is 2.
            values.put("state", 3);
            values.put("download_time", Long.valueOf(data.getDownloadTime()));
            // Column type is 0 for inner resources and 1 otherwise. getBadDataId accepts an empty
            // resId only on rows whose type is 0.
            int diyType = data.getIsInnerRes() ? 0 : 1;
            String openid = "";
            // If ThemeUtils.isResCharge also holds for type 4, the charge block below puts openid
            // again and replaces this task id with the item's open id.
            if (resType == 4 && data.isAiFont()) {
                values.put("openid", data.getTaskId());
            }
            values.put("type", Integer.valueOf(diyType));
            // The account openid is looked up only when the price is not "-1". verify is 1 when
            // the item's open id equals that account value or the price equals -1. For example,
            // price "-1" gives verify 1 without an account lookup, and price "300" gives 1 only if
            // the item's open id matches the account's.
            if (ThemeUtils.isResCharge(resType)) {
                int priceInt = NumberUtils.parseInt(data.getPrice());
                if (!MathUtils.numAEqualsNumB(data.getPrice(), "-1")) {
                    openid = BusinessAbilityHelper.getAccountInfo("openid");
                }
                values.put("price", Integer.valueOf(priceInt));
                if (ThemeUtils.isOverseas()) {
                    values.put("googlePrice", data.getGooglePrice());
                    values.put("googlePrePrice", data.getGooglePrePrice());
                    values.put("googleCurrencySymbol", data.getLocalSymbol());
                    values.put("googlePriceStr", data.getGooglePriceStr());
                    values.put("googlePrePriceStr", data.getGooglePrePriceStr());
                }
                float beforeTaxPrice = data.getBeforeTaxprice();
                values.put("olduid", data.getOldPackageId());
                values.put("before_tax_price", Float.valueOf(beforeTaxPrice));
                values.put("openid", data.getOpenId());
                values.put("right", data.getRight());
                values.put("verify", Integer.valueOf((TextUtils.equals(data.getOpenId(), openid) || MathUtils.numAEqualsNumB(data.getPrice(), "-1")) ? 1 : 0));
            }
            if (ThemeUtils.isResHasThemeStyle(resType)) {
                values.put("theme_style", data.getThemeStyle());
            }
            if (ThemeUtils.isResHasControlCenter(resType)) {
                values.put("controlCenterStyleVersion", data.getControlCenterStyleVersion());
            }
            if (ThemeUtils.isResHasScreenRatio(resType)) {
                values.put("screen_ratio", data.getScreenRatio());
            }
            // At most one branch of this chain adds type-specific columns. Type 18 adds none, and
            // a type 4 item with an empty system font path falls into the final block, where none
            // of the inner branches apply.
            if (resType == 3) {
                values.put("is_systemapp", data.getIsInnerRes() ? "1" : "0");
                values.put("packagename", data.getPackageName());
                values.put("scene_classname", data.getSceneClassName());
            } else if (resType == 4 && !TextUtils.isEmpty(data.getSysFontResPath())) {
                values.put("inner_font_path", data.getSysFontResPath());
            } else if (resType == 5 || resType == 1) {
                values.put("lock_id", data.getLockId());
                values.put("lock_cid", data.getCId());
                if (resType == 5) {
                    values.put("offset_y", Integer.valueOf(data.getOffestY()));
                }
                if (resType == 1) {
                    values.put("desktopLayout", data.getDesktopLayout());
                }
                values.put("lock_engine_version", Integer.valueOf(data.getLockEngineVer()));
            } else if (resType == 16) {
                values.put("typeTags", data.getTypeTags());
                values.put("subTypeTags", data.getSubTypeTags());
                values.put("darkTags", data.getDarkTags());
                values.put("widget_engine_version", data.getEngineVersion());
                values.put("widgetExtra", JsonParserUtils.getJsonFromWidgetExtraList(data.getWidgetExtraList()));
            } else if (resType != 18) {
                if (resType == 2) {
                    values.put("extra_1", Integer.valueOf(data.getUnfoldType()));
                    values.put("packagename", data.getPackageName());
                    values.put("is_systemapp", Boolean.valueOf(data.getIsInnerRes()));
                    values.put("isOfficial", Boolean.valueOf(data.isOfficial()));
                    values.put("lw_packageType", data.getLWPackageType());
                    values.put("extra_pkgService", data.getServiceName());
                    values.put("extra_wallpaperCanNotLauncherOnly", Integer.valueOf(data.getWallpaperCanNotLauncherOnly()));
                    values.put("thumbnail", data.getThumbnail());
                    values.put("extra_2", data.getExtraThumbnail());
                    // A non-positive inner id is rewritten to 0 on the item itself, so the
                    // caller's item changes as well as the stored column.
                    if (data.getInnerId() <= 0) {
                        data.setInnerId(0);
                    }
                    values.put("extra_innerId", Integer.valueOf(data.getInnerId()));
                    // The related-data object is stored as a Gson JSON string in a single text
                    // column.
                    String jsonExtra = new Gson().toJson(data.getExtraRelatedData());
                    values.put("extra_relatedData", jsonExtra);
                    values.put("description", data.getDescription());
                    // For apk_res packages, a JSON array of three entries is stored, in this
                    // order: resource path type, resource package name and thumbnail. Code that
                    // reads the column depends on that order.
                    if (TextUtils.equals(data.getLWPackageType(), "apk_res")) {
                        JsonArray jArr = new JsonArray();
                        jArr.add(data.getResourcePathType());
                        jArr.add(data.getResourcePackageName());
                        jArr.add(data.getThumbnail());
                        values.put("extra_apk_path_type", jArr.toString());
                    }
                    values.put("extra_4", data.getOneShotExtraStr());
                    // When the wallpaper operate service is routed, it recomputes the supported
                    // apply type and the result is written back to the item. Otherwise the item's
                    // existing value is stored unchanged.
                    WallpaperOperateService wallpaperOperateService = RouteNavigator.getService(WallpaperOperateService.class);
                    int supportApplyType = data.getSupportApplyType();
                    if (wallpaperOperateService != null) {
                        supportApplyType = wallpaperOperateService.getSupportApplyType(resType, data.getSubType(), data.getWallpaperCanNotLauncherOnly(), data.getPackageName(), data.getServiceName());
                        ThemeLog.d(TAG, "supportApplyType new:" + supportApplyType + "; old:" + data.getSupportApplyType());
                        data.setSupportApplyType(supportApplyType);
                    }
                    values.put("extra_5", String.valueOf(supportApplyType));
                    values.put("wallpaperCustomProperty", Integer.valueOf(data.getWallpaperCustomProperty()));
                    values.put("subType", Integer.valueOf(data.getSubType()));
                    values.put("secondarySubtype", Integer.valueOf(data.getSecondarySubtype()));
                    values.put("isDeepOpened", Integer.valueOf(data.getIsDeepOpened()));
                    values.put("isBlurOpen", Integer.valueOf(data.getIsBlurOpen()));
                    int legalCount = data.getExtraStyleCount();
                    values.put("extraStyleCount", Integer.valueOf(legalCount));
                    // Both previews go into one JSON object under the keys preview and
                    // preview_lock. If JSON building fails, the preview column is omitted and the
                    // insert continues.
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("preview", data.getPreview());
                        jsonObject.put("preview_lock", data.getLockPreview());
                        values.put("preview", jsonObject.toString());
                    } catch (JSONException e) {
                        ThemeLog.d(TAG, "json error:" + e.getMessage());
                    }
                } else if (resType == 7) {
                    values.put("offset_y", Integer.valueOf(data.getOffestY()));
                    if (data.getIsInnerRes()) {
                        values.put("is_night_pear_pallpaper", Integer.valueOf(data.getIsNightPearWallpaper()));
                        values.put("is_night_pear_live", data.getNightPearlive());
                        values.put("thumbnail", data.getThumbnail());
                    }
                } else if (resType == 13) {
                    values.put("innerid", Integer.valueOf(data.getInnerId()));
                    values.put("behaviortype", Integer.valueOf(data.getBehaviortype()));
                    values.put("thumbnail", data.getThumbnail());
                    values.put("behaviorversion", Integer.valueOf(data.getBehaviorversion()));
                    values.put("systemres", Boolean.valueOf(data.getIsInnerRes()));
                } else if (resType == 9) {
                    String path = data.getPath();
                    if (!TextUtils.isEmpty(path)) {
                        values.put("package_type", path.endsWith(".itz") ? "itz" : "image");
                    }
                    values.put("secondarySubtype", Integer.valueOf(data.getSecondarySubtype()));
                    values.put("isOfficial", Boolean.valueOf(data.isOfficial()));
                    values.put("wallpaperCustomProperty", Integer.valueOf(data.getWallpaperCustomProperty()));
                }
            }
            // The insert result is only logged; the caller gets no indication of failure.
            boolean insertResult = ResDbUtils.insertDb(mContext, resType, values);
            ThemeLog.v(TAG, "insertNewData resType=" + resType + ", name=" + data.getName() + ", result=" + insertResult);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Updates the row for each item by package id, and inserts a full row through insertNewData
     * when the update reports false. It is synchronized on the instance, so it never interleaves
     * with updateOrInsertBaiduDataToDb on the same manager.
     */
    private synchronized void updateDataBase(Context context, ArrayList<ThemeItem> items, int resType, HashMap<String, ThemeItem> hashMap) {
        for (int i = 0; i < items.size(); i++) {
            ThemeItem info = items.get(i);
            // Items whose path is already a key in hashMap are skipped, except those with category
            // 9 and secondary subtype 1. For example, an item with path "/a.itz" found in the map
            // is skipped, unless it has category 9 and secondary subtype 1. Null items are always
            // skipped, and HashMap accepts a null path as a key.
            if (info != null && (hashMap.get(info.getPath()) == null || (info.getCategory() == 9 && info.getSecondarySubtype() == 1))) {
                ContentValues values = new ContentValues();
                // filename and download_time are written only for a non-empty path, so an update
                // with an empty path keeps the stored file name.
                if (!TextUtils.isEmpty(info.getPath())) {
                    values.put("filename", info.getPath());
                    values.put("download_time", Long.valueOf(info.getDownloadTime()));
                }
                values.put("name", info.getName());
                values.put("author", info.getAuthor());
                values.put("size", info.getSize());
                values.put("resId", info.getResId());
                // Type becomes 2 for a resId that starts with SYRIBEX_CUSTOME_FLAG, otherwise 0
                // for inner resources, otherwise 1. The prefix test comes first, so an inner
                // resource with that prefix still gets 2.
                int diyType = 1;
                if (info.getResId() != null && info.getResId().startsWith(ThemeConstants.SYRIBEX_CUSTOME_FLAG)) {
                    diyType = 2;
                } else if (info.getIsInnerRes()) {
                    diyType = 0;
                }
                if (resType == 4 && info.isAiFont()) {
                    values.put("openid", info.getTaskId());
                }
                values.put("type", Integer.valueOf(diyType));
                // Edition is written only for types that support updates, clamped so 0 or 1
                // becomes 1; for other types the stored edition is kept.
                if (ThemeUtils.isSupportUpdate(resType)) {
                    int needUpdateMaxVersion = info.getEdition();
                    if (needUpdateMaxVersion <= 1) {
                        needUpdateMaxVersion = 1;
                    }
                    values.put("edition", Integer.valueOf(needUpdateMaxVersion));
                }
                if (ThemeUtils.isResHasThemeStyle(resType)) {
                    values.put("theme_style", info.getThemeStyle());
                }
                if (ThemeUtils.isResHasControlCenter(resType)) {
                    values.put("controlCenterStyleVersion", info.getControlCenterStyleVersion());
                }
                if (ThemeUtils.isResHasScreenRatio(resType)) {
                    values.put("screen_ratio", info.getScreenRatio());
                }
                // This chain differs from insertNewData. Type 1 also gets gray_value here, type 5
                // gets only the lock engine version, type 3 gets no type-specific columns, and
                // type 4 needs a non-null, rather than non-empty, system font path.
                if (resType == 4 && info.getSysFontResPath() != null) {
                    values.put("inner_font_path", info.getSysFontResPath());
                } else if (resType == 7) {
                    values.put("offset_y", Integer.valueOf(info.getOffestY()));
                    if (info.getIsInnerRes()) {
                        values.put("is_night_pear_pallpaper", Integer.valueOf(info.getIsNightPearWallpaper()));
                        values.put("is_night_pear_live", info.getNightPearlive());
                        values.put("thumbnail", info.getThumbnail());
                    }
                } else if (resType == 1) {
                    values.put("lock_id", info.getLockId());
                    values.put("lock_cid", info.getCId());
                    values.put("lock_engine_version", Integer.valueOf(info.getLockEngineVer()));
                    values.put("gray_value", Integer.valueOf(info.getGrayValue()));
                    values.put("desktopLayout", info.getDesktopLayout());
                } else if (resType == 16) {
                    values.put("typeTags", info.getTypeTags());
                    values.put("subTypeTags", info.getSubTypeTags());
                    values.put("darkTags", info.getDarkTags());
                    values.put("widget_engine_version", info.getEngineVersion());
                    values.put("widgetExtra", JsonParserUtils.getJsonFromWidgetExtraList(info.getWidgetExtraList()));
                } else if (resType != 18) {
                    if (resType == 5) {
                        values.put("lock_engine_version", Integer.valueOf(info.getLockEngineVer()));
                    } else if (resType == 13) {
                        values.put("innerid", Integer.valueOf(info.getInnerId()));
                        values.put("behaviortype", Integer.valueOf(info.getBehaviortype()));
                        values.put("thumbnail", info.getThumbnail());
                        values.put("behaviorversion", Integer.valueOf(info.getBehaviorversion()));
                        values.put("systemres", Boolean.valueOf(info.getIsInnerRes()));
                    } else if (resType == 2) {
                        values.put("extra_1", Integer.valueOf(info.getUnfoldType()));
                        values.put("lw_packageType", info.getLWPackageType());
                        values.put("isOfficial", Boolean.valueOf(info.isOfficial()));
                        values.put("packagename", info.getPackageName());
                        values.put("extra_pkgService", info.getServiceName());
                        values.put("extra_wallpaperCanNotLauncherOnly", Integer.valueOf(info.getWallpaperCanNotLauncherOnly()));
                        values.put("thumbnail", info.getThumbnail());
                        values.put("extra_2", info.getExtraThumbnail());
                        values.put("extra_4", info.getOneShotExtraStr());
                        WallpaperOperateService wallpaperOperateService = RouteNavigator.getService(WallpaperOperateService.class);
                        int supportApplyType = info.getSupportApplyType();
                        if (wallpaperOperateService != null) {
                            supportApplyType = wallpaperOperateService.getSupportApplyType(resType, info.getSubType(), info.getWallpaperCanNotLauncherOnly(), info.getPackageName(), info.getServiceName());
                            ThemeLog.d(TAG, "supportApplyType new:" + supportApplyType + "; old:" + info.getSupportApplyType());
                            info.setSupportApplyType(supportApplyType);
                        }
                        values.put("extra_5", String.valueOf(supportApplyType));
                        // As in insertNewData, a non-positive inner id is normalized to 0 on the
                        // item before it is stored.
                        if (info.getInnerId() <= 0) {
                            info.setInnerId(0);
                        }
                        values.put("extra_innerId", Integer.valueOf(info.getInnerId()));
                        values.put("description", info.getDescription());
                        String jsonExtra = new Gson().toJson(info.getExtraRelatedData());
                        values.put("extra_relatedData", jsonExtra);
                        if (TextUtils.equals(info.getLWPackageType(), "apk_res")) {
                            JsonArray jArr = new JsonArray();
                            jArr.add(info.getResourcePathType());
                            jArr.add(info.getResourcePackageName());
                            jArr.add(info.getThumbnail());
                            values.put("extra_apk_path_type", jArr.toString());
                        }
                        values.put("wallpaperCustomProperty", Integer.valueOf(info.getWallpaperCustomProperty()));
                        values.put("subType", Integer.valueOf(info.getSubType()));
                        values.put("secondarySubtype", Integer.valueOf(info.getSecondarySubtype()));
                        values.put("isDeepOpened", Integer.valueOf(info.getIsDeepOpened()));
                        values.put("isBlurOpen", Integer.valueOf(info.getIsBlurOpen()));
                        int legalCount = info.getExtraStyleCount();
                        values.put("extraStyleCount", Integer.valueOf(legalCount));
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("preview", info.getPreview());
                            jsonObject.put("preview_lock", info.getLockPreview());
                            values.put("preview", jsonObject.toString());
                        } catch (JSONException e) {
                            ThemeLog.d(TAG, "json error:" + e.getMessage());
                        }
                    } else if (resType == 9) {
                        String path = info.getPath();
                        if (!TextUtils.isEmpty(path)) {
                            values.put("package_type", path.endsWith(".itz") ? "itz" : "image");
                        }
                        values.put("secondarySubtype", Integer.valueOf(info.getSecondarySubtype()));
                        values.put("isOfficial", Boolean.valueOf(info.isOfficial()));
                        values.put("wallpaperCustomProperty", Integer.valueOf(info.getWallpaperCustomProperty()));
                    }
                }
                // The fallback insert uses the whole item, not these partial values, so the
                // inserted row also gets the columns that only insertNewData writes, such as uid
                // and state.
                boolean updateResult = ResDbUtils.updateDbByPkgId(context, resType, info.getPackageId(), values);
                ThemeLog.i(TAG, "update resType:" + resType + ",name:" + info.getName() + ",result:" + updateResult);
                if (!updateResult) {
                    insertNewData(context, info, resType);
                }
            }
        }
    }

    /**
     * Stores input skin items under type 17, matched by baidu_token instead of package id. It is
     * synchronized on the instance, like updateDataBase. A null list is ignored.
     */
    public synchronized void updateOrInsertBaiduDataToDb(Context context, ArrayList<ThemeItem> items) {
        if (items == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            ThemeItem info = items.get(i);
            if (info != null) {
                ContentValues values = new ContentValues();
                // Only non-empty fields are put, so an update never blanks a column that already
                // holds a value.
                if (!TextUtils.isEmpty(info.getName())) {
                    values.put("name", info.getName());
                }
                if (!TextUtils.isEmpty(info.getResId())) {
                    values.put("resId", info.getResId());
                }
                if (!TextUtils.isEmpty(info.getPackageId())) {
                    values.put("uid", info.getPackageId());
                }
                if (!TextUtils.isEmpty(info.getThumbnail())) {
                    values.put("thumbnail", info.getThumbnail());
                }
                if (!TextUtils.isEmpty(info.getBaiduSkinToken())) {
                    values.put("baidu_token", info.getBaiduSkinToken());
                }
                // state 3 and the 0 or 1 type are always written, even when no other field is
                // present.
                values.put("state", 3);
                values.put("type", Integer.valueOf(info.getIsInnerRes() ? 0 : 1));
                // An item without a token is skipped entirely; the values built above are
                // discarded. With a token, the row whose baidu_token equals it is updated, and a
                // new row is inserted when the update reports false.
                if (!TextUtils.isEmpty(info.getBaiduSkinToken())) {
                    boolean updateResult = ResDbUtils.updateDb(context, 17, "baidu_token=?", new String[]{info.getBaiduSkinToken()}, values);
                    ThemeLog.d(TAG, "update resType:17,name:" + info.getName() + ",result:" + updateResult);
                    if (!updateResult) {
                        boolean insertResult = ResDbUtils.insertDb(context, 17, values);
                        ThemeLog.v(TAG, "insertNewData resType=17, name=" + info.getName() + ", result=" + insertResult);
                    }
                }
            }
        }
    }

    /**
     * Writes false to every in-progress flag that startScanLocalRes uses, plus key 0, so the next
     * run scans each type again. The 110 key is reset only when needClearEditDescCache reports
     * true.
     */
    public void clearScanStatus() {
        MmkvUtils.putBooleanValue(SP_NAME_SCAN_STATUS, String.valueOf(0), false);
        MmkvUtils.putBooleanValue(SP_NAME_SCAN_STATUS, String.valueOf(1), false);
        MmkvUtils.putBooleanValue(SP_NAME_SCAN_STATUS, String.valueOf(16), false);
        MmkvUtils.putBooleanValue(SP_NAME_SCAN_STATUS, String.valueOf(18), false);
        MmkvUtils.putBooleanValue(SP_NAME_SCAN_STATUS, String.valueOf(4), false);
        MmkvUtils.putBooleanValue(SP_NAME_SCAN_STATUS, String.valueOf(5), false);
        MmkvUtils.putBooleanValue(SP_NAME_SCAN_STATUS, String.valueOf(10), false);
        MmkvUtils.putBooleanValue(SP_NAME_SCAN_STATUS, String.valueOf(2), false);
        MmkvUtils.putBooleanValue(SP_NAME_SCAN_STATUS, String.valueOf(6), false);
        MmkvUtils.putBooleanValue(SP_NAME_SCAN_STATUS, String.valueOf(7), false);
        MmkvUtils.putBooleanValue(SP_NAME_SCAN_STATUS, String.valueOf(12), false);
        MmkvUtils.putBooleanValue(SP_NAME_SCAN_STATUS, String.valueOf(17), false);
        MmkvUtils.putBooleanValue(SP_NAME_SCAN_STATUS, String.valueOf(14), false);
        MmkvUtils.putBooleanValue(SP_NAME_SCAN_STATUS, String.valueOf(109), false);
        MmkvUtils.putBooleanValue(SP_NAME_SCAN_STATUS, String.valueOf(9), false);
        MmkvUtils.putBooleanValue(SP_NAME_SCAN_STATUS, String.valueOf(13), false);
        MmkvUtils.putBooleanValue(SP_NAME_SCAN_STATUS, String.valueOf(20), false);
        if (ThemeUtils.needClearEditDescCache()) {
            MmkvUtils.putBooleanValue(SP_NAME_SCAN_STATUS, String.valueOf(110), false);
            MmkvUtils.putBooleanValue("MMKV_CHECK_DESC_DB_DATA", false);
        }
        ThemeLog.nofi(TAG, "clearScanStatus");
    }

    /**
     * Clears the key-0 in-progress flag only when it is set and no running process has the theme
     * package name. A flag left true by a process that is no longer running is dropped, while one
     * held by a live process is kept.
     */
    public void clearScanStatusIfNeed(Context context) {
        if (context == null) {
            return;
        }
        boolean isBrushing = MmkvUtils.getBooleanValue(SP_NAME_SCAN_STATUS, String.valueOf(0), false);
        boolean isProcessRunning = false;
        // The running process list is searched for a process named
        // ThemeConstants.getThemePackageName(), and the search stops at the first match.
        List<ActivityManager.RunningAppProcessInfo> procList = ((ActivityManager) context.getSystemService("activity")).getRunningAppProcesses();
        Iterator<ActivityManager.RunningAppProcessInfo> it = procList.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            ActivityManager.RunningAppProcessInfo pi = it.next();
            if (TextUtils.equals(pi.processName, ThemeConstants.getThemePackageName())) {
                isProcessRunning = true;
                break;
            }
        }
        if (isBrushing && !isProcessRunning) {
            MmkvUtils.putBooleanValue(SP_NAME_SCAN_STATUS, String.valueOf(0), false);
        }
    }

    /**
     * Returns true for the first non-null item whose token equals the given one; a null token
     * matches an item whose token is also null.
     */
    private boolean sameBaiduData(ArrayList<ThemeItem> items, String token) {
        boolean result = false;
        Iterator<ThemeItem> it = items.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            ThemeItem themeItem = it.next();
            if (themeItem != null && TextUtils.equals(themeItem.getBaiduSkinToken(), token)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * For type 17 the strings are baidu tokens and rows are deleted by token; for every other type
     * they are _id values. This matches what getBadDataId returns for each type. A null or empty
     * list does nothing.
     */
    public void deleteBadData(Context context, int resType, ArrayList<String> strings) {
        if (strings != null && strings.size() >= 1) {
            int j = 0;
            while (j < strings.size()) {
                if (resType == 17) {
                    ResDbUtils.deleteDbByToken(context, strings.get(j));
                } else {
                    ResDbUtils.deleteDbByDbId(context, resType, strings.get(j));
                }
                j++;
            }
        }
    }

    /**
     * Reads every row of the table for resType and returns the rows to delete: baidu tokens for
     * type 17, _id strings otherwise. The rules are checked in order, and the first rule that
     * marks a row bad ends the checks for that row. If an exception occurs, the ids gathered so
     * far are still returned, and the cursor is closed in finally.
     */
    public ArrayList<String> getBadDataId(Context mContext, ArrayList<ThemeItem> datas, int resType) {
        ArrayList<String> badIds = new ArrayList<>();
        ArrayList<String> ids = new ArrayList<>();
        Cursor cursor = null;
        try {
            ThemeLog.i(TAG, "deleteBadData mClearCache = " + mClearCache);
            String[] projection;
            // Types 2 and 14 also read packagename, 12 and 13 read price, 13 reads innerid and
            // behaviortype, and 17 reads baidu_token. Any column read below must be in the
            // projection for that type, or getColumnIndex returns -1 and the read fails.
            if (resType == 2) {
                projection = new String[]{"_id", "uid", "state", "filename", "resId", "type", "packagename"};
            } else if (resType == 12) {
                projection = new String[]{"_id", "uid", "state", "filename", "resId", "type", "price"};
            } else if (resType == 13) {
                projection = new String[]{"_id", "innerid", "behaviortype", "uid", "state", "filename", "resId", "type", "price"};
            } else if (resType == 14) {
                projection = new String[]{"_id", "uid", "state", "filename", "resId", "type", "packagename"};
            } else if (resType == 17) {
                projection = new String[]{"_id", "uid", "state", "filename", "resId", "type", "baidu_token"};
            } else {
                projection = new String[]{"_id", "uid", "state", "filename", "resId", "type"};
            }
            // No selection is passed, so every row of the table is examined.
            cursor = mContext.getContentResolver().query(ResDbUtils.getDbUriByType(resType), projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // Inside this do-while, continue jumps to the moveToNext condition, so skipping a
                // row still advances the cursor.
                do {
                    String databaseId = cursor.getString(cursor.getColumnIndex("_id"));
                    String pkgId = cursor.getString(cursor.getColumnIndex("uid"));
                    int dbstate = cursor.getInt(cursor.getColumnIndex("state"));
                    String path = cursor.getString(cursor.getColumnIndex("filename"));
                    String resId = cursor.getString(cursor.getColumnIndex("resId"));
                    // 1 for inner resources (type 0), which may have no resId
                    int diyResEditableFlag = cursor.getInt(cursor.getColumnIndex("type")) == 0 ? 1 : 0;
                    // The INPUT_SKIN_DEFAULT_ID_ADD token is never marked. Other tokens are all
                    // bad when the scanned list is null or empty; otherwise a token is bad when no
                    // scanned item carries it.
                    if (resType == 17) {
                        String token = cursor.getString(cursor.getColumnIndex("baidu_token"));
                        if (!TextUtils.equals(ThemeConstants.INPUT_SKIN_DEFAULT_ID_ADD, token)) {
                            if (datas == null || datas.size() == 0) {
                                ThemeLog.i(TAG, "deleteBadData baidu data del all");
                                badIds.add(token);
                            } else if (!sameBaiduData(datas, token)) {
                                ThemeLog.i(TAG, "deleteBadData baidu data del " + token);
                                badIds.add(token);
                            }
                        }
                    } else {
                        // Rows with no uid, rows in state 1, and rows with an empty resId whose
                        // type is not 0 are bad, whatever else they hold.
                        if (TextUtils.isEmpty(pkgId) || (TextUtils.isEmpty(resId) && diyResEditableFlag == 0) || 1 == dbstate) {
                            badIds.add(databaseId);
                            ThemeLog.i(TAG, "deleteBadData resType = " + resType + ", pkgId=" + pkgId + ", resId=" + resId);
                        } else if (dbstate != 3 || !TextUtils.isEmpty(path) || resType == 2) {
                            // A type 2 or 14 row in state 3 whose named package is not installed
                            // is bad. When the package is installed, or the name is empty, the row
                            // goes on to the common check below.
                            if (resType == 2 || resType == 14) {
                                String pkgName = cursor.getString(cursor.getColumnIndex("packagename"));
                                if (!TextUtils.isEmpty(pkgName) && dbstate == 3 && !LiveWallpaperHelper.isLiveWallpaperInstalled(mContext, pkgName)) {
                                    badIds.add(databaseId);
                                    ThemeLog.i(TAG, "deleteBadData type = " + resType + ", pkgId=" + pkgId + ", resId=" + resId);
                                    continue;
                                }
                            } else if (resType == 10 && !TextUtils.isEmpty(path) && !new File(path).exists()) {
                                ThemeLog.i(TAG, "deleteBadData type = " + resType + ", pkgId=" + pkgId + ", filePath=" + path);
                                badIds.add(databaseId);
                                continue;
                            } else if (mClearCache && (resType == 1 || resType == 4)) {
                                long id = ApplyThemeUtils.parseStringToInt(pkgId, -1);
                                if (id > -1) {
                                    if (id <= ThemeUtils.MAX_INNER_ID) {
                                        ThemeLog.d(TAG, "deleteBadData modifyed type = " + resType + ", pkgId=" + pkgId + ", filePath=" + path);
                                        badIds.add(databaseId);
                                    }
                                }
                                continue;
                            } else if (resType == 13) {
                                int innerId = cursor.getInt(cursor.getColumnIndex("innerid"));
                                int behaviorType = cursor.getInt(cursor.getColumnIndex("behaviortype"));
                                if (datas != null && !isScanBehaviorpaperSuccess(innerId, behaviorType, datas) && dbstate != 2) {
                                    badIds.add(databaseId);
                                    ThemeLog.d(TAG, "deleteData not exist in list, type = " + resType + ", innerId=" + innerId + ", behaviorType=" + behaviorType);
                                    continue;
                                }
                            }
                            // A row is kept when it is type 13, no list was passed, its uid is
                            // among the scanned items, or its state is 2. A kept row is then
                            // checked for duplicates by resId alone: the first row with a given
                            // resId stays, and later rows with the same resId are bad.
                            if (resType == 13 || datas == null || isScanedSuccess(pkgId, datas) || dbstate == 2) {
                                if (!ids.contains(resId)) {
                                    ids.add(resId);
                                } else {
                                    badIds.add(databaseId);
                                    ThemeLog.d(TAG, "deleteData already exist in list, type = " + resType + ", resId=" + resId);
                                }
                            } else {
                                badIds.add(databaseId);
                                ThemeLog.d(TAG, "deleteData not exist in list, type = " + resType + ", pkgId=" + pkgId);
                            }
                        } else {
                            // This is the state-3 row with an empty filename in a type other than
                            // 2.
                            ThemeLog.i(TAG, "deleteBadData type = " + resType + ", pkgId=" + pkgId + ", filePath=" + path);
                            badIds.add(databaseId);
                        }
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
            ThemeLog.d(TAG, "deleteData error:" + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
        ThemeLog.d(TAG, "deleteData badIds size = " + badIds.size() + ", resType=" + resType);
        return badIds;
    }

    /**
     * Deletes the rows that fail getBadDataId's checks before updating, so no update can touch a
     * row that is about to be deleted. datas and resItemMaps are both dereferenced here and must
     * not be null.
     */
    public void update(Context mContext, ArrayList<ThemeItem> datas, int resType, HashMap<String, ThemeItem> resItemMaps) {
        ArrayList<String> badIds = getBadDataId(mContext, datas, resType);
        deleteBadData(mContext, resType, badIds);
        ThemeLog.i(TAG, "update list size=" + datas.size() + ", resItemMaps=" + resItemMaps.size());
        updateDataBase(mContext, datas, resType, resItemMaps);
    }

    /**
     * Returns the millisecond value as a decimal string. The instance is a singleton, so every
     * caller shares the same value.
     */
    public String getModifyTime() {
        return String.valueOf(mDiyInputModifyTime);
    }

    public void setTime(long time) {
        mDiyInputModifyTime = time;
    }

    /**
     * Scans synchronously on the caller's thread; unlike scanRes, it never posts to a worker.
     */
    public void scanLocalResIfNeed(int resType) {
        ThemeLog.i(TAG, "scanLocalResIfNeed resType: " + resType);
        File syriBexFile = new File("/data/bbkcore/bbkthemeres/innerinputskin/skin/");
        boolean scanInnerSkin = false;
        // For type 12, a rescan is forced when the inner skin directory exists, inner skins are
        // supported, and the type has not been marked in the scan_inner_skin store.
        if (resType == 12 && syriBexFile.exists() && BusinessAbilityHelper.isSupportInnerSkin()) {
            scanInnerSkin = !hasInnerSkinScan(resType);
            PluginUtils.infoWithBoolean("scanLocalResIfNeed scanInnerSkin: ", scanInnerSkin, TAG);
        }
        File blurSyriBexFile = new File(ThemeConstants.DATA_BLUR_DEFAULT_INPUT_SKIN_PREVIEW_DIR);
        ThemeLog.i(TAG, "blurSyriBexFile.exists() :" + blurSyriBexFile.exists());
        boolean scanBlueSkin = false;
        // The blur skin preview directory must exist and be a directory; the scan is then forced
        // if the type has no scan_blue_skin mark.
        if (resType == 12 && blurSyriBexFile.exists() && blurSyriBexFile.isDirectory() && BusinessAbilityHelper.isSupportInnerSkin()) {
            scanBlueSkin = !hasBlueSkinScan(resType);
            PluginUtils.infoWithBoolean("scanLocalResIfNeed scanBlueSkin: ", scanBlueSkin, TAG);
        }
        // For example, type 12 already marked in scan_info still scans when either skin test above
        // forced it. Type 8 is never scanned here, whatever the other flags hold.
        if ((resType == 8 || hasScan(resType)) && !scanInnerSkin && !scanBlueSkin) {
            return;
        }
        ThemeLog.i(TAG, "scanLocalResIfNeed start !");
        getInstance().startScanLocalRes(resType);
        ThemeLog.i(TAG, "scanLocalResIfNeed end !");
    }

    /**
     * On the main looper the scan is posted to a ThreadManager worker and this returns at once; on
     * any other thread it runs inline before returning.
     */
    public void scanRes(final int type) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ThreadManager.getInstance().postRunnable(new Runnable() {
                @Override
                public void run() {
                    startScanLocalRes(type);
                }
            });
        } else {
            startScanLocalRes(type);
        }
    }

    /**
     * Scans one type, or every type when resType is 0. Each type runs only when it was requested
     * and its in-progress flag is false, with the flag set to true around scanLocalRes. For
     * example, startScanLocalRes(4) with a clear flag runs only the font block, skips the type 9
     * block, and then calls endEldeTia(4), because a scan ran.
     */
    public void startScanLocalRes(int resType) {
        boolean bFlag = false;
        boolean allEldeTia = resType == 0;
        long start = System.currentTimeMillis();
        // mClearCache is recomputed before any scan, because getBadDataId reads it for types 1 and
        // 4 during the scans that follow.
        mClearCache = ThemeUtils.isNeedClearLocalCache(true);
        LayoutCacheUtils.clearLocalCacheIfNeed(mClearCache);
        // The flag is cleared only after scanLocalRes returns normally; an exception from the scan
        // leaves it true, and later runs skip this type.
        if ((allEldeTia || resType == 1) && !MmkvUtils.getBooleanValue(SP_NAME_SCAN_STATUS, String.valueOf(1), false)) {
            MmkvUtils.putBooleanValue(SP_NAME_SCAN_STATUS, String.valueOf(1), true);
            // Type 3 has no flag of its own and is scanned only here, right after type 1, under
            // type 1's flag.
            scanLocalRes(1);
            scanLocalRes(3);
            bFlag = true;
            MmkvUtils.putBooleanValue(SP_NAME_SCAN_STATUS, String.valueOf(1), false);
            ThemeLog.i(TAG, "scanLocalRes theme");
        }
        // On overseas builds, types 16, 20, 6, 12, 17 and 14 are never scanned by this method.
        if (!ThemeUtils.isOverseas()) {
            if ((allEldeTia || resType == 16) && !MmkvUtils.getBooleanValue(SP_NAME_SCAN_STATUS, String.valueOf(16), false)) {
                MmkvUtils.putBooleanValue(SP_NAME_SCAN_STATUS, String.valueOf(16), true);
                scanLocalRes(16);
                bFlag = true;
                MmkvUtils.putBooleanValue(SP_NAME_SCAN_STATUS, String.valueOf(16), false);
                ThemeLog.i(TAG, "scanLocalRes widget");
            }
            if ((allEldeTia || resType == 20) && !MmkvUtils.getBooleanValue(SP_NAME_SCAN_STATUS, String.valueOf(20), false)) {
                MmkvUtils.putBooleanValue(SP_NAME_SCAN_STATUS, String.valueOf(20), true);
                scanLocalRes(20);
                bFlag = true;
                MmkvUtils.putBooleanValue(SP_NAME_SCAN_STATUS, String.valueOf(20), false);
                ThemeLog.i(TAG, "scanLocalRes control_center");
            }
            if ((allEldeTia || resType == 6) && !MmkvUtils.getBooleanValue(SP_NAME_SCAN_STATUS, String.valueOf(6), false)) {
                MmkvUtils.putBooleanValue(SP_NAME_SCAN_STATUS, String.valueOf(6), true);
                scanLocalRes(6);
                bFlag = true;
                MmkvUtils.putBooleanValue(SP_NAME_SCAN_STATUS, String.valueOf(6), false);
                ThemeLog.i(TAG, "scanLocalRes ring");
            }
            if ((allEldeTia || resType == 12) && !MmkvUtils.getBooleanValue(SP_NAME_SCAN_STATUS, String.valueOf(12), false)) {
                MmkvUtils.putBooleanValue(SP_NAME_SCAN_STATUS, String.valueOf(12), true);
                scanLocalRes(12);
                bFlag = true;
                MmkvUtils.putBooleanValue(SP_NAME_SCAN_STATUS, String.valueOf(12), false);
                ThemeLog.i(TAG, "scanLocalRes input skin");
            }
            // Type 17 also requires Baidu skin support on the device, which is checked before the
            // other conditions.
            if (BusinessAbilityHelper.isSupportBaiduSkin(ThemeApp.getInstance()) && (allEldeTia || resType == 17) && !MmkvUtils.getBooleanValue(SP_NAME_SCAN_STATUS, String.valueOf(17), false)) {
                MmkvUtils.putBooleanValue(SP_NAME_SCAN_STATUS, String.valueOf(17), true);
                scanLocalRes(17);
                bFlag = true;
                MmkvUtils.putBooleanValue(SP_NAME_SCAN_STATUS, String.valueOf(17), false);
                ThemeLog.i(TAG, "scanLocalRes baidu input skin");
            }
            if ((allEldeTia || resType == 14) && !MmkvUtils.getBooleanValue(SP_NAME_SCAN_STATUS, String.valueOf(14), false)) {
                MmkvUtils.putBooleanValue(SP_NAME_SCAN_STATUS, String.valueOf(14), true);
                scanLocalRes(14);
                bFlag = true;
                MmkvUtils.putBooleanValue(SP_NAME_SCAN_STATUS, String.valueOf(14), false);
                ThemeLog.i(TAG, "scanLocalRes video ringtone");
            }
        }
        if ((allEldeTia || resType == 18) && !MmkvUtils.getBooleanValue(SP_NAME_SCAN_STATUS, String.valueOf(18), false)) {
            MmkvUtils.putBooleanValue(SP_NAME_SCAN_STATUS, String.valueOf(18), true);
            scanLocalRes(18);
            bFlag = true;
            MmkvUtils.putBooleanValue(SP_NAME_SCAN_STATUS, String.valueOf(18), false);
            ThemeLog.i(TAG, "scanLocalRes icons");
        }
        if ((allEldeTia || resType == 5) && !MmkvUtils.getBooleanValue(SP_NAME_SCAN_STATUS, String.valueOf(5), false)) {
            MmkvUtils.putBooleanValue(SP_NAME_SCAN_STATUS, String.valueOf(5), true);
            scanLocalRes(5);
            bFlag = true;
            MmkvUtils.putBooleanValue(SP_NAME_SCAN_STATUS, String.valueOf(5), false);
            ThemeLog.i(TAG, "scanLocalRes unlock");
        }
        if ((allEldeTia || resType == 4) && !MmkvUtils.getBooleanValue(SP_NAME_SCAN_STATUS, String.valueOf(4), false)) {
            MmkvUtils.putBooleanValue(SP_NAME_SCAN_STATUS, String.valueOf(4), true);
            scanLocalRes(4);
            bFlag = true;
            MmkvUtils.putBooleanValue(SP_NAME_SCAN_STATUS, String.valueOf(4), false);
            ThemeLog.i(TAG, "scanLocalRes font");
        }
        if ((allEldeTia || resType == 2) && !MmkvUtils.getBooleanValue(SP_NAME_SCAN_STATUS, String.valueOf(2), false)) {
            MmkvUtils.putBooleanValue(SP_NAME_SCAN_STATUS, String.valueOf(2), true);
            scanLocalRes(2);
            bFlag = true;
            MmkvUtils.putBooleanValue(SP_NAME_SCAN_STATUS, String.valueOf(2), false);
            ThemeLog.i(TAG, "scanLocalRes liveWallpaper");
        }
        if ((allEldeTia || resType == 7) && !MmkvUtils.getBooleanValue(SP_NAME_SCAN_STATUS, String.valueOf(7), false)) {
            MmkvUtils.putBooleanValue(SP_NAME_SCAN_STATUS, String.valueOf(7), true);
            scanLocalRes(7);
            bFlag = true;
            MmkvUtils.putBooleanValue(SP_NAME_SCAN_STATUS, String.valueOf(7), false);
            ThemeLog.i(TAG, "scanLocalRes clock");
        }
        if ((allEldeTia || resType == 10) && !MmkvUtils.getBooleanValue(SP_NAME_SCAN_STATUS, String.valueOf(10), false)) {
            MmkvUtils.putBooleanValue(SP_NAME_SCAN_STATUS, String.valueOf(10), true);
            scanLocalRes(10);
            bFlag = true;
            MmkvUtils.putBooleanValue(SP_NAME_SCAN_STATUS, String.valueOf(10), false);
            ThemeLog.i(TAG, "scanLocalRes diy");
        }
        if ((allEldeTia || resType == 13) && !MmkvUtils.getBooleanValue(SP_NAME_SCAN_STATUS, String.valueOf(13), false)) {
            MmkvUtils.putBooleanValue(SP_NAME_SCAN_STATUS, String.valueOf(13), true);
            scanLocalRes(13);
            bFlag = true;
            MmkvUtils.putBooleanValue(SP_NAME_SCAN_STATUS, String.valueOf(13), false);
            ThemeLog.i(TAG, "scanLocalRes behavior wallpaper");
        }
        if ((allEldeTia || resType == 109) && !MmkvUtils.getBooleanValue(SP_NAME_SCAN_STATUS, String.valueOf(109), false)) {
            MmkvUtils.putBooleanValue(SP_NAME_SCAN_STATUS, String.valueOf(109), true);
            scanLocalRes(109);
            bFlag = true;
            MmkvUtils.putBooleanValue(SP_NAME_SCAN_STATUS, String.valueOf(109), false);
            ThemeLog.i(TAG, "scanLocalRes edittheme template");
        }
        // Unlike the other types, the 110 flag is not set back to false after its scan. Later runs
        // skip type 110 until clearScanStatus or clearScanInfo resets it, and each does so only
        // when needClearEditDescCache reports true.
        if ((allEldeTia || resType == 110) && !MmkvUtils.getBooleanValue(SP_NAME_SCAN_STATUS, String.valueOf(110), false)) {
            MmkvUtils.putBooleanValue(SP_NAME_SCAN_STATUS, String.valueOf(110), true);
            scanLocalRes(110);
            bFlag = true;
            ThemeLog.i(TAG, "scanLocalRes edittheme template desc");
        }
        // Type 9 is scanned last so that its completion triggers the finished broadcast. Whether
        // or not it ran, endEldeTia is called at most once per run.
        if ((allEldeTia || resType == 9) && !MmkvUtils.getBooleanValue(SP_NAME_SCAN_STATUS, String.valueOf(9), false)) {
            MmkvUtils.putBooleanValue(SP_NAME_SCAN_STATUS, String.valueOf(9), true);
            scanLocalRes(9);
            bFlag = true;
            MmkvUtils.putBooleanValue(SP_NAME_SCAN_STATUS, String.valueOf(9), false);
            ThemeLog.i(TAG, "scanLocalRes wallpaper");
            endEldeTia(resType);
        } else if (bFlag) {
            endEldeTia(resType);
        }
        // The disassemble-apply data file is initialized only after a full run of every type, not
        // after a scan of a single type.
        if (allEldeTia) {
            DisassembleApplyUtils.initDisassembleApplyDataFile();
        }
        // The status report and the duration log run on every call, including calls where every
        // type was skipped.
        DataGatherManager.getInstance().reportSettingStatus();
        long end = System.currentTimeMillis();
        ThemeLog.v(TAG, resType + " LocalScanManager all duration=" + (end - start));
    }

    /**
     * Sends the local-scan-finished action with the requested type as its extra (0 after a full
     * run), then resets mClearCache so that getBadDataId calls outside a run see false.
     */
    private static void endEldeTia(int resType) {
        Intent intent = new Intent("android.intent.action.local.scan.finished");
        intent.putExtra("resType", resType);
        BroadcastManager.sendBroadcast(intent);
        mClearCache = false;
    }

    /**
     * When the value is still -1, it is set to 0, so the method returns true only after
     * setHasLocalLiveWallpaper(1) has stored 1.
     */
    public static boolean hasLocalLiveWallpaper() {
        if (mHasLocalLiveWallpaper == -1) {
            Context context = ThemeApp.getInstance().getApplicationContext();
            String wallpaperPngPath = WallpaperHelper.wallpaperPngPath;
            LiveWallpaperService liveWallpaperService = RouteNavigator.getService(LiveWallpaperService.class);
            mHasLocalLiveWallpaper = 0;
        }
        return mHasLocalLiveWallpaper == 1;
    }

    // 1 marks live wallpapers as present, 0 as absent; -1 makes hasLocalLiveWallpaper check again.
    public static void setHasLocalLiveWallpaper(int hasLocalLiveWallpaper) {
        mHasLocalLiveWallpaper = hasLocalLiveWallpaper;
    }

    /**
     * Chooses the scanner for a type: types 2, 10 and 109 come from routed providers, 17 from
     * BizCommonService, 110 from EditThemeService's description scanner, and every other type gets
     * a new ResLocalScan. When the needed service is not routed, the scanner stays null and
     * nothing is scanned, while startScanLocalRes still counts the type as scanned.
     */
    private void scanLocalRes(int resType) {
        IResLocalScan resLocalScan = null;
        switch (resType) {
            case 2:
                // The assignment compiles only because LiveWallpaperService is an IResProvider
                // subtype; the same holds for DiyService and EditThemeService.
                IResProvider resProvider = (LiveWallpaperService) RouteNavigator.getService(LiveWallpaperService.class);
                if (resProvider != null) {
                    resLocalScan = resProvider.provideResLocalScan();
                    break;
                }
                break;
            case 10:
                IResProvider resProvider2 = (DiyService) RouteNavigator.getService(DiyService.class);
                if (resProvider2 != null) {
                    resLocalScan = resProvider2.provideResLocalScan();
                    break;
                }
                break;
            case 17:
                BizCommonService baiduScanService = RouteNavigator.getService(BizCommonService.class);
                if (baiduScanService != null) {
                    resLocalScan = baiduScanService.getBaiduResLocalScan();
                    break;
                }
                break;
            case 109:
                IResProvider resProvider3 = (EditThemeService) RouteNavigator.getService(EditThemeService.class);
                if (resProvider3 != null) {
                    resLocalScan = resProvider3.provideResLocalScan();
                    break;
                }
                break;
            case 110:
                EditThemeService editThemeService = RouteNavigator.getService(EditThemeService.class);
                if (editThemeService != null) {
                    resLocalScan = editThemeService.provideResLocalScanDesc();
                    break;
                }
                break;
            // Any unhandled type, including 1, 3, 4, 5 and 9, gets a fresh ResLocalScan built for
            // that type on every call.
            default:
                resLocalScan = new ResLocalScan(resType);
                break;
        }
        if (resLocalScan != null) {
            resLocalScan.scanLocalRes();
        }
    }
}
