/*
 * Process-wide singleton that tracks in-list ads per resource type: the ad lists loaded, how many
 * ads each list position has shown, where that position's next ad goes, and how many spare ads to
 * keep loaded. Slots come from a JSON config in shared preferences ("sspAdInterval") that gives
 * each page a first slot and an interval, with defaults of 8 and 9. Callers move slots with
 * setAdShowInListPos, removeAdItem and clearAdShowInListPos. setAdShowPos and startAdDataLoad post
 * an AdDataLoadTask to a worker thread when fewer unshown ads remain than the cache size.
 */
package com.evmerel.theme.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.rich.cpd.bean.CpcAppDetailBean;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ListAdDataHelper {
    /**
     * Double-checked locking in getInstance relies on volatile, so other threads never see a
     * partly built instance.
     */
    public static volatile ListAdDataHelper instance;
    /**
     * resType to the ArrayList of AdInfoVO loaded so far.
     */
    public HashMap adDataMap;
    /**
     * resType to a map from list position to the list index where that position's next ad goes.
     */
    public HashMap adShowInListPosMap;
    /**
     * Static but only set when the singleton is built; before that, getStartAdPos and
     * getIntervalAdPos return their defaults.
     */
    public static String adIntervalConfig;
    /**
     * The only resource types that can show list ads; the config lookups look up 99 as page 102.
     */
    public static final int[] adPages = {99, 1};
    /**
     * resType to the number of unshown ads to keep loaded; startAdDataLoad uses 2 when absent.
     */
    public HashMap adCacheSizeMap;
    /**
     * resType to the page to request next; startAdDataLoad uses 1 when absent or refreshing.
     */
    public HashMap loadedPageMap;
    /**
     * resType to a map from list position to a shown count, which startAdDataLoad subtracts from
     * the list size to get unshown ads.
     */
    public HashMap showAdPosMap;

    public ListAdDataHelper() {
        adDataMap = null;
        adCacheSizeMap = null;
        loadedPageMap = null;
        showAdPosMap = null;
        adShowInListPosMap = null;
        adDataMap = new HashMap(2);
        showAdPosMap = new HashMap(2);
        adShowInListPosMap = new HashMap(2);
        loadedPageMap = new HashMap(2);
        // The config must be loaded before the loop below, because getIntervalAdPos reads it.
        adIntervalConfig = SharedPrefUtils.getStringSPValue("sspAdInterval", "");
        adCacheSizeMap = new HashMap(2);
        int cacheSize = SharedPrefUtils.getIntSPValue("cacheSspAdNum", 2);
        // A cache size is recorded only for pages with a positive interval; with no config, both
        // pages get it, since the default interval is 9.
        for (int j = 0; j < 2; j++) {
            if (getIntervalAdPos(adPages[j]) > 0) {
                adCacheSizeMap.put(adPages[j], cacheSize);
            }
        }
    }

    public static ListAdDataHelper getInstance() {
        if (instance == null) {
            synchronized (ListAdDataHelper.class) {
                if (instance == null) {
                    instance = new ListAdDataHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Returns false for a list whose listType is not 5, on devices that are not phone or flip,
     * when banner ads are not needed, or when the first slot is negative; otherwise it returns
     * true only for a resType in adPages. A null resListInfo passes the first check.
     */
    public boolean isSupportListAd(int resType, ResListUtils.ResListInfo resListInfo) {
        if ((resListInfo != null && resListInfo.listType != 5)
                || !CommonUtils2.getInstance().isPhoneOrFlip()
                || !ResListLoader.hasNeedLoadBannerAd()
                || getStartAdPos(resType) < 0) {
            return false;
        }
        for (int j = 0; j < 2; j++) {
            if (adPages[j] == resType) {
                return true;
            }
        }
        return false;
    }

    /**
     * Records showPos for the position and, unless refreshing, tries to load more ads;
     * startAdDataLoad calls back here with isRefresh true, so the two never recurse.
     */
    public void setAdShowPos(int resType, int showPos, int pos, boolean isRefresh, ResListUtils.ResListInfo resListInfo) {
        HashMap posMap = (HashMap) showAdPosMap.get(resType);
        if (posMap == null) {
            posMap = new HashMap();
        }
        posMap.put(pos, showPos);
        showAdPosMap.put(resType, posMap);
        if (!isRefresh) {
            startAdDataLoad(resType, false, pos, resListInfo);
        }
    }

    /**
     * 获取当前需要展示的广告的提示位置
     */
    public int getShowAdPos(int resType, int pos) {
        HashMap posMap = (HashMap) showAdPosMap.get(resType);
        if (posMap != null) {
            Integer needShowPos = (Integer) posMap.get(pos);
            if (needShowPos != null) {
                return needShowPos;
            }
        }
        // An unknown type or position counts as 0 shown.
        return 0;
    }

    /**
     * 获取当前全量的广告数据列表
     *
     * @param resType      类型
     * @return 广告数据列表
     */
    public ArrayList<CpcAppDetailBean.AdInfoVO> getCurrentAllAdData(int resType, ResListUtils.ResListInfo resListInfo) {
        // Returns null both when ads are unsupported for this type and when nothing has been
        // loaded yet.
        if (!isSupportListAd(resType, resListInfo)) {
            return null;
        }
        return (ArrayList<CpcAppDetailBean.AdInfoVO>) adDataMap.get(resType);
    }

    /**
     * Appends one empty AdInfoVO for the type and creates the list when absent.
     */
    public void putNullCurrentAllAdData(int adListType, int aread) {
        ArrayList<CpcAppDetailBean.AdInfoVO> currentAllAdDataList = (ArrayList<CpcAppDetailBean.AdInfoVO>) adDataMap.get(adListType);
        if (currentAllAdDataList == null) {
            currentAllAdDataList = new ArrayList<>();
        }
        currentAllAdDataList.add(new CpcAppDetailBean.AdInfoVO());
        adDataMap.put(adListType, currentAllAdDataList);
    }

    /**
     * 获取当前须展示的广告位置
     *
     * @param resType 类型
     * @param pos     要展示的位置
     * @return 当前须展示的广告位置
     */
    public int getNeedAdShowInListPos(int resType, int pos) {
        // Starts from the configured first slot and uses the stored slot instead when one exists.
        int needShowInListPos = getStartAdPos(resType);
        HashMap posMap = (HashMap) adShowInListPosMap.get(resType);
        if (posMap != null) {
            Integer needShowPos = (Integer) posMap.get(pos);
            if (needShowPos != null) {
                needShowInListPos = needShowPos;
            }
        }
        return needShowInListPos;
    }

    /**
     * Returns firstNo minus 1 for the matching page, looking up resType 99 as page 102; it returns
     * 8 when the config is empty, has no matching page or fails to parse. Example:
     * {"page":1,"firstNo":5} gives 4 for resType 1.
     */
    public static int getStartAdPos(int resType) {
        if (TextUtils.isEmpty(adIntervalConfig)) {
            return 8;
        }
        try {
            JSONArray jsonArray = new JSONArray(adIntervalConfig);
            int currentPage = resType == 99 ? 102 : resType;
            for (int i = 0; i < jsonArray.length(); i++) {
                Object object = jsonArray.get(i);
                if (object instanceof JSONObject) {
                    int page = ((JSONObject) object).getInt("page");
                    if (currentPage == page) {
                        int interval = ((JSONObject) object).getInt("firstNo") - 1;
                        return interval;
                    }
                }
            }
        } catch (Exception e) {
            androidx.profileinstaller.c_2.o(e, new StringBuilder("getStartAdPos: "), "ListAdDataHelper");
        }
        return 8;
    }

    /**
     * Same lookup as getStartAdPos, but returns interval plus 1, or 9 by default. Example: firstNo
     * 5 and interval 3 give slots 4 and then 8, leaving 5 to 7 for other items.
     */
    public static int getIntervalAdPos(int resType) {
        if (TextUtils.isEmpty(adIntervalConfig)) {
            return 9;
        }
        try {
            JSONArray jsonArray = new JSONArray(adIntervalConfig);
            int currentPage = resType == 99 ? 102 : resType;
            for (int i = 0; i < jsonArray.length(); i++) {
                Object object = jsonArray.get(i);
                if (object instanceof JSONObject) {
                    int page = ((JSONObject) object).getInt("page");
                    if (currentPage == page) {
                        int interval = ((JSONObject) object).getInt("interval") + 1;
                        return interval;
                    }
                }
            }
        } catch (Exception e) {
            androidx.profileinstaller.c_2.o(e, new StringBuilder("getIntervalAdPos: "), "ListAdDataHelper");
        }
        return 9;
    }


    /**
     * Advances the position's slot by one interval, starting from getStartAdPos when nothing is
     * stored; with defaults, the first call stores 8 + 9 = 17 and the next 26. It does nothing
     * when the interval is not positive.
     */
    public void setAdShowInListPos(int resType, int pos) {
        int intervalPos = getIntervalAdPos(resType);
        if (intervalPos <= 0) {
            return;
        }
        int startPos = getStartAdPos(resType);
        int lastPos = startPos;
        HashMap posMap = (HashMap) adShowInListPosMap.get(resType);
        if (posMap == null) {
            posMap = new HashMap();
        }
        Integer lastPosValue = (Integer) posMap.get(pos);
        if (lastPosValue != null) {
            lastPos = lastPosValue;
        }
        posMap.put(pos, lastPos + intervalPos);
        adShowInListPosMap.put(resType, posMap);
    }

    /**
     * Moves the slot back by one, for example from 17 to 16, starting from the configured slot
     * when nothing is stored.
     */
    public void removeAdItem(int resType, int pos) {
        int lastPos = getNeedAdShowInListPos(resType, pos);
        HashMap posMap = (HashMap) adShowInListPosMap.get(Integer.valueOf(resType));
        if (posMap == null) {
            posMap = new HashMap();
        }
        posMap.put(pos, lastPos - 1);
        adShowInListPosMap.put(resType, posMap);
    }

    /**
     * Resets the position's slot to the configured start.
     */
    public void clearAdShowInListPos(int resType, int pos) {
        int startPos = getStartAdPos(resType);
        HashMap posMap = (HashMap) adShowInListPosMap.get(resType);
        if (posMap == null) {
            posMap = new HashMap();
        }
        posMap.put(pos, startPos);
        adShowInListPosMap.put(resType, posMap);
    }

    /**
     * 创建占位的列表广告数据
     * @param size 广告数量
     * @param cacheSize 已接收缓存的广告数量
     * @return 列表广告数据
     */
    public static ArrayList createPlaceholderAdList(int size, int cacheSize) {
        // Returns size minus cacheSize empty AdInfoVO entries, or an empty list when that is zero
        // or less; for example, size 5 and cacheSize 2 give 3.
        ArrayList placeholderAdList = new ArrayList();
        int adListSize = size - cacheSize;
        if (adListSize <= 0) {
            return placeholderAdList;
        }
        for (int j = 0; j < adListSize; j++) {
            placeholderAdList.add(new CpcAppDetailBean.AdInfoVO());
        }
        return placeholderAdList;
    }

    /**
     * 开始加载广告数据
     *
     * @param resType 接口类型
     * @param isRefresh 是否刷新
     * @param pos       列表位置
     * @param resListInfo 页面信息
     */
    @SuppressLint("SecDev_Quality_DR_49")
    public void startAdDataLoad(int resType, boolean isRefresh, int pos, ResListUtils.ResListInfo resListInfo) {
        // Nothing is done when the network is disconnected or the type does not support list ads.
        if (NetworkUtilities.isNetworkDisConnect()) {
            return;
        }
        if (!isSupportListAd(resType, resListInfo)) {
            return;
        }
        ThemeLog.i("ListAdDataHelper", "startAdDataLoad: start adListType = "+ resType + " isRefresh = " + isRefresh);

        ArrayList adDataList = (ArrayList<CpcAppDetailBean.AdInfoVO>) adDataMap.get(resType);
        // A refresh ignores the stored list and restarts from page 1.
        if (adDataList == null || isRefresh) {
            adDataList = new ArrayList<CpcAppDetailBean.AdInfoVO>();
        }

        int loadedPage = 1;
        if (loadedPageMap.get(resType) != null && !isRefresh) {
            loadedPage = (int) loadedPageMap.get(resType);
        }

        int showAdPos = getShowAdPos(resType, pos);
        // A refresh also resets this position's shown count to 0; passing isRefresh true stops
        // setAdShowPos from calling back into this method.
        if (isRefresh) {
            setAdShowPos(resType, 0, pos, isRefresh, resListInfo);
            showAdPos = 0;
        }
        ThemeLog.i("ListAdDataHelper", "startAdDataLoad: size = " + adDataList.size() + " showAdPos = " + showAdPos);
        int adDataCacheSize = 2;
        if (adCacheSizeMap.get(resType) != null) {
            adDataCacheSize = (int) adCacheSizeMap.get(resType);
        }
        // Stops when enough unshown ads are buffered: for example, 5 loaded, 3 shown and a cache
        // size of 2 leave 2, so no load starts.
        if (adDataList.size() - showAdPos >= adDataCacheSize) {
            return;
        }
        // The list, page, cache size and position go to AdDataLoadTask on a worker thread; on
        // refresh, this is the new list, not the one held in adDataMap.
        ArrayList finalData = adDataList;
        Runnable innerThreadRunnable = new AdDataLoadTask(this, resType, finalData, adDataCacheSize, loadedPage, pos, resListInfo);
        ThreadManager.getInstance().postRunnableToWorkThread(innerThreadRunnable);
    }
}
