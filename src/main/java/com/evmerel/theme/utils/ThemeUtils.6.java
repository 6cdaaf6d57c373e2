package com.evmerel.theme.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.net.Uri;
import android.os.Build;
import android.os.FtBuild;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.Display;
import android.view.View;

import androidx.annotation.NonNull;
import com.evmerel.theme.DataGather.DataExposeUtils;
import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.GalleryDataInfo;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ThemeItem.DisassembleApplyItem;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.google.gson.Gson;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.attribute.FileOwnerAttributeView;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import app.tryuse.TryuseJsonUtils;

public class ThemeUtils {
    private static final String TAG = "ThemeUtils";
    public static String goldCentreJson = null;
    public static Locale sLocale = Locale.getDefault();
    private static Object mMltDisplayManager = null;
    /**
     * Filled lazily by getFocusScreenId and reused across calls.
     */
    private static Method getFocusedDisplayIdMethod = null;

    public static String sIpAddress = "";

    public static class FileOwnerInfo {
        public String ownerId;
        public String ownerPackageName;

        public String getOwnerId() {
            return ownerId;
        }

        public String getOwnerPackageName() {
            return ownerPackageName;
        }

        public void setOwnerId(String ownerId) {
            this.ownerId = ownerId;
        }

        public void setOwnerPackageName(String ownerPackageName) {
            this.ownerPackageName = ownerPackageName;
        }

        @Override
        public String toString() {
            return "FileOwnerInfo{ownerId='" + ownerId + '\'' + ", ownerPackageName='" + ownerPackageName + '\'' + '}';
        }
    }

    /**
     * Returns null when the file is missing, unreadable or empty. Invalid JSON returns whatever
     * entries were added before the parse failed, usually an empty map. Only the keys "109" to
     * "112" are read and other keys are ignored.
     */
    public static Map<Integer, DisassembleApplyItem> getDisassembleApplyItemMap() {
        String disassembleApplyItems = null;
        StringBuilder builder = new StringBuilder();
        if (ExposeLogUtils.fileExists(ThemeConstants.DISASSEMBLE_APPLY_FILE_DATA_PATH)) {
            FileReader fileReader = null;
            try {
                char[] tmp = new char[1024];
                fileReader = new FileReader(ThemeConstants.DISASSEMBLE_APPLY_FILE_DATA_PATH);
                int length;
                // Reads in 1024-character chunks until end of stream, appending only the count
                // actually read.
                while ((length = fileReader.read(tmp)) != -1) {
                    builder.append(new String(tmp, 0, length));
                }
            } catch (Exception e) {
                ThemeLog.e(TAG, "getDisassembleApplyItemMap error == ", e);
            } finally {
                CloseUtils.closeSilently(fileReader);
            }
        }

        disassembleApplyItems = builder.toString();
        if (TextUtils.isEmpty(disassembleApplyItems)) {
            return null;
        }
        // At most four entries, one per key read below.
        Map<Integer, DisassembleApplyItem> disassembleApplyItemMap = new HashMap<Integer, DisassembleApplyItem>(4);
        try {
            JSONObject jsonObject = new JSONObject(disassembleApplyItems);
            Integer[] disassembleApplyResTypeArray = {109, 110, 111, 112};
            DisassembleApplyItem disassembleApplyItem = null;
            for (int i = 0; i < disassembleApplyResTypeArray.length; i++) {
                disassembleApplyItem = new DisassembleApplyItem();
                JSONObject jsonItemObject = jsonObject.optJSONObject(String.valueOf(disassembleApplyResTypeArray[i]));
                if (jsonItemObject != null) {
                    disassembleApplyItem.disassembleApplyResType = disassembleApplyResTypeArray[i];
                    disassembleApplyItem.restoreTime = jsonItemObject.optString("restoreTime");
                    disassembleApplyItem.restoreResPackId = jsonItemObject.optString("restoreResPackId");
                    disassembleApplyItem.restoreResType = jsonItemObject.optInt("restoreResType");
                    disassembleApplyItem.usePackId = jsonItemObject.optString("usePackId");
                    disassembleApplyItem.useType = jsonItemObject.optInt("useType");
                    disassembleApplyItem.useNotThemePackId = jsonItemObject.optString("useNotThemePackId");
                    disassembleApplyItem.isVipRetain = jsonItemObject.optBoolean("isVipRetain");
                    disassembleApplyItem.vipRetainOId = jsonItemObject.optString("vipRetainOId");
                    disassembleApplyItemMap.put(disassembleApplyResTypeArray[i], disassembleApplyItem);
                }
            }
        } catch (JSONException e) {
            ThemeLog.e(TAG, "getDisassembleApplyItemMap error == ", e);
        }

        return disassembleApplyItemMap;
    }

