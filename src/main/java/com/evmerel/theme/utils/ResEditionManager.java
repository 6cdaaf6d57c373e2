/*
 * Tracks which installed resources of a numeric type have a newer edition available, and drives
 * their updates. Static methods keep a per-type entry list as JSON under the key resNewEdition_
 * plus the type. They write it to both default SharedPreferences and the MmkvUtils store and read
 * the MmkvUtils copy first. Type 17 stores a bare array of token strings, and several operations
 * on type 1 also cover type 105. An instance loads those entries into editionThemeItems through
 * initResEditionInfos, so startUpdateAll only sees items loaded by an earlier init call.
 * onResDownloaded then drops each finished item from both lists, chaining the next batch while an
 * update-all runs.
 */
package com.evmerel.theme.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.SparseBooleanArray;

import app.builder.DownloadVOBuilder;
import com.evmerel.theme.common.ThemeConstants;
import app.customcall.DownloadController;
import app.account.BusinessAbilityHelper;
import app.format.TextHelper;

import app.resmgr.ResMgrFactoryProvider;
import app.resupdate.ResAutoUpdateUtils;
import app.wallpaper.video.LiveWallpaperHelper;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.download.LogHelper;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ThemeResUtils;
import com.evmerel.theme.download.utils.DownloadDBUtils;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.ixtavo.model.ResItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ResEditionManager {
    /**
     * Theme items whose local edition is older than the stored one, filled by initResEditionInfos
     * and shrunk by removeEditionThemeItem; getEditionThemeItems recreates it if it is null.
     */
    public ArrayList editionThemeItems = new ArrayList<>();

    /**
     * Holds -1 until initResEditionInfos recomputes it from the sizes of the stored entries.
     */
    public int resTotalPkgSize = -1;
    /**
     * Set only by a manual startUpdateAll; while true, each successful onResDownloaded starts the
     * next batch and shows a success toast.
     */
    public boolean updatingAll = false;
    /**
     * In auto mode, initResEditionInfos may skip items, and resumed downloads are built without
     * auto-continue. Failed downloads are then marked in storage, and reports use code "0" instead
     * of "1".
     */
    public boolean autoUpdate = false;
    public int resType;
    /**
     * After init, the number of loaded items already flagged as downloading; after startUpdateAll,
     * the number of items that call visited (at most 5).
     */
    public int updateCount = 0;
    public ResUpdateListener listener;

    public ResEditionManager(int resType, ResUpdateListener resUpdateListener) {
        this.resType = resType;
        this.listener = resUpdateListener;
        try {
            ThemeApp.getInstance().getResources().getString(R.string.update_all);
            ThemeApp.getInstance().getResources().getString(R.string.free_update);
        } catch (Exception e) {
            TextHelper.logException(e, new StringBuilder("exception info:"), "ResEditionManager");
        }
    }

    public ResEditionManager(int resType, boolean autoUpdate, ResUpdateListener resUpdateListener) {
        this(resType, resUpdateListener);
        this.autoUpdate = autoUpdate;
    }

    public static int getResEditionSize(int resType) {
        return getResEditionSize(resType, null);
    }

    /**
     * Type 1 always counts without the message list, so the type-2 filtering below can never apply
     * to it. The count call also rewrites the stored entries.
     */
    public static int getResEditionSize(int resType, List<ThemeItem> msgDataList) {
        if (resType == 1) {
            return getResEditionCount(1, null);
        }
        return getResEditionCount(resType, msgDataList);
    }

    /**
     * Serialises entries back into the same layout getResEditionOriginEntrys parses. For type 5
     * with one entry, this gives {"5":[{"resId":...,"isOfficial":...}]}; for type 17, only the
     * token strings go into a flat array.
     */
    public static String convertToJsonString(int resType, ArrayList<ResItemInfo> resItemInfos) {
        if (17 == resType) {
            JSONArray resItemJson = new JSONArray();
            for (int i = 0; i < resItemInfos.size(); i++) {
                try {
                    // Only the token is kept for type 17, so flags such as isExpose or
                    // download_failed do not survive a save for that type.
                    resItemJson.put(i, resItemInfos.get(i).getBaiduToken());
                } catch (Exception e) {
                    androidx.profileinstaller.c_2.o(e, new StringBuilder("convertToJsonString: error = "),
                            "ResEditionManager");
                }
            }
            String resJsonStr = resItemJson.toString();
            return resJsonStr;
        }
        JSONObject resTypeJson = new JSONObject();
        JSONArray resItemJson = new JSONArray();
        // An entry whose field fails to serialise is logged and left out, while the remaining
        // entries are still written.
        for (ResItemInfo resItemInfo: resItemInfos) {
            try {
                JSONObject resItemObject = new JSONObject();
                resItemObject.put("resId", resItemInfo.getResId());
                resItemObject.put("pkgId", resItemInfo.getPkgId());
                resItemObject.put("name", resItemInfo.getName());
                resItemObject.put("edition", resItemInfo.getEdition());
                resItemObject.put("size", resItemInfo.getSize());
                resItemObject.put("dlurl", resItemInfo.getDlurl());
                resItemObject.put("isexpose", resItemInfo.isExpose());
                resItemObject.put("download_failed", resItemInfo.isDownloadFailed());
                resItemObject.put("isOfficial", resItemInfo.isOfficial());
                resItemJson.put(resItemObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // The array is wrapped under the type number as a string key, which is the key the
            // reader looks up.
            resTypeJson.put(String.valueOf(resType), resItemJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return String.valueOf(resTypeJson);
    }

    /**
     * Marks the stored entries as exposed and counts the ones to show for the type.
     */
    public static int getResEditionCount(int resType, List<ThemeItem> msgDataList) {
        // Every stored entry is flagged as exposed, and the list is saved back, so calling this
        // has a persistent side effect even when only a count is wanted.
        ArrayList<ResItemInfo> editionEntries = getResEditionOriginEntrys(resType);
        int count = 0;
        for (ResItemInfo resItemInfo : editionEntries) {
            resItemInfo.setIsExpose(true);
            // Outside the home region, only non-official entries are counted; at home, the count
            // is replaced below by the full list size.
            if (ThemeUtils.isOverseas() && !resItemInfo.isOfficial()) {
                count++;
            }
        }
        saveEditionInfo(resType, convertToJsonString(resType, editionEntries));
        if (!ThemeUtils.isOverseas()) {
            count = editionEntries.size();
        }
        // With a type-2 message list, only entries whose resId appears in that list are counted. A
        // matched item that LiveWallpaperHelper reports as an edit wallpaper is excluded, and the
        // inner loop stops at the first match for each entry.
        if (resType == 2 && msgDataList != null) {
            count = 0;
            for (ResItemInfo resItemInfo : editionEntries) {
                String resId = resItemInfo.getResId();
                for (ThemeItem themeItem : msgDataList) {
                    if (!TextUtils.equals(themeItem.getResId(), resId)) {
                        continue;
                    }
                    if (!LiveWallpaperHelper.isEditWallpaper(themeItem)) {
                        ThemeLog.i("ResEditionManager", "from Theme update res name:" + themeItem.getName()
                                + ",resId:" + themeItem.getResId());
                        count++;
                    }
                    break;
                }
            }
        } else if (resType == 9) {
            count = 0;
            for (ResItemInfo resItemInfo : editionEntries) {
                if (!resItemInfo.isOfficial()) {
                    count++;
                }
            }
        }
        return count;
    }

    public static ArrayList<ResItemInfo> getResEditionOriginEntrys(int resType) {
        ArrayList<ResItemInfo> resNewEditionEntries = new ArrayList<ResItemInfo>();
        // The MmkvUtils copy wins; the SharedPreferences copy is read only when the MmkvUtils
        // value is empty.
        String jsonStr = MmkvUtils.getStringValue("resUpdateInfo", "resNewEdition_" + resType, "");
        if (TextUtils.isEmpty(jsonStr)) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance());
            jsonStr = preferences.getString("resNewEdition_" + resType, "");
        }

        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONArray resItemJson;
                // For type 17, elements that are not strings are dropped, and each entry carries
                // only its token.
                if (17 == resType) {
                    resItemJson = new JSONArray(jsonStr);
                    for (int i = 0; i < resItemJson.length(); i++) {
                        ResItemInfo resItemInfo = new ResItemInfo();
                        Object object = resItemJson.get(i);
                        if (object instanceof String) {
                            resItemInfo.setBaiduToken(((String) object));
                            resNewEditionEntries.add(resItemInfo);
                        }
                    }
                    return resNewEditionEntries;
                }
                JSONObject resJson = new JSONObject(jsonStr);
                // If the type key is missing or the JSON is malformed, an exception is thrown,
                // caught below, and the entries parsed so far are returned.
                resItemJson = resJson.getJSONArray(String.valueOf(resType));
                for (int i = 0; i < resItemJson.length(); i++) {
                    JSONObject resItemObject = resItemJson.getJSONObject(i);
                    ResItemInfo resItemInfo = new ResItemInfo();
                    // Unknown keys are ignored, and a field absent from the JSON keeps whatever
                    // value a new ResItemInfo starts with.
                    Iterator<String> iterator = resItemObject.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        if ("resId".equals(key)) {
                            resItemInfo.setResId(resItemObject.getString(key));
                        } else if ("pkgId".equals(key)) {
                            resItemInfo.setPkgId(resItemObject.getString(key));
                        } else if ("name".equals(key)) {
                            resItemInfo.setName(resItemObject.getString(key));
                        } else if ("edition".equals(key)) {
                            resItemInfo.setEdition(resItemObject.getInt(key));
                        } else if ("size".equals(key)) {
                            resItemInfo.setSize(resItemObject.getString(key));
                        } else if ("dlurl".equals(key)) {
                            resItemInfo.setDlurl(resItemObject.getString(key));
                        } else if ("isexpose".equals(key)) {
                            resItemInfo.setIsExpose(resItemObject.getBoolean(key));
                        } else if ("download_failed".equals(key)) {
                            resItemInfo.setDownloadFailed(resItemObject.getBoolean(key));
                        } else if ("isOfficial".equals(key)) {
                            resItemInfo.setOfficial(resItemObject.getBoolean(key));
                        }
                    }
                    ThemeLog.d("ResEditionManager", "getResEditionOriginEntrys from mmkv, resType: " + resItemInfo.getName() + ", " + resItemInfo.getResId() + ", " + resItemInfo.getEdition() + ", " + resItemInfo.getDlurl());
                    resNewEditionEntries.add(resItemInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return resNewEditionEntries;
    }

    /**
     * Returns true only when a stored edition exists for resId and is strictly greater than
     * localEdition. For example, stored 3 and local 2 give true, while equal editions give false.
     * For type 1, the map also holds type-105 entries, and for type 17 its keys are tokens.
     */
    public static boolean checkResUpgradeInfo(int resType, String resId, int localEdition) {
        boolean hasUpgrade = false;
        try {
            HashMap<String, Integer> maps = getResEditionMaps(resType);
            if (maps.size() > 0) {
                if (maps.containsKey(resId)) {
                    ThemeLog.d("ResEditionManager", "checkResUpgradeInfo edition: " + maps.get(resId) + ", " + localEdition);
                    if (maps.get(resId) > localEdition) {
                        hasUpgrade = true;
                    }
                }
            }
        } catch (Exception e) {
            // Any lookup or unboxing failure is logged, and the method then reports no upgrade.
            TextHelper.logException(e, new StringBuilder("e: "), "ResEditionManager");
        }
        ThemeLog.d("ResEditionManager", "checkResUpgradeInfo resId: " + resId + ", " + hasUpgrade);
        return hasUpgrade;
    }

    /**
     * Appends the stored renovate entries of the type to its new edition entries.
     * @param resType
     */
    public static void copayRenovateToEdition(int resType) {
        ArrayList<ResItemInfo> resNewEditionEntries = new ArrayList<ResItemInfo>();
        // Only the MmkvUtils store is read for renovate entries, with no SharedPreferences
        // fallback, and the renovate key is left in place afterwards.
        String jsonStr = MmkvUtils.getStringValue("resUpdateInfo", "resRenovateEdition_" + resType, "");
        androidx.profileinstaller.c_2.p("getResRenovateEntrys resType:", resType, ", jsonStr: ", jsonStr,
                "ResEditionManager");
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject resJson = new JSONObject(jsonStr);
                JSONArray resItemJson = resJson.getJSONArray(String.valueOf(resType));
                for (int i = 0; i < resItemJson.length(); i++) {
                    JSONObject resItemObject = resItemJson.getJSONObject(i);
                    ResItemInfo resItemInfo = new ResItemInfo();
                    Iterator<String> iterator = resItemObject.keys();
                    while (iterator.hasNext()) {
                        // Only the six basic fields are read here, so the exposed, failed and
                        // official flags are never taken from renovate entries.
                        String key = iterator.next();
                        if ("resId".equals(key)) {
                            resItemInfo.setResId(resItemObject.getString(key));
                        } else if ("pkgId".equals(key)) {
                            resItemInfo.setPkgId(resItemObject.getString(key));
                        } else if ("name".equals(key)) {
                            resItemInfo.setName(resItemObject.getString(key));
                        } else if ("edition".equals(key)) {
                            resItemInfo.setEdition(resItemObject.getInt(key));
                        } else if ("size".equals(key)) {
                            resItemInfo.setSize(resItemObject.getString(key));
                        } else if ("dlurl".equals(key)) {
                            resItemInfo.setDlurl(resItemObject.getString(key));
                        }
                    }
                    ThemeLog.d("ResEditionManager", "getResRenovateEntrys from mmkv, resType: " + resItemInfo.getName() + ", " + resItemInfo.getResId() + ", " + resItemInfo.getEdition() + ", " + resItemInfo.getDlurl());
                    resNewEditionEntries.add(resItemInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // With nothing to copy, the stored edition list is not rewritten.
        if (resNewEditionEntries.isEmpty()) {
            return;
        }
        ThemeLog.d("ResEditionManager", "copayRenovateToEdition:  size = " + resNewEditionEntries.size() + "resType==" + resType);
        ArrayList<ResItemInfo> resOriginEditionEntries = getResEditionOriginEntrys(resType);
        // Renovate entries are appended as they are, with no check against resIds already in the
        // stored list.
        resOriginEditionEntries.addAll(resNewEditionEntries);
        String resNewEditionStr = convertToJsonString(resType, resOriginEditionEntries);
        saveEditionInfo(resType, resNewEditionStr);
    }

    /**
     * Removes every stored entry of this exact type that matches pkgId and saves only when
     * something was removed; it returns whether any entry matched.
     */
    public static boolean removeOriginResEditonEntry(int resType, String pkgId) {
        boolean result = false;
        ArrayList<ResItemInfo> editionEntries = getResEditionOriginEntrys(resType);
        for (Iterator<ResItemInfo> iterator = editionEntries.iterator(); iterator.hasNext(); ) {
            ResItemInfo resItemInfo = iterator.next();
            // For type 17, the token is compared first, and an entry whose token differs is still
            // checked against its pkgId.
            if (resType == 17 && TextUtils.equals(resItemInfo.getBaiduToken(), pkgId)) {
                iterator.remove();
                result = true;
            } else if (TextUtils.equals(resItemInfo.getPkgId(), pkgId)) {
                iterator.remove();
                result = true;
            }
        }
        if (result) {
            String resNewEditionStr = convertToJsonString(resType, editionEntries);
            saveEditionInfo(resType, resNewEditionStr);
        }
        androidx.profileinstaller.c_2.v(androidx.profileinstaller.c_2.j("removeResEditonEntry resType:", resType,
                ",pkgId:", pkgId, ",result:"), result, "ResEditionManager");
        return result;
    }

    /**
     * Rebuilds the stored list from scratch, so earlier entries are discarded even when no new
     * edition qualifies and an empty list is saved.
     */
    public static ArrayList<ResItemInfo> generateAndSaveEditionInfo(int resType, ArrayList<ResItemInfo> items, HashMap<String, Integer> oldIdVerMap,
                                                                    HashMap<String, Boolean> downloadItemPromotionMap, SparseBooleanArray sparseArray) {
        ArrayList<ResItemInfo> onlineEditionEntries = new ArrayList<ResItemInfo>();
        for (ResItemInfo resItemInfo: items) {
            String resId = resItemInfo.getResId();
            // Items without a resId, or not present in the map of old versions, are ignored.
            if (TextUtils.isEmpty(resId) || !oldIdVerMap.containsKey(resId)) {
                continue;
            }
            int newEdition = resItemInfo.getEdition();
            int oldEdition = oldIdVerMap.get(resId);
            // An item is kept only if its edition is above the old one and above 1. For example,
            // old 1 and new 2 is kept, while old 0 and new 1 is dropped.
            if (newEdition > oldEdition && newEdition > 1) {
                if (downloadItemPromotionMap != null && downloadItemPromotionMap.containsKey(resId)) {
                    // When a promotion flag is known for the resId, it overwrites isOfficial on
                    // the caller's item object itself.
                    resItemInfo.setOfficial(downloadItemPromotionMap.get(resId));
                    ThemeLog.d("ResEditionManager", "generate OnlineEditionEntry resId:" + resId + ",isOfficial:" + String.valueOf(downloadItemPromotionMap.get(resId)));
                }
                onlineEditionEntries.add(resItemInfo);
                ThemeLog.d("ResEditionManager", "generate OnlineEditionEntry resId:" + resId
                        + ",newEdition:" + resItemInfo.getEdition() + ",oldEdition:" + String.valueOf(oldIdVerMap.get(resId)));
            }
        }
        String resNewEditionStr = convertToJsonString(resType, onlineEditionEntries);
        saveEditionInfo(resType, resNewEditionStr);

        ThemeLog.d("ResEditionManager", "generateEditionEntrys resType:" + resType + ",size:" + onlineEditionEntries.size() + ",hasNewEdition:");
        return onlineEditionEntries;
    }

    public boolean showUpdateAllView(int resType) {
        return showUpdateAllView(resType, null);
    }

    /**
     * Hidden for types outside isResUpgrade and for type 17; otherwise shown when the count is
     * positive, and the count also persists the exposed flags.
     */
    public boolean showUpdateAllView(int resType, List<ThemeItem> msgDataList) {
        if (!isResUpgrade(resType)) {
            return false;
        }
        if (resType == 17) {
            return false;
        }
        int size = getResEditionSize(resType, msgDataList);
        return size > 0;
    }

    public static ArrayList<ResItemInfo> getResEditionEntrys(int resType) {
        ArrayList<ResItemInfo> editionInfos = null;
        // Type 1 results also include the stored type-105 entries, appended after the type-1 ones.
        if (resType == 1) {
            editionInfos = getResEditionOriginEntrys(resType);
            ArrayList<ResItemInfo> scBeautyEdition = getResEditionOriginEntrys(105);
            editionInfos.addAll(scBeautyEdition);
        } else {
            editionInfos = getResEditionOriginEntrys(resType);
        }
        return editionInfos;
    }

    /**
     * Maps each resId (each token for type 17) to its stored edition; when a key repeats, the
     * later entry overwrites the earlier one.
     */
    public static HashMap<String, Integer> getResEditionMaps(int resType) {
        HashMap<String, Integer> maps = new HashMap<String, Integer>();
        ArrayList<ResItemInfo> localTypeEntrys = getResEditionEntrys(resType);
        for (ResItemInfo resItemInfo : localTypeEntrys) {
            if (resType == 17) {
                maps.put(resItemInfo.getBaiduToken(), resItemInfo.getEdition());
            } else {
                maps.put(resItemInfo.getResId(), resItemInfo.getEdition());
            }
        }
        return maps;
    }

    /**
     * Only the twelve listed types take part in edition upgrades.
     */
    public static boolean isResUpgrade(int resType) {
        if (resType == 1 || resType == 16
                || resType == 4 || resType == 18
                || resType == 5 || resType == 7
                || resType == 2 || resType == 12
                || resType == 17 || resType == 14
                || resType == 9 || resType == 20) {
            return true;
        }
        return false;
    }

    /**
     * For type 1, both type 1 and type 105 are cleaned, and the result is true if either list
     * changed.
     */
    public static boolean removeResEditonEntry(int resType, String pkgId) {
        boolean result = false;
        if (resType == 1) {
            boolean lockResult = removeOriginResEditonEntry(1, pkgId);
            boolean scBeautyResult = removeOriginResEditonEntry(105, pkgId);
            result = lockResult || scBeautyResult;
        } else {
            result = removeOriginResEditonEntry(resType, pkgId);
        }
        return result;
    }

    /**
     * Unlike removal, only the first entry matching pkgId is marked. There is no token comparison
     * here, so type-17 entries are only matched by their pkgId.
     */
    public static boolean setOriginResDownloadFailed(int resType, String pkgId) {
        boolean result = false;
        ArrayList<ResItemInfo> editionEntries = getResEditionOriginEntrys(resType);
        Iterator iterator = editionEntries.iterator();
        while (iterator.hasNext()) {
            ResItemInfo resItemInfo = (ResItemInfo) iterator.next();
            if (TextUtils.equals(resItemInfo.getPkgId(), pkgId)) {
                resItemInfo.setDownloadFailed(true);
                result = true;
                break;
            }
        }
        if (result) {
            String resNewEditionStr = convertToJsonString(resType, editionEntries);
            saveEditionInfo(resType, resNewEditionStr);
        }
        androidx.profileinstaller.c_2.v(androidx.profileinstaller.c_2.j("setResDownloadFailed resType:", resType,
                ",pkgId:", pkgId, ",result:"), result, "ResEditionManager");
        return result;
    }

    /**
     * For type 1, both type 1 and type 105 are marked, and true is returned if either list
     * matched.
     */
    public static boolean setResDownloadFailed(int resType, String pkgId) {
        boolean result = false;
        if (resType == 1) {
            boolean lockResult = setOriginResDownloadFailed(1, pkgId);
            boolean scBeautyResult = setOriginResDownloadFailed(105, pkgId);
            result = lockResult || scBeautyResult;
        } else {
            result = setOriginResDownloadFailed(resType, pkgId);
        }
        return result;
    }

    public ArrayList<ThemeItem> getEditionThemeItems() {
        if (editionThemeItems == null) {
            editionThemeItems = new ArrayList<>();
        }
        return editionThemeItems;
    }

    /**
     * Removes every item with this package id and returns the name of the last one removed, or an
     * empty string if none matched. onResDownloaded treats a non-empty name as success.
     */
    public final String removeEditionThemeItem(String pkgId) {
        String result = "";
        for (Iterator<ThemeItem> iterator = getEditionThemeItems().iterator();
             iterator.hasNext();) {
            ThemeItem themeItem = iterator.next();
            if (TextUtils.equals(themeItem.getPackageId(), pkgId)) {
                result = themeItem.getName();
                iterator.remove();
            }
        }
        androidx.profileinstaller.c_2.r("remove ResEditionThemeItem pkgId:", pkgId, ",result:", result,
                "ResEditionManager");
        return result;
    }

    /**
     * Returns the first loaded item with the package id, or null.
     */
    public ThemeItem getResEditionThemeItem(String pkgId) {
        ThemeItem resultItem = null;
        for (ThemeItem themeItem : getEditionThemeItems()) {
            if (TextUtils.equals(themeItem.getPackageId(), pkgId)) {
                resultItem = themeItem;
                break;
            }
        }
        return resultItem;
    }

    /**
     * Resets the counter and the item list before reloading, so repeated calls do not accumulate
     * items.
     */
    public void initResEditionInfos(int resType) {
        updateCount = 0;
        getEditionThemeItems().clear();
        this.resType = resType;
        ArrayList<ResItemInfo> editionEntries = getResEditionEntrys(resType);

        for (ResItemInfo resItemInfo : editionEntries) {
            // Entries without a download URL or package id cannot be downloaded, so they never
            // become items.
            if (TextUtils.isEmpty(resItemInfo.getDlurl()) || TextUtils.isEmpty(resItemInfo.getPkgId())) {
                continue;
            }
            ThemeItem themeItem = ResDbUtils.queryThemeItemByResId(ThemeApp.getInstance(), resType, resItemInfo.getResId());
            // A type-1 entry missing from the local database is looked up instead in the
            // relation_info.rif file of the type-105 folder named after the entry. Any failure at
            // this step leaves the item null, so the entry is skipped.
            if (resType == 1 && themeItem == null) {
                String lockScreenInfoPath = ThemeConstants.DATA_NOVOLAND_PATH
                        + 105
                        + File.separator + resItemInfo.getName() + File.separator + "relation_info.rif";
                File lockScreenInfoFile = new File(lockScreenInfoPath);
                if (lockScreenInfoFile.exists()) {
                    String jsonStr = ThemeFileUtils.readFile(new File(lockScreenInfoFile.getAbsolutePath()));
                    if (!TextUtils.isEmpty(jsonStr)) {
                        ResItem item = GsonUtil.json2Bean(jsonStr, ResItem.class);
                        themeItem = null;
                        if (item != null) {
                            themeItem = ThemeResUtils.resItemToThemeItem(item);
                        }
                    } else {
                        themeItem = null;
                    }
                } else {
                    themeItem = null;
                }
            }

            // Only resources whose local edition is strictly older than the stored edition are
            // queued.
            if (themeItem != null && themeItem.getEdition() < resItemInfo.getEdition()) {
                ThemeLog.i("ResEditionManager", "initResEditionInfos: name = " + themeItem.getName() + " price = " + themeItem.getPrice());
                // In auto mode, an item is skipped when all three hold: it failed before or cannot
                // auto-update, it has a positive price, and no account is logged in.
                if (autoUpdate && (resItemInfo.downloadFailed || !ResAutoUpdateUtils.canAutoUpdateRes(themeItem))
                        && NumberUtils.isFloatBiggerThanZero(themeItem.getPrice()) && !BusinessAbilityHelper.isLogin()) {
                    androidx.profileinstaller.c_2.v(new StringBuilder("Res ").append(themeItem.getPackageId())
                            .append(" can not autoupdate,downloadfailed="), resItemInfo.downloadFailed, "ResEditionManager");
                    continue;
                }
                // The stored download URL replaces the item's own URL, so the update fetches the
                // new edition.
                themeItem.setDownloadUrl(resItemInfo.getDlurl());
                getEditionThemeItems().add(themeItem);
                if (themeItem.getFlagDownloading()) {
                    updateCount++;
                }
            }
        }

        // The size total covers every stored entry, including skipped ones, and a size that fails
        // to parse counts as 0.
        ArrayList<ResItemInfo> entries = getResEditionEntrys(this.resType);
        resTotalPkgSize = -1;
        for (ResItemInfo resItemInfo : entries) {
            int size;
            try {
                size = NumberUtils.parseInt(resItemInfo.getSize());
            } catch (Exception e) {
                e.printStackTrace();
                size = 0;
            }
            resTotalPkgSize = resTotalPkgSize + size;
        }

        androidx.compose.material.ripple.n_2.x(TextHelper.builderOf("initResEditionInfos resType:", resType, ",resEdtionSize:")
                .append(getEditionThemeItems().size()).append(",mCurUpdateCount:"), updateCount, "ResEditionManager");
    }

    public void startUpdateAll(boolean isUpdateAll, boolean isBooking) {
        LogHelper.logVerboseBooleanConcat("startUpdateAll-manual=", isUpdateAll, "ResEditionManager");
        if (isUpdateAll) {
            DataGatherUtils.reportResUpgrade(ThemeApp.getInstance(), resType, 958);
            updatingAll = true;
        }
        int count = 0;
        // Each call handles at most five items from the head of the list. Finished items are
        // removed, so each chained call reaches the next ones.
        final int MAX_UPDATE_COUNT = 5;
        Iterator<ThemeItem> iter = getEditionThemeItems().iterator();

        ArrayList<String> resIds = new ArrayList<>();
        while (iter.hasNext() && count < MAX_UPDATE_COUNT) {
            ThemeItem item = iter.next();
            DownloadController downloadController = com.evmerel.theme.LogHelper.getResDownloadManager(item, ResMgrFactoryProvider.getInstance());
            int downloadState = DownloadDBUtils.getCurDownloadingState(item.getCategory(), item.getPackageId());
            ThemeLog.d("ResEditionManager", "downloadState=" + downloadState);
            // Every visited item is tagged with download type "10" before its state is checked.
            CoreDataPackageUtils.setDownLoadType(CoreDataPackageUtils.getDownLoadTypeKey(item.getResId()), "10");

            if (isUpdateAll) { // manual update
                // State 0 is resumed at once, unless booking was requested; in that case it is
                // only flagged as booked, both on the item and in the download database.
                if (downloadState == 0) {// can resume download
                    if (!isBooking) {
                        item.setBookingDownload(false); // start update. so remove booking
                        downloadController.resumeDownload(ThemeApp.getInstance(), item,
                                new DownloadVOBuilder().setAutoContinue(!autoUpdate).build());
                        if (listener != null) {
                            listener.onResumeUpdateRes(item);
                        }
                    } else {
                        item.setBookingDownload(true);
                        DownloadDBUtils.refreshBookingState(ThemeApp.getInstance(), item.getCategory(), item.getPackageId(), true);
                    }
                } else if (downloadState == 1) { // downloading
                    if (listener != null) {
                        listener.onDownloadingRes(item);
                    }
                } else { // start downloading
                    if (listener != null) {
                        listener.onStartUpdateRes(item);
                    }
                }
            } else {
                // In chained or automatic calls, paused and running downloads are left alone, and
                // only new starts are reported. A resId is only recorded when a listener is
                // present.
                if (downloadState != 0 && downloadState != 1) { // start downloading
                    if (listener != null) {
                        listener.onStartUpdateRes(item);
                        resIds.add(item.getResId());
                    }
                }
            }
            count++;
        }
        if (resIds.size() > 0) {
            // The report code is "0" for auto mode and "1" for manual mode.
            VivoDataReporter.getInstance().reportResUpdate(autoUpdate ? "0" : "1", resIds);
        }
        updateCount = count;
    }

    /**
     * Synchronized because download callbacks can re-enter startUpdateAll and mutate the shared
     * item list. It returns true only when a successful download removed a loaded item.
     */
    public synchronized boolean onResDownloaded(String pkgId, boolean downloadRet) {
        boolean result = false;
        if (downloadRet) {
            // The stored entry is removed first, so a later init or count no longer offers this
            // resource even if it was not loaded as an item.
            removeResEditonEntry(resType, pkgId);
            String resName = removeEditionThemeItem(pkgId); // remove from the edition theme items.
            result = !TextUtils.isEmpty(resName);
            if (result) {
                if (updatingAll) {
                    // The next batch runs with isUpdateAll false, so there is no repeated report
                    // or booking. Only items that are neither paused nor running are handed to the
                    // listener.
                    startUpdateAll(false, false); // continue upgrade others.
                    ToastUtils.showToast(ThemeApp.getInstance(), ThemeApp.getInstance().getResources().getString(R.string.item_update_success, resName));
                }
                ResDelOrApplyReceiverManager.notifyResUpgrade(ThemeApp.getInstance(), resType, pkgId);
            }
        } else {
            // Failures are only recorded in auto mode; the failed flag then feeds the skip rule in
            // initResEditionInfos on the next load.
            if (autoUpdate) {
                setResDownloadFailed(resType, pkgId);
                removeEditionThemeItem(pkgId);
            }
        }
        return result;
    }

    /**
     * Writes SharedPreferences synchronously with commit, then the MmkvUtils store, keeping both
     * copies in step for the reader's fallback.
     */
    public static void saveEditionInfo(int resType, String resNewEditionStr) {
        PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance()).edit()
                .putString("resNewEdition_" + resType, resNewEditionStr).commit();
        MmkvUtils.putStringValue("resUpdateInfo", "resNewEdition_" + resType, resNewEditionStr);
    }

    public int getResEdtionTotalPkgSize() {
        return resTotalPkgSize;
    }

    public boolean getIsUpdateAll() {
        return updatingAll;
    }

    /**
     * Clears the loaded items and drops the listener, so later calls make no callbacks and
     * auto-mode batches record no resIds.
     */
    public void release() {
        if (editionThemeItems != null) {
            editionThemeItems.clear();
        }
        listener = null;
    }
}
