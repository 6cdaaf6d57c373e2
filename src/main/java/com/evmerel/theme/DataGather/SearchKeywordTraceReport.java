/*
 * Sends one immediate trace event under a fixed id that describes a search keyword. It carries
 * page type, keyword source, module name and theme type as text, plus the keyword itself.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class SearchKeywordTraceReport implements Runnable {

    public final int pageType;
    public final String keyword;
    public final int cfromKeyword;
    public final int moduleName;
    public final int themeType;

    public SearchKeywordTraceReport(int pageType, int cfromKeyword, int moduleName, int themeType, String keyword) {
        this.pageType = pageType;
        this.keyword = keyword;
        this.cfromKeyword = cfromKeyword;
        this.moduleName = moduleName;
        this.themeType = themeType;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HashMap<String, String> traceParam = new HashMap<>();
        traceParam.put("pagetype", String.valueOf(this.pageType));
        // Unlike the int fields, keyword is put without String.valueOf, so a null keyword stays a
        // null value in the map.
        traceParam.put("keyword", this.keyword);
        traceParam.put("cfrom_keyword", String.valueOf(this.cfromKeyword));
        traceParam.put("module_name", String.valueOf(this.moduleName));
        traceParam.put("themetype", String.valueOf(this.themeType));
        DataReportHelper.onTraceImediateEvent("64|23|3|7", 1, traceParam, null, false);
    }
}
