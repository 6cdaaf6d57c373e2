/*
 * Holds process-wide feedback state in static fields: the server config, per-resource-type
 * histories of FeedBackInfo, and a global history fed by the types listed in featureTypes. Callers
 * load config with initFeedbackConfig and initFeatureType, record entries with addFeedbackParam,
 * read them back as a string with getRequestParams and empty them with clearFeedbackParams, where
 * type 99 addresses the global queue. The daily count and its date are kept in MmkvUtils, and
 * canFeedbackToday resets them when the stored date is not today.
 */
package com.evmerel.theme.utils;


import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.cpd.bean.FeedBackInfo;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONObject;

public abstract class FeedbackManager {
    private static final int MAX_SIZE = 20;//限制历史记录条数

    public static int dailyLimit = 100;//默认值，后台有配置，会走初始化并替换

    public static boolean feedbackSwitchEnabled;//默认关闭，后台有时会替换

    /**
     * Keys are stored as strings, so addFeedbackParam looks up String.valueOf(resType) in this
     * set.
     */
    public static final HashSet<String> featureTypes = new HashSet<>();//后台配置的类型，其反馈同时加入全局队列

    //支持的场景
    public static final HashSet<Integer> feedbackResTypes = new HashSet<>();

    static {
        feedbackResTypes.add(99);
        feedbackResTypes.add(1);
        feedbackResTypes.add(2);
        feedbackResTypes.add(4);
        feedbackResTypes.add(9);
        feedbackResTypes.add(7);
        feedbackResTypes.add(16);
        feedbackResTypes.add(18);
        feedbackResTypes.add(14);
        feedbackResTypes.add(12);
    }

    /**
     * A deque is created for a type on its first add and stays in the map after it is cleared.
     */
    public static final HashMap<Integer, ArrayDeque<FeedBackInfo>> feedbackParams = new HashMap<>();
    public static final ArrayDeque<FeedBackInfo> globalFeedbackParams = new ArrayDeque<>();

    public static void initFeedbackConfig(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }

        // A missing key keeps the current value, so a partial config only overrides the fields it
        // contains.
        if (jsonObject.has("dailyLimit")) {
            dailyLimit = jsonObject.optInt("dailyLimit");
        }

        if (jsonObject.has("switch")) {
            feedbackSwitchEnabled = jsonObject.optBoolean("switch");
        }
    }

    public static void initFeatureType(JSONObject featureTypeJson) {
        if (featureTypeJson == null) {
            return;
        }
        // Only the keys are used and the values are ignored; types accumulate across calls because
        // the set is never cleared here.
        Iterator<String> it = featureTypeJson.keys();
        while (it.hasNext()) {
            String type = it.next();
            featureTypes.add(type);
        }
    }

    public static boolean feedbackSwitchOpen(ResListUtils.ResListInfo resListInfo){
        if (resListInfo == null) {
            return false;
        }

        // All four conditions must hold: a phone or flip device, the switch on, list type 5, and a
        // res type present in feedbackResTypes.
        boolean isSupport = CommonUtils2.getInstance().isPhoneOrFlip();
        return isSupport && feedbackSwitchEnabled && resListInfo.listType == 5
                && feedbackResTypes.contains(resListInfo.resType);
    }

    public static void addFeedbackParam(int resType, FeedBackInfo info) {
        ArrayDeque<FeedBackInfo> thisResTypeQueue = feedbackParams.get(resType);
        if (thisResTypeQueue == null) {
            thisResTypeQueue = new ArrayDeque<>();
            feedbackParams.put(resType, thisResTypeQueue);
        }
        // Eviction keeps at most MAX_SIZE entries: adding a 21st entry drops the oldest, so the
        // deque holds the latest 20.
        if (thisResTypeQueue.size() >= MAX_SIZE) {
            thisResTypeQueue.removeFirst();
        }
        thisResTypeQueue.addLast(info);
        // The same info object goes into both queues for a feature type, so clearing one queue
        // leaves it in the other.
        if (featureTypes.contains(String.valueOf(resType))) {
            if (globalFeedbackParams.size() >= MAX_SIZE) {
                globalFeedbackParams.removeFirst();
            }
            globalFeedbackParams.addLast(info);
        }
    }

    public static void clearFeedbackParams(int resType) {
        ArrayDeque<FeedBackInfo> thisResTypeQueue = feedbackParams.get(resType);
        if (thisResTypeQueue != null) {
            thisResTypeQueue.clear();
        }
        // Type 99 clears both the per-type deque stored under 99, if there is one, and the global
        // queue.
        if (resType == 99) {
            globalFeedbackParams.clear();
        }
    }

    /**
     * Returns "" for a missing or empty queue, otherwise the deque's toString, which lists entries
     * oldest first, as in [a, b]. For 99 it reads only the global queue, never the per-type deque
     * under 99.
     */
    public static String getRequestParams(int resType) {
        String str = "";
        if (resType == 99) {
            if (!globalFeedbackParams.isEmpty()) {
                str = globalFeedbackParams.toString();
            }
        } else {
            if (feedbackParams.containsKey(resType) && !feedbackParams.get(resType).isEmpty()) {
                str = feedbackParams.get(resType).toString();
            }
        }
        return str;
    }
    public static long getFeedbackDate() {
        long date = MmkvUtils.getLongValue("feedback_date", 0L);
        return date;
    }

    public static void saveFeedbackDate(long date) {
        MmkvUtils.putLongValue("feedback_date", date);
    }

    public static int getFeedbackCount() {
        int count = MmkvUtils.getIntValue("feedback_count_every_day", 0);
        return count;
    }
    public static void saveFeedbackCount(int count) {
        MmkvUtils.putIntValue("feedback_count_every_day", count);
    }

    public static boolean canFeedbackToday() {
        long lastFeedbackDate = getFeedbackDate();
        boolean todayDate = VivoDataReporter.isTodayMillis(lastFeedbackDate);

        // When no date is stored (0) or the date is not today, the date is set to now, the count
        // to 0, and true is returned without checking dailyLimit. This method never increments the
        // count; callers do that with saveFeedbackCount.
        if (lastFeedbackDate == 0 || !todayDate) {
            // 刷新日期、清空次数
            saveFeedbackDate(System.currentTimeMillis());
            saveFeedbackCount(0);
            return true;
        }

        // With dailyLimit 100, a stored count of 99 returns true and a count of 100 returns false.
        return getFeedbackCount() < dailyLimit;
    }

    public static boolean hasShowFeedbackGuideView() {
        return MmkvUtils.getBooleanValue("has_show_feeedback_guide_view", false);
    }

    public static void saveShowFeedbackGuideView(boolean showGuide) {
        MmkvUtils.putBooleanValue("has_show_feeedback_guide_view", showGuide);
    }
}