    /**
     * Builds one combined item from the per-type apply records. The map must be non-null. A null
     * themeItem is replaced by a new one, and null comes back when nothing is left to restore.
     * Matched entries in the map are rewritten in place. For example, with four types of which two
     * resolve official, one is restored and one is not matched, officialCount is 2 and the
     * category is 105, so the unmatched type stays in the lists.
     */
    public static ThemeItem getDisassembleApplyRestoreThemeItem(ThemeItem themeItem, Map<Integer, DisassembleApplyItem> disassembleApplyItemMap, int useType) {
        if (themeItem == null) {
            themeItem = new ThemeItem();
        }
        Map<Integer, ThemeItem> restoreItems = new HashMap<Integer, ThemeItem>();
        ThemeItem themeItemResForUse = null;
        ArrayList<Integer> restoreApplyType = new ArrayList<Integer>();
        ArrayList<Integer> restoreLocalApplyType = new ArrayList<Integer>();
        int officialCount = 0;
        boolean isRestoreRes = false;
        DisassembleApplyItem disassembleApplyItem = null;
        ArrayList<Integer> disassembleApplyAllTypes = getAllDisassembleApplyTypes();
        for (int i = 0; i < disassembleApplyAllTypes.size(); i++) {
            disassembleApplyItem = disassembleApplyItemMap.get(disassembleApplyAllTypes.get(i));
            if (disassembleApplyItem != null) {
                String packId = disassembleApplyItem.usePackId;
                // When useType is 115, entries whose own useType is 115 or 117 both match; any
                // other useType must match exactly. Matching entries restore from
                // restoreResPackId, the rest keep usePackId.
                if (useType == 115 ? (disassembleApplyItem.useType == 115 || disassembleApplyItem.useType == 117) : disassembleApplyItem.useType == useType) {
                    packId = disassembleApplyItem.restoreResPackId;
                    isRestoreRes = true;
                } else {
                    isRestoreRes = false;
                }
                ThemeLog.i(TAG, "getDisassembleApplyRestoreThemeItem : useType == " + useType
                        + "  disassembleApplyItem.useType == " + disassembleApplyItem.useType
                        + "  isRestoreRes == " + isRestoreRes);
                if (isRestoreRes) {
                    if (disassembleApplyItem.restoreResType == 105) {
                        themeItemResForUse = getOfficialTheme();
                    } else {
                        themeItemResForUse = getThemeItem(ThemeApp.getInstance(), packId, 1);
                    }
                    // A restored pack that is still only on trial is swapped for the default
                    // official item, or failing that the default theme item.
                    if (themeItemResForUse != null && "try".equals(themeItemResForUse.getRight())) {
                        ThemeLog.i(TAG, "getDisassembleApplyRestoreThemeItem tryUseEnd need use def theme:");
                        themeItemResForUse = TryUseUtils.getDefaultOfficialItem();
                        if (themeItemResForUse == null) {
                            themeItemResForUse = TryUseUtils.getDefThemeItem(ThemeApp.getInstance(), 1);
                        }
                    }
                } else {
                    if (disassembleApplyItem.useType == 113) {
                        if (disassembleApplyItem.restoreResType == 105) {
                            themeItemResForUse = getOfficialTheme();
                        } else {
                            themeItemResForUse = getThemeItem(ThemeApp.getInstance(), packId, 1);
                        }

                    } else {
                        themeItemResForUse = getThemeItem(ThemeApp.getInstance(), packId, 1);
                    }
                }
                ThemeLog.i(TAG, "getDisassembleApplyRestoreThemeItem tryUseEnd-themeItem:" + themeItemResForUse + "ApplyResType == " + disassembleApplyItem.disassembleApplyResType);

                String tryUseThemeId = TryUseUtils.getTryUseId(ThemeApp.getInstance(), 1);
                String vipUseThemeId = TryuseJsonUtils.getVipUseId(1);
                // One restoring entry whose pack is the current try-use or VIP-use theme aborts
                // the whole result with null, even though earlier entries in the map may already
                // have been updated in place.
                if (isRestoreRes && (TextUtils.equals(packId, tryUseThemeId) || TextUtils.equals(packId, vipUseThemeId))) {
                    return null;
                } else if (themeItemResForUse != null) {
                    // category 105 marks an official resource
                    if (themeItemResForUse.getCategory() == 105) {
                        officialCount++;
                    } else {
                        restoreApplyType.add(disassembleApplyItem.disassembleApplyResType);
                        restoreItems.put(disassembleApplyItem.disassembleApplyResType, themeItemResForUse);
                    }
                    if (isRestoreRes) {
                        // A restored entry becomes useType 114 when the resolved item's right is
                        // "own", otherwise 113. Its use data comes from useNotThemePackId when
                        // set, else from the restored item.
                        disassembleApplyItem.useType = TextUtils.equals(themeItemResForUse.getRight(), "own") ? 114 : 113;
                        if (!TextUtils.isEmpty(disassembleApplyItem.useNotThemePackId)) {
                            disassembleApplyItem.clearVipRetain();
                            disassembleApplyItem.usePackId = disassembleApplyItem.useNotThemePackId;
                        } else {
                            disassembleApplyItem.setUseData(themeItemResForUse);
                        }
                        disassembleApplyItem.setRestoreData(themeItemResForUse);
                        disassembleApplyItem.clearRestoreTime();
                        disassembleApplyItemMap.put(disassembleApplyAllTypes.get(i), disassembleApplyItem);
                    } else {
                        restoreLocalApplyType.add(disassembleApplyItem.disassembleApplyResType);
                    }
                }

            }
        }

        if (officialCount > 0) {
            themeItem.setCategory(105);
        } else {
            themeItem.setCategory(1);
        }
        // Entries that were not restored are dropped only when no official resource was counted.
        // With any official entry they stay in the restore lists.
        if (themeItem.getCategory() == 1 && restoreLocalApplyType.size() > 0) {
            for (int i = 0; i < restoreLocalApplyType.size(); i++) {
                // restoreLocalApplyType.get returns an Integer, so this calls remove(Object) and
                // drops the value. Passing an int here would remove by index instead.
                restoreApplyType.remove(restoreLocalApplyType.get(i));
                restoreItems.remove(restoreLocalApplyType.get(i));
            }
        }
        // When every type resolved official, only the official flags are set and no restore items
        // or type list are attached.
        if (officialCount == disassembleApplyAllTypes.size()) {
            themeItem.setDisassembleApplyAllOfficial(true);
            themeItem.setDisassembleApplyHasOfficial(true);
        } else if (!restoreItems.isEmpty()) {
            themeItem.setDisassembleApplyHasOfficial(officialCount > 0);
            themeItem.setDisassembleApplyRestoreItems(restoreItems);
            themeItem.setDisassembleApplyTypeArray(restoreApplyType);
            themeItem.setDisassembleApplyItems(disassembleApplyItemMap);
            themeItem.setDisassembleApply(true);
        } else {
            themeItem = null;
        }
        ThemeLog.i(TAG, "getDisassembleApplyRestoreThemeItem: restoreApplyType == " + new Gson().toJson(restoreApplyType) + " officialCount == " + officialCount + " item = " + themeItem);
        return themeItem;
    }

