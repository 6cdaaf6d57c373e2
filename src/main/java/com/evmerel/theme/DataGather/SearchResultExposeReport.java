/*
 * Reports the exposure of a search result module as an immediate trace event of type 2, carrying
 * the page type, keyword, keyword source, module and theme type.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class SearchResultExposeReport implements Runnable {
    public final int pageType;
    public final int cfromKeyword;
    public final int moduleName;
    public final int themeType;
    public final String keyword;

    public SearchResultExposeReport(int pageType, int cfromKeyword, int moduleName, int themeType, String keyword) {
        this.pageType = pageType;
        this.keyword = keyword;
        this.cfromKeyword = cfromKeyword;
        this.moduleName = moduleName;
        this.themeType = themeType;
    }

    @Override
    public void run() {
        HashMap hashMap = new HashMap();
        hashMap.put("pagetype", String.valueOf(this.pageType));
        hashMap.put("keyword", this.keyword);
        hashMap.put("cfrom_keyword", String.valueOf(this.cfromKeyword));
        hashMap.put("module_name", String.valueOf(this.moduleName));
        int themeType = this.themeType;
        // A theme type of 100 is sent as -1, the same mapping the click report applies to its page
        // type; for example, 100 gives "-1" and 2 gives "2".
        if (themeType == 100) {
            themeType = -1;
        }
        hashMap.put("themetype", String.valueOf(themeType));
        DataReportHelper.onTraceImediateEvent("64|23|3|10", 2, hashMap, null, false);
    }
}
