package com.evmerel.theme.utils;

import android.provider.Settings;
import android.text.TextUtils;

import com.evmerel.individualize.service.OfficialThemeService;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.ThemeUiHelper;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.common.DisassembleApplyItem;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import app.format.TextHelper;
import router.ServiceLocator;

/**
 * Static helpers over one JSON file that maps a type number to a DisassembleApplyItem. Every read
 * or write of that file and of the cache below happens while holding lock.
 */
public abstract class DisassembleApplyManager {
    public static final Object lock = new Object();
    public static final int[] diyShowTypes = ThemeUiHelper.getDiyShowTypes();
    public static Map cachedDisassembleItems = null;
    public static long cacheLastModified = -1;

    public static boolean hasDisassembleApply() {
        return hasDisassembleApply(ApplyThemeUtils.isWholeTheme());
    }

    /**
     * True when a listed type has no entry, or when two listed entries name different usePackId
     * values. For example, 110→"a", 113→"a", 109→"b" gives true. An empty or missing map gives
     * false.
     */
    public static boolean hasDisassembleApply(boolean isWholeTheme) {
        Map<Integer, DisassembleApplyItem> map = getDisassembleApplyItemMap();
        if (map == null || map.isEmpty()) {
            return false;
        }
        String lastUsePackId = null;
        ArrayList<Integer> diyTypes = getAllDisassembleApplyTypes(isWholeTheme);
        for (int i = 0; i < diyTypes.size(); i++) {
            DisassembleApplyItem disassembleApplyItem = map.get(diyTypes.get(i));
            if (disassembleApplyItem == null) {
                return true;
            }
            String usePackId = disassembleApplyItem.usePackId;
            // The first entry only sets the baseline, because lastUsePackId starts as null.
            if (lastUsePackId != null && !TextUtils.equals(lastUsePackId, usePackId)) {
                return true;
            }
            lastUsePackId = usePackId;
        }
        return false;
    }

    public static ArrayList<Integer> getAllDisassembleApplyTypes() {
        return getAllDisassembleApplyTypes(ApplyThemeUtils.isWholeTheme());
    }

    /**
     * A new list is built on every call. A whole theme yields 6 types, otherwise 4.
     */
    public static ArrayList<Integer> getAllDisassembleApplyTypes(boolean isWholeTheme) {
        ArrayList<Integer> diyTypeList = new ArrayList<>();
        diyTypeList.add(110);
        diyTypeList.add(113);
        diyTypeList.add(109);
        diyTypeList.add(111);
        if (isWholeTheme) {
            diyTypeList.add(112);
            diyTypeList.add(118);
        }
        return diyTypeList;
    }

    public static Map<Integer, DisassembleApplyItem> getDisassembleApplyItemMap() {
        return getDisassembleApplyItemMap(false, false);
    }

    public static Map<Integer, DisassembleApplyItem> getDisassembleApplyItemMap(boolean isFromFile) {
        return getDisassembleApplyItemMap(isFromFile, false);
    }

