/*
 * A Runnable that reports a page start with its page name, content id and start path as a single
 * delayed event.
 */
package com.evmerel.theme.DataGather;

import app.format.TextHelper;

import java.util.HashMap;

public final class PageStartReport implements Runnable {
    public PageStartReport(int i, String str, String str2) {
        this.pageName = str;
        this.contentId = str2;
        this.startPath = i;
    }
    
    @Override
    public void run() {
        // Any exception from building or sending the report is passed to TextHelper.logException
        // with a "data report error" prefix, so it does not reach the thread running this task.
        try {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("page_name", this.pageName);
            hashMap.put("contentid", this.contentId);
            hashMap.put("startPath", String.valueOf(this.startPath));
            DataReportHelper.onSingleDelayEvent("00013|064", "0", hashMap);
        } catch (Exception e) {
            TextHelper.logException(e, new StringBuilder("data report error, e="), "VivoDataReporter");
        }
    }

    public final String pageName;
    public final String contentId;
    public final int startPath;

}
