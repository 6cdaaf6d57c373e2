/*
 * Reports one page's stay duration with its page name, content type, content id and theme type as
 * a single delayed event. All values are captured at construction, so the task can run later on
 * another thread.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

import app.format.TextHelper;

public final class DurationReportTask2 implements Runnable {
    public final long duration;
    public final String pageName;
    public final int contentType;
    public final String contentId;
    public final int themeType;

    public DurationReportTask2(long curDuration, String pageName, int contentType, String contentId, int themeType) {
        this.duration = curDuration;
        this.pageName = pageName;
        this.contentType = contentType;
        this.contentId = contentId;
        this.themeType = themeType;
    }

    @Override
    public void run() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("duration", TextHelper.appendLongString(new StringBuilder(), this.duration, ""));
        hashMap.put("page_name", this.pageName);
        // The int values are turned into decimal strings by string concatenation.
        hashMap.put("contenttype", this.contentType + "");
        hashMap.put("contentid", this.contentId);
        hashMap.put("themetype", this.themeType + "");
        DataReportHelper.onSingleDelayEvent("00049|064", "", hashMap);
    }
}
