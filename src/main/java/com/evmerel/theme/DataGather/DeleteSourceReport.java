package com.evmerel.theme.DataGather;

import app.format.TextHelper;

import java.util.HashMap;

/* Task: Dispatches a delayed tracking event containing the source and type of a delete action. */
public final class DeleteSourceReport implements Runnable {
    public final String deleteFrom;
    public final String themeType;

    public DeleteSourceReport(String deleteFrom, String themeType) {
        this.deleteFrom = deleteFrom;
        this.themeType = themeType;
    }

    @Override
    public void run() {
        // p_from is always "0" here. delete_from and themetype are added to the same map as given,
        // possibly null.
        HashMap params = TextHelper.createSingleEntryMap("p_from", "0");
        params.put("delete_from", deleteFrom);
        params.put("themetype", themeType);
        DataReportHelper.onTraceDelayEvent("64|147|1|7", 1, params, null, false);
    }
}