    public static Display[] getDisplays() {

        DisplayManager displayManager = (DisplayManager) ThemeApp.getInstance().getSystemService(Context.DISPLAY_SERVICE);
        return displayManager.getDisplays();
    }

    public static boolean getExternalStorageManager() {
        boolean isExternalStorageManager = false;
        try {
            Class<?> clazz = Class.forName("android.os.Environment");
            Method method = clazz.getMethod("isExternalStorageManager");
            isExternalStorageManager = (Boolean) method.invoke(clazz.newInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stays false when the reflective lookup or call fails.
        return isExternalStorageManager;
    }

    /**
     * The flag key is resName plus "_" plus a period suffix. unitTime 0 uses the current date and
     * 1 uses the current year and month. Any other value leaves the suffix empty, so the key is
     * "resName_" and never rolls over.
     */
    public static boolean getZenleRiaStatus(String key, String resName, int unitTime) {
        SharedPreferences sp = ThemeApp.getInstance().getSharedPreferences(key, Context.MODE_PRIVATE);
        String timeSuffix;
        if (unitTime == 0) {
            timeSuffix = DataExposeUtils.getCurrentDate(System.currentTimeMillis());
        } else if (unitTime == 1) {
            timeSuffix = DataExposeUtils.getCurrentYearAndMonth(System.currentTimeMillis());
        } else {
            timeSuffix = "";
        }
        return sp.getBoolean(resName + "_" + timeSuffix, false);
    }

    public static FileOwnerInfo getFileOwnerInfoFromPath(Context context, String path) {
        String fileOwnerId = "";
        final FileOwnerInfo fileOwnerInfo = new FileOwnerInfo();
        if (!TextUtils.isEmpty(path)) {
            try {
                File temp = new File(path);
                // Below API 26 the owner is never read and both fields stay null. ownerId is set
                // before parsing, so it survives a failed package lookup.
                if (Build.VERSION.SDK_INT >= 26) {
                    fileOwnerId = Files.getFileAttributeView(
                            Paths.get(temp.getPath()), FileOwnerAttributeView.class).getOwner().toString();
                    fileOwnerInfo.setOwnerId(fileOwnerId);
                    String[] userInfos = fileOwnerId.split("_");
                    if (userInfos.length > 1 && !TextUtils.isEmpty(userInfos[0]) && !TextUtils.isEmpty(userInfos[1])) {
                        String userId = userInfos[0].substring(1);
                        String appId = userInfos[1].substring(1);
                        // For an owner string like "u0_a123", the first character of each part is
                        // dropped, leaving "0" and "123", so uid = 0 * 10000 + 10000 + 123 =
                        // 10123.
                        int uid = NumberUtils.parseInt(userId) * 10000 + 10000 + NumberUtils.parseInt(appId);
                        if (context == null) {
                            context = ThemeApp.getInstance();
                        }
                        if (context != null) {
                            PackageManager pm = context.getPackageManager();
                            String[] arrays = pm.getPackagesForUid(uid);
                            if (arrays != null && arrays.length > 0) {
                                // A shared uid can map to several packages, and only the first one
                                // is kept.
                                fileOwnerInfo.setOwnerPackageName(arrays[0]);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                ThemeLog.e(TAG, "get owner ex", e);
            }
        }
        return fileOwnerInfo;
    }

    /**
     * Returns "" when formatting throws.
     */
    public static String getFileSizeStr(String fileSize) {
        String byteFullCount = "";
        try {
            byteFullCount = Formatter.formatFileSize(ThemeApp.getInstance(),
                    NumberUtils.parseLong(fileSize));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return byteFullCount;
    }

    public static boolean getFirstAccountResult() {
        return ThemeApp.getInstance().getSharedPreferences("firstAccountResult", Context.MODE_PRIVATE)
                .getBoolean("firstAccountResult", false);
    }

    /**
     * Falls back to "0" when the reflective call fails or returns null or an empty string.
     */
    private static String getFirstOsVersion() {
        String version = "0";
        try {
            version = (String) FtBuild.class.getMethod("getFirstOsVersion").invoke(null);
        } catch (Exception e) {
            ExposeLogUtils.appendExceptionMessageInfo(e, new StringBuilder("getFirstOsVersion: "), TAG);
            version = "0";
        }
        if (!TextUtils.isEmpty(version)) {
            return version;
        }
        return "0";
    }

    /**
     * The service and the method are cached in static fields after the first lookup. This returns
     * 0 when the service is missing or the call yields null.
     */
    public static int getFocusScreenId() {
        if (mMltDisplayManager == null) {
            mMltDisplayManager = ThemeApp.getInstance().getSystemService("multidisplay");
        }
        if (mMltDisplayManager == null) return 0;
        if (getFocusedDisplayIdMethod == null) {
            getFocusedDisplayIdMethod = ReflectionUnit.maybeGetMethod(mMltDisplayManager.getClass(), "getFocusedDisplayId");
        }
        Object id = ReflectionUnit.invoke(getFocusedDisplayIdMethod, mMltDisplayManager);
        int ret = id == null ? 0 : (int) id;
        ExposeLogUtils.logInfoWithInt("getFocusScreen id = ", ret, TAG);
        return ret;
    }

    /**
     * A new formatter on each call keeps this usable from any thread, because SimpleDateFormat
     * instances are not thread-safe. It uses the default time zone.
     */
    public static String getFormatCurrentDate(long now) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        Date date = new Date(now);
        return sdf.format(date);
    }

    public static int getFreePickExperimentType() {
        return PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance()).getInt("cpdSixFactorStyle", 0);
    }

    /**
     * Never returns null. A null cursor, a missing column or an empty result ends in the catch and
     * leaves the fields at their defaults.
     */
    @NonNull
    public static GalleryDataInfo getGalleryInfoFromUri(Context context, Uri photoUri) {
        GalleryDataInfo galleryDataInfo = new GalleryDataInfo();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(photoUri, new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE, MediaStore.Images.ImageColumns.ORIENTATION}, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            int column_index_type = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE);
            int column_index_orientation = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.ORIENTATION);
            cursor.moveToFirst();
            String type = cursor.getString(column_index_type);
            String path = cursor.getString(column_index);
            int orientation = cursor.getInt(column_index_orientation);
            galleryDataInfo.setPath(path);
            galleryDataInfo.setType(type);
            galleryDataInfo.setOrientationIndex(orientation);
        } catch (Exception e) {
            ThemeLog.w(TAG, "getGalleryImagePathFromUri--exception:" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return galleryDataInfo;
    }

    public static String getGiveBenefitExplanationFilePath(String packageId) {
        String filesDir = getGiveBenefitExplanationRootPath();
        ThemeLog.i(TAG, "getGiveBenefitExplanationFilePath: filesDir = " + filesDir);
        // The root already ends in "/", so package "123" gives
        // "<filesDir>/giveBenefitExplanation/123_give_image.jpg".
        return filesDir + packageId + "_" + "give_image" + ".jpg";
    }

    public static String getGiveBenefitExplanationRootPath() {
        ThemeApp themeApp = ThemeApp.getInstance();
        return themeApp.getFilesDir() + "/giveBenefitExplanation/";
    }

    /**
     * A key appears only when present in goldCentreJson. A non-numeric value gives 0, and invalid
     * JSON gives an empty map.
     */
    public static Map<String, Integer> getGoldCentreMap() {
        Map<String, Integer> map = new HashMap<>();
        try {
            if (!TextUtils.isEmpty(goldCentreJson)) {
                JSONObject jsonObject = new JSONObject(goldCentreJson);
                if (jsonObject.has("objectiveType")) {
                    int objectiveType = jsonObject.optInt("objectiveType");
                    map.put("objectiveType", objectiveType);
                }
                if (jsonObject.has("type")) {
                    int type = jsonObject.optInt("type");
                    map.put("type", type);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Pads only single-digit results, so 10 gives "0a" and 255 gives "ff". Negative input gives
     * all eight digits.
     */
    public static String getHexString(int j) {
        String k = Integer.toHexString(j);
        return k.length() == 1 ? "0" + k : k;
    }

    /**
     * Visible width over full width. For example, 300 of 600 pixels on screen gives 0.5. A view
     * with no visible part returns 0.
     */
    private static float getHorizontalPercents(View targetView) {
        if (targetView == null) {
            ThemeLog.e(TAG, "can not cal a null view expose percent");
            return 0;
        }
        try {
            Rect targetRect = new Rect();
            boolean localVisibleRect = targetView.getGlobalVisibleRect(targetRect);
            float percents = (float) Math.abs((float) (targetRect.right - targetRect.left)) / targetView.getWidth();

            if (DEBUG()) {
                ThemeLog.d(TAG, "rect.bottom === " + targetRect.right + "rect.top === " + targetRect.left + " localVisibleRect = " + localVisibleRect + " percents = " + percents);
            }
            return localVisibleRect ? percents : 0;
        } catch (Exception e) {
            ThemeLog.e(TAG, "cal card expose fail", e);
            return 0;
        }
    }

    /**
     * The address is cached in sIpAddress. While the cache is empty, every call runs
     * updateIpAddress again.
     */
    public static String getIPAddress(Context context) {
        if (!TextUtils.isEmpty(sIpAddress)) {
            return sIpAddress;
        } else {
            updateIpAddress(context);
            return sIpAddress;
        }
    }

    /**
     * Missing property yields "unknown". All spaces are stripped, so "A B C" becomes "ABC".
     */
    public static String getInnerModel() {
        String innerModel = ReflectionUnit.getSystemProperties("ro.vivo.product.model", "unknown");
        if (!TextUtils.isEmpty(innerModel)) {
            innerModel = innerModel.replace(" ", "");
        } else {
            innerModel = "";
        }
        ExposeLogUtils.logVerboseConcat("innerModel = ", innerModel, TAG);
        return innerModel;
    }

    /**
     * The supported type codes are 1, 2, 4, 5, 6, 7, 9, 12 and 14. The label methods below share
     * this set and should stay in step. Unknown types give "".
     */
    public static String getLabelOfRes(Context context, int type) {
        switch (type) {
            case 1:
                return context.getString(R.string.tab_theme);
            case 2:
                return context.getString(R.string.live_wallpaper);
            case 4:
                return context.getString(R.string.tab_font);
            case 5:
                return context.getString(R.string.tab_unlock);
            case 6:
                return context.getString(R.string.tab_ring);
            case 7:
                return context.getString(R.string.tab_clock_short);
            case 9:
                return context.getString(R.string.still_wallpaper);
            case 12:
                return context.getString(R.string.tab_input_skin_new);
            case 14:
                return context.getString(R.string.tab_video_ring_tone);
            default:
                return "";
        }
    }

    /**
     * Unknown types give -1, which is not a valid resource id, so check for it before lookup.
     */
    public static int getLabelOfResId(Context context, int type) {
        switch (type) {
            case 1:
                return R.string.tab_theme;
            case 2:
                return R.string.live_wallpaper;
            case 4:
                return R.string.tab_font;
            case 5:
                return R.string.tab_unlock;
            case 6:
                return R.string.tab_ring;
            case 7:
                return R.string.tab_clock_short;
            case 9:
                return R.string.still_wallpaper;
            case 12:
                return R.string.tab_input_skin_new;
            case 14:
                return R.string.tab_video_ring_tone;
            default:
                return -1;
        }
    }

    public static String getLabelOfResInLocal(Context context, int type) {
        switch (type) {
            case 1:
                return context.getString(R.string.tab_theme_local);
            case 2:
                return context.getString(R.string.live_wallpaper_local);
            case 4:
                return context.getString(R.string.tab_font_local);
            case 5:
                return context.getString(R.string.title_setting_unlock);
            case 6:
                return context.getString(R.string.tab_ring_local);
            case 7:
                return context.getString(R.string.screen_off_style);
            case 9:
                return context.getString(R.string.still_wallpaper_local_new);
            case 12:
                return context.getString(R.string.tab_input_skin);
            case 14:
                return context.getString(R.string.tab_video_ring_tone_local);
            default:
                return "";
        }
    }

    public static String getLabelOfResRanks(Context context, int type) {
        switch (type) {
            case 1:
                return context.getString(R.string.theme_rank);
            case 2:
                return context.getString(R.string.live_wallpaper_rank);
            case 4:
                return context.getString(R.string.font_rank);
            case 5:
                return context.getString(R.string.unlock_rank);
            case 6:
                return context.getString(R.string.ringtone_rank);
            case 7:
                return context.getString(R.string.off_screen_rank);
            case 9:
                return context.getString(R.string.static_wallpaper_rank);
            case 12:
                return context.getString(R.string.tab_input_skin_new);
            case 14:
                return context.getString(R.string.video_ringtone_rank);
            default:
                return "";
        }
    }

    public static String getLableOfResInLocalWithDownloaded(Context context, int type) {
        switch (type) {
            case 1:
            case 4:
            case 5:
            case 6:
            case 7:
            case 12:
            case 14:
                return context.getString(R.string.downloaded);
            case 2:
                return context.getString(R.string.local_downloaded_live_wallpaper);
            case 9:
                return context.getString(R.string.local_downloaded_static_wallpaper);
            default:
                return "";
        }
    }

    public static String getLableOfResInLocalWithSystem(Context context, int type) {
        switch (type) {
            case 1:
            case 4:
            case 5:
            case 6:
            case 7:
            case 12:
            case 14:
                return context.getString(R.string.system_resource_title);
            case 2:
                return context.getString(R.string.local_system_live_wallpaper);
            case 9:
                return context.getString(R.string.local_system_static_wallpaper);
            default:
                return "";
        }
    }

    /**
     * Reads sLocale, which is captured once at class load and does not follow later locale changes
     * unless reassigned. An English-US locale gives "en-US", and a locale with no country gives
     * "en-".
     */
    public static String getLangCountry() {
        Locale locale = ThemeUtils.sLocale;
        String language = locale.getLanguage();
        String country = locale.getCountry();
        return language + "-" + country;
    }

}
