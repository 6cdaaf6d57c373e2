/*
 * Sends only the page type, as a decimal string, as one fixed immediate trace event when run.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class PageTypeReporter implements Runnable {
    public final int pageType;

    public PageTypeReporter(int pageType){
        this.pageType = pageType;
    }

    @Override // java.lang.Runnable
    public void run() {
        HashMap<String, String> map = new HashMap<>();
        map.put("pagetype", String.valueOf(pageType));
        DataReportHelper.onTraceImediateEvent("092|001|02|064", 1, map, null, false);
    }
}
