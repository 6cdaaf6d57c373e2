/*
 * Tracks resources whose online edition is newer than the installed one, keeping one JSON list per
 * resource type in default shared preferences and a per-instance list of theme items to update.
 * Static methods load, filter, flag and rewrite those stored lists, and type 1 also covers the
 * list stored under 105. An instance calls initResEditionInfos to turn stored entries into theme
 * items and drop stale ones, then startUpdateAll to begin or resume downloads in batches of up to
 * five. As each download ends, onResDownloaded clears its entry and, in update-all mode, continues
 * with the next batch. release empties the list and drops the listener.
 */
package com.evmerel.theme.utils;

import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.SparseBooleanArray;

import app.resupdate.ResAutoUpdateUtils;
import account2.VivoAccountManager;
import app.theme.data.IxtaVoConfig;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ThemeResUtils;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.ixtavo.model.ResItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResUpgradeChecker {
    /**
     * Theme items built by initResEditionInfos whose installed edition is older than the stored
     * one; each item's download URL is replaced with the entry's URL.
     */
    public ArrayList<ThemeItem> editionThemeItems = new ArrayList<>();
    public EditionListener listener = null;
    /**
     * -1 until set by a constructor or initResEditionInfos; every stored-list call made by the
     * instance uses it.
     */
    public int resType = -1;
    /**
     * -1 until initResEditionInfos sums the entry sizes.
     */
    public int totalPkgSize = -1;
    /**
     * Set only by a manual startUpdateAll; once true, each successful download in onResDownloaded
     * starts another batch and shows a toast.
     */
    public boolean isUpdateAll = false;
    /**
     * Count of listed items already downloading after init, then the number of items processed by
     * the last startUpdateAll, at most five.
     */
    public int updateCount = 0;
    /**
     * Changes three things: items can be skipped in init, resumed downloads get the inverse flag,
     * and failed downloads are recorded.
     */
    public boolean autoUpdate = false;

    /**
     * One stored record of a resource with a newer edition, mirrored key for key in the JSON
     * written by toEditionJson; a field keeps its default when its key is missing.
     */
    public static class EditionEntry {
        public String resId = "";
        public String pkgId = "";
        public String name = "";
        public int edition = 0;
        public String size = "";
        public String dlurl = "";
        public boolean expose = false;
        public boolean downloadFailed = false;

        public String getDlurl() {
            return this.dlurl;
        }

        public int getEdition() {
            return this.edition;
        }

        public String getName() {
            return this.name;
        }

        public String getPkgId() {
            return this.pkgId;
        }

        public String getResId() {
            return this.resId;
        }

        public String getSize() {
            return this.size;
        }

        public boolean isDownloadFailed() {
            return this.downloadFailed;
        }

        public boolean isExpose() {
            return this.expose;
        }

        public void setDlurl(String str) {
            this.dlurl = str;
        }

        public void setDownloadFailed(boolean z) {
            this.downloadFailed = z;
        }

        public void setEdition(int i) {
            this.edition = i;
        }

        public void setIsExpose(boolean z1) {
            this.expose = z1;
        }

        public void setName(String str) {
            this.name = str;
        }

        public void setPkgId(String str) {
            this.pkgId = str;
        }

        public void setResId(String str) {
            this.resId = str;
        }

        public void setSize(String str) {
            this.size = str;
        }
    }

    /**
     * Callbacks from startUpdateAll, chosen by each item's current download state; every call is
     * skipped when no listener is set.
     */
    public interface EditionListener {
        void onDownloadingRes(ThemeItem item);

        void onResumeUpdateRes(ThemeItem item);

        void onStartUpdateRes(ThemeItem item);
    }

    /**
     * Builds {"<type>": [ ... ]}, the shape loadEditionEntries reads back; an entry that fails to
     * serialize is logged and left out, and the rest are kept.
     */
    public static String toEditionJson(int i, ArrayList<EditionEntry> arrayList) {
        JSONArray jSONArray = new JSONArray();
        Iterator<EditionEntry> it = arrayList.iterator();
        while (it.hasNext()) {
            EditionEntry next = it.next();
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("resId", next.getResId());
                jSONObject.put("pkgId", next.getPkgId());
                jSONObject.put("name", next.getName());
                jSONObject.put("edition", next.getEdition());
                jSONObject.put("size", next.getSize());
                jSONObject.put("dlurl", next.getDlurl());
                jSONObject.put("isexpose", next.isExpose());
                jSONObject.put("download_failed", next.isDownloadFailed());
                jSONArray.put(jSONObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        JSONObject jSONObject2 = new JSONObject();
        try {
            jSONObject2.put(String.valueOf(i), jSONArray);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return jSONObject2.toString();
    }

    /**
     * Sets the exposed flag on every stored entry of the type, rewrites the list and returns how
     * many there are; an empty list is still saved.
     */
    public static int markExposedAndSave(int i) {
        ArrayList<EditionEntry> loadEditionEntries = loadEditionEntries(i);
        Iterator<EditionEntry> it = loadEditionEntries.iterator();
        while (it.hasNext()) {
            it.next().setIsExpose(true);
        }
        saveEditionInfo(i, toEditionJson(i, loadEditionEntries));
        return loadEditionEntries.size();
    }

    /**
     * Removes every entry whose package id matches, not just the first, and writes back only when
     * something was removed.
     */
    public static boolean removeEntryByPkgId(int i, String str) {
        ArrayList<EditionEntry> loadEditionEntries = loadEditionEntries(i);
        boolean z = false;
        Iterator<EditionEntry> it = loadEditionEntries.iterator();
        while (it.hasNext()) {
            if (TextUtils.equals(it.next().getPkgId(), str)) {
                it.remove();
                z = true;
            }
        }
        if (z) {
            saveEditionInfo(i, toEditionJson(i, loadEditionEntries));
        }
        ThemeLog.info("ResEditionManager", "removeResEditonEntry resType:" + i + ",pkgId:" + str + ",result:" + z);
        return z;
    }

    /**
     * Replaces the stored list with the entries whose resId is in the map and whose edition is
     * above both the mapped edition and 1, and returns their count. Example: with map {a:2}, entry
     * a at edition 3 is kept, a at edition 2 is dropped, and b is dropped because it is not in the
     * map.
     */
    public static int generateAndSaveEditionInfo(int i, ArrayList<EditionEntry> arrayList, HashMap<String, Integer> hashMap, SparseBooleanArray sparseBooleanArray) {
        ArrayList<EditionEntry> arrayList2 = new ArrayList<>();
        for (EditionEntry editionEntry : arrayList) {
            String resId = editionEntry.getResId();
            if (!TextUtils.isEmpty(resId) && hashMap.containsKey(resId)) {
                int edition = editionEntry.getEdition();
                if (edition > hashMap.get(resId).intValue() && edition > 1) {
                    arrayList2.add(editionEntry);
                    ThemeLog.debug("ResEditionManager", "generate OnlineEditionEntry resId:" + resId + ",newEdition:" + editionEntry.getEdition() + ",oldEdition:" + String.valueOf(hashMap.get(resId)));
                }
            }
        }
        // Saving happens even when no entry qualifies, which clears any earlier list for the type.
        saveEditionInfo(i, toEditionJson(i, arrayList2));
        ThemeLog.debug("ResEditionManager", "generateEditionEntrys resType:" + i + ",size:" + arrayList2.size() + ",hasNewEdition:");
        return arrayList2.size();
    }

    /**
     * Type 1 gets its own entries followed by those stored under 105; other types get only their
     * own.
     */
    public static ArrayList<EditionEntry> getResEditionEntrys(int i) {
        ArrayList<EditionEntry> loadEditionEntries = loadEditionEntries(i);
        if (i == 1) {
            loadEditionEntries.addAll(loadEditionEntries(105));
        }
        return loadEditionEntries;
    }

    /**
     * Maps resId to edition; a resId listed twice keeps the edition of the later entry.
     */
    public static HashMap<String, Integer> getResEditionMaps(int i) {
        ArrayList<EditionEntry> resEditionEntrys = getResEditionEntrys(i);
        HashMap<String, Integer> hashMap = new HashMap<>();
        Iterator<EditionEntry> it = resEditionEntrys.iterator();
        while (it.hasNext()) {
            EditionEntry next = it.next();
            hashMap.put(next.getResId(), Integer.valueOf(next.getEdition()));
        }
        return hashMap;
    }

    /**
     * Not a plain read: it marks every counted entry exposed and saves, so calling it changes
     * stored state.
     */
    public static int getResEditionSize(int i) {
        if (i == 1) {
            return markExposedAndSave(1) + markExposedAndSave(105);
        }
        return markExposedAndSave(i);
    }

    /**
     * True only for the seven listed types.
     */
    public static boolean isResUpgrade(int i) {
        return i == 1 || i == 4 || i == 5 || i == 7 || i == 2 || i == 12 || i == 14;
    }

    /**
     * Reads the preference resNewEdition_<type>; an empty or missing value gives an empty list. A
     * parse error stops reading but keeps the entries parsed before it.
     */
    public static ArrayList<EditionEntry> loadEditionEntries(int i) {
        ArrayList<EditionEntry> arrayList = new ArrayList<>();
        String string = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance()).getString("resNewEdition_" + i, "");
        if (!TextUtils.isEmpty(string)) {
            try {
                JSONArray jSONArray = new JSONObject(string).getJSONArray(String.valueOf(i));
                for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                    JSONObject jSONObject = jSONArray.getJSONObject(i2);
                    EditionEntry editionEntry = new EditionEntry();
                    // Keys are matched by name, so their order doesn't matter and unknown keys are
                    // ignored.
                    Iterator<String> keys = jSONObject.keys();
                    while (keys.hasNext()) {
                        String next = keys.next();
                        if ("resId".equals(next)) {
                            editionEntry.setResId(jSONObject.getString(next));
                        } else if ("pkgId".equals(next)) {
                            editionEntry.setPkgId(jSONObject.getString(next));
                        } else if ("name".equals(next)) {
                            editionEntry.setName(jSONObject.getString(next));
                        } else if ("edition".equals(next)) {
                            editionEntry.setEdition(jSONObject.getInt(next));
                        } else if ("size".equals(next)) {
                            editionEntry.setSize(jSONObject.getString(next));
                        } else if ("dlurl".equals(next)) {
                            editionEntry.setDlurl(jSONObject.getString(next));
                        } else if ("isexpose".equals(next)) {
                            editionEntry.setIsExpose(jSONObject.getBoolean(next));
                        } else if ("download_failed".equals(next)) {
                            editionEntry.setDownloadFailed(jSONObject.getBoolean(next));
                        }
                    }
                    arrayList.add(editionEntry);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return arrayList;
    }

    /**
     * For type 1, both the 1 and 105 lists are always tried, and the result is true if either
     * removed an entry.
     */
    public static boolean removeResEditonEntry(int i, String str) {
        if (i != 1) {
            return removeEntryByPkgId(i, str);
        }
        boolean removeEntryByPkgId = removeEntryByPkgId(1, str);
        boolean removeEntryByPkgId2 = removeEntryByPkgId(105, str) | removeEntryByPkgId;
        return (removeEntryByPkgId2 || removeEntryByPkgId) ? true : removeEntryByPkgId2;
    }

    /**
     * commit writes synchronously and replaces the whole stored list for the type.
     */
    public static void saveEditionInfo(int i, String str) {
        PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance()).edit().putString("resNewEdition_" + i, str).commit();
    }

    /**
     * Unlike removal, only the first entry with the package id is flagged.
     */
    public static boolean setOriginResDownloadFailed(int i, String str) {
        ArrayList<EditionEntry> loadEditionEntries = loadEditionEntries(i);
        boolean z = false;
        Iterator<EditionEntry> it = loadEditionEntries.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            EditionEntry next = it.next();
            if (TextUtils.equals(next.getPkgId(), str)) {
                next.setDownloadFailed(true);
                z = true;
                break;
            }
        }
        if (z) {
            saveEditionInfo(i, toEditionJson(i, loadEditionEntries));
        }
        ThemeLog.info("ResEditionManager", "setResDownloadFailed resType:" + i + ",pkgId:" + str + ",result:" + z);
        return z;
    }

    /**
     * For type 1, both lists are updated because | evaluates both calls; the result is true if
     * either flagged an entry.
     */
    public static boolean setResDownloadFailed(int i, String str) {
        if (i == 1) {
            boolean originResDownloadFailed = setOriginResDownloadFailed(1, str);
            return setOriginResDownloadFailed(105, str) | originResDownloadFailed | originResDownloadFailed;
        }
        return setOriginResDownloadFailed(i, str);
    }

    /**
     * Resets the count and item list, then lists entries that have both a URL and a package id and
     * whose installed item is older, and removes stale entries from storage. Entries missing a URL
     * or package id are neither listed nor removed.
     */
    public void initResEditionInfos(int resType) {
        this.updateCount = 0;
        getEditionThemeItems().clear();
        this.resType = resType;
        for (EditionEntry editionEntry : getResEditionEntrys(resType)) {
            if (!TextUtils.isEmpty(editionEntry.getDlurl()) && !TextUtils.isEmpty(editionEntry.getPkgId())) {
                ThemeItem themeItem = ResDbUtils.queryThemeItemByResId(ThemeApp.getInstance(), resType, editionEntry.getResId());
                if (resType == 1 && themeItem == null) {
                    // Fall back to the relation info file of the resource
                    String name = editionEntry.getName();
                    StringBuilder sb = new StringBuilder();
                    sb.append(IxtaVoConfig.DATA_NOVOLAND_PATH);
                    sb.append(105);
                    String separator = File.separator;
                    sb.append(separator).append(name).append(separator).append("relation_info");
                    String path = sb.append(".rif").toString();
                    File file = new File(path);
                    if (file.exists()) {
                        String content = ThemeFileUtils.readFile(new File(file.getAbsolutePath()));
                        if (!TextUtils.isEmpty(content)) {
                            ResItem resItem = GsonUtil.json2Bean(content, ResItem.class);
                            if (resItem != null) {
                                themeItem = ThemeResUtils.resItemToThemeItem(resItem);
                            } else {
                                themeItem = null;
                            }
                        } else {
                            themeItem = null;
                        }
                    } else {
                        themeItem = null;
                    }
                }
                // An item with an equal or newer edition, or no item at all, falls through to the
                // removal below.
                if (themeItem != null && themeItem.getEdition() < editionEntry.getEdition()) {
                    ThemeLog.info("ResEditionManager", "initResEditionInfos: name = " + themeItem.getName() + " price = " + themeItem.getPrice());
                    // With autoUpdate on, a paid item is left out, but its entry is kept, when no
                    // account is logged in and either its last download failed or it can't be
                    // auto-updated.
                    if (this.autoUpdate && (editionEntry.downloadFailed || !ResAutoUpdateUtils.canAutoUpdateRes(themeItem)) && app.price.MathUtils.isFloatBiggerThanZero(themeItem.getPrice())
                            && !VivoAccountManager.getInstance().isLogin()) {
                        ThemeLog.info("ResEditionManager", "Res " + themeItem.getPackageId() + " can not autoupdate,downloadfailed=" + editionEntry.downloadFailed);
                        continue;
                    }
                    themeItem.setDownloadUrl(editionEntry.getDlurl());
                    getEditionThemeItems().add(themeItem);
                    // updateCount counts the items whose downloading flag is already set.
                    if (themeItem.getFlagDownloading()) {
                        this.updateCount++;
                    }
                    continue;
                }
                // Reached when no item was found or the installed edition is not older, so the
                // stored entry is stale.
                removeResEditonEntry(resType, editionEntry.getPkgId());
            }
        }
        // Re-read after the removals, so the sum covers only entries still stored, including ones
        // skipped above. Sizes that fail to parse count as 0, so sizes "100" and "x" give -1 + 100
        // + 0 = 99.
        ArrayList<EditionEntry> resEditionEntrys = getResEditionEntrys(this.resType);
        this.totalPkgSize = -1;
        for (EditionEntry editionEntry : resEditionEntrys) {
            int total = this.totalPkgSize;
            String size = editionEntry.getSize();
            int parseInt;
            try {
                parseInt = Integer.parseInt(size);
            } catch (Exception e) {
                e.printStackTrace();
                parseInt = 0;
            }
            this.totalPkgSize = total + parseInt;
        }
        ThemeLog.info("ResEditionManager", "initResEditionInfos resType:" + resType + ",resEdtionSize:" + getEditionThemeItems().size() + ",mCurUpdateCount:" + this.updateCount);
    }

    /**
     * After this, listener callbacks stop and getEditionThemeItems returns an empty list.
     */
    public void release() {
        ArrayList<ThemeItem> arrayList = this.editionThemeItems;
        if (arrayList != null) {
            arrayList.clear();
        }
        this.listener = null;
    }

    /**
     * z marks a manual call, and z1 books downloads instead of resuming them. Items are handled in
     * list order, at most five per call.
     */
    public void startUpdateAll(boolean z, boolean z1) {
        ExposeLogUtils.logVerboseWithBoolean("startUpdateAll-manual=", z, "ResEditionManager");
        if (z) {
            DataGatherUtils.reportResUpgrade(ThemeApp.getInstance(), this.resType, 958);
            this.isUpdateAll = true;
        }
        Iterator<ThemeItem> it = getEditionThemeItems().iterator();
        ArrayList<String> arrayList = new ArrayList<>();
        int i = 0;
        // The loop stops after five items, so with eight listed items the last three wait for a
        // later call.
        while (it.hasNext() && i < 5) {
            ThemeItem next = it.next();
            int curDownloadingState = ResDownloadUtils.getCurDownloadingState(next.getCategory(), next.getPackageId());
            ThemeLog.debug("ResEditionManager", "downloadState=" + curDownloadingState);
            DownloadStatusUtils.setDownLoadType(next.getResId(), "10");
            // In a manual call, state 0 is booked or resumed, state 1 is reported as downloading,
            // and any other state is reported as a new start.
            if (z) {
                if (curDownloadingState == 0) {
                    if (z1) {
                        next.setBookingDownload(true);
                        ResDownloadUtils.refreshBookingState(ThemeApp.getInstance(), next.getCategory(), next.getPackageId(), true);
                    } else {
                        next.setBookingDownload(false);
                        ResDownloadUtils.resumeDownload(ThemeApp.getInstance(), next, !this.autoUpdate);
                        EditionListener editionListener = this.listener;
                        if (editionListener != null) {
                            editionListener.onResumeUpdateRes(next);
                        }
                    }
                } else if (curDownloadingState == 1) {
                    EditionListener editionListener2 = this.listener;
                    if (editionListener2 != null) {
                        editionListener2.onDownloadingRes(next);
                    }
                } else {
                    EditionListener editionListener3 = this.listener;
                    if (editionListener3 != null) {
                        editionListener3.onStartUpdateRes(next);
                    }
                }
            } else if (curDownloadingState != 0 && curDownloadingState != 1) {
                EditionListener editionListener4 = this.listener;
                if (editionListener4 != null) {
                    editionListener4.onStartUpdateRes(next);
                    arrayList.add(next.getResId());
                }
            }
            i++;
        }
        if (arrayList.size() > 0) {
            // "0" is sent when autoUpdate is on and "1" otherwise, and only when at least one id
            // was collected.
            VivoDataReporter.getInstance().reportResUpdate(this.autoUpdate ? "0" : "1", arrayList);
        }
        // Counts the items processed, not the downloads started.
        this.updateCount = i;
    }

    /**
     * Sets the type and listener; a failure while reading the two strings is logged and does not
     * stop construction.
     */
    public ResUpgradeChecker(int resType, EditionListener listener) {
        this.resType = resType;
        this.listener = listener;
        try {
            ThemeApp.getInstance().getResources().getString(R.string.update_all);
            ThemeApp.getInstance().getResources().getString(R.string.free_update);
        } catch (Exception e) {
            ThemeLog.error("ResEditionManager", "exception info:" + e.getMessage());
        }
    }

    public ResUpgradeChecker(int resType, boolean autoUpdate, EditionListener listener) {
        this(resType, listener);
        this.autoUpdate = autoUpdate;
    }

    /**
     * Removes every item with the package id and returns the name of the last one removed, or an
     * empty string when none matched.
     */
    public final String removeEditionThemeItem(String pkgId) {
        Iterator<ThemeItem> it = getEditionThemeItems().iterator();
        String name = "";
        while (it.hasNext()) {
            ThemeItem themeItem = it.next();
            if (TextUtils.equals(themeItem.getPackageId(), pkgId)) {
                it.remove();
                name = themeItem.getName();
            }
        }
        ThemeLog.debug("ResEditionManager", "remove ResEditionThemeItem pkgId:" + pkgId + ",result:" + name);
        return name;
    }

    /**
     * Recreates the list if it was set to null, so callers never receive null.
     */
    public ArrayList<ThemeItem> getEditionThemeItems() {
        if (this.editionThemeItems == null) {
            this.editionThemeItems = new ArrayList<>();
        }
        return this.editionThemeItems;
    }

    public boolean getIsUpdateAll() {
        return this.isUpdateAll;
    }

    public ThemeItem getResEditionThemeItem(String pkgId) {
        for (ThemeItem themeItem : getEditionThemeItems()) {
            if (TextUtils.equals(themeItem.getPackageId(), pkgId)) {
                return themeItem;
            }
        }
        return null;
    }

    public int getResEdtionTotalPkgSize() {
        return this.totalPkgSize;
    }

    /**
     * Synchronized so that concurrent download results can't interleave list changes. On success,
     * the stored entry and the item are removed, and true is returned only if the item was in the
     * list. On failure, nothing changes unless autoUpdate is on, and false is always returned.
     */
    public synchronized boolean onResDownloaded(String pkgId, boolean downloaded) {
        boolean z = false;
        if (downloaded) {
            removeResEditonEntry(this.resType, pkgId);
            String removeEditionThemeItem = removeEditionThemeItem(pkgId);
            boolean z1 = !TextUtils.isEmpty(removeEditionThemeItem);
            if (z1) {
                if (this.isUpdateAll) {
                    // Handles the next items in non-manual mode; the downloaded item is already
                    // gone from the list.
                    startUpdateAll(false, false);
                    ToastUtils.showToast(ThemeApp.getInstance(), ThemeApp.getInstance().getResources().getString(R.string.item_update_success, removeEditionThemeItem));
                }
                ResDelOrApplyReceiverManager.notifyResUpgrade(ThemeApp.getInstance(), this.resType, pkgId);
            }
            return z1;
        }
        if (!this.autoUpdate) {
            return false;
        }
        // Flagging the entry lets the next initResEditionInfos skip a paid item as described
        // there.
        setResDownloadFailed(this.resType, pkgId);
        removeEditionThemeItem(pkgId);
        return false;
    }

    /**
     * Only supported types can show the view; counting the entries also marks them exposed.
     */
    public boolean showUpdateAllView(int i) {
        if (!isResUpgrade(i)) {
            return false;
        }
        return getResEditionSize(i) > 0;
    }
}
