/*
 * Loads the locally installed items of one or more resource types on a background thread, merges
 * them with online or grouped recommended items, and hands the lists to a callback on the main
 * thread. For each type, doInBackground reads local items through getLocalResItems, then marks
 * each online item against that local list and the ids currently in use via adjustItemIfNeeded.
 * The static helpers getLocalResItems, getLocalBehaviorWallpapers and getLocalWallpaper can also
 * be called without running the task. They flag items that have newer editions, sort them, and
 * drop non-downloaded items when the online switch is off. The callback is cleared after delivery
 * or cancellation, so a task delivers at most once.
 */
package com.evmerel.theme.task;

import app.format.TextHelper;

import android.os.AsyncTask;
import android.text.TextUtils;

import app.clock.ClockStateHolder;
import app.clock.ClockStyleLoader;
import app.wallpaper.video.LiveWallpaperHelper;

import com.evmerel.individualize.service.BehaviorWallpaperService;
import com.evmerel.individualize.service.LiveWallpaperService;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.LocalItzLoader;
import com.evmerel.theme.base.LocalScanManager;
import com.evmerel.theme.common.ResGroupItem;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ResEditionManager;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.vivo.nightpearl.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

import wallpaper2.WallpaperHelper;

import app.service.RouteNavigator;

public class LoadLocalDataTask extends AsyncTask<String, String, ArrayList<ArrayList<ThemeItem>>> {
    private static String TAG = "LoadLocalDataTask";
    /**
     * Holds one entry when built by the single-type constructors and several when built from
     * grouped recommendations; its size decides which merge branch doInBackground runs.
     */
    private ArrayList<Integer> mResTypeList = new ArrayList<>();

    /**
     * At most one of these two lists is set by any constructor. mOnlineSize records its size at
     * construction time.
     */
    private ArrayList<ThemeItem> mOnlineList = null;
    private ArrayList<ResGroupItem> mRecommendList = null;

    private int mRefreshType;
    /**
     * A list type of 1 turns on handleLocalList, the online-switch filtering and the clock
     * resource preload for type 7.
     */
    private int mListType = 1;

    private int mOnlineSize = 0;
    private boolean mShowRecommend = false;
    /**
     * Cleared on cancellation, after delivery and by resetCallback, so onPostExecute can find it
     * null.
     */
    private Callbacks mCallbacks = null;
    private int pageLever = 2;
    private boolean mIsFromSetting;

    /**
     * Clock style ids read from preferences at the start of each run and passed to every
     * adjustItemIfNeeded call.
     */
    private String largeScreenId;
    private String smallScreenId;

    public boolean distinguishWallpaper = false;

    private boolean mIsLoadLive = true;

    public interface Callbacks {
        void updateLocalData(ArrayList<ArrayList<ThemeItem>> result);
    }

    public interface PreViewCallbacks extends Callbacks {
        void updateLocalData(ArrayList<ArrayList<ThemeItem>> result, int refreshType);
    }

    /**
     * The only constructor that sets mIsFromSetting; the others leave it false, which is what
     * handleLocalList then receives.
     */
    public LoadLocalDataTask(boolean isFromSetting, int resType, int listType, ArrayList<ThemeItem> onlineList, Callbacks callbacks) {
        mIsFromSetting = isFromSetting;
        mResTypeList.add(resType);
        mListType = listType;
        mOnlineList = onlineList;
        mCallbacks = callbacks;
        if (mOnlineList != null) {
            mOnlineSize = mOnlineList.size();
        }
    }

    public LoadLocalDataTask(int resType, int listType, ArrayList<ThemeItem> onlineList, Callbacks callbacks) {
        mResTypeList.add(resType);
        mListType = listType;
        mOnlineList = onlineList;
        mCallbacks = callbacks;
        if (mOnlineList != null) {
            mOnlineSize = mOnlineList.size();
        }
    }