    /**
     * Returns the cached map, without touching the file, when isFromFile is false and the file's
     * modification time equals cacheLastModified. Returns null when the file is missing,
     * unreadable or empty. The returned map is the cache instance itself, so a caller that changes
     * it also changes what later cached reads return.
     */
    public static Map<Integer, DisassembleApplyItem> getDisassembleApplyItemMap(boolean isFromFile, boolean checkFileModify) {
        Map<Integer, DisassembleApplyItem > disassembleApplyItemMap;
        synchronized (lock) {
            StringBuilder data = new StringBuilder();
            String jsonDataPath = ThemeConstants.DISASSEMBLE_APPLY_FILE_DATA_PATH;

            File jsonDataFile = new File(jsonDataPath);
            if (jsonDataFile.exists()) {
                long lastModified = jsonDataFile.lastModified();
                // the cache is reused while the data file is unchanged
                if (cachedDisassembleItems != null && !isFromFile && cacheLastModified == lastModified) {
                    return cachedDisassembleItems;
                }
                // The timestamp is recorded before reading. It is updated even when the read or
                // the parse below fails, and the cache is then left as it was.
                cacheLastModified = lastModified;
                FileReader reader = null;
                try {
                    reader = new FileReader(jsonDataPath);
                    char[] buf = new char[1024];
                    int len;
                    while ((len = reader.read(buf)) != -1) {
                        data.append(new String(buf, 0, len));
                    }

                } catch (Exception e) {
                    ThemeLog.e("DisassembleApplyManager", "getDisassembleApplyItemMap error == ", e);
                } finally {
                    VivoIoUtils.closeSilently(reader);
                }
            } else {
                // A deleted file drops the cache. data stays empty, so the method returns null
                // below.
                cachedDisassembleItems = null;
                ThemeLog.v("DisassembleApplyManager", jsonDataPath + ", file has delete!");
            }

            if (TextUtils.isEmpty(data.toString())) {
                return null;
            }

            // The map is created before parsing, so malformed JSON yields an empty map rather than
            // null. The cache is replaced only after the whole parse succeeds.
            disassembleApplyItemMap = new HashMap<>(4);
            try {
                JSONObject jsonObject = new JSONObject(data.toString());
                ThemeLog.v("DisassembleApplyManager", "getDisassembleApplyItemMap, data = " + data);

                // Only these ten keys are read and any other key in the file is ignored. A key
                // that is absent leaves no entry, so map.get returns null for that type.
                Integer[] typeArray = {109, 110, 113, 111, 112, 115, 114, 117, 116, 118};

                for (int i = 0; i < typeArray.length; i++) {
                    DisassembleApplyItem item = new DisassembleApplyItem();

                    JSONObject itemObject = jsonObject.optJSONObject(String.valueOf(typeArray[i]));
                    if (itemObject == null) {
                        continue;
                    }
                    item.disassembleApplyResType = typeArray[i];
                    // The opt* getters fall back to "", 0 or false for missing fields, so a partly
                    // filled object still produces an item.
                    item.restoreTime = itemObject.optString("restoreTime");
                    item.restoreResPackId = itemObject.optString("restoreResPackId");
                    item.restoreResId = itemObject.optString("restoreResId");
                    item.restoreResType = itemObject.optInt("restoreResType");
                    item.restoreResSubType = itemObject.optInt("restoreResSubType");
                    item.restoreResExtraData = itemObject.optString("restoreResExtraData");
                    item.usePackId = itemObject.optString("usePackId");
                    item.useResId = itemObject.optString("useResId");
                    item.useType = itemObject.optInt("useType");
                    item.useResSubType = itemObject.optInt("useResSubType");
                    item.useResExtraData = itemObject.optString("useResExtraData");
                    item.useResType = itemObject.optInt("useResType");
                    item.isVipRetain = itemObject.optBoolean("isVipRetain");
                    item.vipRetainOId = itemObject.optString("vipRetainOId");
                    // When editThemeLockStyleData is present, its value replaces useResExtraData.
                    if (itemObject.has("editThemeLockStyleData")) {
                        item.useResExtraData  = itemObject.optString("editThemeLockStyleData");
                        item.restoreResExtraData  = itemObject.optString("restoreResExtraData");
                    }
                    disassembleApplyItemMap.put(typeArray[i], item);
                }
                cachedDisassembleItems = disassembleApplyItemMap;

            } catch (JSONException e) {
                ThemeLog.e("DisassembleApplyManager", "getDisassembleApplyItemMap error == ", e);
            }

        }
        return disassembleApplyItemMap;
    }

    /**
     * Always re-reads the file and bypasses the cache.
     */
    public static DisassembleApplyItem getDisassembleApplyItem(int disassembleApplyItemType) {
        Map<Integer, DisassembleApplyItem> map = getDisassembleApplyItemMap(true);
        if (map == null || map.isEmpty()) {
            return null;
        }
        return map.get(disassembleApplyItemType);
    }

    /**
     * A null map writes nothing. Otherwise the whole file is replaced. Gson writes Integer keys as
     * strings, for example {"110":{...}}, which matches the String.valueOf lookup used when
     * reading.
     */
    public static void saveDisassembleApplyData(Map<Integer, DisassembleApplyItem> map) {
        if (map == null) {
            ThemeLog.d("DisassembleApplyManager", "saveDisassembleApplyData  map is empty");
            return;
        }
        synchronized (lock) {
            String jsonData = new Gson().toJson(map);
            if (TextUtils.isEmpty(jsonData)) {
                return;
            }
            ThemeLog.i("DisassembleApplyManager", "saveDisassembleApplyData: data == " + jsonData);
            String jsonDataPath = ThemeConstants.DISASSEMBLE_APPLY_FILE_DATA_PATH;
            FileWriter fileWriter = null;
            try {
                File jsonDir = new File(ThemeConstants.DISASSEMBLE_APPLY_FILE_PATH);
                if (!jsonDir.exists()) {
                    ThemeFileUtils.mkThemeDir(jsonDir);
                }
                // 删除之前，首先判断文件是否存在
                File jsonDataFile = new File(jsonDataPath);

                // A failed delete is only logged, and creating the file is still attempted.
                if (jsonDataFile.exists() && !jsonDataFile.delete()) {
                    ThemeLog.v("DisassembleApplyManager", jsonDataPath + " delete failed!");
                }
                if (ThemeFileUtils.createNewThemeFile(jsonDataFile)) {
                    fileWriter = new FileWriter(jsonDataPath);
                    fileWriter.write(jsonData);
                }
                // The caller's map becomes the cache even when the file could not be created and
                // nothing was written.
                cachedDisassembleItems = map;
                ThemeLog.v("DisassembleApplyManager", "saveDisassembleApplyData, data cache has update");
            } catch (Exception e) {
                ThemeLog.e("DisassembleApplyManager", "saveDisassembleApplyData  error = ", e);
            } finally {
                VivoIoUtils.closeSilently(fileWriter);
            }
        }

    }

