/*
 * Saves three exposure maps through DataExposeUtils.saveExposeData when run, each dated by
 * DataExposeUtils.getCurrentDate on the current time. All three keys start from the decimal text
 * of the utils object's exposeType, with no suffix, "banner" and "topic_banner" in that order.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public class ExposeDateRunnable implements Runnable{
    public final DataExposeUtils utils;
    public final HashMap exposeMap;
    public final HashMap bannerMap;
    public final HashMap dalleNexMap;

    public ExposeDateRunnable(DataExposeUtils dataExposeUtils, HashMap mExposeMap, HashMap mBannerMap, HashMap mDalleNexMap) {
        utils = dataExposeUtils;
        exposeMap = mExposeMap;
        bannerMap = mBannerMap;
        dalleNexMap = mDalleNexMap;
    }

    @Override
    public void run() {
        // Example: with exposeType 3 the three keys are "3", "3banner" and "3topic_banner".
        utils.saveExposeData(String.valueOf(utils.exposeType), DataExposeUtils.getCurrentDate(System.currentTimeMillis()), exposeMap);
        utils.saveExposeData(String.valueOf(utils.exposeType) + "banner", DataExposeUtils.getCurrentDate(System.currentTimeMillis()), bannerMap);
        utils.saveExposeData(String.valueOf(utils.exposeType) + "topic_banner", DataExposeUtils.getCurrentDate(System.currentTimeMillis()), dalleNexMap);
    }
}
