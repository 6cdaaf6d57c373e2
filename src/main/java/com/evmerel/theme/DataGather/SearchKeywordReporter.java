/*
 * Reports a search keyword, the originally typed keyword, the theme type and the keyword source as
 * a single delayed event when run.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class SearchKeywordReporter implements Runnable {
    public final String keyword;
    public final String originalKeyword;
    public final int cfromKeyword;
    public final int themeType;
    public final boolean isAd;

    public SearchKeywordReporter(int themeType, String keyword, int cfromKeyword, boolean isAd, String originalKeyword){
        this.keyword = keyword;
        this.originalKeyword = originalKeyword;
        this.themeType = themeType;
        this.cfromKeyword = cfromKeyword;
        this.isAd = isAd;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HashMap<String, String> map = new HashMap<>();
        // keyword and originalKeyword go in unconverted, so null values stay null map values.
        map.put("keyword", this.keyword);
        map.put("ori_keyword", this.originalKeyword);
        map.put("themetype", String.valueOf(this.themeType));
        map.put("cfrom_keyword", String.valueOf(this.cfromKeyword));
        // isAd selects between the two event ids, and the trailing true is passed on to the
        // helper.
        DataReportHelper.onSingleDelayEvent(isAd ? "64|23|5|10" : "64|23|4|7", "0",
                map, true);
    }
}
