/*
 * Keeps a process-wide cache of locally installed resource items, one list per category, and uses
 * it to bring the local state of display lists up to date. Loading fills the cache, either on a
 * posted runnable or directly under the instance lock, and always replaces a category's list
 * wholesale. The sync methods walk component lists, look up the cached local list for each item's
 * category (loading it on demand), and let ResListUtils adjust the item against it. Cache reads
 * and writes are guarded by synchronizing on the single instance.
 */
package com.evmerel.theme.base;

import android.text.TextUtils;
import android.util.SparseArray;

import router.ServiceLocator;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.ListComponentVo;
import com.evmerel.theme.common.RankingListComponentVo;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.service.RingAbilityService;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.vivo.nightpearl.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LocalResManager {
    private static final boolean DEBUG = true;
    private static final String TAG = "LocalResManager";

    /**
     * Category to local items. A category that has been loaded always maps to a non-null list,
     * possibly empty, so a null lookup means it was never loaded.
     */
    private final SparseArray<ArrayList<ThemeItem>> mAllLocalList = new SparseArray<>();

    /**
     * The nested holder class is initialized only on first access, so the single instance is
     * created lazily and thread-safely by class loading.
     */
    private static class Holder {
        private static final LocalResManager INSTANCE = new LocalResManager();
    }

    private LocalResManager() {

    }

    public static LocalResManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Reloads only the category of the given item.
     */
    private void loadLocalDataSync(ThemeItem themeItem) {
        loadLocalDataSync(themeItem.getCategory());
    }

    /**
     * Zero is the scan-everything value in loadLocalDataSync.
     */
    public void loadLocalData() {
        loadLocalData(0);
    }

    public void loadLocalData(int resType) {
        // The reload runs when ThreadManager executes the runnable, so the cache may still hold
        // old lists right after this returns.
        ThreadManager.getInstance().postRunnable(new Runnable() {
            @Override
            public void run() {
                loadLocalDataSync(resType);
            }
        });
    }

    private void loadLocalDataSync(int type) {
        synchronized (this) {
            if (DEBUG) {
                ThemeLog.d(TAG, "loadLocalDataSync,type=" + type);
            }
            // A positive type scans just that category; zero or a negative value scans every type
            // in ALL_RES_TYPES. For example, 6 gives {6} and -1 gives the full set.
            int[] mscan = type != 0 && type >= 0 ? new int[]{type} : ThemeConstants.ALL_RES_TYPES;
            for (int itemType : mscan) {
                mAllLocalList.remove(itemType);
                ArrayList<ThemeItem> itemResList = LoadLocalDataTask.getLocalResItems(itemType, 2);
                // A null result is stored as an empty list so lookups can tell a loaded but empty
                // category from an unloaded one.
                mAllLocalList.put(itemType, itemResList != null ? itemResList : new ArrayList<ThemeItem>());
                // After category 6 is reloaded, the ring ability service is told to refresh its
                // ringtone status; without the service the refresh is only logged as skipped.
                if (itemType == 6) {
                    RingAbilityService ringAbilityService = ServiceLocator.getService(RingAbilityService.class);
                    if (ringAbilityService != null) {
                        ringAbilityService.updateRingToneStatus(ThemeApp.getInstance());
                    } else {
                        ThemeLog.e(TAG, "ringAbilityService is null");
                    }
                }
            }
        }
    }

    /**
     * Reloads on the calling thread, so the cache is current when this returns.
     */
    public void forceFreshLocalListDataCache(int type) {
        loadLocalDataSync(type);
    }

    /**
     * Keeps only the category 13 items that equal some entry of the given list and drops the rest.
     * For example, a cache of [a, b, c] and a list of [b] leaves [b]. Empty or null input leaves
     * the cache unchanged.
     */
    public void removeDeletebehaviorpaper(ArrayList<ThemeItem> behavoiorList) {
        synchronized (this) {
            if (behavoiorList == null || behavoiorList.size() == 0) {
                return;
            }
            ArrayList<ThemeItem> localList = mAllLocalList.get(13);
            // Items are collected first and removed afterwards, because removing from localList
            // inside the for-each loop would throw ConcurrentModificationException.
            ArrayList<ThemeItem> removeList = new ArrayList<ThemeItem>();
            for (ThemeItem item : localList) {
                boolean keep = false;
                for (ThemeItem retn : behavoiorList) {
                    if (item.equals(retn)) {
                        keep = true;
                        break;
                    }
                }
                if (!keep) {
                    removeList.add(item);
                }
            }
            if (removeList.size() > 0) {
                localList.removeAll(removeList);
            }
        }
    }

    public void syncLocalListWithChanged(ResChangedEventMessage message) {
        ThemeItem item = message.getItem();
        if (item == null) {
            return;
        }
        int type = item.getCategory();
        List<ThemeItem> localList = mAllLocalList.get(type);
        // Categories that were never loaded have no cached list, so the change message is ignored
        // for them.
        if (localList != null) {
            synchronized (this) {
                ResChangedEventMessage.syncListWithChanged(message, localList, true, null);
            }
        }
    }

    /**
     * A null list is only logged; nothing is changed.
     */
    public void syncListLocalState(ArrayList<ComponentVo> arrayList, boolean isInterspersed) {
        if (arrayList != null) {
            syncListLocalState(arrayList, isInterspersed, 0, arrayList.size());
        } else {
            ThemeLog.e(TAG, "syncListLocalState compList is empty.");
        }
    }

    private void syncListLocalState(ArrayList<ComponentVo> compList, boolean isInterspersed,
                                   int start, int end) {
        ThemeLog.d(TAG, "syncListLocalState start");
        long startTime = System.currentTimeMillis();
        // Both clock style ids are read once per pass and handed to every adjustThemeItem call.
        String clockId = String.valueOf(PrefsUtils.getClockStyle(0));
        String secondClockId = String.valueOf(PrefsUtils.getClockStyle(4096));
        // Caches the current-use id per category for this pass, so ThemeUtils.getCurrentUseId runs
        // at most once per category.
        SparseArray<String> maps = new SparseArray<String>();
        // Clamps the range to the list. For example, start -3 and end 50 on a list of 10 becomes 0
        // to 10.
        start = Math.max(0, start);
        end = Math.min(compList.size(), end);
        for (int i = start; i < end; i++) {
            ComponentVo listItem = compList.get(i);
            if (listItem instanceof ThemeItem) {
                adjustThemeItem(maps, (ThemeItem)listItem, clockId, secondClockId);
            } else if (listItem instanceof RankingListComponentVo) {
                List<ThemeItem> resList = ((RankingListComponentVo)listItem).getResList();
                if (resList == null) {
                    continue;
                }
                for (ThemeItem item : resList) {
                    adjustThemeItem(maps, item, clockId, secondClockId);
                }
            }
        }

        ThemeLog.d(TAG, "syncListLocalState takes " + (System.currentTimeMillis() - startTime) + " ms.");
    }

    public void syncLayoutLocalState(ArrayList<ComponentVo> compList, boolean isInterspersed) {
        long startTime = System.currentTimeMillis();
        // Finds the first ListComponentVo whose display number is not positive. For example, with
        // a list component of display number 3 at index 0 and one of 0 at index 2, topNum becomes
        // 2 and the list is synced as 0 to 2 and then 2 to the end. If no such component exists,
        // or it is at index 0, topNum is not positive and the whole list is synced in one pass.
        int topNum = -1;
        if (isInterspersed) {
            for (int i = 0; i < compList.size(); i++) {
                ComponentVo listItem = compList.get(i);
                if (listItem instanceof ListComponentVo) {
                    if (((ListComponentVo)listItem).getDisplayNum() > 0) {
                        continue;
                    }
                    topNum = i;
                    break;
                }
            }
        }
        if (topNum > 0) {
            syncListLocalState(compList, false, 0, topNum);
            syncListLocalState(compList, true, topNum, compList.size());
        } else {
            syncListLocalState(compList, isInterspersed);
        }
        ThemeLog.d(TAG, "syncLayoutLocalState takes " + (System.currentTimeMillis() - startTime) + " ms.");
    }

    private void adjustThemeItem(SparseArray<String> currIdsMap,
                                 ThemeItem item, String clockId, String secondClockId) {
        int type = item.getCategory();
        ArrayList<ThemeItem> localList;
        synchronized (this) {
            localList = mAllLocalList.get(type);
        }

        // Loads the category on demand when it is missing from the cache but LocalScanManager
        // reports that it has been scanned.
        if (localList == null && LocalScanManager.hasScan(type)) {
            loadLocalDataSync(type);
        }
        localList = mAllLocalList.get(type);
        String currId = currIdsMap.get(type);
        if (currId == null) {
            currId = ThemeUtils.getCurrentUseId(type);
            if (currId == null) {
                // A missing id is stored as an empty string, so later items of the same category
                // hit the cache instead of asking again.
                currId = "";
            }
            currIdsMap.put(type, currId);
        }
        synchronized (this) {
            ResListUtils.adjustItemIfNeeded(localList, item, currId, clockId, secondClockId);
        }
    }

    private void filterDownloadedItem(ArrayList<ComponentVo> compList, int start, int end) {
        if (compList == null) {
            return;
        }
        // An explicit iterator is used so that items can be removed during the walk. iCompId
        // counts every element returned, including removed ones, so start and end refer to
        // positions in the list as it was, and both ends are included.
        Iterator<ComponentVo> localListCompVos = compList.iterator();
        int iCompId = -1;
        while (localListCompVos.hasNext()) {
            ComponentVo model = localListCompVos.next();
            iCompId++;
            if (iCompId < start) {
                continue;
            } else if (iCompId > end) {
                break;
            }
            if (model instanceof ThemeItem) {
                ThemeItem themeItem = (ThemeItem) model;
                // Category 13 items are always kept; others only when not downloaded (or on trial) and not built in
                if (themeItem.getCategory() == 13 ||
                        ((!themeItem.getFlagDownload() && (!themeItem.getFlagDownloading() || themeItem.getCategory() == 13))
                        || TextUtils.equals("try", themeItem.getRight())) && !themeItem.getIsInnerRes()) {
                    continue;
                }
                localListCompVos.remove();
            }
        }
    }

    public void filterDownloadedItemInterspersedList(ArrayList<ComponentVo> compList) {
        if (compList == null || compList.isEmpty()) {
            return;
        }
        Iterator<ComponentVo> localListCompVos = compList.iterator();
        while (localListCompVos.hasNext()) {
            ComponentVo model = localListCompVos.next();
            if (model instanceof ThemeItem) {
                ThemeItem themeItem = (ThemeItem) model;
                // An item stays only when it is not downloaded, is either not downloading or is in
                // category 13, and is not built in. For example, an item that is downloading in
                // category 5 is removed. Components that are not ThemeItem are always kept.
                if (!themeItem.getFlagDownload() && (!themeItem.getFlagDownloading() || themeItem.getCategory() == 13)) {
                    if (!themeItem.getIsInnerRes()) {
                        continue;
                    }
                }
                localListCompVos.remove();
            }
        }
    }
}
