package com.evmerel.theme.DataGather;

import java.util.HashMap;

/* Task: Sends the theme type and view ID via an immediate trace event. */
public final class ViewIdReport implements Runnable {
    public final int themeType;
    public final String viewId;

    public ViewIdReport(int themeType, String viewId) {
        this.themeType = themeType;
        this.viewId = viewId;
    }

    @Override
    public void run() {
        HashMap<String, String> extra = new HashMap<>();
        extra.put("themetype", String.valueOf(themeType));
        // String.valueOf turns a null viewId into the text "null", so the value is never null.
        extra.put("viewid", String.valueOf(viewId));
        DataReportHelper.onTraceImediateEvent("032|002|01|064", 1, extra, null, false);
    }
}