    /**
     * Multi-type constructor: each resource type in resTypeList takes its online items from the
     * first non-banner group in onlineList whose category matches it.
     */
    public LoadLocalDataTask(ArrayList<Integer> resTypeList, int listType, ArrayList<ResGroupItem> onlineList, Callbacks callbacks) {
        mResTypeList.addAll(resTypeList);
        mListType = listType;
        mRecommendList = onlineList;
        mCallbacks = callbacks;
        if (mRecommendList != null) {
            mOnlineSize = mRecommendList.size();
        }
    }

    public LoadLocalDataTask(int resType, int listType, ArrayList<ThemeItem> onlineList, Callbacks callbacks, int pageLever, boolean distinguish_wallpaper) {
        mResTypeList.add(resType);
        mListType = listType;
        mOnlineList = onlineList;
        mCallbacks = callbacks;
        if (mOnlineList != null) {
            mOnlineSize = mOnlineList.size();
        }
        this.pageLever = pageLever;
        this.distinguishWallpaper = distinguish_wallpaper;
    }
    @Override
    public ArrayList<ArrayList<ThemeItem>> doInBackground(String... params) {
        long startTime = System.currentTimeMillis();
        // A task cancelled before starting returns null and drops its listener, so nothing is
        // delivered.
        if (isCancelled()) {
            mCallbacks = null;
            return null;
        }
        largeScreenId = String.valueOf(PrefsUtils.getClockStyle(0));
        smallScreenId = String.valueOf(PrefsUtils.getClockStyle(4096));

        // For each type the local list is added first and the merged list second. Types [4, 5]
        // give [local4, merged4, local5, merged5]. If a merge throws, only that type's local list
        // is added, which shifts the positions of later pairs.
        ArrayList<ArrayList<ThemeItem>> result = new ArrayList<>();
        for (int i = 0; i < mResTypeList.size(); i++) {
            int resType = mResTypeList.get(i);
            // Scanning and the clock resource preload run before this type's local items are read.
            LocalScanManager.getInstance().scanLocalResIfNeed(resType);
            loadNightpearlLayoutIfNecessary(mListType, resType);

            ArrayList<ThemeItem> localList = getLocalResItems(mIsFromSetting, resType, mListType);
            ArrayList<ThemeItem> onlineAndLocalList = new ArrayList<>();
            result.add(localList);
            ThemeLog.d(TAG, "itemsList:"+result.toString());
            try {
                String useId = ThemeUtils.getCurrentUseId(resType);
                // Single-type branch: every online item is adjusted against the local list and
                // kept in its original order.
                if (mResTypeList.size() == 1 && mOnlineSize > 0) {
                    for (int j = 0; j < mOnlineSize; j++) {
                        // Checked on every pass. If the online list's size changed after
                        // construction, the whole run returns null instead of indexing past the
                        // end.
                        if (mOnlineList == null || mOnlineList.size() != mOnlineSize) {
                            return null;
                        }
                        ResListUtils.adjustItemIfNeeded(localList, mOnlineList.get(j), useId, largeScreenId, smallScreenId);
                        onlineAndLocalList.add(mOnlineList.get(j));
                    }
                }


                // Multi-type branch: groups are scanned in order, banner groups of a matching
                // category are skipped, and all items of the first other matching group are
                // copied. The break ignores any later matching groups.
                if (mResTypeList.size() > 1 && mOnlineSize > 0) {
                    for (int j = 0; j < mOnlineSize; j++) {
                        if (mRecommendList == null || mRecommendList.size() != mOnlineSize) {
                            return null;
                        }
                        //break if cancelled
                        if(isCancelled()){
                            return null;
                        }
                        ResGroupItem resGroupItem = mRecommendList.get(j);
                        if (resGroupItem != null && resGroupItem.getCategory() == resType) {
                            if(resGroupItem.getViewType() == ResGroupItem.TOPIC_BANNER_1 || resGroupItem.getViewType() == ResGroupItem.TOPIC_BANNER_2){
                                continue;
                            }
                            for (ThemeItem recommendItem : resGroupItem) {
                                ResListUtils.adjustItemIfNeeded(localList, recommendItem, useId, largeScreenId, smallScreenId);
                                onlineAndLocalList.add(recommendItem);
                            }
                            break;
                        }
                    }
                }
                // The merged list is empty when there are no online items, so the pair shape still
                // holds.
                result.add(onlineAndLocalList);
            } catch (Exception e) {
                // A failing merge is logged, and the loop moves on to the next type.
                TextHelper.logException(e, new StringBuilder("doInBackground exception :: "), TAG);
            }
        }
        long endTime = System.currentTimeMillis();
        ThemeLog.d(TAG, "doInBackground takes " + (endTime - startTime) + " ms.");
        return result;
    }

