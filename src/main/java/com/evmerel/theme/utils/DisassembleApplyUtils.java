/*
 * Keeps the per-part apply records of the current theme, one DisassembleApplyItem per numeric part
 * type, in a JSON file read back through a cache guarded by a shared lock and keyed on the file's
 * modification time. The builders (setDisassembleApplyDataBy*, setDisassembleApplyItemMap) attach
 * a map of such items to a ThemeItem and often to ApplyParams. setDisassembleApplyUseData then
 * merges that map into the stored one, stamps restore times for trial and VIP uses, arms or
 * cancels the matching timers and notifications, and saves. getDisassembleApplyItemRestoreItems
 * picks which stored parts go back to their restore data when a trial or membership ends.
 * initDisassembleApplyDataFile builds or completes the file once local resources have been
 * scanned.
 */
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
import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import com.evmerel.theme.apply.ApplyParams;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.apply.tryuse.JsonUtils;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.apply.tryuse.VipPollingUtil;
import com.evmerel.theme.common.SupplierSwitch;
import java.util.Optional;
import app.account.BusinessAbilityHelper;
import app.init.LiveWallpaperHelper;
import com.evmerel.theme.payment.utils.AccountUtils;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.task.MemberInformationQuery;
import com.evmerel.theme.base.LocalScanManager;
import com.evmerel.theme.diy.base.DiyEntry;
import com.vivo.wallet.pay.plugin.model.PluginUtils;
import androidx.profileinstaller.c_2;
import org.json.JSONArray;

public abstract class DisassembleApplyUtils {
    /**
     * Held around every read and write of the data file and of the two cache fields, so a reader
     * never sees a half-written file or a cache that does not match cacheLastModified.
     */
    public static final Object lock = new Object();
    /**
     * Taken from ThemeUiHelper once, when the class loads; createDiyDisassembleApplyItem walks it
     * and maps each value it knows to one or two part types.
     */
    public static final int[] diyShowTypes = ThemeUiHelper.getDiyShowTypes();
    /**
     * The map most recently parsed or saved. It is handed out as is, so a caller that changes the
     * returned map also changes what later callers get, even before anything is saved.
     */
    public static Map cachedDisassembleItems = null;
    /**
     * Modification time of the data file when the cache was filled; -1 until the first read, so
     * the first call always reads the file.
     */
    public static long cacheLastModified = -1;

    /**
     * Same as the overload below, using whether the theme in use now counts as a whole theme.
     */
    public static boolean hasDisassembleApply() {
        return hasDisassembleApply(ApplyThemeUtils.isWholeTheme());
    }

