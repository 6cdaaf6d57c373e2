/*
 * Sends an event through onTraceImediateEvent, passing 2, with a title_type of 1 for title ids
 * above 100 and 2 for all others.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class TitleTypeReportTask implements Runnable {
    public final int titleId;

    public TitleTypeReportTask(int titleId) {
        this.titleId = titleId;
    }

    @Override
    public void run() {
        HashMap<String, String> params = new HashMap<>();
        int titleType;
        // The bound is strict: id 100 gives 2 and id 101 gives 1.
        if (titleId > 100) {
            titleType = 1;
        } else {
            titleType = 2;
        }
        params.put("title_type", String.valueOf(titleType));
        DataReportHelper.onTraceImediateEvent("007|016|01|064", 2, params, null, false);
    }
}