    @Override
    public void onPostExecute(ArrayList<ArrayList<ThemeItem>> result) {
        // A cancelled task clears its result and delivers nothing.
        if (isCancelled()) {
            if (result != null) {
                result.clear();
            }
            mCallbacks = null;
            return;
        }
        if (mCallbacks != null) {
            // PreViewCallbacks also receive the value from setRefreshType, which is 0 if it was
            // never called.
            if (mCallbacks instanceof PreViewCallbacks) {
                ((PreViewCallbacks) mCallbacks).updateLocalData(result, mRefreshType);
            } else {
                mCallbacks.updateLocalData(result);
            }
        } else {
            // With no listener attached, the lists are cleared rather than left in memory.
            if (result != null) {
                result.clear();
            }
        }
        mCallbacks = null;
    }

    /**
     * Same as the three-argument form with isFromSetting false.
     */
    public static ArrayList<ThemeItem> getLocalResItems(int resType, int mListType) {
        return getLocalResItems(false, resType, mListType);
    }

    public static ArrayList<ThemeItem> getLocalResItems(boolean isFromSetting, int resType, int mListType) {
        // Type 9 returns getLocalWallpaper's list directly and skips edition marking, sorting and
        // list-type filtering.
        if (resType == 9) {
            return getLocalWallpaper();
        }
        // Maps an id to the latest known edition for this type. Type 17 looks items up by a token
        // instead of the resource id.
        HashMap<String, Integer> resEdition = ResEditionManager.getResEditionMaps(resType);
        LocalItzLoader loader = LocalItzLoader.getInstances();
        ArrayList<ThemeItem> localItems = null;
        // Type 2 refreshes wallpaper state and then asks the live wallpaper service. If that
        // service is absent, localItems stays null.
        if (resType == 2) {
            WallpaperHelper.refreshInUseInfo();
            WallpaperHelper.refreshCurrentWallpaperInfo();
            LiveWallpaperService liveWallpaperService = RouteNavigator.getService(LiveWallpaperService.class);
            if (null != liveWallpaperService) {
                localItems = liveWallpaperService.getLocalLiveWallpaper();
            } else {
                ThemeLog.d(TAG, "getLocalResItems liveWallpaperService is null");
            }
        }  else if (resType == 13) { //behavior wallpaper
            localItems = getLocalBehaviorWallpapers(null);
        } else {
            if (resType == 14) {
                WallpaperHelper.refreshCurrentWallpaperInfo();
            }
            localItems = loader.getLocalResItems(ThemeApp.getInstance(), resType, mListType);
        }

        // Edition marking and sorting run only when both the local list and the edition map are
        // non-empty; otherwise the list stays in loader order. Example: if the map holds edition 5
        // for an id, an item at edition 3 gets hasUpdate, while an item at edition 5 has the map
        // entry removed using its package id.
        if (localItems != null && localItems.size() > 0 && resEdition != null && resEdition.size() > 0) {
            for(ThemeItem localItem : localItems){
                String packageId = localItem.getResId();
                // Type 17 only checks whether the token is present in the map. It compares no
                // editions and removes no entries.
                if(resType == 17){
                    if(resEdition.containsKey(localItem.getBaiduSkinToken())){
                        localItem.setHasUpdate(true);
                    }
                    continue;
                }
                if(resEdition.containsKey(packageId)){
                    if(resEdition.get(packageId) > localItem.getEdition()) {
                        localItem.setHasUpdate(true);
                        ThemeLog.d(TAG, "getLocalResItems hasUpdate resType:" + resType + ",resId:" + localItem.getResId());
                    }
                    else{
                        ThemeLog.d(TAG, "getLocalResItems local res already updated.");
                        ResEditionManager.removeResEditonEntry(resType, localItem.getPackageId());
                    }
                }
            }
            try {
                // Type 17 uses its own comparator, and every other type is sorted by reverse
                // install time. A failed sort is logged and leaves the list as it was.
                Collections.sort(localItems, (resType == 17) ? ThemeUtils.LOCAL_BAIDU_ITEM_COMPARATOR : ThemeUtils.APP_INSTALLREVERSETIME_COMPARATOR);
            } catch (Exception e) {
                TextHelper.logErrorMessage(e, new StringBuilder("error on :"), TAG);
            }
        }
        if(mListType == 1) {
            ThemeUtils.handleLocalList(localItems,resType,isFromSetting);
            // With the online switch off, items that are neither built-in nor downloaded are
            // removed. For type 12, items are also kept when their res id is empty or starts with
            // the custom flag.
            if(!SharedPrefUtils.getOnlineSwitchState() && localItems != null) {
                Iterator<ThemeItem> sysItemIterator = localItems.iterator();
                if(resType == 12) {
                    while (sysItemIterator.hasNext()) {
                        ThemeItem themeItem = sysItemIterator.next();
                        if(!themeItem.getIsInnerRes() && !TextUtils.isEmpty(themeItem.getResId()) && !themeItem.getResId().startsWith(ThemeConstants.SYRIBEX_CUSTOME_FLAG) && !themeItem.getFlagDownload()){
                            sysItemIterator.remove();
                        }
                    }
                }else {
                    while (sysItemIterator.hasNext()) {
                        ThemeItem themeItem = sysItemIterator.next();
                        if(!themeItem.getIsInnerRes() && !themeItem.getFlagDownload()){
                            sysItemIterator.remove();
                        }
                    }
                }
            }
        }

        return localItems;
    }