    /**
     * Merges into a map freshly read from the file. Each list item replaces the entry with the
     * same disassembleApplyResType. Nothing is saved when the file has no data or the list is
     * null.
     */
    public static void saveDisassembleApplyData(List<DisassembleApplyItem> list) {
        Map<Integer, DisassembleApplyItem> applyItemMap = getDisassembleApplyItemMap(true);
        if (applyItemMap == null || list == null) {
            return;
        }

        for (DisassembleApplyItem applyItem : list) {
            applyItemMap.put(applyItem.disassembleApplyResType, applyItem);
        }
        saveDisassembleApplyData(applyItemMap);
    }

    /**
     * Only resType 1 or 105 is parsed. Any other value, a missing file or a parse error returns
     * null.
     */
    public static ThemeItem loadDescriptionItem(int resType) {
        ThemeItem themeItem = null;
        String resDataPath = InstallPathUtils.getDataInstallPath(1);
        File descriptionFile = new File(TextHelper.newBuilder(resDataPath).append(File.separator).append(ThemeConstants.DESCRIPTION_FILE).toString());
        if (descriptionFile.exists()) {
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(descriptionFile);
                if (resType == 1) {
                    themeItem = ThemeXmlParser.parse(fileInputStream, false);
                } else if (resType == 105) {
                    themeItem = ThemeXmlParser.parseToOfficialTheme(fileInputStream);
                }
            } catch (Exception e) {
                ThemeLog.e("DisassembleApplyManager", e.getMessage());
            } finally {
                VivoIoUtils.closeSilently(fileInputStream);
            }
        }
        return themeItem;
    }

    /**
     * Lookup order: with useType 111 the type used is 18; otherwise resType is used when it is
     * non-zero; then type 1 is tried. An empty resId skips every lookup and returns defaultItem.
     */
    public static ThemeItem getDiyThemeItem(String resId, int resType, ThemeItem defaultItem, int useType) {
        ThemeItem item = null;
        if (useType == 111 && !TextUtils.isEmpty(resId)) {
            item = ThemeUtils.getThemeItemByResId(ThemeApp.getInstance(), resId, 18);
        } else if (!TextUtils.isEmpty(resId) && resType != 0) {
            item = ThemeUtils.getThemeItemByResId(ThemeApp.getInstance(), resId, resType);
        }

        if (item == null && !TextUtils.isEmpty(resId)) {
            item = ThemeUtils.getThemeItemByResId(ThemeApp.getInstance(), resId, 1);
        }

        ThemeLog.i("DisassembleApplyManager", "getDiyThemeItem: " + item + " resId = " + resId);
        return item != null ? item : defaultItem;
    }

    /**
     * Returns "" for a null item, a missing 110 entry or a lock style that is not an edit theme.
     */
    public static String getEditThemeLockStyleDataInDisassembleApply(ThemeItem themeItem) {
        if (themeItem == null) {
            return "";
        }
        Map<Integer, DisassembleApplyItem> disassembleApplyItems = themeItem.getDisassembleApplyItems();
        if (disassembleApplyItems != null) {
            DisassembleApplyItem lockStyleItem = disassembleApplyItems.get(110);
            if (lockStyleItem != null && lockStyleItem.isEditTheme()) {
                ThemeLog.i("DisassembleApplyManager", "is editTheme lock style apply? true");
                return lockStyleItem.getEditThemeLockStyleData();
            }
        }
        ThemeLog.i("DisassembleApplyManager", "is editTheme lock style apply? false");
        return "";
    }

    /**
     * Returns defaultItem unless this is an SDK call with a non-empty list whose entries all share
     * one usePackId. In that case defaultItem must not be null, because its package id is compared
     * below.
     */
    public static ThemeItem getNotificationRealThemeItem(boolean isSDKCall, ThemeItem defaultItem, List<DisassembleApplyItem> disassembleApplyItems) {
        if (!isSDKCall || disassembleApplyItems == null || disassembleApplyItems.isEmpty()) {
            return defaultItem;
        }

        DisassembleApplyItem lastItem = null;
        for (int i = 0; i < disassembleApplyItems.size(); i++) {
            DisassembleApplyItem item = disassembleApplyItems.get(i);
            if (lastItem == null) {
                lastItem = item;
            } else {
                // 拆到某几项中中有一项不用主题则用原来的
                if (!TextUtils.equals(lastItem.usePackId, item.usePackId)) {
                    return defaultItem;
                }
            }
        }

        // The shared pack is already the default, so no lookup is needed.
        if (TextUtils.equals(lastItem.usePackId, defaultItem.getPackageId())) {
            return defaultItem;
        }

        ThemeItem realThemeItem;
        int useResType = lastItem.useResType;
        // Any lookup that yields null falls back to defaultItem.
        if (useResType == 1 || useResType == 105) {
            realThemeItem = ThemeUtils.getCurrentUseTheme(useResType);
            if (realThemeItem == null) {
                return defaultItem;
            }
        } else if (useResType == 112) {
            OfficialThemeService officialThemeService = ServiceLocator.getService(OfficialThemeService.class);
            if (officialThemeService == null) {
                return defaultItem;
            }
            realThemeItem =  officialThemeService.getCurrentUsedIconStyle();
            if (realThemeItem == null) {
                return defaultItem;
            }
        } else {
            realThemeItem = ThemeUtils.getThemeItem(ThemeApp.getInstance(), lastItem.usePackId, lastItem.useResType);
            if (realThemeItem == null) {
                return defaultItem;
            }
        }
        return realThemeItem;
    }

    /**
     * Only entries of type 116 with a non-zero restoreTime earlier than the new value are moved
     * forward. For example, "1000" with 2000 becomes "2000", and with 500 it stays "1000". The
     * cached map is changed in place and then always saved.
     */
    public static void resetVipEndTime(long newVipEndTime) {
        Map<Integer, DisassembleApplyItem> map = getDisassembleApplyItemMap();
        if (map == null) {
            return;
        }

        Set<Integer> typeSet = map.keySet();
        for (Integer type : typeSet) {
            DisassembleApplyItem item = map.get(type);
            if (item != null && item.disassembleApplyResType == 116) {
                long retainTime = NumberUtils.parseLong(item.restoreTime);
                if (retainTime != 0 && newVipEndTime > retainTime) {
                    item.restoreTime = Long.toString(newVipEndTime);
                }
            }
        }

        saveDisassembleApplyData(map);
    }


    /**
     * True only when the 118 entry is a VIP retain with useType 116 and useResType 1.
     */
    public static boolean hasDisassembleControlCenterRetainApply() {
        Map<Integer, DisassembleApplyItem> map = getDisassembleApplyItemMap();
        if (map == null || map.isEmpty()) {
            return false;
        }
        DisassembleApplyItem disassembleApplyItem = map.get(118);
        if (disassembleApplyItem == null) {
            return false;
        }
        boolean isRetain = disassembleApplyItem.isVipRetain && disassembleApplyItem.useType == 116
                && disassembleApplyItem.useResType == 1;
        return isRetain;
    }

    /**
     * Reads the file fresh and uses the current whole-theme mode for the type list. Entries of
     * type 116 marked as VIP retain are skipped when isVipRetain is also passed.
     */
    public static boolean isHaveRestoreDisassembleApply(int type, boolean isVipRetain) {
        Map<Integer, DisassembleApplyItem> map = getDisassembleApplyItemMap(true);
        if (map == null || map.isEmpty()) {
            return false;
        }

        ArrayList<Integer> diyTypes = getAllDisassembleApplyTypes();

        for (int i = 0; i < diyTypes.size(); i++) {
            DisassembleApplyItem disassembleApplyItem = map.get(diyTypes.get(i));
            if (disassembleApplyItem == null) {
                continue;
            }

            if (disassembleApplyItem.useType == type) {
                if (type == 116 && disassembleApplyItem.isVipRetain && isVipRetain) {
                    continue;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Same rule as the control-center check, applied to the 111 entry.
     */
    public static boolean hasDisassembleIconsRetainApply() {
        Map<Integer, DisassembleApplyItem> map = getDisassembleApplyItemMap();
        if (map == null || map.isEmpty()) {
            return false;
        }

        DisassembleApplyItem disassembleApplyItem = map.get(111);
        if (disassembleApplyItem == null) {
            return false;
        }
        boolean isRetain = disassembleApplyItem.isVipRetain && disassembleApplyItem.useType == 116
                && disassembleApplyItem.useResType == 1;
        return isRetain;
    }

    /**
     * Always true for a whole theme. Otherwise it is false only when disassembleTypes has the same
     * size as the apply types and contains every one of them. For example, [1,2] against [2,1]
     * gives false, and [1,3] gives true.
     */
    public static boolean realDisassembleApply(ThemeItem themeItem, ArrayList<Integer> disassembleTypes) {
        boolean isReal = true;
        if (!ApplyThemeUtils.isWholeTheme(themeItem)) {
            ArrayList<Integer> allApplyTypes = DisassembleApplyUtils.initApplyTypes(themeItem);
            if (allApplyTypes == null || disassembleTypes == null || disassembleTypes.size() != allApplyTypes.size()) {
                return isReal;
            }

            isReal = false;
            for (Integer type : allApplyTypes) {
                if (!disassembleTypes.contains(type)) {
                    isReal = true;
                    break;
                }
            }
        }
        return isReal;
    }

    /**
     * Reads only the 111 entry from the cache and requires useResType 18.
     */
    public static boolean isHaveRestoreDisassembleIconsApply(int type, boolean isVipRetain) {
        Map<Integer, DisassembleApplyItem> map = getDisassembleApplyItemMap();
        if (map == null || map.isEmpty()) {
            return false;
        }

        DisassembleApplyItem disassembleApplyItem = map.get(111);
        if (disassembleApplyItem == null) {
            return false;
        }
        if (disassembleApplyItem.useType != type) {
            return false;
        }
        if (type == 116 && disassembleApplyItem.isVipRetain && isVipRetain) {
            return false;
        }
        return disassembleApplyItem.useResType == 18;
    }

    /**
     * A secure setting "apply_theme_type" of 1 returns false at once. The setting defaults to 0
     * when absent.
     */
    public static boolean isHaveNotOfficalDisassembleType() {
        boolean isOnlineIcons = Settings.Secure.getInt(ThemeApp.getInstance().getContentResolver(), "apply_theme_type", 0) == 1;
        if (isOnlineIcons) {
            return false;
        }
        Map<Integer, DisassembleApplyItem> map = getDisassembleApplyItemMap(false, true);
        if (map == null || map.isEmpty()) {
            return false;
        }

        ArrayList<Integer> diyTypes = getAllDisassembleApplyTypes();
        boolean isNeedUpdate = false;
        for (int i = 0; i < diyTypes.size(); i++) {
            DisassembleApplyItem disassembleApplyItem = map.get(diyTypes.get(i));
            if (disassembleApplyItem == null) {
                continue;
            }
            // An entry with no resource type or no pack id is treated as a stale cache, and the
            // file is re-read below. This check comes first because a 0 type would otherwise count
            // as a match for the type test.
            if (disassembleApplyItem.useResType == 0 || TextUtils.isEmpty(disassembleApplyItem.usePackId)) {
                isNeedUpdate = true;
                break;
            }

            // Any resource type other than 105 or 112 ends the check with true.
            if (disassembleApplyItem.useResType != 105 && disassembleApplyItem.useResType != 112) {
                ThemeLog.d("DisassembleApplyManager", "isHaveNotOfficalDisassembleType: disassembleApplyItem.useResType = "
                        + disassembleApplyItem.useResType
                        + " , pkgId is " + disassembleApplyItem.usePackId
                        + " ,  = disassembleApplyResType"
                        + disassembleApplyItem.disassembleApplyResType);
                return true;
            }
        }

        ThemeLog.d("DisassembleApplyManager", "isHaveNotOfficalDisassembleType , update Map data from file = " + isNeedUpdate);

        if (isNeedUpdate) {
            Map<Integer, DisassembleApplyItem> mapNew = getDisassembleApplyItemMap(true, true);
            if (mapNew == null || mapNew.isEmpty()) {
                return false;
            }

            for (int i = 0; i < diyTypes.size(); i++) {
                DisassembleApplyItem disassembleApplyItem = mapNew.get(diyTypes.get(i));
                if (disassembleApplyItem == null) {
                    continue;
                }
                if (disassembleApplyItem.useResType != 105 && disassembleApplyItem.useResType != 112) {
                    ThemeLog.d("DisassembleApplyManager", "isHaveNotOfficalDisassembleType: after update, disassembleApplyItem.useResType = "
                            + disassembleApplyItem.useResType
                            + " , pkgId is " + disassembleApplyItem.usePackId
                            + " ,  disassembleApplyResType = "
                            + disassembleApplyItem.disassembleApplyResType);
                    return true;
                }
            }
        }

        return false;
    }
}
