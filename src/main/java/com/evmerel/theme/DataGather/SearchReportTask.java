/*
 * Reports a tap in search results as a delayed trace event with position, keyword, page type and
 * page name; pageName is an int and is sent as its decimal text.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class SearchReportTask implements Runnable {
    public final int pos;
    public final int pageType;
    public final int pageName;
    public final String keyword;
    public final boolean isAlternate;
    public SearchReportTask(int pos, int pageType, int pageName, String keyword, boolean isAlternate) {
        this.pos = pos;
        this.keyword = keyword;
        this.pageType = pageType;
        this.pageName = pageName;
        this.isAlternate = isAlternate;
    }
    @Override
    public void run() {
        HashMap<String, String> prop = new HashMap<>();
        prop.put("pos", String.valueOf(pos));
        prop.put("keyword", keyword);
        prop.put("pagetype", String.valueOf(pageType));
        prop.put("page_name", String.valueOf(pageName));
        // isAlternate only selects between the two event ids; both carry the same fields.
        DataReportHelper.onTraceDelayEvent(isAlternate ? "080|003|01|064" : "080|002|02|064", 1, prop, null, false);
    }
}