    /**
     * Synchronized on the class, so concurrent callers run one at a time. The list starts empty,
     * so a missing service yields an empty list rather than null.
     */
    public synchronized static ArrayList<ThemeItem> getLocalBehaviorWallpapers(String exceptPackageName) {

        ArrayList<ThemeItem> localItems = new ArrayList<>();
        BehaviorWallpaperService behaviorWallpaperService = RouteNavigator.getService(BehaviorWallpaperService.class);
        if (null != behaviorWallpaperService) {
            localItems = behaviorWallpaperService.getLocalBehaviorWallpapers(exceptPackageName, true);
        }
        ThemeLog.d(TAG, "getLocalBehaviorWallpapers: SIZE=" + localItems.size());

        // Only for an excluded package name containing this marker, the local scan records for
        // type 13 are updated with the items just fetched and an empty online map.
        if (exceptPackageName != null && (exceptPackageName.contains("com.vivo.moodcube"))) {
            HashMap<String, ThemeItem> onlineItems = new HashMap<>();
            ThemeLog.d(TAG, "update behavior db from modecube: ");
            LocalScanManager.getInstance().update(ThemeApp.getInstance(), localItems, 13, onlineItems);
        }
        ArrayList<Integer> supportedBehaviorTypes = ResListUtils.getCurrentBehaviorTypes();

        if (localItems.size() > 0 && supportedBehaviorTypes != null && supportedBehaviorTypes.size() > 0) {
            // Overseas devices sort the whole list without filtering by supported behavior type
            // and without marking the item in use.
            if (DeviceTypeUtils.isOverseas()) {
                Collections.sort(localItems, LiveWallpaperHelper.stateHolder);
                return localItems;
            }

            JSONObject currentS = behaviorWallpaperService.getCurrentBehaviorStateBean();//Current state holder
            //init current
            ThemeItem curr = null;

            // A probe item is built from the "common" object of the current state, holding its
            // behavior type, inner id and category 13. Each kept item's usage flag is set by
            // comparing it with this probe through equals.
            if (null != currentS && currentS.has("common")) {
                curr = new ThemeItem();
                JSONObject innerJo = currentS.optJSONObject("common");
                if (null != innerJo) {
                    curr.setBehaviortype(innerJo.optInt("behaviorType"));
                    curr.setInnerId(innerJo.optInt("innerId"));
                }
                curr.setCategory(13);
            }


            // Keeps only the items whose behavior type is currently supported, and returns them
            // sorted.
            ArrayList<ThemeItem> shortList = new ArrayList<>();
            for (ThemeItem themeItem : localItems) {
                if (themeItem != null && supportedBehaviorTypes.contains(themeItem.getBehaviortype())) {
                    //find curr one
                    if (null != curr) {
                        themeItem.setUsage(themeItem.equals(curr));
                    }
                    ThemeLog.w(TAG, "supported behavior wallpaper types--" + "name:" + themeItem.getName());
                    shortList.add(themeItem);
                }

            }
            Collections.sort(shortList, LiveWallpaperHelper.stateHolder);
            return shortList;
        }


        // Returned unfiltered and unsorted when the list is empty or no supported types are
        // reported.
        return localItems;

    }