    /**
     * True when the applied parts do not all come from one package. A type missing from the stored
     * map also counts. Example: 110, 113, 109 and 111 all with usePackId "p1" gives false. If 109
     * holds "p2", the pack id differs from the one before it, and the result is true.
     */
    public static boolean hasDisassembleApply(boolean isWholeTheme) {
        Map<Integer, DisassembleApplyItem> map = getDisassembleApplyItemMap();
        // With no stored data there is nothing split, so the answer is false rather than true.
        if (map == null || map.isEmpty()) {
            return false;
        }
        String lastUsePackId = null;
        ArrayList<Integer> diyTypes = getAllDisassembleApplyTypes(isWholeTheme);
        for (int i = 0; i < diyTypes.size(); i++) {
            DisassembleApplyItem disassembleApplyItem = map.get(diyTypes.get(i));
            // A missing part means the stored set is incomplete. It is treated as split apply.
            if (disassembleApplyItem == null) {
                return true;
            }
            String usePackId = disassembleApplyItem.usePackId;
            // Compares each part only with the one before it. Since each must equal its neighbour,
            // one pass is enough to prove all are equal.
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
     * Builds a new list on each call, in the order 110, 113, 109, 111, then 112 and 118 for a
     * whole theme; callers may add to it or remove from it freely. The size is 4 or 6, which other
     * methods compare against.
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
     * Reads the data file into a map of type to item, reusing the cache when it may. Returns null
     * when the file is absent or empty. Returns an empty map when the text is not valid JSON.
     * Every successful parse replaces the cache, whether or not isFromFile was set.
     */
    public static Map<Integer, DisassembleApplyItem> getDisassembleApplyItemMap(boolean isFromFile, boolean checkFileModify) {
        Map<Integer, DisassembleApplyItem > disassembleApplyItemMap;
        synchronized (lock) {
            StringBuilder data = new StringBuilder();
            String jsonDataPath = ThemeConstants.DISASSEMBLE_APPLY_FILE_DATA_PATH;

            File jsonDataFile = new File(jsonDataPath);
            // When the file is gone the cache is dropped and the method returns null, because
            // nothing is read into data.
            if (jsonDataFile.exists()) {
                long lastModified = jsonDataFile.lastModified();
                // the cache is reused while the data file is unchanged
                if (cachedDisassembleItems != null && !isFromFile && cacheLastModified == lastModified) {
                    return cachedDisassembleItems;
                }
                // Recorded before reading, so a later call compares against the time of the file
                // that was actually read.
                cacheLastModified = lastModified;
                FileReader reader = null;
                try {
                    reader = new FileReader(jsonDataPath);
                    char[] buf = new char[1024];
                    int len;
                    // Reads in 1 KB chunks and appends only the chars actually read, so a short
                    // last chunk adds no stale chars from the buffer.
                    while ((len = reader.read(buf)) != -1) {
                        data.append(new String(buf, 0, len));
                    }

                } catch (Exception e) {
                    // A read error is only logged. Whatever text was read before it is still
                    // parsed below.
                    ThemeLog.e("DisassembleApplyManager", "getDisassembleApplyItemMap error == ", e);
                } finally {
                    VivoIoUtils.closeSilently(reader);
                }
            } else {
                cachedDisassembleItems = null;
                ThemeLog.v("DisassembleApplyManager", jsonDataPath + ", file has delete!");
            }

            if (TextUtils.isEmpty(data.toString())) {
                return null;
            }

            // Assigned before parsing, so a JSON error leaves an empty map as the result while the
            // cache keeps its earlier value.
            disassembleApplyItemMap = new HashMap<>(4);
            try {
                JSONObject jsonObject = new JSONObject(data.toString());
                ThemeLog.v("DisassembleApplyManager", "getDisassembleApplyItemMap, data = " + data);

                // Only these ten types are read. Any other key in the file is ignored, and a
                // listed type with no object in the file gets no entry. Keys are looked up as
                // decimal strings, which is how Gson writes the Integer keys when saving.
                Integer[] typeArray = {109, 110, 113, 111, 112, 115, 114, 117, 116, 118};

                for (int i = 0; i < typeArray.length; i++) {
                    DisassembleApplyItem item = new DisassembleApplyItem();

                    JSONObject itemObject = jsonObject.optJSONObject(String.valueOf(typeArray[i]));
                    // Skipping here keeps map.get(type) null for absent parts, which callers such
                    // as hasDisassembleApply read as "not applied".
                    if (itemObject == null) {
                        continue;
                    }
                    item.disassembleApplyResType = typeArray[i];
                    item.restoreTime = itemObject.optString("restoreTime");
                    item.restoreResPackId = itemObject.optString("restoreResPackId");
                    item.restoreResId = itemObject.optString("restoreResId");
                    // The opt* getters return 0, "" or false for a missing field, so an older file
                    // without a field still loads with those defaults.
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
                    // When this key is present, the use-side extra data is taken from it instead
                    // of useResExtraData.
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

    public static DisassembleApplyItem getDisassembleApplyItem(int disassembleApplyItemType) {
        // Rereads the file (isFromFile true) so the answer reflects the saved state, not a map a
        // caller may have changed in memory.
        Map<Integer, DisassembleApplyItem> map = getDisassembleApplyItemMap(true);
        if (map == null || map.isEmpty()) {
            return null;
        }
        return map.get(disassembleApplyItemType);
    }

    /**
     * Writes the whole map as JSON, replacing the file, and makes the given map the cache. A null
     * map writes nothing, but an empty map is written as "{}".
     */
    public static void saveDisassembleApplyData(Map<Integer, DisassembleApplyItem> map) {
        if (map == null) {
            ThemeLog.d("DisassembleApplyManager", "saveDisassembleApplyData  map is empty");
            return;
        }
        synchronized (lock) {
            // Gson writes Integer keys as strings such as "110", which the reader looks up by
            // String.valueOf of each type.
            String jsonData = new Gson().toJson(map);
            if (TextUtils.isEmpty(jsonData)) {
                return;
            }
            ThemeLog.i("DisassembleApplyManager", "saveDisassembleApplyData: data == " + jsonData);
            String jsonDataPath = ThemeConstants.DISASSEMBLE_APPLY_FILE_DATA_PATH;
            FileWriter fileWriter = null;
            try {
                // Creates the folder first when it is missing, so creating the file below can
                // succeed on a fresh install.
                File jsonDir = new File(ThemeConstants.DISASSEMBLE_APPLY_FILE_PATH);
                if (!jsonDir.exists()) {
                    ThemeFileUtils.mkThemeDir(jsonDir);
                }
                // 删除之前，首先判断文件是否存在
                File jsonDataFile = new File(jsonDataPath);

                // The old file is deleted and a new one created rather than written over. A failed
                // delete is only logged, and the writer below then opens the same path anyway.
                if (jsonDataFile.exists() && !jsonDataFile.delete()) {
                    ThemeLog.v("DisassembleApplyManager", jsonDataPath + " delete failed!");
                }
                // The text is written only when the file could be created. Even so, the cache is
                // updated afterwards, so in-memory reads then show the new map while the file may
                // still hold the old one.
                if (ThemeFileUtils.createNewThemeFile(jsonDataFile)) {
                    fileWriter = new FileWriter(jsonDataPath);
                    fileWriter.write(jsonData);
                }
                // Stores the caller's map object itself, so later getDisassembleApplyItemMap calls
                // with an unchanged file return this same object.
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
     * Merges the given items into the freshly read map by their part type, replacing any item
     * already stored for that type, and saves the result. Nothing happens when no file data exists
     * or the list is null, so this cannot create the file.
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
     * Parses the description file in the data install folder of type 1. A resType of 1 uses the
     * theme parser and 105 the official-theme parser. Any other type, a missing file or a parse
     * error gives null.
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
     * Finds the item a DIY part points at. When useType is 111 it is looked up as type 18;
     * otherwise it uses resType, unless that is 0. When that finds nothing it tries type 1, and at
     * last it returns defaultItem. Example: resId "42", resType 0, useType 109 skips the first two
     * lookups and tries only type 1.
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
     * Returns the edit-theme lock-style data of the 110 entry in the item's own map when that
     * entry says it is an edit theme. Otherwise, or for a null item or map, it returns an empty
     * string.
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
     * For SDK calls, picks the theme whose resources really back the listed parts. Mixed packages,
     * or the same package as defaultItem, give defaultItem. Otherwise the item is looked up by the
     * shared useResType, with defaultItem whenever a lookup gives null.
     */
    public static ThemeItem getNotificationRealThemeItem(boolean isSDKCall, ThemeItem defaultItem, List<DisassembleApplyItem> disassembleApplyItems) {
        if (!isSDKCall || disassembleApplyItems == null || disassembleApplyItems.isEmpty()) {
            return defaultItem;
        }

        DisassembleApplyItem lastItem = null;
        for (int i = 0; i < disassembleApplyItems.size(); i++) {
            DisassembleApplyItem item = disassembleApplyItems.get(i);
            // Every item is compared with the first one, not with its neighbour. One differing
            // usePackId is enough to fall back.
            if (lastItem == null) {
                lastItem = item;
            } else {
                // 拆到某几项中中有一项不用主题则用原来的
                if (!TextUtils.equals(lastItem.usePackId, item.usePackId)) {
                    return defaultItem;
                }
            }
        }

        // lastItem is not null here, because the list was checked to be non-empty above.
        if (TextUtils.equals(lastItem.usePackId, defaultItem.getPackageId())) {
            return defaultItem;
        }

        ThemeItem realThemeItem;
        int useResType = lastItem.useResType;
        // Types 1 and 105 ask ThemeUtils for the theme in use and 112 asks OfficialThemeService
        // for the icon style in use. Any other type is looked up by package id and type.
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
     * Moves forward the restore time of every 116 entry whose current time is set and earlier than
     * newVipEndTime, then saves. Example: restoreTime "1000" with 2000 becomes "2000"; "0" or an
     * unparsable value stays as it is. The map is saved even when nothing changed.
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
     * True only when the 118 entry is a kept VIP use: isVipRetain set, useType 116 and useResType
     * 1. No data or no 118 entry gives false.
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
     * Scans the standard types against a fresh read of the file. The result is true as soon as one
     * entry has useType equal to type. The one exception is type 116: entries kept for VIP are
     * skipped when the caller also passes isVipRetain. Missing entries are skipped.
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
     * Same test as hasDisassembleControlCenterRetainApply, made on the 111 entry.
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
     * A whole theme always counts as a real split apply. Otherwise the result is false only when
     * disassembleTypes has as many entries as initApplyTypes gives and holds each of them.
     * Example: a full set [110, 109, 111] against the same three in any order gives false. A list
     * of another size, or a null list, gives true.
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
     * True when the 111 entry has useType equal to type and useResType 18, except for a kept VIP
     * entry when isVipRetain is passed with type 116.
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
     * Tells whether a stored part still comes from a source other than 105 or 112. When the secure
     * setting apply_theme_type is 1 it returns false at once. An entry with no type or no package
     * id causes one reread of the file and a second scan before the answer is given.
     */
    public static boolean isHaveNotOfficalDisassembleType() {
        boolean isOnlineIcons = Settings.Secure.getInt(ThemeApp.getInstance().getContentResolver(), "apply_theme_type", 0) == 1;
        if (isOnlineIcons) {
            return false;
        }
        // The first read may come from the cache. Only entries that look unfilled make the method
        // read the file again below.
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
            // An unfilled entry cannot be judged, so the scan stops and waits for fresh file data
            // instead of answering from it.
            if (disassembleApplyItem.useResType == 0 || TextUtils.isEmpty(disassembleApplyItem.usePackId)) {
                isNeedUpdate = true;
                break;
            }

            // A filled entry from any other source ends the scan with true before any reread.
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
            // isFromFile true bypasses the cache. In this second pass unfilled entries are no
            // longer treated specially and count as not official.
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

    private static final String TAG = "DisassembleApplyManager";

    /**
     * Builds the item map of a DIY theme from its per-slot items and stores the map and the type
     * list on the item. Slots 10 to 14 map to 110, 109, 111, 112 and 115. Slot 10 also gets a copy
     * under 113 and slot 13 a copy under 118. Other slot values are skipped.
     */
    public static void createDiyDisassembleApplyItem(ThemeItem item) {
        if (null == item) {
            return;
        }
        Map<Integer, DisassembleApplyItem> diyDisassembleApplyItemMap = new HashMap<>();
        ArrayList<Integer> diyDisassembleApplyArray = new ArrayList<>();
        for (int i = 0; i < DisassembleApplyUtils.diyShowTypes.length; i++) {
            ThemeItem diyItem = item.getDiyThemeItem(DisassembleApplyUtils.diyShowTypes[i]);
            DisassembleApplyItem disassembleApplyItem = new DisassembleApplyItem();
            switch (DisassembleApplyUtils.diyShowTypes[i]) {
                case 10:
                    disassembleApplyItem.disassembleApplyResType = 110;
                    break;
                case 11:
                    disassembleApplyItem.disassembleApplyResType = 109;
                    break;
                case 12:
                    disassembleApplyItem.disassembleApplyResType = 111;
                    break;
                case 13:
                    disassembleApplyItem.disassembleApplyResType = 112;
                    break;
                case 14:
                    disassembleApplyItem.disassembleApplyResType = 115;
                    break;
                default:
                    continue;
            }
            // Use and restore data both point at the slot item, and the restore time is cleared,
            // so the part stays until something else is applied.
            disassembleApplyItem.setUseData(diyItem, 115);
            disassembleApplyItem.setRestoreData(diyItem, 115);
            disassembleApplyItem.clearRestoreTime();
            // A slot item whose right is "own" is marked 114, any other or a null slot item 113.
            disassembleApplyItem.useType = null != diyItem && TextUtils.equals(diyItem.getRight(), "own")?
                    114 : 113;
            diyDisassembleApplyArray.add(disassembleApplyItem.disassembleApplyResType);
            diyDisassembleApplyItemMap.put(disassembleApplyItem.disassembleApplyResType, disassembleApplyItem);
            if (DisassembleApplyUtils.diyShowTypes[i] == 10) {
                // The copy is made after use data is set, so 113 carries the same resource as 110
                // under its own type.
                DisassembleApplyItem copyItem = disassembleApplyItem.cloneItem();
                copyItem.disassembleApplyResType = 113;
                diyDisassembleApplyArray.add(copyItem.disassembleApplyResType);
                diyDisassembleApplyItemMap.put(copyItem.disassembleApplyResType, copyItem);
            } else if (DisassembleApplyUtils.diyShowTypes[i] == 13) {
                DisassembleApplyItem cloneItem = disassembleApplyItem.cloneItem();
                cloneItem.disassembleApplyResType = 118;
                diyDisassembleApplyArray.add(cloneItem.disassembleApplyResType);
                diyDisassembleApplyItemMap.put(cloneItem.disassembleApplyResType, cloneItem);
            }
        }
        item.setDisassembleApplyItems(diyDisassembleApplyItemMap);
        item.setDisassembleApplyTypeArray(diyDisassembleApplyArray);
        ThemeLog.i(TAG, "createDiyDisassembleApplyItem: " + new Gson().toJson(diyDisassembleApplyItemMap));
    }

    /**
     * Gives every whole-theme type (110, 113, 109, 111, 112, 118) an item that uses and restores
     * to the given theme, with useType 113 and no restore time. The list is built only for the
     * log; the item gets the map.
     */
    public static void setDisassembleApplyDataByDefTheme(ThemeItem item) {
        if (null == item) {
            return;
        }
        ArrayList<DisassembleApplyItem> disassembleApplyItems = new ArrayList<>();
        Map<Integer, DisassembleApplyItem> disassembleApplyItemMap = new HashMap<>();
        ArrayList<Integer> types = DisassembleApplyUtils.getAllDisassembleApplyTypes(true);
        for (int i = 0; i < types.size(); i++) {
            int type = types.get(i);
            DisassembleApplyItem disassembleApplyItem = new DisassembleApplyItem();
            disassembleApplyItem.useType = 113;
            disassembleApplyItem.disassembleApplyResType = type;
            disassembleApplyItem.setUseData(item, 115);
            disassembleApplyItem.clearRestoreTime();
            disassembleApplyItem.setRestoreData(item, 115);
            // Set after setUseData and setRestoreData so both types end as 1 whatever those calls
            // stored.
            disassembleApplyItem.useResType = 1;
            disassembleApplyItem.restoreResType = 1;
            disassembleApplyItems.add(disassembleApplyItem);
            disassembleApplyItemMap.put(disassembleApplyItem.disassembleApplyResType, disassembleApplyItem);
        }
        ThemeLog.i(TAG, "setDisassembleApplyDataByDefTheme: disassembleApplyItems = " + new Gson().toJson(disassembleApplyItems));
        item.setDisassembleApplyItems(disassembleApplyItemMap);
    }

    /**
     * Builds items only from the related items of categories 7, 5 and 32, which map to 114, 110
     * and 109. The 109 item is also copied to 113. The list goes to params and the map to the
     * item. Related items of other categories are skipped.
     */
    public static void setDisassembleApplyDataByEdit(ThemeItem item, ApplyParams params) {
        if (null == item) {
            return;
        }
        ArrayList<DisassembleApplyItem> drComposeItems = new ArrayList<>();
        List<ThemeItem> relatedResItems = item.getRelatedResItems();
        Map<Integer, DisassembleApplyItem> disassembleApplyItemMap = new HashMap<>();
        for (ThemeItem themeItem : relatedResItems) {
            ThemeLog.i(TAG, "setDisassembleApplyDataByEdit relatedResItems data: "
                    + themeItem.getCategory() + "," + themeItem.getName() + themeItem.getResId() + " : " + GsonUtil.bean2Json(themeItem));
            DisassembleApplyItem disassembleApplyItem = new DisassembleApplyItem();
            String themeItemPath;
            if (themeItem.getCategory() == 7) {
                disassembleApplyItem.disassembleApplyResType = 114;
                // Only the 110 item carries a path, the related item's extra1; the others pass an
                // empty JSON object.
                themeItemPath = "{}";
            } else if (themeItem.getCategory() == 5) {
                disassembleApplyItem.disassembleApplyResType = 110;
                themeItemPath = themeItem.getExtra1();
            } else if (themeItem.getCategory() == 32) {
                disassembleApplyItem.disassembleApplyResType = 109;
                themeItemPath = "{}";
            } else {
                continue;
            }
            disassembleApplyItem.useType = 113;
            disassembleApplyItem.setUseData(themeItem, themeItemPath, 113);
            disassembleApplyItem.setRestoreData(themeItem, themeItemPath, 113);
            disassembleApplyItem.clearRestoreTime();
            drComposeItems.add(disassembleApplyItem);
            disassembleApplyItemMap.put(disassembleApplyItem.disassembleApplyResType, disassembleApplyItem);
            if (disassembleApplyItem.disassembleApplyResType == 109) {
                DisassembleApplyItem copyItem = disassembleApplyItem.cloneItem();
                copyItem.disassembleApplyResType = 113;
                drComposeItems.add(copyItem);
                disassembleApplyItemMap.put(copyItem.disassembleApplyResType, copyItem);
            }
        }
        ThemeLog.i(TAG, "setDisassembleApplyDataByEdit: disassembleApplyItems = " + new Gson().toJson(drComposeItems));
        params.setDisassembleApplyItems(drComposeItems);
        item.setDisassembleApplyItems(disassembleApplyItemMap);
    }

    /**
     * Builds the items for an official theme in three steps. Every whole-theme type first gets an
     * official item of type 105. Matching related items then replace their type. Last, restore,
     * VIP-end or refund data may replace 114 and add 115. Where one type is added twice, the map
     * keeps only the later item while the list keeps both.
     */
    public static void setDisassembleApplyDataByOfficial(ThemeItem item, ApplyParams applyParams) {
        if (null == item) {
            return;
        }
        ArrayList<DisassembleApplyItem> disassembleApplyItems = new ArrayList<>();
        Map<Integer, DisassembleApplyItem> disassembleApplyItemMap = new HashMap<>();
        ArrayList<Integer> types = DisassembleApplyUtils.getAllDisassembleApplyTypes(true);
        // types is a fresh list from getAllDisassembleApplyTypes, so adding to it below affects
        // nothing stored elsewhere.
        for (int type : types) {
            // 默认先存一份官方，后面对于有对应资源类型的可以覆盖
            DisassembleApplyItem disassembleApplyItem = new DisassembleApplyItem();
            disassembleApplyItem.useType = 113;
            disassembleApplyItem.disassembleApplyResType = type;
            disassembleApplyItem.setUseData(item, 114);
            disassembleApplyItem.clearRestoreTime();
            disassembleApplyItem.setRestoreData(item, 114);
            disassembleApplyItem.useResType = 105;
            disassembleApplyItem.restoreResType = 105;
            disassembleApplyItems.add(disassembleApplyItem);
            disassembleApplyItemMap.put(disassembleApplyItem.disassembleApplyResType, disassembleApplyItem);
        }

        List<ThemeItem> relatedResItems = item.getRelatedResItems();
        for (ThemeItem relateItem : relatedResItems) {
            DisassembleApplyItem disassembleApplyItem = new DisassembleApplyItem();
            // Related categories 106, 107, 7 and 5 map to 117, 116, 114 and 110. Category 107 is
            // kept only off the 130 system ROM or when the named card package reports as
            // installed.
            if (relateItem.getCategory() == 106) {
                disassembleApplyItem.disassembleApplyResType = 117;
            } else if (relateItem.getCategory() == 107) {
                if (!OsVersionUtils.isSystemRom130Version() || LiveWallpaperHelper.isLiveWallpaperInstalled(ThemeApp.getInstance(), "com.vivo.card")) {
                    disassembleApplyItem.disassembleApplyResType = 116;
                } else {
                    continue;
                }
            } else if (relateItem.getCategory() == 7) {
                disassembleApplyItem.disassembleApplyResType = 114;
            } else if (relateItem.getCategory() == 5) {
                // A category-5 item is skipped when the list already holds a 110 item.
                if (DisassembleApplyItem.contains(disassembleApplyItems, 110)) {
                    continue;
                }
                disassembleApplyItem.disassembleApplyResType = 110;
            } else {
                continue;
            }
            disassembleApplyItem.useType = 113;
            disassembleApplyItem.setUseData(relateItem, 114);
            disassembleApplyItem.setRestoreData(relateItem, 114);
            disassembleApplyItem.clearRestoreTime();
            disassembleApplyItems.add(disassembleApplyItem);
            disassembleApplyItemMap.put(disassembleApplyItem.disassembleApplyResType, disassembleApplyItem);
            types.add(disassembleApplyItem.disassembleApplyResType);
        }

        // Sources for 114 and 115, in order of precedence: a restore request, then VIP-end items,
        // then the first refund item of categories 7 and 4.
        List<Integer> restoreTypes = applyParams.getRestoreTypes();
        SparseArray<ThemeItem> vipEndTypeAndItems = applyParams.getVipEndTypeAndItems();
        SparseArray<ArrayList<ThemeItem>> refundTypeAndItems = applyParams.getRefundTypeAndItems();
        boolean isRestore = !CommonUtils2.getInstance().isListEmpty(restoreTypes);
        boolean isVipEnd = null != vipEndTypeAndItems && vipEndTypeAndItems.size() > 0;
        // refundTypeAndItems is read without a null check, so the caller must always pass a
        // non-null refund array.
        ThemeItem composeRestoreItem = refundTypeAndItems.get(7) == null || refundTypeAndItems.get(7).isEmpty() ? null : refundTypeAndItems.get(7).get(0);
        ThemeItem fontRestoreItem = refundTypeAndItems.get(4) == null || refundTypeAndItems.get(4).isEmpty() ? null : refundTypeAndItems.get(4).get(0);

        // A restore of type 7 uses the default package of type 7 instead of any refund item.
        if (isRestore && restoreTypes.contains(7)) {
            String packageId = ThemeUtils.getDefaultPkgId(7);
            composeRestoreItem = ThemeUtils.getThemeItem(ThemeApp.getInstance(), packageId, 7);
        } else if (isVipEnd && vipEndTypeAndItems.indexOfKey(7) >= 0) {
            composeRestoreItem = vipEndTypeAndItems.get(7);
        }
        // The 114 item is replaced only when the list already holds one and removing it succeeds.
        // The map entry is then overwritten, so both stay in step.
        if (null != composeRestoreItem && DisassembleApplyItem.contains(disassembleApplyItems, 114) &&
                DisassembleApplyItem.remove(disassembleApplyItems, 114)) {
            DisassembleApplyItem composeItem = new DisassembleApplyItem();
            composeItem.useType = 113;
            composeItem.disassembleApplyResType = 114;
            composeItem.setUseData(composeRestoreItem);
            composeItem.setRestoreData(composeRestoreItem);
            composeItem.clearRestoreTime();
            disassembleApplyItems.add(composeItem);
            disassembleApplyItemMap.put(composeItem.disassembleApplyResType, composeItem);
            types.add(composeItem.disassembleApplyResType);
        }

        // A font restore gives a built-in type-4 item with package id "1". The font item is added
        // even when no 115 item existed before.
        if (isRestore && restoreTypes.contains(4)) {
            fontRestoreItem = new ThemeItem();
            fontRestoreItem.setCategory(4);
            fontRestoreItem.setIsInnerRes(true);
            fontRestoreItem.setPackageId("1");
        } else if (isVipEnd && vipEndTypeAndItems.indexOfKey(4) >= 0) {
            fontRestoreItem = vipEndTypeAndItems.get(4);
        }
        if (null != fontRestoreItem) {
            DisassembleApplyItem fontItem = new DisassembleApplyItem();
            fontItem.useType = 113;
            fontItem.disassembleApplyResType = 115;
            fontItem.setUseData(fontRestoreItem);
            fontItem.setRestoreData(fontRestoreItem);
            fontItem.clearRestoreTime();
            disassembleApplyItems.add(fontItem);
            disassembleApplyItemMap.put(fontItem.disassembleApplyResType, fontItem);
            types.add(fontItem.disassembleApplyResType);
        }

        ThemeLog.i(TAG, "setDisassembleApplyDataByOfficial: disassembleApplyItems = " + new Gson().toJson(disassembleApplyItems));
        applyParams.setDisassembleApplyItems(disassembleApplyItems);
        item.setDisassembleApplyItems(disassembleApplyItemMap);
    }

    /**
     * Sets the 111 entry to the given official icon item with useType 113, no restore time and VIP
     * keeping off. The list holds only that entry, while the item gets the whole stored map with
     * the entry changed. When stored data exists, that map is the cached object itself, so the
     * change also shows in later reads before any save.
     */
    public static void setDisassembleApplyDataByOfficialIcon(final ThemeItem item, ApplyParams applyParams) {
        if (null == item) {
            return;
        }
        ArrayList<DisassembleApplyItem> list = new ArrayList<>();
        ArrayList<Integer> types = new ArrayList<>();

        types.add(111);
        Map<Integer, DisassembleApplyItem> map = Optional.ofNullable(DisassembleApplyUtils.getDisassembleApplyItemMap())
                .orElseGet(new SupplierSwitch(6));
        // Keeps the stored 111 item when there is one, so its other fields survive; the function
        // creates a new one only when it is missing.
        DisassembleApplyItem def = map.computeIfAbsent(111, new DisassembleItemFunction());
        def.setUseData(item);
        def.clearRestoreTime();
        def.setRestoreData(item);
        def.useType = 113;
        def.isVipRetain = false;
        list.add(def);
        map.put(111, def);

        ThemeLog.i(TAG, "setDisassembleApplyDataByOfficialIcon: disassembleApplyItems = " + new Gson().toJson(list));
        applyParams.setDisassembleApplyItems(list);
        item.setDisassembleApplyItems(map);
    }

    /**
     * Passes the item's part map on to params, first building it when the item has none. In that
     * case the default types are used with free-trial set, and try-use when the apply state is 1.
     * The type list on the item is replaced only when its size differs from the map's key set.
     */
    public static void setDisassembleApplyDataThird(ThemeItem item, ApplyParams params) {

        if (null == item) {
            return;
        }
        Map<Integer, DisassembleApplyItem> map = item.getDisassembleApplyItems();
        if (null == map || map.isEmpty()) { // 上次页面没有初始化，这次保险起见初始化一下
            ArrayList<Integer> types = DisassembleApplyUtils.initApplyTypes(item);
            boolean isTryuse = 1 == params.getApplyState();
            DisassembleApplyUtils.setDisassembleApplyItemMap(isTryuse, false, types, item,
                    true, false, false);
            map = item.getDisassembleApplyItems();
            ThemeLog.i(TAG, "setDisassembleApplyDataThird: init def item size = " + (null != map ? map.size() : 0));
        }
        ArrayList<Integer> disassembleApplyTypeArray = new ArrayList<>();
        ArrayList<DisassembleApplyItem> data = new ArrayList<>();
        if (null != map) {
            // Values follow the map's key order, so the list order given to params is that of the
            // HashMap, not the order of the types.
            for (Integer integer : map.keySet()) {
                data.add(map.get(integer));
                disassembleApplyTypeArray.add(integer);
            }
        }
        ThemeLog.i(TAG, "setDisassembleApplyDataThird: ");
        params.setDisassembleApplyItems(data);
        if (null == item.getDisassembleApplyTypeArray() || item.getDisassembleApplyTypeArray().size() != disassembleApplyTypeArray.size()) {
            item.setDisassembleApplyTypeArray(disassembleApplyTypeArray);
        }
    }

    /**
     * Builds the item's part map for the given types and use mode and stores it on themeItem, with
     * a copy of the type list. When setOnlineUseData is set and an activity is on top, it also
     * goes on to setDisassembleApplyUseData. An empty type list is replaced by initApplyTypes,
     * then completed by replenishApplyTypes.
     */
    public static void setDisassembleApplyItemMap(boolean isTryuse, boolean isDisassembleApply, ArrayList<Integer> disassembleApplyTypes, ThemeItem themeItem,
                                                  boolean isFreeTrial, boolean isSpecialTryuse, boolean setOnlineUseData) {

        if (null == themeItem) {
            return;
        }
        boolean isDefaultTheme = TextUtils.equals(themeItem.getPackageId(), ThemeConstants.THEME_DEFAULT_ID);
        boolean isWholeTheme = ApplyThemeUtils.isWholeTheme(themeItem) || isDefaultTheme;
        ThemeLog.i(TAG, "setDisassembleApplyItemMap: isDefThemeRes = " + isDefaultTheme + " isCurWholeTheme = " + isWholeTheme);
        if (disassembleApplyTypes.isEmpty()) {
            disassembleApplyTypes = DisassembleApplyUtils.initApplyTypes(themeItem);
        }
        themeItem.setDisassembleApply(isDisassembleApply);
        // Changes the caller's list in place. The clone below keeps the item's copy apart from any
        // later change to that list.
        DisassembleApplyUtils.replenishApplyTypes(disassembleApplyTypes, themeItem);
        themeItem.setDisassembleApplyTypeArray((ArrayList<Integer>)disassembleApplyTypes.clone());

        // The stored map is read before the loop so the restore data of a trial or VIP part can
        // come from whatever is saved for that part now.
        Map<Integer, DisassembleApplyItem> disassembleApplyItemMap = DisassembleApplyUtils.getDisassembleApplyItemMap(true);
        Map<Integer, DisassembleApplyItem> map = new HashMap<>(4);
        for (int i = 0; i < disassembleApplyTypes.size(); i++) {
            DisassembleApplyItem disassembleApplyItem = map.get(disassembleApplyTypes.get(i));
            if (null == disassembleApplyItem) {
                disassembleApplyItem = new DisassembleApplyItem();
            }
            disassembleApplyItem.disassembleApplyResType = disassembleApplyTypes.get(i);
            // Use type by precedence: trial without VIP intent gives 117 or 115 (special or
            // normal); VIP intent gives 116; free trial 114; anything else 113.
            if (isTryuse && !themeItem.isIntendedForVipUse()) {
                if (isSpecialTryuse) {
                    disassembleApplyItem.useType = 117;
                } else {
                    disassembleApplyItem.useType = 115;
                }
            } else if (themeItem.isIntendedForVipUse()) {
                disassembleApplyItem.useType = 116;
            } else if (isFreeTrial) {
                disassembleApplyItem.useType = 114;
            } else {
                disassembleApplyItem.useType = 113;
            }
            // A plain or free use restores to the theme itself with no time. A trial or VIP use
            // restores to the part stored before it, so ending the trial brings that part back.
            // With nothing stored, the restore data is left unset.
            if (disassembleApplyItem.useType == 113
                    || disassembleApplyItem.useType == 114) {
                disassembleApplyItem.clearRestoreTime();
                disassembleApplyItem.setRestoreData(themeItem);
            } else if (null != disassembleApplyItemMap && disassembleApplyItemMap.containsKey(disassembleApplyItem.disassembleApplyResType)){
                DisassembleApplyItem tempItem = disassembleApplyItemMap.get(disassembleApplyItem.disassembleApplyResType);
                disassembleApplyItem.setRestoreData(tempItem);
            }
            themeItem.setIsTryUsing(isTryuse);
            disassembleApplyItem.setUseData(themeItem);
            map.put(disassembleApplyTypes.get(i), disassembleApplyItem);
        }

        boolean isLastChangeWholeTheme = ApplyThemeUtils.isWholeTheme();
        ArrayList<Integer> lastApplyTypes = DisassembleApplyUtils.getAllDisassembleApplyTypes(isWholeTheme);

        // Removes 112 when going from a whole theme to a partial one while the type count still
        // equals the non-whole full set. Example: four types applied to a partial theme while a
        // whole theme is in use drops 112.
        if (disassembleApplyTypes.size() == lastApplyTypes.size() && !isWholeTheme && isLastChangeWholeTheme) {
            map.remove(112);
        }
        themeItem.setDisassembleApplyItems(map);
        Activity activity = ThemeApp.getInstance().getTopActivity();
        if (null != activity && setOnlineUseData) {
            setDisassembleApplyUseData(activity, themeItem, themeItem.getRight(), false);
        }
    }

    /**
     * Merges the item's part map over the stored one and stamps restore times: VIP end time for
     * 116, now plus the trial length for 115 and 117, cleared for plain parts. It then starts or
     * cancels the timers and notices for each resource type and saves the merged map. A null item,
     * or an item with no part map, returns before anything is changed.
     */
    public static void setDisassembleApplyUseData(Context context, ThemeItem themeItem, String from, boolean isDiy) {
        if (null == themeItem) {
            ThemeLog.d(TAG, "setDisassembleApplyUseData map is null");
            return;
        }
        ThemeLog.d(TAG, "setDisassembleApplyUseData themeItem = " + themeItem.toSimpleString());

        Map<Integer, DisassembleApplyItem> disassembleApplyItemMap = DisassembleApplyUtils.getDisassembleApplyItemMap(true);
        if (null == disassembleApplyItemMap) {
            disassembleApplyItemMap = new HashMap<>();
        }
        Map<Integer, DisassembleApplyItem> map = themeItem.getDisassembleApplyItems();
        if (null == map) {
            ThemeLog.e(TAG, "setDisassembleApplyUseData , item.disassembleApplyItems is null");
            return;
        }
        // Entries from the item replace stored entries of the same type. Types the item does not
        // touch keep their stored data.
        disassembleApplyItemMap.putAll(map);

        ThemeLog.i(TAG, "setDisassembleApplyUseData: " + new Gson().toJson(disassembleApplyItemMap));

        ThemeItem lastSelectOfficialItem;
        // Fallback restore source for parts that have none: the backed-up official theme when
        // there is one, else the last normal theme of the item's category.
        if (ThemeUtils.hasBackupOfficial()) {
            lastSelectOfficialItem = ThemeUtils.getOfficialTheme();
        } else {
            String packageId = TryUseUtils.getLastNormalThemeId(themeItem.getCategory());
            lastSelectOfficialItem = ThemeUtils.getThemeItem(ThemeApp.getInstance(), packageId, themeItem.getCategory());
        }

        ArrayList<Integer> key = new ArrayList<>(disassembleApplyItemMap.keySet());
        ArrayList<Integer> applyTypes = themeItem.getDisassembleApplyTypeArray();
        long vipResEndTime = TryUseUtils.generateVipUseResEndTime(themeItem.getCategory());
        boolean isVipFreeUse = themeItem.isIntendedForVipUse();
        // Type 10 never counts as a trial, even when from is "try".
        boolean isTryuse = 10 != themeItem.getCategory() && "try".equals(from);
        // A special trial is on when a special count is stored (not -1) and its minute value
        // differs from the normal one.
        boolean isSpecialTryuse = -1 !=TryUseUtils.getSpecialTryUseSPtimes() &&
                TryUseUtils.specialTryUseMinuteTime != TryUseUtils.tryUseMinuteTime;
        ThemeLog.i(TAG, "setDisassembleApplyUseData: isVipFreeUse == " + isVipFreeUse + ", isTryUse == " + isTryuse +
                ", isSpecialTryUse == " + isSpecialTryuse);

        // Any running timer of this category is cancelled first, so the timers set below are the
        // only ones left; category 10 uses the timer of 1.
        TryUseUtils.cancelTryUseTimer(context, 10 == themeItem.getCategory() ? 1 : themeItem.getCategory());
        if (!isSpecialTryuse) {
            TryUseUtils.specialTryUseMinuteTime = TryUseUtils.tryUseMinuteTime;
            TryUseUtils.specialTryUseMillis = TryUseUtils.normalTryUseMillis;
            TryUseUtils.setSpecialTryUseSPtimes(-1);
            TryUseUtils.hasSpecialTryout = false;
    } else {
            // Order matters: the special length is taken from the special minutes before they are
            // reset to the normal value. Example: special 60 and normal 30 give 3,600,000 ms, then
            // the special minutes become 30.
            TryUseUtils.specialTryUseMillis = TryUseUtils.specialTryUseMinuteTime * 60000L;
            TryUseUtils.specialTryUseMinuteTime = TryUseUtils.tryUseMinuteTime;
        }
        // Normal trial length in ms, e.g. 30 minutes gives 1,800,000.
        TryUseUtils.normalTryUseMillis =  TryUseUtils.tryUseMinuteTime * 60000L;
        int type = 0;
        long compose = 0;
        long card = 0;
        long icon = 0;
        long controlCenter = 0;
        long font = 0;
        long lock = 0;
        int freeCount = 0;
        int tryUseCount = 0;
        long timeStamp;
        for (int i = 0; i < key.size(); i++) {
            DisassembleApplyItem temDisassembleApplyItem = disassembleApplyItemMap.get(key.get(i));
            if (null != temDisassembleApplyItem) {
                ThemeLog.i(TAG, "setDisassembleApplyUseData:disassembleApplyItem.useType == " + temDisassembleApplyItem.useType);
                // True when the part is not among the types being applied now. Such parts keep the
                // restore time they already have.
                boolean isSameId = null != applyTypes
                        && !applyTypes.contains(temDisassembleApplyItem.disassembleApplyResType);
                ThemeLog.i(TAG, "setDisassembleApplyUseData: id = " + temDisassembleApplyItem.usePackId + ", disassembleApplyResType == " + temDisassembleApplyItem.disassembleApplyResType + ", isSameId == " + isSameId);
                if (temDisassembleApplyItem.useType == 116) {
                    if (isVipFreeUse && !isSameId) {
                        temDisassembleApplyItem.restoreTime = String.valueOf(vipResEndTime);
                    }
                } else if (temDisassembleApplyItem.useType == 115 ||
                        temDisassembleApplyItem.useType == 117){
                    if (!isSameId) {
                        if (isSpecialTryuse){
                            // A part being applied on trial ends at now plus the trial length,
                            // e.g. now + 1,800,000 for a 30-minute normal trial. The special
                            // length takes precedence over the normal one.
                            temDisassembleApplyItem.restoreTime = String.valueOf(System.currentTimeMillis()
                                    + TryUseUtils.specialTryUseMillis) ;
                        } else if (isTryuse) {
                            temDisassembleApplyItem.restoreTime = String.valueOf(System.currentTimeMillis() + TryUseUtils.normalTryUseMillis);
                        }
                    }
                    tryUseCount++;
                } else if (null != applyTypes && applyTypes.contains(temDisassembleApplyItem.disassembleApplyResType)) {
                    if (!isDiy) {
                        temDisassembleApplyItem.setRestoreData(themeItem);
                    }
                    temDisassembleApplyItem.clearRestoreTime();
                    freeCount++;
                }
                // An empty or unparsable restoreTime counts as no time.
                timeStamp = TextUtils.isEmpty(temDisassembleApplyItem.restoreTime) ? 0 : NumberUtils.parseLong(temDisassembleApplyItem.restoreTime);
                if (0 != timeStamp) {
                    // keep the shortest restore time per resource type
                    switch (temDisassembleApplyItem.useResType) {
                        case 1:
                            if (0 == compose) {
                                compose = timeStamp;
                                type = temDisassembleApplyItem.disassembleApplyResType;
                            } else {
                                if (compose > timeStamp) {
                                    type = temDisassembleApplyItem.disassembleApplyResType;
                                    compose = timeStamp;
                                }
                            }
                            break;
                        case 18:
                            card = timeStamp;
                            break;
                        case 7:
                            icon = timeStamp;
                            break;
                        case 20:
                            controlCenter = timeStamp;
                            break;
                        case 4:
                            font = timeStamp;
                            break;
                        case 5:
                            lock = timeStamp;

                    }
                }
                ThemeLog.i(TAG, "setDisassembleApplyUseData: " +
                        "restoreResPackId == " + temDisassembleApplyItem.restoreResPackId +
                        "  restoreResType == " + temDisassembleApplyItem.restoreResType + " restoreResSubType = " + temDisassembleApplyItem.restoreResSubType);
                // A part with no restore package or type is given the fallback item, unless its
                // restore subtype is 113. Also skipped when the item asks to keep icons after a
                // DIY.
                if (temDisassembleApplyItem.restoreResSubType != 113 && (TextUtils.isEmpty(temDisassembleApplyItem.restoreResPackId) || temDisassembleApplyItem.restoreResType == 0)) {
                    if(null != lastSelectOfficialItem && !themeItem.isUsingIconsAfterUsingDiy()) {
                        temDisassembleApplyItem.setRestoreData(lastSelectOfficialItem);
                    }
                }
                disassembleApplyItemMap.put(key.get(i), temDisassembleApplyItem);
            }
        }
        ThemeLog.i(TAG, "setDisassembleApplyUseData: shortRestoreTime == " + compose + " shortIconRestoreTime == " + card + " shortControlCenterRestoreTime == " + controlCenter +
                " shortFontRestoreTime == " + icon + " shortFontRestoreTime == " + font + " shortUnLockRestoreTime == " + lock + ", shortRestoreTimeUseType == " + type + ", tryUseTypeCount == " + tryUseCount + ", freeUseTypeCount == " + freeCount);
        if (isTryuse) {
            SharedPrefUtils.putLongSPValue("BROWSINGTASK_onTrialStartTime", System.currentTimeMillis());
            // A special-trial value of 1 is passed only for category 1; every other trial passes
            // -1.
            BusinessAbilityHelper.trialTask(themeItem.getResId(), themeItem.getPrivilegeToken(), 1 == themeItem.getCategory() && isSpecialTryuse ? 1 : -1);
        } else {
            if (!isVipFreeUse && !isSpecialTryuse) {
                // Only a plain, non-VIP, non-special apply becomes the last normal theme that
                // later fallbacks restore to.
                TryUseUtils.setLastNormalThemeInfo(themeItem.getPackageId(), themeItem.getCategory());
            }
        }
        int resType = type;
        long resTime = 0L;
        // Picks the stamped time of the category just applied and the part type that holds it. For
        // category 1 the part type is the one with the earliest time; others use a fixed part
        // type, e.g. 4 uses 115. Unknown categories give 0 for both.
        switch (themeItem.getCategory()) {
            case 1:
                resTime = compose;
                break;
            case 7:
                resTime = icon;
                resType = 114;
                break;
            case 18:
                resTime = card;
                resType = 111;
                break;
            case 20:
                resTime = controlCenter;
                resType = 118;
                break;
            case 4:
                resTime = font;
                resType = 115;
                break;
            case 5:
                resTime = lock;
                resType = 110;
                break;
            default:
                resType = 0;
        }
        if (resTime != 0) {
            DisassembleApplyItem lastDisassembleApplyItem = disassembleApplyItemMap.get(resType);
            if (null != lastDisassembleApplyItem) {
                ThemeItem letLastThemeItem = null;
                // An official-source part (105) is resolved through the official theme. When that
                // lookup finds nothing, the default item of type 1 is used.
                if (lastDisassembleApplyItem.useResType == 105) {
                    letLastThemeItem = ThemeUtils.getOfficialTheme();
                    if (null == letLastThemeItem) {
                        letLastThemeItem = null;
                    }
                } else {
                    letLastThemeItem = ThemeUtils.getThemeItem(ThemeApp.getInstance(), lastDisassembleApplyItem.usePackId, lastDisassembleApplyItem.useResType);
                }
                if (letLastThemeItem == null) {
                    int defResType = lastDisassembleApplyItem.useResType;
                    if (defResType == 105) {
                        defResType = 1;
                    }
                    letLastThemeItem = TryUseUtils.getDefThemeItem(ThemeApp.getInstance(), defResType);
                }
                long lastResTime = NumberUtils.parseLong(lastDisassembleApplyItem.restoreTime);
                String usePackId = lastDisassembleApplyItem.usePackId;
                // Timers and records use the resolved item's category, or the raw useResType when
                // no item could be found.
                int catType = null != letLastThemeItem ? letLastThemeItem.getCategory() : lastDisassembleApplyItem.useResType;
                if (lastDisassembleApplyItem.useType == 116) {
                    // for vip
                    JsonUtils.recordVipUseId(catType, usePackId);
                    JsonUtils.recordVipUseTime(catType, System.currentTimeMillis());
                    if (!DeviceTypeUtils.isOverseas()) {
                        VipPollingUtil.setLastCheckTime(ThemeApp.getInstance(), System.currentTimeMillis());
                    }
                    // A VIP part records its package and the time now, then arms a timer at its
                    // restore time.
                    TryUseUtils.setTryUseTimer(context, usePackId, catType, lastResTime);
                    ThemeLog.d(TAG, "setDisassembleApplyUseData markTryUseTime , resType = " + themeItem.getCategory() + " , restoreTime = " + lastResTime);
                } else if (lastDisassembleApplyItem.useType == 115 ||
                        (lastDisassembleApplyItem.useType == 117)){
                    int tryUseResType = catType;
                    // Any earlier trial timer of the category is cancelled first, then the trial
                    // length, the notice time and a new timer are set.
                    TryUseUtils.cancelTryUseTimer(context, tryUseResType == 10 ? 1 : tryUseResType);
                    if (lastDisassembleApplyItem.useType == 117){
                        TryUseUtils.setSPSpecialTryUseTime(catType, TryUseUtils.specialTryUseMillis);
                    } else {
                        TryUseUtils.setTryuseTime(TryUseUtils.normalTryUseMillis);
                    }
                    SharedPrefUtils.putLongSPValue("tryuse_notification" + catType, lastResTime);
                    TryUseUtils.setTryUseTimer(context, usePackId, catType, lastResTime);
                    BusinessAbilityHelper.showResAttemptNotifier(TryUseUtils.getTryUseTime(), letLastThemeItem);
                }
                if (null != letLastThemeItem) {
                    try {
                        String modeStr = InstallPathUtils.getDataInstallPath(1);
                        // Copies the resolved item's resource info into the data install folder of
                        // type 1; a failure here is only logged and does not stop the save.
                        ApplyThemeHelper.copyResInfo(letLastThemeItem, letLastThemeItem.getPath(), modeStr, true);
                    } catch (Exception e) {
                        ThemeLog.e(TAG, "setDisassembleApplyUseData: e", e);
                    }
                }
            }
        }
        // Each resource type with no stamped time has its trial time and notice cleared, so no
        // timer outlives a part that is no longer timed.
        if (0 >= compose) {
            TryUseUtils.markTryUseTime(1, 0L, true);
            BusinessAbilityHelper.canelNotification(1);
        }
        if (0 >= card) {
            TryUseUtils.markTryUseTime(18, 0L, true);
            BusinessAbilityHelper.canelNotification(18);
        }
        // Category 10 always clears type 4 as well, whatever time it has.
        if (themeItem.getCategory() == 10 || 0 >= font) {
            TryUseUtils.markTryUseTime(4, 0L, true);
            BusinessAbilityHelper.canelNotification(4);
        }
        if (0 >= controlCenter) {
            TryUseUtils.markTryUseTime(20, 0L, true);
            BusinessAbilityHelper.canelNotification(20);
        }
        if (0 >= icon) {
            TryUseUtils.markTryUseTime(7, 0L, true);
            BusinessAbilityHelper.canelNotification(7);
        }
        if (0 >= lock) {
            TryUseUtils.markTryUseTime(5, 0L, true);
            BusinessAbilityHelper.canelNotification(5);
        }

        if (!DeviceTypeUtils.isOverseas()) {
            VipPollingUtil.setLastCheckTime(ThemeApp.getInstance(), System.currentTimeMillis());
        }
        TryUseUtils.resetVipRetainCondition(themeItem.getCategory() == 10 ? 1 :
                themeItem.getCategory());
        // Saves the merged map, which also becomes the cache.
        DisassembleApplyUtils.saveDisassembleApplyData(disassembleApplyItemMap);
    }


    public static Map<Integer, DisassembleApplyItem> getDisassembleApplyItemRestoreItems(Map<Integer, DisassembleApplyItem> map, int resUseType, ThemeItem resApplyItem, int resType) {
        return getDisassembleApplyItemRestoreItems(map, resUseType, false, resApplyItem, resType);
    }

    /**
     * Chooses which parts of the given map return to their restore data when a use of resUseType
     * ends for waitedRestroeResType. Chosen parts get their use data rewritten and useType 113,
     * and are added to the result map. Kept parts (see keepItem) are added unchanged. The type
     * list of resApplyItem is replaced by the result types. A null map gives an empty result and
     * leaves resApplyItem untouched.
     */
    public static Map<Integer, DisassembleApplyItem> getDisassembleApplyItemRestoreItems(Map<Integer, DisassembleApplyItem> map, int resUseType, boolean onlyTrySpecial, ThemeItem resApplyItem, int waitedRestroeResType) {
        ThemeLog.i("DisassembleApplyManager", "getDisassembleApplyItemRestoreItems: waitedRestroeResType = " + waitedRestroeResType);
        HashMap hashMap = new HashMap();
        ArrayList arrayList = new ArrayList();
        Object lock = DisassembleApplyUtils.lock;
        // true when the logged-in account has a valid, activated membership
        boolean isMemberActivated = false;
        // Reads the cached membership answer only when logged in; a missing or invalid record
        // leaves membership off.
        if (BusinessAbilityHelper.isLogin()) {
            String stringSPValue = SharedPrefUtils.getStringSPValue("member_information_query", "");
            if (!TextUtils.isEmpty(stringSPValue)) {
                MemberInformationQuery memberInformationQuery = JsonParserUtils.getMemberInformationQuery(stringSPValue);
                MemberInformationQuery.MemberData memberData = memberInformationQuery != null ? memberInformationQuery.getMemberData() : null;
                if (memberData != null && memberData.isValid() && memberData.isActivated()) {
                    isMemberActivated = true;
                }
            }
        }
        ThemeItem defTheme = DisassembleApplyItem.getDefTheme();
        // For waited types 7 and 4, the forced lock-style restore and the keepItem rule below are
        // both off.
        boolean isSkipResType = waitedRestroeResType == 7 || waitedRestroeResType == 4;
        boolean restoreOtherRes = !isSkipResType;
        if (map != null) {
            for (Integer num : map.keySet()) {
                DisassembleApplyItem applyItem = map.get(num);
                ThemeLog.i("DisassembleApplyManager", "getDisassembleApplyItemRestoreItems: disassembleApplyItem.disassembleApplyResType = " + applyItem.disassembleApplyResType);
                boolean isNeedRestore;
                ThemeItem restoreThemeItem = null;
                // When type 1 waits, parts 109, 110 and 113 return unless the lock screen supports
                // its own live wallpaper. In that case they return only when their use type
                // matches, is 114, or only the special trial is ending.
                if (waitedRestroeResType == 1 && (applyItem.disassembleApplyResType == 109 || applyItem.disassembleApplyResType == 110 || applyItem.disassembleApplyResType == 113)) {
                    isNeedRestore = !ThemeUtils.isKeyguardSupportAloneLiveWallpaper() || applyItem.useType == resUseType || applyItem.useType == 114 || onlyTrySpecial;
                } else if (onlyTrySpecial && applyItem.useType == 116) {
                    isNeedRestore = true;
                } else if (resUseType == 115) {
                    boolean isTryUse = applyItem.useType == 115 || applyItem.useType == 117;
                    if (!isMemberActivated && applyItem.useType == 116) {
                        isTryUse = true;
                    }
                    if (applyItem.useType == 114) {
                        restoreThemeItem = ThemeUtils.getThemeItem(ThemeApp.getInstance(), applyItem.restoreResPackId, applyItem.restoreResType);
                        if (restoreThemeItem != null && "try".equals(restoreThemeItem.getRight())) {
                            isTryUse = true;
                        }
                    }
                    isNeedRestore = isTryUse && waitedRestroeResType == applyItem.useResType;
                } else if (resUseType == 116) {
                    isNeedRestore = applyItem.useType == 116;
                    if (waitedRestroeResType == 7 && (applyItem.disassembleApplyResType == 109 || applyItem.disassembleApplyResType == 110 || applyItem.disassembleApplyResType == 113)) {
                        isNeedRestore = true;
                    }
                } else {
                    // Any other use type leaves the entry out of the result altogether.
                    continue;
                }
                // A 110 part restoring to subtype 113 in plain use is always returned, except when
                // the waited type is 7 or 4.
                if (applyItem.disassembleApplyResType == 110 && applyItem.restoreResSubType == 113 && applyItem.useType == 113 && restoreOtherRes) {
                    isNeedRestore = true;
                }
                ThemeLog.i("DisassembleApplyManager", "getDisassembleApplyItemRestoreItems: isNeedRestore = " + isNeedRestore);
                // 111, 118 and 112 parts with use subtype 115 stay in the result unchanged when
                // they are not restored.
                boolean keepItem = (applyItem.disassembleApplyResType == 111 || applyItem.disassembleApplyResType == 118 || applyItem.disassembleApplyResType == 112) && applyItem.useResSubType == 115 && restoreOtherRes;
                if (isNeedRestore) {
                    boolean continueRestore = true;
                    if (applyItem.restoreResSubType == 115) {
                        ArrayList<DisassembleApplyItem> saveList = new ArrayList<>();
                        if (applyItem.disassembleApplyResType == 110) {
                            // A lock part with a current unlock style is not restored. It is
                            // pointed at the lock item in use, saved, and left out of the result.
                            int currentUnlockStyleId = ThemeUtils.getCurrentUnlockStyleId(ThemeApp.getInstance());
                            ThemeLog.i("DisassembleApplyManager", "getDisassembleApplyItemRestoreItems: check lock screen is need restore");
                            if (currentUnlockStyleId > 0) {
                                applyItem.clearRestoreTime();
                                ThemeItem queryThemeItemByPkgId = ResDbUtils.queryThemeItemByPkgId(ThemeApp.getInstance(), 5, ThemeUtils.getCurrentUseId(5));
                                if (queryThemeItemByPkgId != null) {
                                    applyItem.setUseData(queryThemeItemByPkgId);
                                    applyItem.setRestoreData(queryThemeItemByPkgId);
                                }
                                saveList.add(applyItem);
                                continueRestore = false;
                            }
                        }
                        if (!saveList.isEmpty()) {
                            DisassembleApplyUtils.saveDisassembleApplyData(saveList);
                        }
                    }
                    if (continueRestore) {
                        // A 112 part that does not restore to type 1, or a 111 part that restores
                        // to neither 1 nor 18, is first pointed at the matching default resource.
                        if (applyItem.disassembleApplyResType != 111) {
                            if (applyItem.disassembleApplyResType == 112 && applyItem.restoreResType != 1) {
                                applyItem.setRestoreData(DisassembleApplyItem.getDefResTheme(applyItem, defTheme));
                            }
                        } else if (applyItem.restoreResType != 1 && applyItem.restoreResType != 18) {
                            applyItem.setRestoreData(DisassembleApplyItem.getDefResTheme(applyItem, defTheme));
                        }
                        int restoreResType = applyItem.restoreResType;
                        int restoreResSubType = applyItem.restoreResSubType;
                        String restoreResPackId = applyItem.restoreResPackId;
                        String restoreResId = applyItem.restoreResId;
                        ThemeLog.i("DisassembleApplyManager", "getDisassembleApplyItemRestoreItems: restoreResType = " + restoreResType + " restoreResSubType = " + restoreResSubType + " restoreResPackId = " + restoreResPackId + " disassembleApplyResType = " + applyItem.disassembleApplyResType);
                        // For restore subtypes 114 and 113 the restore fields are copied over the
                        // use fields directly; for 113 the extra data goes along.
                        if (restoreResSubType == 114 || restoreResSubType == 113) {
                            applyItem.useResSubType = restoreResSubType;
                            applyItem.useResType = restoreResType;
                            applyItem.usePackId = restoreResPackId;
                            applyItem.useResId = restoreResId;
                            if (restoreResSubType == 113) {
                                applyItem.useResExtraData = applyItem.restoreResExtraData;
                            }
                        } else {
                            if (restoreThemeItem == null) {
                                restoreThemeItem = ThemeUtils.getThemeItem(ThemeApp.getInstance(), applyItem.restoreResPackId, applyItem.restoreResType);
                            }
                            ThemeLog.i("DisassembleApplyManager", "setThirdRestoreInfo: restoreThemeItem = " + restoreThemeItem);
                            // A restore item that is missing, not free and not paid for is
                            // replaced by the default theme. Parts 109 or 113 of type 1 also flag
                            // a default wallpaper restore.
                            if (restoreThemeItem == null || !"free".equals(restoreThemeItem.getRight())) {
                                if (restoreThemeItem == null || !BusinessAbilityHelper.themeHasPayed(ThemeApp.getInstance(), restoreThemeItem.getResId(), restoreThemeItem.getCategory())) {
                                    if (applyItem.restoreResType == 1 && (applyItem.disassembleApplyResType == 109 || applyItem.disassembleApplyResType == 113)) {
                                        MmkvUtils.putBooleanValue("isNeedRestoreDefWallpaper", true);
                                    }
                                    if (applyItem.restoreResType == 1) {
                                        ThemeLog.i("DisassembleApplyManager", "setThirdRestoreInfo: res is try");
                                    }
                                    restoreThemeItem = defTheme;
                                }
                            }
                            applyItem.setRestoreData(restoreThemeItem);
                            applyItem.setUseData(restoreThemeItem);
                        }
                        applyItem.useType = 113;
                        hashMap.put(Integer.valueOf(applyItem.disassembleApplyResType), applyItem);
                        arrayList.add(Integer.valueOf(applyItem.disassembleApplyResType));
                        continue;
                    }
                }
                if (keepItem) {
                    hashMap.put(Integer.valueOf(applyItem.disassembleApplyResType), applyItem);
                    arrayList.add(Integer.valueOf(applyItem.disassembleApplyResType));
                }
            }
            if (resApplyItem != null) {
                resApplyItem.setDisassembleApplyTypeArray(arrayList);
            }
        }
        ThemeLog.i("DisassembleApplyManager", "getDisassembleApplyItemRestoreItems: restoreItems = " + new Gson().toJson(hashMap));
        return hashMap;
    }

    /**
     * Builds a type-18 carrier item whose single 111 part uses and restores to iconsThemeItem with
     * no time. Its restore map, type list and full part map are set for a split apply. The given
     * or stored map gets the new 111 entry in place. Returns null when no map is given and nothing
     * is stored.
     */
    public static ThemeItem getIconsDisassembleApplyRestoreDeafult(ThemeItem iconsThemeItem, Map<Integer, DisassembleApplyItem> map) {
        ThemeItem themeItem = new ThemeItem();
        themeItem.setCategory(18);
        if (map == null && (map = DisassembleApplyUtils.getDisassembleApplyItemMap(true)) == null) {
            ThemeLog.e("DisassembleApplyManager", "getIconsDisassembleApplyRestoreDeafult itemMap is null");
            return null;
        }
        HashMap hashMap = new HashMap();
        ArrayList arrayList2 = new ArrayList();
        arrayList2.add(Integer.valueOf(111));
        DisassembleApplyItem disassembleApplyItem = map.get(Integer.valueOf(111));
        if (disassembleApplyItem == null) {
            disassembleApplyItem = new DisassembleApplyItem();
        }
        disassembleApplyItem.disassembleApplyResType = 111;
        disassembleApplyItem.useType = 113;
        disassembleApplyItem.setUseData(iconsThemeItem);
        disassembleApplyItem.setRestoreData(iconsThemeItem);
        disassembleApplyItem.clearRestoreTime();
        // This restore map holds the ThemeItem itself, not a DisassembleApplyItem.
        hashMap.put(Integer.valueOf(111), iconsThemeItem);
        map.put(Integer.valueOf(111), disassembleApplyItem);
        themeItem.setDisassembleApplyRestoreItems(hashMap);
        themeItem.setDisassembleApplyTypeArray(arrayList2);
        themeItem.setDisassembleApplyItems(map);
        themeItem.setDisassembleApply(true);
        return themeItem;
    }

    /**
     * The six resource types whose parts can be returned by a split restore.
     */
    public static boolean isSupportDisassembleRestoreRes(int type) {
        return type == 1 || type == 18 || type == 20 || type == 5 || type == 4 || type == 7;
    }

    /**
     * Resets VIP restore times to a deadline derived from retainTime. It then arms the timer of
     * the part that ends first, cancels timers that no part needs, and saves the merged map.
     */
    public static void resetDisassembleApplyTime(Context context, int retainTime, boolean supportVip, ThemeItem themeItem) {
        Map<Integer, DisassembleApplyItem> disassembleApplyItemMap;
        long restoreTime;
        // Deadline is the server's VIP end plus one day (86,400,000 ms).
        long deadline = TryUseUtils.getServerVipUseResEndTime(retainTime) + 86400000L;
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis > deadline) {
            ThemeLog.d("DisassembleApplyManager", "reSetDisassembleApplyTime now is " + currentTimeMillis + ",and deadline is " + deadline);
            // 5 minutes with the screen on, 50 minutes with it off
            deadline = currentTimeMillis + (TryUseUtils.isScreenOn(context) ? 300000 : 3000000);
        }
        Map<Integer, DisassembleApplyItem> disassembleApplyItemMap2 = DisassembleApplyUtils.getDisassembleApplyItemMap();
        if (themeItem != null && (disassembleApplyItemMap = themeItem.getDisassembleApplyItems()) != null && !disassembleApplyItemMap.isEmpty()) {
            // Parts on the item replace stored parts of the same type, so times stamped below
            // reach the saved file.
            disassembleApplyItemMap2.putAll(disassembleApplyItemMap);
        }
        if (disassembleApplyItemMap2 != null && !disassembleApplyItemMap2.isEmpty()) {
            ArrayList allDisassembleApplyTypes = DisassembleApplyUtils.getAllDisassembleApplyTypes();
            int shortRestoreTimeType = 0;
            boolean hasIconsWithoutRestoreTime = false;
            boolean hasIconsRestoreTime = false;
            int noRestoreTimeCount = 0;
            long shortRestoreTime = 0;
            for (int index = 0; index < allDisassembleApplyTypes.size(); index++) {
                DisassembleApplyItem disassembleApplyItem = disassembleApplyItemMap2.get(allDisassembleApplyTypes.get(index));
                if (disassembleApplyItem != null) {
                    // With supportVip, every 116 part ends at the same deadline.
                    if (supportVip && disassembleApplyItem.useType == 116) {
                        disassembleApplyItem.restoreTime = String.valueOf(deadline);
                    }
                    if (TextUtils.isEmpty(disassembleApplyItem.restoreTime)) {
                        restoreTime = 0;
                    } else {
                        restoreTime = NumberUtils.parseLong(disassembleApplyItem.restoreTime);
                    }
                    if (restoreTime != 0) {
                        // Keeps the earliest non-zero time and its part type. Example: 110 at 5000
                        // and 109 at 3000 gives 3000 and 109.
                        if (shortRestoreTime == 0 || shortRestoreTime > restoreTime) {
                            shortRestoreTimeType = disassembleApplyItem.disassembleApplyResType;
                            shortRestoreTime = restoreTime;
                        }
                        if (disassembleApplyItem.useResType == 18) {
                            hasIconsRestoreTime = true;
                        }
                    } else if (disassembleApplyItem.disassembleApplyResType == 111) {
                        hasIconsWithoutRestoreTime = true;
                    } else {
                        noRestoreTimeCount++;
                    }
                }
            }
            if (shortRestoreTime != 0) {
                DisassembleApplyItem disassembleApplyItem2 = disassembleApplyItemMap2.get(Integer.valueOf(shortRestoreTimeType));
                if (disassembleApplyItem2 != null) {
                    ThemeLog.i("DisassembleApplyManager", "reSetDisassembleApplyTime: shortRestoreTime == " + shortRestoreTime + ", shortRestoreTimeType == " + shortRestoreTimeType + ", useType == " + disassembleApplyItem2.useType);
                    long itemRestoreTime = NumberUtils.parseLong(disassembleApplyItem2.restoreTime);
                    String usePackId = disassembleApplyItem2.usePackId;
                    ThemeItem themeItem2 = ThemeUtils.getThemeItem(context, usePackId, disassembleApplyItem2.useResType);
                    if (disassembleApplyItem2.useType == 116) {
                        long vipUseStartTime = JsonUtils.getVipUseStartTime(disassembleApplyItem2.useResType);
                        // The VIP use is recorded again unless the earliest time is the fresh
                        // deadline and a start time is already stored.
                        if (shortRestoreTime != deadline || vipUseStartTime <= 0) {
                            JsonUtils.recordVipUseId(disassembleApplyItem2.useResType, usePackId);
                            JsonUtils.recordVipUseTime(disassembleApplyItem2.useResType, itemRestoreTime);
                            if (!DeviceTypeUtils.isOverseas()) {
                                VipPollingUtil.setLastCheckTime(ThemeApp.getInstance(), itemRestoreTime);
                            }
                        }
                        TryUseUtils.setTryUseTimer(context, usePackId, disassembleApplyItem2.useResType, itemRestoreTime);
                        BusinessAbilityHelper.canelNotification(disassembleApplyItem2.useResType);
                    } else if (disassembleApplyItem2.useType == 115 || disassembleApplyItem2.useType == 117) {
                        if (disassembleApplyItem2.useType == 117) {
                            TryUseUtils.setSPSpecialTryUseTime(disassembleApplyItem2.useResType, TryUseUtils.specialTryUseMillis);
                        } else {
                            TryUseUtils.setTryuseTime(TryUseUtils.normalTryUseMillis);
                        }
                        SharedPrefUtils.putLongSPValue("tryuse_notification" + disassembleApplyItem2.useResType, itemRestoreTime);
                        TryUseUtils.setTryUseTimer(context, usePackId, disassembleApplyItem2.useResType, itemRestoreTime);
                        BusinessAbilityHelper.showResAttemptNotifier(TryUseUtils.getTryUseTime(), themeItem2);
                    }
                    try {
                        String dataInstallPath = InstallPathUtils.getDataInstallPath(1);
                        // The resolved item's info is copied to the data install folder; a failure
                        // is only logged.
                        ApplyThemeHelper.copyResInfo(themeItem2, themeItem2.getPath(), dataInstallPath, true);
                    } catch (Exception e) {
                        ThemeLog.e("DisassembleApplyManager", "reSetDisassembleApplyTime: e", e);
                    }
                }
            } else {
                ThemeLog.i("DisassembleApplyManager", "reSetDisassembleApplyTime: no shortRestoreTime");
                // No timed part is left, so the type 1 timer, retain state and all notices are
                // cleared. Type 18 is cleared too when the item is all official or holds 111.
                TryUseUtils.cancelTryUseTimer(ThemeApp.getInstance(), 1);
                TryUseUtils.resetVipRetainCondition(1);
                BusinessAbilityHelper.cancelNotification();
                if (themeItem != null && (themeItem.getDisassembleApplyAllOfficial() || (themeItem.getDisassembleApplyTypeArray() != null && themeItem.getDisassembleApplyTypeArray().contains(111)))) {
                    TryUseUtils.cancelTryUseTimer(ThemeApp.getInstance(), 18);
                    TryUseUtils.resetVipRetainCondition(18);
                    BusinessAbilityHelper.canelNotification(18);
                }
            }
            // Icons have no time of their own while other parts do, so the type 18 timer is
            // cleared.
            if (shortRestoreTime != 0 && hasIconsWithoutRestoreTime && !hasIconsRestoreTime) {
                TryUseUtils.cancelTryUseTimer(ThemeApp.getInstance(), 18);
                TryUseUtils.resetVipRetainCondition(18);
                BusinessAbilityHelper.canelNotification(18);
            }
            // A missing type is not counted and a 111 part with no time goes to its own flag. So
            // this fires only when the 111 part is the one part with a time, e.g. 110, 113 and 109
            // untimed and 111 timed in the four-type set.
            if (shortRestoreTime != 0 && noRestoreTimeCount == DisassembleApplyUtils.getAllDisassembleApplyTypes().size() - 1) {
                TryUseUtils.cancelTryUseTimer(ThemeApp.getInstance(), 1);
                TryUseUtils.resetVipRetainCondition(1);
                BusinessAbilityHelper.canelNotification(1);
            }
            DisassembleApplyUtils.saveDisassembleApplyData(disassembleApplyItemMap2);
        }
    }

    /**
     * Marks every 116 part among the standard types as kept through setVipRetainData and saves the
     * map. Nothing is saved when no data exists.
     */
    public static void saveDisassembleApplyVipRetainId() {
        Map<Integer, DisassembleApplyItem> disassembleApplyItemMap = DisassembleApplyUtils.getDisassembleApplyItemMap();
        if (disassembleApplyItemMap != null && !disassembleApplyItemMap.isEmpty()) {
            ArrayList allDisassembleApplyTypes = DisassembleApplyUtils.getAllDisassembleApplyTypes();
            for (int i = 0; i < allDisassembleApplyTypes.size(); i++) {
                DisassembleApplyItem disassembleApplyItem = disassembleApplyItemMap.get(allDisassembleApplyTypes.get(i));
                if (disassembleApplyItem != null && disassembleApplyItem.useType == 116) {
                    disassembleApplyItem.setVipRetainData();
                    disassembleApplyItemMap.put((Integer) allDisassembleApplyTypes.get(i), disassembleApplyItem);
                }
            }
            DisassembleApplyUtils.saveDisassembleApplyData(disassembleApplyItemMap);
        }
    }


    /**
     * Fills in parts saved without a use subtype, or all parts when the current DIY is not split.
     * A 110 part with extra data becomes subtype 113. Otherwise use and restore data are taken
     * from stored ids, or from DIY ids, with themeItem as fallback. The map is saved only when a
     * part changed.
     */
    public static void completeDisassembleApplyData(ThemeItem themeItem) {
        ThemeItem diyThemeItem;
        ThemeItem themeItem2 = themeItem;
        Map<Integer, DisassembleApplyItem> disassembleApplyItemMap = DisassembleApplyUtils.getDisassembleApplyItemMap(true);
        if (disassembleApplyItemMap != null && !disassembleApplyItemMap.isEmpty()) {
            boolean isDiyTheme = ApplyThemeUtils.isDiyTheme();
            DiyEntry diyEntry = null;
            if (isDiyTheme) {
                diyEntry = BusinessAbilityHelper.getCurDiyEntry();
                if (diyEntry != null) {
                    ThemeLog.info("DisassembleApplyManager", "completeDisassembleApplyData: " + diyEntry.getIsDisassemble());
                }
            }
            boolean z = false;
            for (Integer num : disassembleApplyItemMap.keySet()) {
                DisassembleApplyItem disassembleApplyItem = disassembleApplyItemMap.get(num);
                // Same test as isNeedCompleteDisassembleApplyData, so that check and this pass
                // agree on which parts need filling.
                if (disassembleApplyItem.useResSubType <= 0 || (diyEntry != null && !diyEntry.getIsDisassemble())) {
                    String str = disassembleApplyItem.useResExtraData;
                    if (TextUtils.isEmpty(str)) {
                        // A part with no extra data of its own falls back to the value kept in
                        // MMKV, if any.
                        str = MmkvUtils.getStringValue("DisassembleDataFile", "DisassembleData", "");
                    }
                    if (!TextUtils.isEmpty(str) && disassembleApplyItem.disassembleApplyResType == 110) {
                        disassembleApplyItem.useResExtraData = str;
                        disassembleApplyItem.useResSubType = 113;
                        disassembleApplyItem.restoreResExtraData = str;
                        disassembleApplyItem.restoreResSubType = 113;
                    } else if (!isDiyTheme || diyEntry == null) {
                        int i = disassembleApplyItem.useResType;
                        // A part with no type is looked up as type 1.
                        if (disassembleApplyItem.useResType == 0) {
                            i = 1;
                        }
                        ThemeItem themeItem3 = ThemeUtils.getThemeItem(ThemeApp.getInstance(), disassembleApplyItem.usePackId, i);
                        StringBuilder builder = new StringBuilder("completeDisassembleApplyData: usePackId = ");
                        c_2.t(builder, disassembleApplyItem.usePackId, " useResType = ", i, " useItem = ");
                        ThemeLog.info("DisassembleApplyManager", builder.append(themeItem3).toString());
                        if (themeItem3 == null) {
                            themeItem3 = themeItem;
                        }
                        disassembleApplyItem.setUseData(themeItem3);
                        ThemeItem themeItem4 = ThemeUtils.getThemeItem(ThemeApp.getInstance(), disassembleApplyItem.restoreResPackId, disassembleApplyItem.restoreResType);
                        ThemeLog.info("DisassembleApplyManager", "completeDisassembleApplyData: restoreResPackId = " + disassembleApplyItem.restoreResPackId + " restoreResType = " + disassembleApplyItem.restoreResType + " restoreItem = " + themeItem4);
                        if (themeItem4 == null) {
                            themeItem4 = themeItem2;
                        }
                        disassembleApplyItem.setRestoreData(themeItem4);
                    } else {
                        // For a DIY theme, each part is resolved from the DIY entry's ids, with
                        // 110 and 113 sharing the unlock id. Types the entry does not cover use
                        // themeItem.
                        switch (disassembleApplyItem.disassembleApplyResType) {
                            case 109:
                                diyThemeItem = DisassembleApplyUtils.getDiyThemeItem(diyEntry.getWallpaperId(), diyEntry.getWallpaperType(), themeItem2, 109);
                                break;
                            case 110:
                            case 113:
                                diyThemeItem = DisassembleApplyUtils.getDiyThemeItem(diyEntry.getUnlockResId(), diyEntry.getUnlockType(), themeItem2, 110);
                                break;
                            case 111:
                                diyThemeItem = DisassembleApplyUtils.getDiyThemeItem(diyEntry.getIconResId(), 0, themeItem2, 111);
                                break;
                            case 112:
                                diyThemeItem = DisassembleApplyUtils.getDiyThemeItem(diyEntry.getFuntouchResId(), 0, themeItem2, 112);
                                break;
                            default:
                                diyThemeItem = themeItem2;
                                break;
                        }
                        ThemeLog.info("DisassembleApplyManager", "completeDisassembleApplyData: diy item = " + diyThemeItem + " disassembleApplyItem.disassembleApplyResType = " + disassembleApplyItem.disassembleApplyResType);
                        disassembleApplyItem.setUseData(diyThemeItem);
                        disassembleApplyItem.setRestoreData(diyThemeItem);
                        disassembleApplyItem.clearRestoreTime();
                    }
                    disassembleApplyItemMap.put(num, disassembleApplyItem);
                    z = true;
                }
            }
            PluginUtils.infoWithBoolean("completeDisassembleApplyData: isNeedSaveFile = ", z, "DisassembleApplyManager");
            if (z) {
                DisassembleApplyUtils.saveDisassembleApplyData(disassembleApplyItemMap);
                // A DIY entry that was not split is written back to the DIY file after the save.
                if (diyEntry != null && !diyEntry.getIsDisassemble()) {
                    ApplyThemeUtils.writeToFile(ThemeConstants.DATA_THEME_PATH + ThemeConstants.DIY_FILE, BusinessAbilityHelper.convertToJsonStr(diyEntry, true));
                }
            }
        }
    }

    /**
     * Chooses the part types an apply starts with. A domestic phone or flip applying a
     * non-built-in category-1 theme gets 110 and 109 plus 111 and/or 112 (see below). Otherwise
     * categories 1 and 105 get every whole-theme type and other categories one type each. Example:
     * whole theme on the 14 ROM gives [110, 109, 111, 112]; a non-whole one gives [110, 109, 111].
     */
    public static ArrayList<Integer> initApplyTypes(ThemeItem themeItem) {
        if (themeItem == null) {
            return null;
        }
        boolean z = ThemeUtils.isOverseas() || !(CommonUtils2.getInstance().isPhoneOrFlip() && themeItem.getCategory() == 1 && !themeItem.getIsInnerRes());
        ArrayList<Integer> arrayList = new ArrayList<>();
        if (!z) {
            arrayList.add(110);
            arrayList.add(109);
            boolean equals = TextUtils.equals(themeItem.getPackageId(), ThemeConstants.THEME_DEFAULT_ID);
            boolean z2 = ApplyThemeUtils.isWholeTheme(themeItem) || equals;
            boolean isSystemRom14Version = OsVersionUtils.isSystemRom14Version();
            if (z2) {
                if (isSystemRom14Version) {
                    arrayList.add(111);
                }
                arrayList.add(112);
            } else {
                arrayList.add(111);
            }
        } else if (themeItem.getCategory() == 1 || themeItem.getCategory() == 105) {
            arrayList.addAll(DisassembleApplyUtils.getAllDisassembleApplyTypes(true));
        } else {
            initNotThemeApplyTypes(themeItem, arrayList);
        }
        return arrayList;
    }

    /**
     * Synchronized on the class, so two callers cannot build the file at once. It works only when
     * the file is missing or needs completing, and only after local type-1 resources are scanned.
     */
    public static synchronized void initDisassembleApplyDataFile() {
        String str = ThemeConstants.DISASSEMBLE_APPLY_FILE_DATA_PATH;
        File file = new File(str);
        if (!file.exists() || isNeedCompleteDisassembleApplyData()) {
            boolean hasScan = LocalScanManager.hasScan(1);
            boolean booleanValue = MmkvUtils.getBooleanValue("local_res_scan_status", String.valueOf(1), false);
            if (hasScan || booleanValue) {
                ThemeItem defTheme = DisassembleApplyItem.getDefTheme();
                ThemeLog.info("DisassembleApplyManager", "onCreate: hasData = " + hasScan + " defTheme = " + defTheme);
                if (defTheme != null) {
                    if (!file.exists()) {
                        initNewDisassembleApplyData(defTheme);
                    } else {
                        completeDisassembleApplyData(defTheme);
                    }
                }
            } else {
                // Local themes not scanned yet: scan them; a later call builds the file
                LocalScanManager.getInstance().startScanLocalRes(1);
            }
        }
    }

    /**
     * Writes a fresh data file with one part per whole-theme type. The source is the DIY theme,
     * the theme in the description file (105 when it has related items, otherwise 1), or
     * wholeTheme when neither is there. Parts from a non-official source that match the trial in
     * progress are saved as trials (115) that restore to wholeTheme.
     */
    public static void initNewDisassembleApplyData(ThemeItem wholeTheme) {
        HashMap<Integer, DisassembleApplyItem> hashMap = new HashMap<>(4);
        boolean isDiyTheme = ApplyThemeUtils.isDiyTheme();
        DiyEntry curDiyEntry = isDiyTheme ? BusinessAbilityHelper.getCurDiyEntry() : null;
        ThemeItem themeItem = DisassembleApplyUtils.loadDescriptionItem(105);
        if (themeItem == null) {
            themeItem = DisassembleApplyUtils.loadDescriptionItem(1);
        }
        String str = "";
        if (themeItem != null) {
            List<ThemeItem> relatedResItems = themeItem.getRelatedResItems();
            boolean z2 = relatedResItems != null && !relatedResItems.isEmpty();
            PluginUtils.infoWithBoolean("initNewDisassembleApplyData: hasOfficialTheme == ", z2, "DisassembleApplyManager");
            themeItem.setCategory(z2 ? 105 : 1);
            str = themeItem.getPackageId();
        }
        boolean z3 = false;
        if (themeItem == null || (isDiyTheme && curDiyEntry != null)) {
            themeItem = wholeTheme;
        } else {
            // Only a description theme from another source sets this flag; a DIY or fallback theme
            // leaves it off.
            z3 = themeItem.getCategory() != 105;
        }
        ThemeLog.info("DisassembleApplyManager", "initNewDisassembleApplyData: isThirdTheme = " + z3);
        ArrayList<Integer> allDisassembleApplyTypes = DisassembleApplyUtils.getAllDisassembleApplyTypes(true);
        for (int i = 0; i < allDisassembleApplyTypes.size(); i++) {
            DisassembleApplyItem disassembleApplyItem = new DisassembleApplyItem();
            int intValue = allDisassembleApplyTypes.get(i).intValue();
            disassembleApplyItem.disassembleApplyResType = intValue;
            ThemeItem useItem;
            if (isDiyTheme && curDiyEntry != null) {
                switch (intValue) {
                    case 109:
                        useItem = DisassembleApplyUtils.getDiyThemeItem(curDiyEntry.getWallpaperId(), curDiyEntry.getWallpaperType(), themeItem, 109);
                        break;
                    case 110:
                    case 113:
                        useItem = DisassembleApplyUtils.getDiyThemeItem(curDiyEntry.getUnlockResId(), curDiyEntry.getUnlockType(), themeItem, 110);
                        break;
                    case 111:
                        useItem = DisassembleApplyUtils.getDiyThemeItem(curDiyEntry.getIconResId(), 0, themeItem, 111);
                        break;
                    case 112:
                        useItem = DisassembleApplyUtils.getDiyThemeItem(curDiyEntry.getFuntouchResId(), 0, themeItem, 112);
                        break;
                    default:
                        useItem = themeItem;
                        break;
                }
                PluginUtils.appendIntAndInfo(new StringBuilder("initNewDisassembleApplyData: diy item = ").append(useItem).append(" disassembleApplyItem.disassembleApplyResType = "), disassembleApplyItem.disassembleApplyResType, "DisassembleApplyManager");
            } else if (intValue == 111 && !z3) {
                String currentUseId = ThemeUtils.getCurrentUseId(18);
                if (!TextUtils.equals(currentUseId, str)) {
                    useItem = ThemeUtils.getThemeItem(ThemeApp.getInstance(), currentUseId, 18);
                    if (useItem != null) {
                        z3 = true;
                    } else {
                        useItem = themeItem;
                    }
                } else {
                    useItem = themeItem;
                }
            } else {
                useItem = themeItem;
            }
            disassembleApplyItem.setUseData(useItem);
            if (z3) {
                int category = useItem.getCategory();
                long tryUseTime = TryUseUtils.getTryUseTime(category);
                String packageId = useItem.getPackageId();
                String tryUseId = TryUseUtils.getTryUseId(ThemeApp.getInstance(), category);
                ThemeLog.info("DisassembleApplyManager", "initNewDisassembleApplyData: tryUseTime = " + tryUseTime + " tryUseId = " + tryUseId + " packageId = " + packageId);
                // The part is saved as plain use unless it is not DIY and a trial time is stored
                // whose id equals the part's package. Example: trial id "p1" with time 9000 and
                // package "p1" gives useType 115 and restoreTime "9000".
                if (isDiyTheme || tryUseTime == 0 || TextUtils.isEmpty(tryUseId) || !TextUtils.equals(tryUseId, packageId)) {
                    disassembleApplyItem.useType = 113;
                    disassembleApplyItem.setRestoreData(useItem);
                    disassembleApplyItem.clearRestoreTime();
                } else {
                    disassembleApplyItem.setUseData(useItem);
                    disassembleApplyItem.restoreTime = String.valueOf(tryUseTime);
                    disassembleApplyItem.useType = 115;
                    disassembleApplyItem.setRestoreData(wholeTheme);
                }
            } else {
                disassembleApplyItem.useType = 113;
                disassembleApplyItem.setRestoreData(useItem);
                disassembleApplyItem.clearRestoreTime();
            }
            hashMap.put(Integer.valueOf(disassembleApplyItem.disassembleApplyResType), disassembleApplyItem);
        }
        DisassembleApplyUtils.saveDisassembleApplyData(hashMap);
    }

    /**
     * Clears the list and adds the one part type of the category: 4 gives 115, 5 gives 110, 7
     * gives 114, 18 gives 111, 20 gives 118; other categories leave it empty. A null item or
     * category 1 leaves the list as it was.
     */
    public static void initNotThemeApplyTypes(ThemeItem themeItem, ArrayList<Integer> arrayList) {
        if (themeItem != null && themeItem.getCategory() != 1) {
            arrayList.clear();
            int category = themeItem.getCategory();
            if (category != 4) {
                if (category != 5) {
                    if (category != 7) {
                        if (category != 18) {
                            if (category == 20) {
                                arrayList.add(118);
                                return;
                            }
                            return;
                        }
                        arrayList.add(111);
                        return;
                    }
                    arrayList.add(114);
                    return;
                }
                arrayList.add(110);
                return;
            }
            arrayList.add(115);
        }
    }

    /**
     * True when any stored part lacks a use subtype, or the current DIY entry is not split. No
     * stored data gives false.
     */
    public static boolean isNeedCompleteDisassembleApplyData() {
        Map<Integer, DisassembleApplyItem> disassembleApplyItemMap = DisassembleApplyUtils.getDisassembleApplyItemMap(true);
        if (disassembleApplyItemMap == null || disassembleApplyItemMap.isEmpty()) {
            return false;
        }
        DiyEntry curDiyEntry = ApplyThemeUtils.isDiyTheme() ? BusinessAbilityHelper.getCurDiyEntry() : null;
        for (Integer num : disassembleApplyItemMap.keySet()) {
            if (disassembleApplyItemMap.get(num).useResSubType <= 0 || (curDiyEntry != null && !curDiyEntry.getIsDisassemble())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Completes a type list in place, on domestic builds only. Outside category 5, 113 follows 110
     * in and out. Then 111 and 112 are kept in line, and 118 is added where 112 or a whole split
     * apply calls for it.
     */
    public static void replenishApplyTypes(ArrayList<Integer> arrayList, ThemeItem themeItem) {
        if (arrayList != null && !ThemeUtils.isOverseas()) {
            boolean isSystemRom14Version = OsVersionUtils.isSystemRom14Version();
            ThemeLog.info("DisassembleApplyManager", "replenishApplyTypes: has other is " + arrayList.contains(112) + " has icon is " + arrayList.contains(111));
            boolean equals = TextUtils.equals(themeItem.getPackageId(), ThemeConstants.THEME_DEFAULT_ID);
            boolean isWholeTheme = ApplyThemeUtils.isWholeTheme(themeItem);
            boolean z = equals || isWholeTheme;
            if (!(themeItem.getCategory() == 5)) {
                if (arrayList.contains(110) && !arrayList.contains(113)) {
                    arrayList.add(113);
                } else if (!arrayList.contains(110) && arrayList.contains(113)) {
                    arrayList.remove((Object) 113);
                }
            }
            // Without the 14 ROM, a whole theme keeps 111 in line with 112 and a partial theme
            // keeps 112 in line with 111. On the 14 ROM a whole theme is left as is. A partial one
            // keeps 112 only when the whole-theme file check passes, and gains it only when the
            // list already has all four partial types.
            if (isSystemRom14Version || !z) {
                if (!z) {
                    if (!isSystemRom14Version) {
                        if (!arrayList.contains(112) && arrayList.contains(111)) {
                            arrayList.add(112);
                        } else if (arrayList.contains(112) && !arrayList.contains(111)) {
                            arrayList.remove((Object) 112);
                        }
                    } else {
                        boolean z2 = arrayList.size() == DisassembleApplyUtils.getAllDisassembleApplyTypes(false).size();
                        boolean isNoViVoFileWholeTheme = ApplyThemeUtils.isNoViVoFileWholeTheme(themeItem);
                        ThemeLog.info("DisassembleApplyManager", "replenishApplyTypes: isAllApply == " + z2 + " noViVoFileWholeTheme = " + isNoViVoFileWholeTheme);
                        if (isNoViVoFileWholeTheme) {
                            if (!arrayList.contains(112) && z2) {
                                arrayList.add(112);
                            }
                        } else {
                            arrayList.remove((Object) 112);
                        }
                    }
                }
            } else if (arrayList.contains(112) && !arrayList.contains(111)) {
                arrayList.add(111);
            } else if (!arrayList.contains(112) && arrayList.contains(111)) {
                arrayList.remove((Object) 111);
            }
            if (z) {
                if (arrayList.contains(112) && !arrayList.contains(118)) {
                    arrayList.add(118);
                }
            } else if (themeItem.getCategory() == 1 && !themeItem.isDisassembleApply()) {
                arrayList.add(118);
            }
            ThemeLog.info("DisassembleApplyManager", "replenishApplyTypes : mApplyTypes == " + new JSONArray(arrayList));
        }
    }
}