    /**
     * Loads clock theme resources for type 7 with list type 1, and only while the resource tree's
     * root has no children.
     */
    private static void loadNightpearlLayoutIfNecessary(int listType, int resType) {
        if (resType == 7 && listType == 1) {
            ClockStyleLoader state = ClockStateHolder.state;
            if (state.resourceTree.root.children.isEmpty()) {
                state.loadThemeResources(new ArrayList<>());
            }
        }
    }

    /**
     * Built-in items are added first, then downloaded ones, then local items with updates. If a
     * step throws, the items gathered so far are returned unsorted.
     */
    public static ArrayList<ThemeItem> getLocalWallpaper() {
        WallpaperHelper.refreshCurrentWallpaperInfo();
        ArrayList<ThemeItem> wallPaperItems = new ArrayList<>();
        try {
            wallPaperItems.addAll(WallpaperHelper.loadInnerWallpaperItems());
            WallpaperHelper.addDownloadedPapers(ThemeApp.getInstance(), wallPaperItems);
            WallpaperHelper.addLocalItemsWithUpdate(ThemeApp.getInstance(), wallPaperItems);
        } catch (Exception e) {
            TextHelper.logException(e, new StringBuilder("getLocalWallpaper :: "), TAG);
        }
        return wallPaperItems;
    }

    /**
     * Unlike getLocalWallpaper, this adds downloaded and updated items first, appends built-in
     * items, and sorts the combined list.
     */
    public static ArrayList<ThemeItem> getLocalWallpaperForExchange() {
        WallpaperHelper.refreshCurrentWallpaperInfo();
        ArrayList<ThemeItem> wallPaperItems = new ArrayList<>();
        try {
            ThemeLog.i(TAG, " livepaper.size=" + wallPaperItems.size());
            WallpaperHelper.addDownloadedPapers(ThemeApp.getInstance(), wallPaperItems);
            WallpaperHelper.addLocalItemsWithUpdate(ThemeApp.getInstance(), wallPaperItems);

            ArrayList<ThemeItem> innerpaper = WallpaperHelper.loadInnerWallpaperItems();
            ThemeLog.i(TAG, " innerpaper.size=" + innerpaper.size());
            wallPaperItems.addAll(innerpaper);

            Collections.sort(wallPaperItems, LiveWallpaperHelper.stateHolder);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return wallPaperItems;
    }


    public void setRecommendShowed(boolean showRecommend) {
        mShowRecommend = showRecommend;
    }

    /**
     * Detaches the listener without cancelling; the finished result is then cleared in
     * onPostExecute.
     */
    public void resetCallback() {
        mCallbacks = null;
    }

    /**
     * Read only in onPostExecute, so it takes effect if set any time before the task finishes.
     */
    public void setRefreshType(int refreshType) {
        mRefreshType = refreshType;
    }
}
